package cn.tellanor.client.entity;

/**
 * The last stored speed test of a server: bandwidth in kbps.
 */
public class SpeedTestEntity {
	/**
	 * Stays 0 until set, so an untested server reads as 0 kbps.
	 */
	private int kbps;

	public int getKbps() { return kbps; }
	public void setKbps(int kbps) { this.kbps = kbps; }
}
