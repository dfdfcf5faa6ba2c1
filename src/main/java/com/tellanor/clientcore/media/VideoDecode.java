/*
 * Feeds an H.264 byte stream into an Android MediaCodec that renders to the given Surface. The
 * codec is created lazily. Each Decode call with no codec yet scans the data for SPS and PPS NAL
 * units, and only once both are present does it configure and start the codec and a RenderThread
 * that drains output. Every call with a live codec then copies its whole data array into one input
 * buffer. Stop ends the render thread, waits for it, then stops and releases the codec.
 */
package com.tellanor.clientcore.media;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import com.tellanor.clientcore.util.MyLog;
import com.tellanor.clientcore.util.Util;

import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoDecode
{
	private Surface 			_Surface 		= null;
	private int 				_SrcW 			= 0;
	private int 				_SrcH 			= 0;
	/**
	 * Package-visible, like _BufferInfo and _stop, because RenderThread reads it directly; it
	 * stays null until a chunk holding both SPS and PPS arrives.
	 */
	MediaCodec 					_MediaCodec 	= null;
	/**
	 * Filled only on API 20 and below, where input buffers come from this array instead of
	 * getInputBuffer.
	 */
	private ByteBuffer[] 		_InputBuffers 	= null;
	MediaCodec.BufferInfo 		_BufferInfo 	= new MediaCodec.BufferInfo();
	private Thread 				_Thread 		= null;
	/**
	 * Set only by Stop, and RenderThread checks it on each pass of its loop.
	 */
	boolean 					_stop 			= false;

	public VideoDecode(Surface surface, int srcW, int srcH)
	{
		_Surface = surface;
		_SrcW = srcW;
		_SrcH = srcH;
	}

	/**
	 * Walks the 4-byte start codes in frame and returns a copy of the first NAL unit whose type
	 * equals type. The copy includes its start code and runs up to the next start code or the end
	 * of the array; the method returns null if no such unit exists. Example: for 00 00 00 01 67 ..
	 * 00 00 00 01 68 .., type 7 yields the bytes from the first start code up to the second.
	 */
	private byte[] getNAL_Frame(byte[] frame, int type)
	{
		byte[] ret_frame = null;

		// 找开始码
		int start_index = getStartCodeIndex(0, frame);
		if(start_index == -1)
		{
			return ret_frame;
		}

		while(true)
		{
			// 0x1F keeps the low 5 bits of the header byte after the start code, which hold the
			// H.264 nal_unit_type.
			if((frame[start_index + 4] & 0x1F) == type)
			{
				// 找到目标
				// 再找开始码
				int next_start_index = getStartCodeIndex(start_index + 4, frame);
				if(next_start_index == -1)
				{
					next_start_index = frame.length;
				}

				int frame_len = next_start_index - start_index;
				ret_frame = new byte[frame_len];
				System.arraycopy(frame, start_index, ret_frame, 0, frame_len);
				break;
			}
			else
			{
				start_index = getStartCodeIndex(start_index + 4, frame);
				if(start_index == -1)
				{
					break;
				}
			}
		}

		return ret_frame;
	}

	private byte[] getPPS(byte[] data)
	{
		// In H.264, NAL unit type 8 is the picture parameter set.
		return getNAL_Frame(data, 8);
	}

	private byte[] getSPS(byte[] data)
	{
		// In H.264, NAL unit type 7 is the sequence parameter set.
		return getNAL_Frame(data, 7);
	}

	/**
	 * Only 4-byte 00 00 00 01 start codes are matched, and 3-byte ones are never found. The
	 * lookahead reads up to i + 3, so the scan stops 3 bytes before the end.
	 */
	private int getStartCodeIndex(int offset, byte[] frame)
	{
		for(int i = offset; i + 3 < frame.length; i++)
		{
			if	(
					frame[i] == 0x00 && frame[i + 1] == 0x00 &&
				    frame[i + 2] == 0x00 && frame[i + 3] == 0x01
		    	)
			{
				return i;
			}
		}

		return -1;
	}

    public final void Decode(byte[] data)
   	{
    	// Setup waits until a single chunk contains both SPS and PPS; chunks before that are not
    	// fed anywhere, because _MediaCodec is still null below.
    	if(_MediaCodec == null)
    	{
    		byte[] sps = getSPS(data);
    		byte[] pps = getPPS(data);
    		if	(
    				sps != null &&
    				pps != null
    			)
    		{
    			try
    			{
					_MediaCodec = MediaCodec.createDecoderByType("video/avc");
				}
    			catch (IOException e)
    			{
    	    		MyLog.e("MediaCodec.createDecoderByType error[" + e.getLocalizedMessage() + "]");
					e.printStackTrace();
				}

    			if(_MediaCodec != null)
    			{
    				String t = Util.ByteToHex(sps, sps.length, " ");
    				MyLog.i("SPS:" + t);

    				t = Util.ByteToHex(pps, pps.length, " ");
    				MyLog.i("PPS:" + t);

    				MediaFormat format = MediaFormat.createVideoFormat("video/avc", _SrcW, _SrcH);
    				// Declares a maximum input size of 1920 * 1080 = 2,073,600 bytes to the codec.
    				format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1920 * 1080);
    				// csd-0 and csd-1 are the codec-specific-data keys from which MediaCodec reads
    				// the H.264 SPS and PPS; here both keep their leading start codes.
    				format.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
    				format.setByteBuffer("csd-1", ByteBuffer.wrap(pps));
    				format.setInteger("fast-output-mode", 1);
    				_MediaCodec.configure(format, _Surface, null, 0);
    				_MediaCodec.start();

    				// KITKAT_WATCH is API 20. Up to that level the input buffer array is fetched
    				// once after start, while later levels fetch each buffer with getInputBuffer
    				// below.
    				if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH)
   					{
    					_InputBuffers = _MediaCodec.getInputBuffers();
					}
    				else
    				{
    					MyLog.i("User 21 Version");
    				}

    				// The render thread is started only after start(), so its dequeue calls always
    				// hit a running codec.
    				_Thread = new RenderThread(this);
    				_Thread.setName("Render Thread");
    				_Thread.start();

    				MyLog.i("Create MediaCodec As Receive SPS PPS");
    			}
    		}
    		else
    		{
    			MyLog.i("MediaCodec == null");
    		}
    	}

    	if(_MediaCodec != null)
    	{
    		final int timeoutUs = 50000;
    		// Waits up to 50 ms for a free input buffer; on timeout this chunk is logged and
    		// skipped, not retried.
    		int inputBufferIndex = _MediaCodec.dequeueInputBuffer(timeoutUs);
    		if(inputBufferIndex >= 0)
    		{
    			ByteBuffer inputBuffer;

                if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH)
   				{
                	inputBuffer = _InputBuffers[inputBufferIndex];
				}
                else
                {
                	inputBuffer = _MediaCodec.getInputBuffer(inputBufferIndex);
                }

    			// clear resets the position to 0 so put writes the whole array from the buffer
    			// start. The queue call then passes offset 0, length data.length, presentation
    			// time 0 and no flags.
    			inputBuffer.clear();
    			inputBuffer.put(data);
    			_MediaCodec.queueInputBuffer(inputBufferIndex, 0, data.length, 0, 0);
    		}
    		else
    		{
    			MyLog.w("there is no valid input buffer, drop this video frame");
    		}
    	}
   	}

    public final void Stop()
    {
    	// Setting _stop first lets the render thread leave its loop within one 100 ms dequeue
    	// timeout, so join can return.
    	_stop = true;
    	if(_Thread != null)
    	{
    		if(_Thread.isAlive())
    		{
    			try
    			{
    				MyLog.i("Begin Waiting Render Thread Finish");
    				_Thread.join();
    				MyLog.i("Render Thread Finished");
				}
    			catch (InterruptedException e)
    			{
    				MyLog.e("Render Thread InterruptedException[" + e.getLocalizedMessage() + "]");
					e.printStackTrace();
				}
    		}
    	}

    	_Thread = null;

    	// The codec is stopped and released only after the join, once the render thread is no
    	// longer dequeuing from it.
    	if(_MediaCodec != null)
    	{
			_MediaCodec.stop();
			_MediaCodec.release();
			_MediaCodec = null;
		}
    }
}
