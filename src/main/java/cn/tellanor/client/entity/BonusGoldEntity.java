package cn.tellanor.client.entity;

/**
 * A gold recharge tier ({@code bonus} of payment/get_bonus_gold): price in cents, gold, bonus gold and discount (0..1).
 */
public class BonusGoldEntity {
	private int gold;
	/**
	 * Cents, for example 600 is 6 yuan.
	 */
	private int rmb;
	private int bonus_gold;
	private float discount;

	public int getGold() { return gold; }
	public void setGold(int gold) { this.gold = gold; }
	public int getRmb() { return rmb; }
	public void setRmb(int rmb) { this.rmb = rmb; }
	public int getBonus_gold() { return bonus_gold; }
	public void setBonus_gold(int bonus_gold) { this.bonus_gold = bonus_gold; }
	public float getDiscount() { return discount; }
	public void setDiscount(float discount) { this.discount = discount; }
}
