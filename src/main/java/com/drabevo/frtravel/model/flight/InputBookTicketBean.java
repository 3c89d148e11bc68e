/*
 * Collects everything needed to place a ticket booking: contact and mailing details, buyer
 * identifiers, the chosen flight with its fares and fees, a nested ToFromFlightBean for the other
 * leg, and the passenger list. No field has an initializer, so every String and the list read back
 * as null until set. Accessors only store and return values; any check on which fields are
 * required, or on how flagType relates to toFromFlightBean, happens outside this class. pblist and
 * toFromFlightBean are held by reference, so the caller and the bean share the same objects.
 */
package com.drabevo.frtravel.model.flight;

import java.util.List;

/**
 * 
 * @Description: 航班预定实体类
 *
 */
public class InputBookTicketBean {

	/**
	 * 联系人
	 */
	private String linkman;
	/**
	 * 联系人电话
	 */
	private String linkmobel;
	/**
	 * 联系人备用电话
	 */
	private String linktelephone;
	/**
	 * 邮箱
	 */
	private String linkemail;
	/**
	 * 联系地址
	 */
	private String linkaddress;
	/**
	 * 联系人备注
	 */
	private String remark;
	/**
	 * 行程单
	 */
	private String tripdoc;
	/**
	 * 收件人
	 */
	private String recipient;
	/**
	 * 邮政编码
	 */
	private String postcode;
	/**
	 * 邮寄地址
	 */
	private String address;
	/**
	 * 购票人番号
	 */
	private String memberno;
	/**
	 * Held alongside memberno with no comment or link between the two; nothing here checks that
	 * they refer to the same member.
	 */
	private String memberId;
	/**
	 * 购票人电话
	 */
	private String telephone;
	
	/**
	 * 留查字段:FromAndTo/From/To ；（必须）
	 */
	private String flagType;
	/**
	 * 支付供应商：seapay 上海
	 */
	private String payment;
	/**
	 * FromAndTo 时返回FromAndToFlight
	 */
	private ToFromFlightBean toFromFlightBean;
	/**
	 *控位标记
	 */
	private String controlSign;
	/**
	 * 起飞日期
	 */
	private String flightDate;
	/**
	 * 起飞机场三字码
	 */
	private String takeoffCity;
	/**
	 * 到达机场三字码
	 */
	private String reachCity;
	/**
	 * 航班号
	 */
	private String flightNo;
	/**
	 * 舱位折扣
	 */
	private String discount;
	/**
	 * Y舱成人价格
	 */
	private String ycabinprice;
	/**
	 * 起飞时间
	 */
	private String deptime;
	/**
	 * 到达时间
	 */
	private String arrtime;
	/**
	 * 飞机类型
	 */
	private String planesty;
	/**
	 * These accessors sit above the pslx declaration; Java allows methods to use a field declared
	 * later in the class, so moving them changes nothing.
	 */
	public String getPslx() {
		return pslx;
	}

	public void setPslx(String pslx) {
		this.pslx = pslx;
	}

