/*
 * Talks to the voucher SOAP service to list a member's vouchers and to request a voucher for a
 * member. Both methods pack their values into one "in0" SoapObject, call
 * WebserviceUtil.getSoapObject with the URL built in the constructor, and read code and msg from
 * the reply. queryTicket returns a TicketResponse with the code, a message and the parsed voucher
 * list. voucherPresent returns an empty string on code "0" and otherwise the server message or
 * exception text. The instance holds only fixed namespace, URL and method names, so calls do not
 * depend on each other.
 */
package com.drabevo.frtravel.net.member;

import android.content.Context;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.WebserviceUtil;
import com.drabevo.frtravel.model.member.TicketBean;
import com.drabevo.frtravel.model.member.TicketResponse;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class TicketManage {
	private String namespace = "http://bean.voucher.ws.drabevo.com";
	private String url = "/xfirews/voucher";
	//查询代金券
	private String methodQueryVoucher = "voucherQuery";
	//赠送代金券
	private String methodVoucherPresent = "voucherPresent";
	
	public TicketManage(Context mContext) {
		// Joins the server_ip resource with the path once; the Context must be able to supply
		// resources.
		url = mContext.getResources().getString(R.string.server_ip) + url;
	}
	
	
	/**
	 * 查询代金券
	 * @param memberId
	 * @return
	 */
	public TicketResponse queryTicket(String memberId) {
		TicketResponse response = new TicketResponse();
		
		List<SoapObject> saoplist = new ArrayList<SoapObject>();
		SoapObject objectin0 = new SoapObject(namespace, "in0");
		// The voucher query sends the key "memberId", while voucherPresent sends "memberInfosId".
		objectin0.addProperty("memberId", memberId);
		saoplist.add(objectin0);
		
		try {
			WebserviceUtil ws = new WebserviceUtil();
			SoapObject object = ws.getSoapObject(namespace,
					methodQueryVoucher, url, saoplist);
			// Read with toString rather than Common.ObjectToString, so a null code throws and the
			// catch leaves the code unset and puts the exception text in the message.
			String code = object.getProperty("code").toString();
			response.setCode(code);
			if("0".equals(code)){
				response.setMessage("");
				
				// Voucher records sit as child SoapObjects under "voucherProduceOutputs"; with
				// zero children an empty list is stored.
				SoapObject list = (SoapObject) object.getProperty("voucherProduceOutputs");
				List<TicketBean> ticketList = new ArrayList<TicketBean>();
				for (int i = 0; i < list.getPropertyCount(); i++) {
					TicketBean ticketbean = new TicketBean();
					SoapObject ticket = (SoapObject) list.getProperty(i);
					ticketbean.setActivationTime(Common.ObjectToString(ticket.getProperty("activationTime")));
					ticketbean.setCode(Common.ObjectToString(ticket.getProperty("code")));
					// The consume time is read from the key "sonsumeTime" as the server names it.
					ticketbean.setConsumeTime(Common.ObjectToString(ticket.getProperty("sonsumeTime")));
					ticketbean.setEffectTimeSY(Common.ObjectToString(ticket.getProperty("effectTimeSY")));
					ticketbean.setMoney(Common.ObjectToString(ticket.getProperty("money")));
					ticketbean.setStatus(Common.ObjectToString(ticket.getProperty("state")));
					
					ticketList.add(ticketbean);
				}
				response.setVoucherList(ticketList);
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
	 * 赠送代金券
	 * @param memberId
	 * @return
	 */
	public String voucherPresent(String memberId) {
		String back = "";
		List<SoapObject> saoplist = new ArrayList<SoapObject>();
		SoapObject objectin0 = new SoapObject(namespace, "in0");
		objectin0.addProperty("memberInfosId", memberId);
		// moneyType and sourceType are fixed values here; the caller cannot choose them.
		objectin0.addProperty("moneyType", "1");
		objectin0.addProperty("sourceType", "4");
		saoplist.add(objectin0);
		
		try {
			WebserviceUtil ws = new WebserviceUtil();
			SoapObject object = ws.getSoapObject(namespace,
					methodVoucherPresent, url, saoplist);
			// The code is not returned; the caller gets only an empty string on "0" or the msg
			// text otherwise.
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
