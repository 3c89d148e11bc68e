/*
 * Handles a member's frequent travellers through four SOAP calls on the guest endpoint: add,
 * update, delete and query by member id. Add, update and delete wrap their fields in an in0 object
 * sent as a one-element list, while query sends the member id alone under in0. In each reply, code
 * "0" means success, and otherwise msg holds the server's text. Each method catches its exceptions
 * and returns their text instead of throwing. The clkid that add and query return is the key that
 * update and delete send back.
 */
package com.drabevo.frtravel.net.member;

import android.content.Context;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.WebserviceUtil;
import com.drabevo.frtravel.model.member.GuestBean;
import com.drabevo.frtravel.model.member.GuestResult;
import com.drabevo.frtravel.model.member.QueryGuestResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 方    法：常旅客管理接口
 */
public class GuestManage {

	private String namespace = "http://bean.guest.ws.drabevo.com";

	private String url = "/xfirews/guest";

	/** 添加用户常旅信息*/
	private String methodAddGuest = "addGuest";

	/** 修改常旅信息*/
	private String methodUpdateGuest = "updateGuest";

	/** 删除用户常旅信息*/
	private String methodDeleteGuest = "delGuest";

	/** 查询用户常旅信息*/
	private String methodQueryGuest = "queryGuest";
	
	public GuestManage(Context c){
		url =  c.getResources().getString(R.string.server_ip)+url;
	}
	
	/** 添加用户常旅信息*/
	public GuestResult addGuest(GuestBean bean) {
		String message = "";
		List<SoapObject> saoplist = new ArrayList<SoapObject>();
		SoapObject in0 = new SoapObject(namespace, "in0");
		// clkid is sent empty because this call creates the traveller; update and delete need the
		// id that comes back.
		in0.addProperty("clkid", "");
		in0.addProperty("hyid", bean.getHyid());
		in0.addProperty("lkxm", bean.getLkxm());
		in0.addProperty("sj", bean.getSj());
		in0.addProperty("zjhm", bean.getZjhm());
		in0.addProperty("zjlx", bean.getZjlx());
		saoplist.add(in0);
		GuestResult gr = new GuestResult();
		try {
			WebserviceUtil ws = new WebserviceUtil();
			SoapObject soapResult = ws.getSoapObject(namespace, methodAddGuest,url, saoplist);
			// code is read and stored first; clkid is read only when code is "0".
			String code = soapResult.getProperty("code").toString();
			gr.setCode(code);
			if(!"0".equals(code))
				message = soapResult.getProperty("msg").toString();
			else
				gr.setClkid(soapResult.getProperty("clkid").toString());
		} catch (Exception e) {
			// message is still empty when this runs, so it ends up as just the exception text;
			// code may be set or unset depending on where the failure hit.
			message += e.getMessage();
		} finally {

		}
		gr.setMessage(message);
		return gr;
	}

	/** 修改常旅信息*/
	public String updateGuest(GuestBean bean) {
		String result = "";
		List<SoapObject> saoplist = new ArrayList<SoapObject>();
		SoapObject in0 = new SoapObject(namespace, "in0");
		in0.addProperty("clkid", bean.getClkid());
		in0.addProperty("hyid", bean.getHyid());
		in0.addProperty("lkxm", bean.getLkxm());
		in0.addProperty("sj", bean.getSj());
		in0.addProperty("zjhm", bean.getZjhm());
		in0.addProperty("zjlx", bean.getZjlx());
		saoplist.add(in0);
		try {
			WebserviceUtil ws = new WebserviceUtil();
			SoapObject soapResult = ws.getSoapObject(namespace, methodUpdateGuest,url, saoplist);
			// Returns an empty string on code "0" and otherwise the server msg with a trailing
			// newline, so an empty result is the only sign of success.
			if("0".equals(soapResult.getProperty("code").toString())){
				result = "";
			}else{
				result = soapResult.getProperty("msg").toString() +"\n";
			}
		} catch (Exception e) {
			result += e.toString();
		} finally {

		}
		return result;
	}

	/** 查询用户常旅信息*/
	public QueryGuestResult queryGuest(String hyid) {
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("in0", hyid);
		QueryGuestResult resultbean = new QueryGuestResult();
		try {
			WebserviceUtil ws = new WebserviceUtil();
			SoapObject soapResult = ws.getSoapObject(namespace, methodQueryGuest,url, map);
			// There are three outcomes. Code "0" builds the traveller list with an empty msg. Code
			// "1" gives an empty list plus the server msg. Any other code sets only msg and leaves
			// the list unset.
			String code = soapResult.getProperty("code").toString();
			resultbean.setCode(code);
			if("0".equals(code)){
				resultbean.setMsg("");
				// Each child of queryResultList becomes one GuestBean in reply order, holding the
				// five fields read below; hyid is not read back.
				SoapObject guests = (SoapObject)soapResult.getProperty("queryResultList");
				List<GuestBean> list = new ArrayList<GuestBean>();
				for(int i = 0; i < guests.getPropertyCount(); i ++){
					GuestBean guestbean = new GuestBean();
					SoapObject guest = (SoapObject)guests.getProperty(i);
					guestbean.setClkid(Common.ObjectToString(guest.getProperty("clkid")));
					guestbean.setLkxm(Common.ObjectToString(guest.getProperty("lkxm")));
					guestbean.setSj(Common.ObjectToString(guest.getProperty("sj")));
					guestbean.setZjhm(Common.ObjectToString(guest.getProperty("zjhm")));
					guestbean.setZjlx(Common.ObjectToString(guest.getProperty("zjlx")));
					list.add(guestbean);
				}
				resultbean.setQueryResultList(list);
			}else if("1".equals(code)){
				resultbean.setQueryResultList(new ArrayList<GuestBean>());
				resultbean.setMsg(soapResult.getProperty("msg").toString());
			}else{
				resultbean.setMsg(soapResult.getProperty("msg").toString());
			}
		} catch (Exception e) {
			// If the failure comes before setCode, code stays unset and only msg holds the
			// exception's toString text.
			resultbean.setMsg(e.toString());
		} finally {

		}
		return resultbean;
	}

	/** 删除用户常旅信息*/
	public String delGuest(String clkid, String optname) {
		String result = "";
		List<SoapObject> saoplist = new ArrayList<SoapObject>();
		SoapObject in0 = new SoapObject(namespace, "in0");
		in0.addProperty("clkid", clkid);
		// optid is a fixed text literal, not taken from the parameters; only optname varies per
		// call.
		in0.addProperty("optid", "飞人旅行终端");
		in0.addProperty("optname", optname);
		saoplist.add(in0);
		try {
			WebserviceUtil ws = new WebserviceUtil();
			SoapObject soapResult = ws.getSoapObject(namespace, methodDeleteGuest,url, saoplist);
			if("0".equals(soapResult.getProperty("code").toString())){
				result = "";
			}else{
				result = soapResult.getProperty("msg").toString() +"\n";
			}
		} catch (Exception e) {
			// The exception text and a newline are appended to the still-empty result, matching
			// the newline that ends the msg branch.
			result += e.getMessage()+"\n";
		} finally {

		}
		return result;
	}
}
