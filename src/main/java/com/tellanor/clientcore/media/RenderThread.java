/*
 * Background loop that drains decoded output from the MediaCodec owned by a VideoDecode and
 * renders it to that codec's surface. It reads the decoder's _stop, _MediaCodec and _BufferInfo
 * fields directly. VideoDecode.Decode starts it after configuring and starting the codec, and Stop
 * sets _stop and joins it before releasing the codec.
 */
package com.tellanor.clientcore.media;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.tellanor.clientcore.util.MyLog;

class RenderThread extends Thread
{
	final VideoDecode decoder;

	RenderThread(VideoDecode decoder) {
		this.decoder = decoder;
	}

    @Override
	public void run()
	{
		MyLog.i("MediaCodec Render Thread Started");
		while(decoder._stop == false)
		{
			if(decoder._MediaCodec == null)
			{
				MyLog.i("MediaCodec == null Thread exited");
				return;
			}

			// A 100 ms timeout on each dequeue means the loop rechecks _stop at least that often,
			// even when no frames arrive.
			final int timeoutUs = 100000;
			int outIndex = decoder._MediaCodec.dequeueOutputBuffer(decoder._BufferInfo, timeoutUs);
			if(outIndex >= 0)
			{
				// Passing true renders the buffer to the configured Surface as it is released.
				decoder._MediaCodec.releaseOutputBuffer(outIndex, true);
			}
			else if(outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED)
			{
				MyLog.i("INFO_OUTPUT_BUFFERS_CHANGED");
			}
			else if(outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
			{
				MediaFormat format = decoder._MediaCodec.getOutputFormat();
				MyLog.i("New Format " + format);
			}
			else if(outIndex != MediaCodec.INFO_TRY_AGAIN_LATER)
			{
				MyLog.i("Unknown Output Index: " + outIndex);
			}
		}

		MyLog.i("MediaCodec Render Thread Exited");
	}
}