	/**
	 * 舱位
	 */
	private String pslx;
	/**
	 * 机场建设费
	 */
	private String tax;
	/**
	 * 燃油费
	 */
	private String fuel;
	/**
	 * 成人里程数
	 */
	private String price;
	/**
	 * 成人结算价
	 */
	private String sellprice;
	/**
	 * 可售票量
	 */
	private String flightspace;
	/**
	 * 儿童运价
	 */
	private String childprice;
	/**
	 *  婴儿运价
	 */
	private String babyprice;
	/**
	 * TK可售票量
	 */
	private String tkprice;
	/**
	 * 退改签说明
	 */
	private String tgqinfo;
	/**
	 * 乘机人集合 
	 * 
	 */
	private List<PersonBean> pblist;
	/**
	 * Each getter returns the field directly and is null until its setter has run, so callers
	 * building output from these values must guard against null.
	 */
	public String getLinkman()
	{
		return linkman;
	}
	public void setLinkman(String linkman)
	{
		this.linkman = linkman;
	}
	public String getLinkmobel()
	{
		return linkmobel;
	}
	public void setLinkmobel(String linkmobel)
	{
		this.linkmobel = linkmobel;
	}
	public String getLinktelephone()
	{
		return linktelephone;
	}
	public void setLinktelephone(String linktelephone)
	{
		this.linktelephone = linktelephone;
	}
	public String getLinkemail()
	{
		return linkemail;
	}
	public void setLinkemail(String linkemail)
	{
		this.linkemail = linkemail;
	}
	public String getLinkaddress()
	{
		return linkaddress;
	}
	public void setLinkaddress(String linkaddress)
	{
		this.linkaddress = linkaddress;
	}
	public String getRemark()
	{
		return remark;
	}
	public void setRemark(String remark)
	{
		this.remark = remark;
	}
	public String getTripdoc()
	{
		return tripdoc;
	}
	public void setTripdoc(String tripdoc)
	{
		this.tripdoc = tripdoc;
	}
	public String getRecipient()
	{
		return recipient;
	}
	public void setRecipient(String recipient)
	{
		this.recipient = recipient;
	}
	public String getPostcode()
	{
		return postcode;
	}
	public void setPostcode(String postcode)
	{
		this.postcode = postcode;
	}
	public String getAddress()
	{
		return address;
	}
	public void setAddress(String address)
	{
		this.address = address;
	}
	public String getMemberno()
	{
		return memberno;
	}
	public void setMemberno(String memberno)
	{
		this.memberno = memberno;
	}
	public String getMemberId()
	{
		return memberId;
	}
	public void setMemberId(String memberId)
	{
		this.memberId = memberId;
	}
	public String getTelephone()
	{
		return telephone;
	}
	public void setTelephone(String telephone)
	{
		this.telephone = telephone;
	}
	public String getFlagType()
	{
		return flagType;
	}
	public void setFlagType(String flagType)
	{
		this.flagType = flagType;
	}
	public String getPayment()
	{
		return payment;
	}
	public void setPayment(String payment)
	{
		this.payment = payment;
	}
	public String getControlSign()
	{
		return controlSign;
	}
	public void setControlSign(String controlSign)
	{
		this.controlSign = controlSign;
	}
	public String getFlightDate()
	{
		return flightDate;
	}
	public void setFlightDate(String flightDate)
	{
		this.flightDate = flightDate;
	}
	public String getTakeoffCity()
	{
		return takeoffCity;
	}
	public void setTakeoffCity(String takeoffCity)
	{
		this.takeoffCity = takeoffCity;
	}
	public String getReachCity()
	{
		return reachCity;
	}
	public void setReachCity(String reachCity)
	{
		this.reachCity = reachCity;
	}
	public String getFlightNo()
	{
		return flightNo;
	}
	public void setFlightNo(String flightNo)
	{
		this.flightNo = flightNo;
	}
	/**
	 * Note the lower-case spelling ycabinprice here, while FlightSelectedInfo uses yCabinPrice;
	 * code copying between the two must map the names by hand.
	 */
	public String getYcabinprice()
	{
		return ycabinprice;
	}
	public void setYcabinprice(String ycabinprice)
	{
		this.ycabinprice = ycabinprice;
	}
	public String getDeptime()
	{
		return deptime;
	}
	public void setDeptime(String deptime)
	{
		this.deptime = deptime;
	}
	public String getArrtime()
	{
		return arrtime;
	}
	public void setArrtime(String arrtime)
	{
		this.arrtime = arrtime;
	}
	public String getPlanesty()
	{
		return planesty;
	}
	public void setPlanesty(String planesty)
	{
		this.planesty = planesty;
	}
	public String getTax()
	{
		return tax;
	}
	public void setTax(String tax)
	{
		this.tax = tax;
	}
	public String getFuel()
	{
		return fuel;
	}
	public void setFuel(String fuel)
	{
		this.fuel = fuel;
	}
	/**
	 * The price value is a string with no unit or format enforced here; parsing, and deciding what
	 * an empty or null value means, is left to the caller.
	 */
	public String getPrice()
	{
		return price;
	}
	public void setPrice(String price)
	{
		this.price = price;
	}
	public String getSellprice()
	{
		return sellprice;
	}
	public void setSellprice(String sellprice)
	{
		this.sellprice = sellprice;
	}
	public String getFlightspace()
	{
		return flightspace;
	}
	public void setFlightspace(String flightspace)
	{
		this.flightspace = flightspace;
	}
	public String getChildprice()
	{
		return childprice;
	}
	public void setChildprice(String childprice)
	{
		this.childprice = childprice;
	}
	public String getBabyprice()
	{
		return babyprice;
	}
	public void setBabyprice(String babyprice)
	{
		this.babyprice = babyprice;
	}
	public String getTkprice()
	{
		return tkprice;
	}
	public void setTkprice(String tkprice)
	{
		this.tkprice = tkprice;
	}
	public String getTgqinfo()
	{
		return tgqinfo;
	}
	public void setTgqinfo(String tgqinfo)
	{
		this.tgqinfo = tgqinfo;
	}
	public String getDiscount()
	{
		return discount;
	}
	public void setDiscount(String discount)
	{
		this.discount = discount;
	}
	/**
	 * Returns the stored list itself, not a copy, so adding or removing passengers through this
	 * reference changes the bean's contents.
	 */
	public List<PersonBean> getPblist()
	{
		return pblist;
	}
	/**
	 * Stores the caller's list reference as is; null is accepted and later reads of getPblist
	 * return null.
	 */
	public void setPblist(List<PersonBean> pblist)
	{
		this.pblist = pblist;
	}
	public ToFromFlightBean getToFromFlightBean()
	{
		return toFromFlightBean;
	}
	/**
	 * Stores the reference without copying, so later changes the caller makes to the same
	 * ToFromFlightBean show up through this bean too.
	 */
	public void setToFromFlightBean(ToFromFlightBean toFromFlightBean)
	{
		this.toFromFlightBean = toFromFlightBean;
	}
}
