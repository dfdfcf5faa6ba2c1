package cn.tellanor.client.entity;

/**
 * A payment order to pay through the pay SDK: id, product code, name, notify URL and price in cents.
 */
public class OrderEntity {
	private String order_id;
	private String code;
	private String good_name;
	private String notify_url;
	/**
	 * Cents, for example 1990 is 19.90, as in ChargePointsEntity.
	 */
	private int rmb;

	public String getOrder_id() { return order_id; }
	public void setOrder_id(String order_id) { this.order_id = order_id; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getGood_name() { return good_name; }
	public void setGood_name(String good_name) { this.good_name = good_name; }
	public String getNotify_url() { return notify_url; }
	public void setNotify_url(String notify_url) { this.notify_url = notify_url; }
	public int getRmb() { return rmb; }
	public void setRmb(int rmb) { this.rmb = rmb; }
}
