package cn.tellanor.client.utils;

/** Receives the video delays of the game stream, to adjust the bitrate. */
public interface BitrateListener {
	/**
	 * Gets the highest and the average delay in one call.
	 */
	void autoSetBitrate(int maxDelay, int avgDelay);
}
