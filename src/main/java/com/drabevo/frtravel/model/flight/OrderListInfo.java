package com.drabevo.frtravel.model.flight;

/**
 * 
 * @Description: 订单列表信息
 *
 */
public class OrderListInfo {
	/**
	 * 订单号
	 */
	private String orderid;
	/**
	 * 订单时间
	 */
	private String orderdate;
	/**
	 * 支付状态，
			0：未支付
			1：支付成功
			2：支付失败
	 */
	private String paystate;
	/**
	 * 航班号
	 */
	private String flightno;
	/**
	 * 出发城市
	 */
	private String formcity;
	/**
	 * 到达城市
	 */
	private String tocity;
	/**
	 * 订票日期
	 */
	private String flightdate;
	/**
	 * 总金额
	 */
	private String price;
	/**
	 * 获取订单id
	 * @return
	 */
	public String getOrderid() {
		return orderid;
	}
	/**
	 *设置订单id
	 * @param orderid
	 */
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getOrderdate() {
		return orderdate;
	}
	public void setOrderdate(String orderdate) {
		this.orderdate = orderdate;
	}
	/**
	 * Payment state codes are strings ("0", "1", "2"). Compare with "1".equals(paystate) so that a
	 * null state does not throw.
	 */
	public String getPaystate() {
		return paystate;
	}
	public void setPaystate(String paystate) {
		this.paystate = paystate;
	}
	/**
	 * 获取航班号
	 * @return
	 */
	public String getFlightno() {
		return flightno;
	}
	/**
	 * 设置航班号
	 * @param flightno
	 */
	public void setFlightno(String flightno) {
		this.flightno = flightno;
	}
	/**
	 * 获取出发城市
	 * @return
	 */
	public String getFormcity() {
		return formcity;
	}
	/**
	 * 设置出发城市
	 * @param formcity
	 */
	public void setFormcity(String formcity) {
		this.formcity = formcity;
	}
	/**
	 * 获取到达城市
	 * @return
	 */
	public String getTocity() {
		return tocity;
	}
	/**
	 * 设置到达城市
	 * @param tocity
	 */
	public void setTocity(String tocity) {
		this.tocity = tocity;
	}
	/**
	 * 获取订票日期
	 * @return
	 */
	public String getFlightdate() {
		return flightdate;
	}
	/**
	 * 设置订票日期
	 * @param flightdate
	 */
	public void setFlightdate(String flightdate) {
		this.flightdate = flightdate;
	}
	/**
	 * 获取订单总金额
	 * @return
	 */
	public String getPrice() {
		// The total is a string with no numeric type or format enforced here, so parse it before
		// summing or sorting.
		return price;
	}
	/**
	 * 设置订单总金额
	 * @param price
	 */
	public void setPrice(String price) {
		this.price = price;
	}
	
}
