/*
 * Reads and writes flight route settings for a member through SOAP calls to the server address
 * plus "/xfirews/flightSetting". A FlightSet's city, airline, member and id fields go out in an
 * "in0" object to add or update a setting. Deletion sends a record id, and a query maps the
 * returned setting back into a FlightSet. Text results come from the reply's "info" property, and
 * query failures are carried in the FlightSet's message.
 */
package com.drabevo.frtravel.net.setting;

import android.content.Context;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.WebserviceUtil;
import com.drabevo.frtravel.model.setting.FlightSet;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class FlightSetMessage
{
	private String URL = "/xfirews/flightSetting";  
	private static final String NAMESPACE = "http://entity.usercenter.trade.cococ.cc";
	public FlightSetMessage(Context c)
	{
		// The full endpoint is built once per instance from the server_ip resource.
		URL=c.getResources().getString(R.string.server_ip)+URL;
	}
	
	/**
	 * 添加航班监控信息
	 * @param fset
	 * @return
	 */
	public String addFlight(FlightSet fset,String typename)
	{
		String message="";
		List<SoapObject> saoplist = new ArrayList<SoapObject>();		
		// The request is built outside the try, so a null fset throws to the caller instead of
		// producing a message.
		SoapObject in0 = new SoapObject(NAMESPACE, "in0");
		in0.addProperty("endcity",fset.getEndCityid());
		in0.addProperty("endcityName",fset.getEndCityName());
		in0.addProperty("flyCompany",fset.getFlyCompanyName());
		in0.addProperty("flyCompanyId",fset.getFlyCompanyid());
		in0.addProperty("memberid",fset.getMemberid());
		in0.addProperty("startcity",fset.getStartCityid());
		in0.addProperty("startcityName",fset.getStartCityName());
		in0.addProperty("fid",fset.getFid());
		saoplist.add(in0);
		String methodName;
		// The null-safe comparison means any typename other than "add", null included, selects
		// updateFlight.
		if("add".equals(typename))
		{
			methodName="addFlight";
		}
		else
		{
			methodName="updateFlight";
		}
		try
		{
			WebserviceUtil factory=new WebserviceUtil();
			SoapObject soapReturn=factory.getSoapObject(NAMESPACE, methodName, URL, saoplist);
			// Returns the reply's "info" property as text. If the call fails, an update returns the
			// exception message and an add returns "" (its failure value), not a false new id.
			message=Common.ObjectToString(soapReturn.getProperty("info"));
		}
		catch(Exception ce)
		{
			if(!"add".equals(typename))
				message+=ce.getMessage();
		}
		finally
		{
			return  message;  
		}
	}
	
	/**
	 * 删除航班监控信息
	 * @param bid
	 * @return
	 */
	public String delFlight(Long bid)
	{
		String msg="";
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("bid", bid.toString());
		WebserviceUtil factory=new WebserviceUtil();
		SoapObject soapReturn=factory.getSoapObject(NAMESPACE, "delFlight", URL, map);
		msg=Common.ObjectToString(soapReturn.getProperty("info"));		
		return msg;
	}
	
	/**
	 * 查询所有的航班监控信息
	 * @param memberid
	 * @return
	 */
	public FlightSet queryFlightByMemberId(String memberid)
	{
		String message="";
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("in0",memberid);
		FlightSet fset=new FlightSet();
		try
		{
			WebserviceUtil factory=new WebserviceUtil();
			SoapObject soapReturn =factory.getSoapObject(NAMESPACE, "queryFlightByMemberId", URL, map);
			// Only property index 0 is mapped when the reply holds "FlightSet", so a single
			// setting comes back even if more are present.
			if (soapReturn.hasProperty("FlightSet"))
			{
				SoapObject flightSet=(SoapObject)soapReturn.getProperty(0);
				fset.setEndCityid(Common.ObjectToString(flightSet.getProperty("endcity")));
				fset.setEndCityName(Common.ObjectToString(flightSet.getProperty("endcityName")));
				fset.setFid(Common.ObjectToString(flightSet.getProperty("fid")));
				fset.setFlyCompanyid(Common.ObjectToString(flightSet.getProperty("flyCompanyId")));
				fset.setFlyCompanyName(Common.ObjectToString(flightSet.getProperty("flyCompany")));
				fset.setMemberid(Common.ObjectToString(flightSet.getProperty("memberid")));
				fset.setStartCityid(Common.ObjectToString(flightSet.getProperty("startcity")));
				fset.setStartCityName(Common.ObjectToString(flightSet.getProperty("startcityName")));				
			}
			else
			{
				// The safe read avoids a throw when "info" is absent; the message stays empty
				// unless info is present and non-empty.
				Object info=soapReturn.getPropertySafely("info");
				if (!Common.IsStringNull(info) &&!"".equals(info))
				{
					message=info.toString();
				}
			}
		}
		catch(Exception ce)
		{
			// Any failure, including a failed cast of the first property, replaces the message
			// with the fixed failure text.
			message="获取设置信息失败";
		}
		finally
		{
			// The message is set on every path, so callers can test it on the returned FlightSet
			// even after an exception.
			fset.setMessage(message);
			return fset;
		}
	}
}
