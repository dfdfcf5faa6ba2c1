/*
 * Plain holder of one server region, keeping both the address used for speed tests and the
 * measured results, each field with a getter and setter and no logic.
 */
package cn.tellanor.client.entity;

/**
 * A game server region: speed-test host and port, ping, bandwidth, status and the progress of a running test.
 */
public class ServerEntity {
	private int id;
	private String name;
	private int delay;
	/**
	 * Host for the speed test, used together with speed_test_port.
	 */
	private String connectHoast;
	private int speed_test_port;
	/**
	 * bandKbps is an int and bandwidth a float; both are kept, and nothing here keeps them in
	 * step.
	 */
	private int bandKbps;
	private float bandwidth;
	private int max_ping;
	private int status;
	/**
	 * A plain int; no range is checked here.
	 */
	private int testProgress;
	/**
	 * Null until set; holds the stored kbps of an earlier test as a SpeedTestEntity.
	 */
	private SpeedTestEntity last_speed_test;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public int getDelay() { return delay; }
	public void setDelay(int delay) { this.delay = delay; }
	public String getConnectHoast() { return connectHoast; }
	public void setConnectHoast(String connectHoast) { this.connectHoast = connectHoast; }
	public int getSpeed_test_port() { return speed_test_port; }
	public void setSpeed_test_port(int speed_test_port) { this.speed_test_port = speed_test_port; }
	public int getBandKbps() { return bandKbps; }
	public void setBandKbps(int bandKbps) { this.bandKbps = bandKbps; }
	public float getBandwidth() { return bandwidth; }
	public void setBandwidth(float bandwidth) { this.bandwidth = bandwidth; }
	public int getMax_ping() { return max_ping; }
	public void setMax_ping(int max_ping) { this.max_ping = max_ping; }
	public int getStatus() { return status; }
	public void setStatus(int status) { this.status = status; }
	public int getTestProgress() { return testProgress; }
	public void setTestProgress(int testProgress) { this.testProgress = testProgress; }
	public SpeedTestEntity getLast_speed_test() { return last_speed_test; }
	public void setLast_speed_test(SpeedTestEntity last_speed_test) { this.last_speed_test = last_speed_test; }
}
