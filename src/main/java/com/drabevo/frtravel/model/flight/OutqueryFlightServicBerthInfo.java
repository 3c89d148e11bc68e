/*
 * Holds one cabin's fare row from a flight query: fare figures, discount, cabin, seats left,
 * refund/change notes, class type, child, baby and tk prices, and backcash. All values are strings
 * with no defaults, so each is null until set, and the class does no parsing or price arithmetic.
 * Field names here differ from the matching fields in FlightSelectedInfo and InputBookTicketBean
 * (for example classtype versus classType), so code copying between them has to map each field
 * explicitly.
 */
package com.drabevo.frtravel.model.flight;

/**
 * 
 * @Description: 航班价格信息
 *
 */
public class OutqueryFlightServicBerthInfo {

	/**
	 * Y舱运价
	 */
    private String price;
    /**
     * 成人结算价
     */
    private String allPrice;
    /**
     * 折扣率
     */
    private String discount;
    /**
     * 舱位
     */
    private String cabin;
    /**
     * 可售位量数量
     */
    private String count;
    /**
     * 同价状态
     */
    private String tjstate;
    /**
     * 退改签信息
     */
    private String tgqinfo;
    /**
     * 舱位种类
     */
    private String classtype;
    /**
     * 儿童价
     */
    private String childprice;
    /**
     * 婴儿价
     */
    private String babyprice;
    /**
     * TK价
     */
    private String tkprice;

    /**
     * 返现
     */
    private String backcash;
	
    /**
     * The field comment calls this the Y-cabin fare, while allPrice holds the adult settlement
     * price; the two are separate strings and nothing here derives one from the other.
     */
    public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getAllPrice() {
		return allPrice;
	}
	public void setAllPrice(String allPrice) {
		this.allPrice = allPrice;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getCabin() {
		return cabin;
	}
	public void setCabin(String cabin) {
		this.cabin = cabin;
	}
	/**
	 * Kept as text, so "0", an empty string and null are all possible and distinct; callers must
	 * parse before treating it as a seat count.
	 */
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	/**
	 * Returned exactly as stored; any meaning of its values is decided outside this class.
	 */
	public String getTjstate()
	{
		return tjstate;
	}
	public void setTjstate(String tjstate)
	{
		this.tjstate = tjstate;
	}
	public String getTgqinfo()
	{
		return tgqinfo;
	}
	public void setTgqinfo(String tgqinfo)
	{
		this.tgqinfo = tgqinfo;
	}
	public String getClasstype()
	{
		return classtype;
	}
	public void setClasstype(String classtype)
	{
		this.classtype = classtype;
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
	public String getBackcash()
	{
		return backcash;
	}
	public void setBackcash(String backcash)
	{
		this.backcash = backcash;
	}
    
	
}
