/*
 * Manages a member's saved hotels through add, delete and list-by-member SOAP calls on the
 * hotelFavorite endpoint. Add sends an in0 hotel object in a one-element list; delete and list
 * send one in0 value in an ordered map. Every method catches its own exceptions and returns the
 * exception message where the server's info text would go, so callers always get a string or a
 * result bean back.
 */
package com.drabevo.frtravel.net.member;

import android.content.Context;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.WebserviceUtil;
import com.drabevo.frtravel.model.member.FavouriteHotelResult;
import com.drabevo.frtravel.model.member.Hotel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 方    法：酒店收藏夹管理
 */
public class FavouriteHotelManage {

	private String namespace = "http://entity.usercenter.trade.cococ.cc";
	
	private String url = "/xfirews/hotelFavorite";

	/** 添加酒店至收藏夹*/
	private String methodaddHotel = "addHotel";
	
	/** 删除收藏夹中的酒店*/
	private String methoddelHotel = "delHotel";
	
	/** 查询收藏夹中的酒店*/
	private String methodqueryHotelByMemberId = "queryHotelByMemberId";
	
	public FavouriteHotelManage(Context c){
		url =  c.getResources().getString(R.string.server_ip)+url;
	}

	/** 添加酒店至收藏夹*/
	public String addHotel(Hotel bean) {
		String result = "";
		List<SoapObject> saoplist = new ArrayList<SoapObject>();
		SoapObject in0 = new SoapObject(namespace, "in0");
		// hid goes out empty on add; the hid that delHotel takes is the one queryHotelByMemberId
		// reads back.
		in0.addProperty("hid", "");
		in0.addProperty("hotelid", bean.getHotelid());
		in0.addProperty("hotelname", bean.getHotelname());
		in0.addProperty("memberid", bean.getMemberid());
		in0.addProperty("cityid", bean.getCityid());
		in0.addProperty("cityname", bean.getCityname());
		saoplist.add(in0);
		try {
			WebserviceUtil ws = new WebserviceUtil();
			SoapObject object = ws.getSoapObject(namespace, methodaddHotel,url, saoplist);
			result = object.getProperty("info").toString();
		} catch (Exception e) {
			// The result is either the server info or the exception message, so callers must
			// compare content to judge success.
			result = e.getMessage();
		} finally {

		}
		return result;
	}

	/** 删除收藏夹中的酒店*/
	public String delHotel(String hid) {
		String result = "";
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("in0", hid);
		try {
			WebserviceUtil ws = new WebserviceUtil();
			SoapObject object = ws.getSoapObject(namespace, methoddelHotel,url, map);
			result = object.getProperty("info").toString();
		} catch (Exception e) {
			result = e.getMessage();
		} finally {

		}
		return result;
	}

	/** 查询收藏夹中的酒店*/
	public FavouriteHotelResult queryHotelByMemberId(String memberid) {
		String msg = "";
		FavouriteHotelResult fhr = new FavouriteHotelResult();
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("in0", memberid);
		try {
			WebserviceUtil ws = new WebserviceUtil();
			SoapObject hotels = ws.getSoapObject(namespace, methodqueryHotelByMemberId,url, map);
			// The inner try acts as a branch. A reply carrying info is a message-only reply, so
			// msg is set and no list is built. Only when reading info throws is the reply walked
			// as a list of hotel objects.
			try{
				msg = hotels.getProperty("info").toString();
			}catch(Exception e){
				List<Hotel> hotelList = new ArrayList<Hotel>();
				for(int i=0;i<hotels.getPropertyCount();i++){
					Hotel h = new Hotel();
					SoapObject hotel = (SoapObject)hotels.getProperty(i);
					h.setHid(hotel.getProperty("hid").toString());
					h.setHotelid(hotel.getProperty("hotelid").toString());
					h.setHotelname(hotel.getProperty("hotelname").toString());
					h.setCityid(hotel.getProperty("cityid").toString());
					h.setCityname(hotel.getProperty("cityname").toString());
					h.setMemberid(hotel.getProperty("memberid").toString());
					hotelList.add(h);
				}
				// A failure inside the loop skips this line and reaches the outer catch, so the
				// list stays unset and msg takes that exception's message.
				fhr.setHotelList(hotelList);
			}

		} catch (Exception e) {
			msg = e.getMessage();
		} finally {

		}
		fhr.setMessage(msg);
		return fhr;
	}

}
