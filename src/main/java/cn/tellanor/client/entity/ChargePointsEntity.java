/*
 * Plain holder of one charge point, with a getter and setter per field and no logic. Its prices
 * per currency sit side by side, so the caller picks the one it pays in.
 */
package cn.tellanor.client.entity;

/**
 * One price of a game, pack or gold amount; a price of -1 means not sold for that currency, rmb is in cents.
 */
public class ChargePointsEntity {
	private int id;
	private String name;
	private int chargepoint_id;
	/**
	 * The three prices are separate fields, so one charge point can be offered in several
	 * currencies at once.
	 */
	private int coin;
	private int gold;
	/**
	 * In cents; the adapters divide it by 100.0f to show yuan, so 1990 becomes 19.9.
	 */
	private int rmb;
	private int type;
	private String xiaomi_code;
	private long deadline_time_increase;
	private float discount;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public int getChargepoint_id() { return chargepoint_id; }
	public void setChargepoint_id(int chargepoint_id) { this.chargepoint_id = chargepoint_id; }
	public int getCoin() { return coin; }
	public void setCoin(int coin) { this.coin = coin; }
	public int getGold() { return gold; }
	public void setGold(int gold) { this.gold = gold; }
	public int getRmb() { return rmb; }
	public void setRmb(int rmb) { this.rmb = rmb; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public String getXiaomi_code() { return xiaomi_code; }
	public void setXiaomi_code(String xiaomi_code) { this.xiaomi_code = xiaomi_code; }
	public long getDeadline_time_increase() { return deadline_time_increase; }
	public void setDeadline_time_increase(long deadline_time_increase) { this.deadline_time_increase = deadline_time_increase; }
	public float getDiscount() { return discount; }
	public void setDiscount(float discount) { this.discount = discount; }
}
