/*
 * Holds one VIP offer as plain mutable properties with no checks; each getter returns its field as
 * last set, and an unset field keeps Java's default of 0, or null for name.
 */
package cn.tellanor.client.entity;

/**
 * A VIP offer: charge point, gold price and the seconds of VIP time it adds.
 */
public class VipInfoEntity {
	private int id;
	private String name;
	private int gold;
	private int chargepoint_id;
	/**
	 * This is a long, so the added time is not limited to the int range the other numeric fields
	 * use.
	 */
	private long deadline_time_increase;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public int getGold() { return gold; }
	public void setGold(int gold) { this.gold = gold; }
	public int getChargepoint_id() { return chargepoint_id; }
	public void setChargepoint_id(int chargepoint_id) { this.chargepoint_id = chargepoint_id; }
	public long getDeadline_time_increase() { return deadline_time_increase; }
	public void setDeadline_time_increase(long deadline_time_increase) { this.deadline_time_increase = deadline_time_increase; }
}
