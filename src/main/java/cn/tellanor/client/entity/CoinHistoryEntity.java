package cn.tellanor.client.entity;

/**
 * One spending record of money/coin_payment_list: what was bought, coin or gold paid, time in seconds.
 */
public class CoinHistoryEntity {
	private String name;
	/**
	 * A coin value above 0 makes HistoryAdapter show coins; otherwise it shows gold.
	 */
	private int coin;
	private int gold;
	/**
	 * Seconds, not milliseconds.
	 */
	private long create_time;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public int getCoin() { return coin; }
	public void setCoin(int coin) { this.coin = coin; }
	public int getGold() { return gold; }
	public void setGold(int gold) { this.gold = gold; }
	public long getCreate_time() { return create_time; }
	public void setCreate_time(long create_time) { this.create_time = create_time; }
}
