package cn.tellanor.client.entity;

/**
 * One money recharge record of money/rmb_payment_list: order, price in cents, gold got, time in seconds.
 */
public class RmbRechargeHistoryEntity {
	private String order_id;
	/**
	 * Cents; RmbRechargeHistoryAdapter divides by 100 to show it.
	 */
	private int rmb;
	private int gold;
	/**
	 * Seconds; multiplied by 1000 before formatting.
	 */
	private long create_time;

	public String getOrder_id() { return order_id; }
	public void setOrder_id(String order_id) { this.order_id = order_id; }
	public int getRmb() { return rmb; }
	public void setRmb(int rmb) { this.rmb = rmb; }
	public int getGold() { return gold; }
	public void setGold(int gold) { this.gold = gold; }
	public long getCreate_time() { return create_time; }
	public void setCreate_time(long create_time) { this.create_time = create_time; }
}
