/*
 * Manages hotel settings for a member through SOAP calls to the server address plus
 * "/xfirews/hotelSetting". Add and update share one request, chosen by typename, and delete sends
 * a record id. Each of these returns the reply's "info" text. The query turns every reply property
 * into a HotelSet and returns the list in a HotelSetResponse, with a message for empty or failed
 * lookups. Exceptions from the call are caught in every method, and no state is shared beyond the
 * endpoint built in the constructor.
 */
package com.drabevo.frtravel.net.setting;

import android.content.Context;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.WebserviceUtil;
import com.drabevo.frtravel.model.setting.HotelSet;
import com.drabevo.frtravel.model.setting.HotelSetResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class HotelSetMessage
{
	private String URL = "/xfirews/hotelSetting";
	private static final String NAMESPACE = "http://entity.usercenter.trade.cococ.cc";
	public HotelSetMessage(Context c)
	{
		// Runs once per instance, so URL holds the absolute endpoint for all later calls.
		URL=c.getResources().getString(R.string.server_ip)+URL;
	}	
	
	/**
	 * 添加酒店监控信息
	 * @param hset
	 * @return
	 */
	public String addHotelSet(HotelSet hset,String typename)
	{
		String message="";
		// Despite its name, this is the list form of the request that getSoapObject receives,
		// holding the single "in0" object.
		List<SoapObject> map = new ArrayList<SoapObject>();
		// These properties are added outside the try, so a null hset throws to the caller.
		SoapObject in0 = new SoapObject(NAMESPACE, "in0");						
		in0.addProperty("memberid", hset.getMemberid());
		in0.addProperty("showImage", hset.getShowImage());
		in0.addProperty("cityid", hset.getCityid());
		in0.addProperty("city", hset.getCity());
		in0.addProperty("hotelid", hset.getHotelid());
		in0.addProperty("hotel", hset.getHotel());
		in0.addProperty("hsid", hset.getHsid());
		String methodName;
		// Any typename other than "add", null included, picks the update method.
		if ("add".equals(typename))
		{
			methodName="addHotelSet";
		}
		else
		{
			methodName="updateHotelSet";
		}
		map.add(in0);
		try
		{
			WebserviceUtil factory=new WebserviceUtil();
			SoapObject soapReturn =factory.getSoapObject(NAMESPACE, methodName, URL, map);			
			message=Common.ObjectToString(soapReturn.getProperty("info"));
		}
		catch(Exception ce)
		{
			// A failed add returns "" (its failure value), not the exception text as a false new id.
			if(!"add".equals(typename))
				message+=ce.getMessage();
		}
		finally
		{
			return message;
		}
	}
	
	/**
	 * 删除酒店监控信息
	 * @param bid
	 * @return
	 */
	public String delHotelSet(String bid)
	{
		String message = "";
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("bid", bid);	
		try
		{	
			WebserviceUtil factory=new WebserviceUtil();
			SoapObject soapReturn =factory.getSoapObject(NAMESPACE, "delHotelSet", URL, map);
			message=Common.ObjectToString(soapReturn.getProperty("info"));
		}
		catch(Exception ce)
		{
		}
		finally
		{
			return message;
		}
	}
	
	/**
	 * 查询所有的酒店监控信息
	 * @param memberid
	 * @return
	 */
	public HotelSetResponse queryHotelSetByMemberId(String memberid)
	{
		String message="";
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("in0",memberid);
		HotelSetResponse response=new HotelSetResponse();
		try
		{
			List<HotelSet> hotelSetList=new ArrayList<HotelSet>();
			WebserviceUtil factory=new WebserviceUtil();
			SoapObject soapReturn=factory.getSoapObject(NAMESPACE, "queryHotelSetByMemberId", URL, map);
			// The presence of "HotelSet" decides the branch. When it is present, every reply
			// property is then treated as a hotel record, so a reply with three properties yields
			// three HotelSet entries.
			Object obj=soapReturn.getPropertySafely("HotelSet");
			if(!Common.IsStringNull(obj))
			{
				for(int i=0;i<soapReturn.getPropertyCount();i++)
				{
					// A property that is not a SoapObject makes this cast throw, which drops the
					// partly built list and sets the failure text.
					SoapObject soapHotelset=(SoapObject)soapReturn.getProperty(i);
					HotelSet hset=new HotelSet();
					hset.setMemberid(Common.ObjectToString(soapHotelset.getProperty("memberid")));
					hset.setShowImage(Common.ObjectToString(soapHotelset.getProperty("showImage")));
					hset.setCityid(Common.ObjectToString(soapHotelset.getProperty("cityid")));
					hset.setCity(Common.ObjectToString(soapHotelset.getProperty("city")));
					hset.setHotelid(Common.ObjectToString(soapHotelset.getProperty("hotelid")));
					hset.setHotel(Common.ObjectToString(soapHotelset.getProperty("hotel")));
					hset.setHsid(Common.ObjectToString(soapHotelset.getProperty("hsid")));								
					hotelSetList.add(hset);
				}
				// The list is set only on this branch, so an empty or failed query leaves the
				// response's list at its initial value.
				response.setHotelSetList(hotelSetList);
			}
			else
			{
				Object info=soapReturn.getPropertySafely("info");
				if (!Common.IsStringNull(info) &&!"".equals(info))
				{
					message=info.toString();
				}
			}
		}
		catch(Exception ce)
		{
			// Appends the fixed failure text to whatever message was already built; message is
			// empty at this point unless the info branch had set it.
			message+="获取设置信息失败";
		}
		finally
		{
			// The message is always set and the response always returned, because the return sits
			// in finally.
			response.setMessage(message);
			return response;
		}
	}
}
