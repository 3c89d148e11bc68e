/*
 * Wraps the member SOAP service for profile edits, balance, bank cards, cash-back records and
 * withdrawals. Each public method packs its arguments into one SoapObject named "in0", passes it
 * with a method name, the namespace and the URL to WebserviceUtil.getSoapObject, and reads fields
 * of the returned SoapObject. Write methods return a String that is empty on success and otherwise
 * holds the server's message or the exception text. Query methods return a response object
 * carrying the code, a message and any parsed data. Calls share only the fixed namespace, URL and
 * method-name fields, and each call builds a new WebserviceUtil.
 */
package com.drabevo.frtravel.net.member;

import android.content.Context;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.WebserviceUtil;
import com.drabevo.frtravel.model.member.BackCashBean;
import com.drabevo.frtravel.model.member.BackCashResponse;
import com.drabevo.frtravel.model.member.BalanceResponse;
import com.drabevo.frtravel.model.member.BankCardBean;
import com.drabevo.frtravel.model.member.BankCardResponse;
import com.drabevo.frtravel.model.member.GetCashApplyBean;
import com.drabevo.frtravel.model.member.GetCashBean;
import com.drabevo.frtravel.model.member.GetCashResponse;
import com.drabevo.frtravel.model.member.Member;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class MemberManage {
	/**
	 * Used both as the namespace of every request child and as the namespace argument of
	 * getSoapObject, so the two always match.
	 */
	private String namespace = "http://bean.memberManage.ws.drabevo.com";
	/**
	 * Only a path until the constructor runs; from then on it holds the server prefix joined to
	 * this path.
	 */
	private String url = "/xfirews/member";
	//修改会员信息
	private String methodUpdateMember = "updateMember";
	//查询余额
	private String methodQueryBalance = "queryBalanceRequest";
	//查询银行卡
	private String methodQueryBank = "queryBank";
	//增加银行卡
	private String methodAddBank = "addBank";
	//修改银行卡
	private String methodUpdateBank = "updateBank";
	//查询返款
	private String methodQueryReturnMoney = "queryReturnMoney";
	//查询提现
	private String methodQueryGetCash = "queryWithdrawalOrder";
	//申请提现
	private String methodApplyGetCash = "applicationWithdrawalOrder";
	
	public MemberManage(Context mContext) {
		// The prefix comes from the app's server_ip string resource, so a valid Context is needed,
		// and it is read once per instance.
		url = mContext.getResources().getString(R.string.server_ip) + url;
	}
	
	/**
	 * 修改会员信息
	 * @param bean
	 * @return
	 */
	public String updateMember(Member bean) {
		// An empty string is the success value; callers tell success from failure by whether the
		// result is empty.
		String back = "";
		List<SoapObject> saoplist = new ArrayList<SoapObject>();
		// All request fields go into this single "in0" child, which is the only entry in the list
		// passed to the service.
		SoapObject objectin0 = new SoapObject(namespace, "in0");
		objectin0.addProperty("hyid", bean.getHyid());
		objectin0.addProperty("xm", bean.getXm());
		objectin0.addProperty("zjlx", bean.getZjlx());
		objectin0.addProperty("zjhm", bean.getZjhm());
		objectin0.addProperty("xb", bean.getXb());
		objectin0.addProperty("sj", bean.getSj());
		objectin0.addProperty("szsf", bean.getSzsf());
		objectin0.addProperty("szdq", bean.getSzdq());
		objectin0.addProperty("lxdz", bean.getLxdz());
		objectin0.addProperty("yzbm", bean.getYzbm());
		objectin0.addProperty("email", bean.getEmail());
		saoplist.add(objectin0);
		
		try {
			WebserviceUtil ws = new WebserviceUtil();
			SoapObject object = ws.getSoapObject(namespace,
					methodUpdateMember, url, saoplist);
			// Success here is judged by the "info" text being "success", while the bank-card
			// methods test a "code" of "0"; any other info text is handed back as the error.
			if("success".equals(object.getProperty("info").toString())){
				back = "";
			}else{
				back = object.getProperty("info").toString();
			}				
		} catch (Exception e) {
			// Transport and parsing failures come back through the same String as server messages,
			// so they also appear as non-empty text.
			back = e.toString();
		}
		return back;
	}
	
	/**
	 * 查询余额
	 * @param memberId
	 * @return
	 */
	public BalanceResponse queryBalance(String memberId) {
		// Created before the call so that the catch path still has an object to fill and return.
		BalanceResponse response = new BalanceResponse();
		
		List<SoapObject> saoplist = new ArrayList<SoapObject>();
		SoapObject objectin0 = new SoapObject(namespace, "in0");
		objectin0.addProperty("memberInfosId", memberId);
		saoplist.add(objectin0);
		
		try {
			WebserviceUtil ws = new WebserviceUtil();
			SoapObject object = ws.getSoapObject(namespace,
					methodQueryBalance, url, saoplist);
			// The code is stored before branching, so the caller sees the server's code on failure
			// as well as on success.
			String code = Common.ObjectToString(object.getProperty("code"));
			response.setCode(code);
			// "0" is the only success code; any other value, including an empty one, takes the msg
			// branch.
			if("0".equals(code)){
				response.setMessage("");
				
				String balance = Common.ObjectToString(object.getProperty("balance"));
				response.setBalance(balance);
			}else{
				String msg = Common.ObjectToString(object.getProperty("msg"));
				response.setMessage(msg);
			}				
		} catch (Exception e) {
			// If the failure happens before setCode, the code keeps the response's initial value
			// and only the message explains the failure.
			response.setMessage(e.toString());
		}
		
		return response;
	}
	
	/**
	 * 查询银行卡
	 * @param memberId
	 * @return
	 */
	public BankCardResponse queryBank(String memberId) {
		BankCardResponse response = new BankCardResponse();
		
		List<SoapObject> saoplist = new ArrayList<SoapObject>();
		SoapObject objectin0 = new SoapObject(namespace, "in0");
		objectin0.addProperty("memberInfosId", memberId);
		saoplist.add(objectin0);
		
		try {
			WebserviceUtil ws = new WebserviceUtil();
			SoapObject object = ws.getSoapObject(namespace,
					methodQueryBank, url, saoplist);
			String code = Common.ObjectToString(object.getProperty("code"));
			response.setCode(code);
			if("0".equals(code)){
				response.setMessage("");
				
				// The "list" property is itself a SoapObject whose children are card records; with
				// zero children the loop is skipped and an empty list, not null, is stored.
				SoapObject list = (SoapObject) object.getProperty("list");
				List<BankCardBean> bankCardList = new ArrayList<BankCardBean>();
				for (int i = 0; i < list.getPropertyCount(); i++) {
					BankCardBean banBean = new BankCardBean();
					SoapObject bank = (SoapObject) list.getProperty(i);
					// Server keys differ from bean names: bankCode fills cardNo, name fills
					// bankName, type fills cardType, userCode fills idCard and userName fills
					// accountName.
					banBean.setCardNo(Common.ObjectToString(bank.getProperty("bankCode")));
					banBean.setBranch(Common.ObjectToString(bank.getProperty("branch")));
					banBean.setCity(Common.ObjectToString(bank.getProperty("city")));
					banBean.setCvv1(Common.ObjectToString(bank.getProperty("cvv1")));
					banBean.setCvv2(Common.ObjectToString(bank.getProperty("cvv2")));
					banBean.setId(Common.ObjectToString(bank.getProperty("id")));
					banBean.setBankName(Common.ObjectToString(bank.getProperty("name")));
					banBean.setProvince(Common.ObjectToString(bank.getProperty("province")));
					banBean.setState(Common.ObjectToString(bank.getProperty("state")));
					banBean.setCardType(Common.ObjectToString(bank.getProperty("type")));
					banBean.setIdCard(Common.ObjectToString(bank.getProperty("userCode")));
					banBean.setAccountName(Common.ObjectToString(bank.getProperty("userName")));
					banBean.setValidMonth(Common.ObjectToString(bank.getProperty("validMonth")));
					banBean.setValidYear(Common.ObjectToString(bank.getProperty("validYear")));
					
					bankCardList.add(banBean);
				}
				// The list is attached only after every record is read; if a cast fails partway,
				// the catch sets the message while the code already stored stays "0" and no list
				// is attached.
				response.setBankCardList(bankCardList);
			}else{
				String msg = Common.ObjectToString(object.getProperty("msg"));
				response.setMessage(msg);
			}				
		} catch (Exception e) {
			response.setMessage(e.toString());
		}
		
		return response;
	}
	
	/**
	 * 增加银行卡
	 * @param bean
	 * @return
	 */
	public String addBankCard(BankCardBean bean) {
		String back = "";
		List<SoapObject> saoplist = new ArrayList<SoapObject>();
		SoapObject objectin0 = new SoapObject(namespace, "in0");
		// Uses the reverse of the mapping in queryBank, and sends memberInfosId to tie the card to
		// a member; no card id is sent.
		objectin0.addProperty("bankCode", bean.getCardNo());
		objectin0.addProperty("branch", bean.getBranch());
		objectin0.addProperty("city", bean.getCity());
		objectin0.addProperty("cvv1", bean.getCvv1());
		objectin0.addProperty("cvv2", bean.getCvv2());
		objectin0.addProperty("memberInfosId", bean.getMemberId());
		objectin0.addProperty("name", bean.getBankName());
		objectin0.addProperty("province", bean.getProvince());
		objectin0.addProperty("state", bean.getState());
		objectin0.addProperty("type", bean.getCardType());
		objectin0.addProperty("userCode", bean.getIdCard());
		objectin0.addProperty("userName", bean.getAccountName());
		objectin0.addProperty("validMonth", bean.getValidMonth());
		objectin0.addProperty("validYear", bean.getValidYear());
		saoplist.add(objectin0);
		
		try {
			WebserviceUtil ws = new WebserviceUtil();
			SoapObject object = ws.getSoapObject(namespace,
					methodAddBank, url, saoplist);
			// Reads code and msg with toString rather than Common.ObjectToString, so a null value
			// throws and the catch returns the exception text instead.
			if("0".equals(object.getProperty("code").toString())){
				back = "";
			}else{
				back = object.getProperty("msg").toString();
			}				
		} catch (Exception e) {
			back = e.toString();
		}
		return back;
	}
	
	/**
	 * 修改银行卡
	 * @param bean
	 * @return
	 */
	public String updateBankCard(BankCardBean bean) {
		String back = "";
		List<SoapObject> saoplist = new ArrayList<SoapObject>();
		SoapObject objectin0 = new SoapObject(namespace, "in0");
		objectin0.addProperty("bankCode", bean.getCardNo());
		objectin0.addProperty("branch", bean.getBranch());
		objectin0.addProperty("city", bean.getCity());
		objectin0.addProperty("cvv1", bean.getCvv1());
		objectin0.addProperty("cvv2", bean.getCvv2());
		// The card is identified by id, and unlike addBankCard no memberInfosId is sent.
		objectin0.addProperty("id", bean.getId());
		objectin0.addProperty("name", bean.getBankName());
		objectin0.addProperty("province", bean.getProvince());
		objectin0.addProperty("state", bean.getState());
		objectin0.addProperty("type", bean.getCardType());
		objectin0.addProperty("userCode", bean.getIdCard());
		objectin0.addProperty("userName", bean.getAccountName());
		objectin0.addProperty("validMonth", bean.getValidMonth());
		objectin0.addProperty("validYear", bean.getValidYear());
		saoplist.add(objectin0);
		
		try {
			WebserviceUtil ws = new WebserviceUtil();
			SoapObject object = ws.getSoapObject(namespace,
					methodUpdateBank, url, saoplist);
			if("0".equals(object.getProperty("code").toString())){
				back = "";
			}else{
				back = object.getProperty("msg").toString();
			}				
		} catch (Exception e) {
			back = e.toString();
		}
		return back;
	}
	
	/**
	 * 查询返款记录
	 * @param memberId
	 * @return
	 */
	public BackCashResponse queryReturnMoney(String memberId) {
		BackCashResponse response = new BackCashResponse();
		
		List<SoapObject> saoplist = new ArrayList<SoapObject>();
		SoapObject objectin0 = new SoapObject(namespace, "in0");
		objectin0.addProperty("memberInfosId", memberId);
		saoplist.add(objectin0);
		
		try {
			WebserviceUtil ws = new WebserviceUtil();
			SoapObject object = ws.getSoapObject(namespace,
					methodQueryReturnMoney, url, saoplist);
			String code = Common.ObjectToString(object.getProperty("code"));
			response.setCode(code);
			if("0".equals(code)){
				response.setMessage("");
				
				// The records sit under "list" as child SoapObjects, read the same way as in
				// queryBank; with zero children an empty list is stored.
				SoapObject list = (SoapObject) object.getProperty("list");
				List<BackCashBean> backCashList = new ArrayList<BackCashBean>();
				for (int i = 0; i < list.getPropertyCount(); i++) {
					BackCashBean bean = new BackCashBean();
					SoapObject backCash = (SoapObject) list.getProperty(i);
					bean.setBalance(Common.ObjectToString(backCash.getProperty("balance")));
					bean.setBusinessType(Common.ObjectToString(backCash.getProperty("businessType")));
					bean.setConsumeType(Common.ObjectToString(backCash.getProperty("consumeType")));
					bean.setIncome(Common.ObjectToString(backCash.getProperty("income")));
					bean.setOrderId(Common.ObjectToString(backCash.getProperty("orderId")));
					bean.setRemark(Common.ObjectToString(backCash.getProperty("remark")));
					// The server's updateTime is stored as the exchargeDate of the bean.
					bean.setExchargeDate(Common.ObjectToString(backCash.getProperty("updateTime")));
					
					backCashList.add(bean);
				}
				response.setBackCashList(backCashList);
			}else{
				String msg = Common.ObjectToString(object.getProperty("msg"));
				response.setMessage(msg);
			}				
		} catch (Exception e) {
			response.setMessage(e.toString());
		}
		
		return response;
	}
	
	/**
	 * 查询提现记录
	 * @param memberId
	 * @return
	 */
	public GetCashResponse queryGetCash(String memberId) {
		GetCashResponse response = new GetCashResponse();
		
		List<SoapObject> saoplist = new ArrayList<SoapObject>();
		SoapObject objectin0 = new SoapObject(namespace, "in0");
		// This query sends the key "memberId", while the balance, bank and cash-back queries send
		// "memberInfosId".
		objectin0.addProperty("memberId", memberId);
		saoplist.add(objectin0);
		
		try {
			WebserviceUtil ws = new WebserviceUtil();
			SoapObject object = ws.getSoapObject(namespace,
					methodQueryGetCash, url, saoplist);
			String code = Common.ObjectToString(object.getProperty("code"));
			response.setCode(code);
			if("0".equals(code)){
				response.setMessage("");
				
				// The withdrawal records come under "queryWithdrawalOrderListInput" rather than
				// "list".
				SoapObject list = (SoapObject) object.getProperty("queryWithdrawalOrderListInput");
				List<GetCashBean> getCashList = new ArrayList<GetCashBean>();
				for (int i = 0; i < list.getPropertyCount(); i++) {
					GetCashBean bean = new GetCashBean();
					SoapObject getCash = (SoapObject) list.getProperty(i);
					bean.setCardNo(Common.ObjectToString(getCash.getProperty("bankCode")));
					bean.setBankName(Common.ObjectToString(getCash.getProperty("bankName")));
					bean.setCharger(Common.ObjectToString(getCash.getProperty("charger")));
					// createTime is stored as the date and the server's state as the status.
					bean.setDate(Common.ObjectToString(getCash.getProperty("createTime")));
					bean.setMoney(Common.ObjectToString(getCash.getProperty("money")));
					bean.setMoneySJ(Common.ObjectToString(getCash.getProperty("moneySJ")));
					bean.setRate(Common.ObjectToString(getCash.getProperty("rate")));
					bean.setRemark(Common.ObjectToString(getCash.getProperty("remark")));
					bean.setStatus(Common.ObjectToString(getCash.getProperty("state")));
					
					getCashList.add(bean);
				}
				response.setGetCashList(getCashList);
			}else{
				String msg = Common.ObjectToString(object.getProperty("msg"));
				response.setMessage(msg);
			}				
		} catch (Exception e) {
			response.setMessage(e.toString());
		}
		
		return response;
	}
	
	/**
	 * 申请提现
	 * @param bean
	 * @return
	 */
	public String applyGetCash(GetCashApplyBean bean) {
		String back = "";
		List<SoapObject> saoplist = new ArrayList<SoapObject>();
		SoapObject objectin0 = new SoapObject(namespace, "in0");
		// The amounts are sent exactly as held by the bean; nothing here computes or checks
		// balance, money, moneySJ, rate or charger.
		objectin0.addProperty("balance", bean.getBalance());
		objectin0.addProperty("bankId", bean.getBankId());
		objectin0.addProperty("charger", bean.getCharger());
		objectin0.addProperty("memberInfosId", bean.getMemberId());
		objectin0.addProperty("money", bean.getMoney());
		objectin0.addProperty("moneySJ", bean.getMoneySJ());
		objectin0.addProperty("rate", bean.getRate());
		objectin0.addProperty("remark", bean.getRemark());
		saoplist.add(objectin0);
		
		try {
			WebserviceUtil ws = new WebserviceUtil();
			SoapObject object = ws.getSoapObject(namespace,
					methodApplyGetCash, url, saoplist);
			// The code is not kept; the caller gets only an empty string on "0" or the msg text
			// otherwise.
			String code = Common.ObjectToString(object.getProperty("code"));
			if("0".equals(code)){
				back = "";
			}else{
				back = Common.ObjectToString(object.getProperty("msg"));
			}				
		} catch (Exception e) {
			back = e.toString();
		}
		return back;
	}
}
