package cn.tellanor.client.entity;

/**
 * A stick position as two axis values in -1..1.
 */
public class AXISEntity {
	/**
	 * Public fields with no checks; keeping values in -1..1 is left to whoever writes them.
	 */
	public float AXIS_X;
	public float AXIS_Y;
}
