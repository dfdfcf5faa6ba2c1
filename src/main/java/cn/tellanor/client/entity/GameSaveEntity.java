/*
 * Plain holder of one game save offered for sale, with a getter and setter per field and no logic.
 */
package cn.tellanor.client.entity;

/**
 * A game save on sale ({@code gamesaves} of GameSave/sale_list); id -1 marks the empty-list placeholder.
 */
public class GameSaveEntity {
	/**
	 * Integer rather than int, so it can be null when the answer lacks it; unboxing a null id
	 * throws NullPointerException, while the placeholder carries -1.
	 */
	private Integer id;
	/**
	 * Also a boxed Integer that may be null, so check it before unboxing.
	 */
	private Integer bought;
	private int chargepoint_id;
	private int coin;
	private int gold;
	private int rmb;
	private String name_for_user;
	private String xiaomi_code;

	public Integer getId() { return id; }
	public void setId(Integer id) { this.id = id; }
	public Integer getBought() { return bought; }
	public void setBought(Integer bought) { this.bought = bought; }
	public int getChargepoint_id() { return chargepoint_id; }
	public void setChargepoint_id(int chargepoint_id) { this.chargepoint_id = chargepoint_id; }
	public int getCoin() { return coin; }
	public void setCoin(int coin) { this.coin = coin; }
	public int getGold() { return gold; }
	public void setGold(int gold) { this.gold = gold; }
	public int getRmb() { return rmb; }
	public void setRmb(int rmb) { this.rmb = rmb; }
	public String getName_for_user() { return name_for_user; }
	public void setName_for_user(String name_for_user) { this.name_for_user = name_for_user; }
	public String getXiaomi_code() { return xiaomi_code; }
	public void setXiaomi_code(String xiaomi_code) { this.xiaomi_code = xiaomi_code; }
}
