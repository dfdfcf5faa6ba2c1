package cn.tellanor.client.entity;

/**
 * One phone-card recharge record of money/card_payment_list: order, card value in yuan, gold got, time in seconds.
 */
public class CardHistoryEntity {
	private String order_id;
	/**
	 * Whole yuan, unlike the cent prices elsewhere, so it is shown without dividing.
	 */
	private int card_amount;
	private int gold;
	/**
	 * Seconds; a long, so multiplying by 1000 for milliseconds does not overflow.
	 */
	private long create_time;

	public String getOrder_id() { return order_id; }
	public void setOrder_id(String order_id) { this.order_id = order_id; }
	public int getCard_amount() { return card_amount; }
	public void setCard_amount(int card_amount) { this.card_amount = card_amount; }
	public int getGold() { return gold; }
	public void setGold(int gold) { this.gold = gold; }
	public long getCreate_time() { return create_time; }
	public void setCreate_time(long create_time) { this.create_time = create_time; }
}
