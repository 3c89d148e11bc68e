/*
 * Assembles the input for one payment order: card and certificate details, an order amount and
 * number, a payer name and phone number, device and product identifiers, and a list of
 * SegmentsInput. All fifteen fields are plain mutable values with getters and setters, so a caller
 * can fill them in any order, and nothing here checks them before use.
 */
package com.drabevo.frtravel.model.pay;

import java.util.List;

public class PayOrderRequest {
	private String bankCardNo;
	private String certNo;
	private String certType;
	/**
	 * ordAmt is a String, so its scale and unit come from whoever sets it; for instance, "199.00"
	 * and "199" are different texts even though they are equal in value.
	 */
	private String ordAmt;
	private String payType;
	/**
	 * payerMobNo and mobile are two separate fields, and nothing here copies one into the other.
	 */
	private String payerMobNo;
	private String payerName;
	private String prdOrdNo;
	private String remark;
	private String pnrNo;
	private String imei;
	private String mobile;
	private String pid;
	private String whichProduct;
	/**
	 * segmentsInput starts null, and the setter stores the caller's list itself, so later edits to
	 * that list change this request.
	 */
	private List<SegmentsInput> segmentsInput;

	public String getBankCardNo() {
		return bankCardNo;
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	public String getCertNo() {
		return certNo;
	}

	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}

	public String getCertType() {
		return certType;
	}

	public void setCertType(String certType) {
		this.certType = certType;
	}

	public String getOrdAmt() {
		return ordAmt;
	}

	public void setOrdAmt(String ordAmt) {
		this.ordAmt = ordAmt;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPayerMobNo() {
		return payerMobNo;
	}

	public void setPayerMobNo(String payerMobNo) {
		this.payerMobNo = payerMobNo;
	}

	public String getPayerName() {
		return payerName;
	}

	public void setPayerName(String payerName) {
		this.payerName = payerName;
	}

	public String getPrdOrdNo() {
		return prdOrdNo;
	}

	public void setPrdOrdNo(String prdOrdNo) {
		this.prdOrdNo = prdOrdNo;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPnrNo() {
		return pnrNo;
	}

	public void setPnrNo(String pnrNo) {
		this.pnrNo = pnrNo;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getWhichProduct() {
		return whichProduct;
	}

	public void setWhichProduct(String whichProduct) {
		this.whichProduct = whichProduct;
	}

	public List<SegmentsInput> getSegmentsInput() {
		return segmentsInput;
	}

	public void setSegmentsInput(List<SegmentsInput> segmentsInput) {
		this.segmentsInput = segmentsInput;
	}
}
