/*
 * Manages a member's saved flight routes through three SOAP calls on the flightFavorite endpoint:
 * add, delete and list by member id. Add sends an in0 route object in a one-element list, while
 * delete and list pass a single value under in0 in an ordered map. The three surface failures
 * differently: add swallows them and returns an empty string, delete lets them reach the caller,
 * and list reports them in the result's message.
 */
package com.drabevo.frtravel.net.member;

import android.content.Context;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.WebserviceUtil;
import com.drabevo.frtravel.model.member.FavouriteFlightResult;
import com.drabevo.frtravel.model.member.Flightcity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 方    法：机票收藏夹管理
 */
public class FavouriteFlightManage {

	private String namespace = "http://entity.usercenter.trade.cococ.cc";

	private String url = "/xfirews/flightFavorite";

	/** 添加机票航线至收藏夹*/
	private String methodaddFlightcity = "addFlightcity";
	
	/** 删除收藏夹中的机票航线*/
	private String methoddelFlightcity = "delFlightcity";
	
	/** 查询收藏夹中的机票航线*/
	private String methodqueryFlightcityByMemberId = "queryFlightcityByMemberId";
	
	public FavouriteFlightManage(Context c){
		url =  c.getResources().getString(R.string.server_ip)+url;
	}

	/** 添加机票航线至收藏夹*/
	public String addFlightcity(Flightcity bean) {
		String result = "";
		// The request is built outside the try, so a failing getter throws to the caller; only the
		// call and the read of info are guarded, and any failure there returns an empty string.
		List<SoapObject> saoplist = new ArrayList<SoapObject>();
		SoapObject in0 = new SoapObject(namespace, "in0");
		in0.addProperty("endcity", bean.getEndcity());
		in0.addProperty("endcityid", bean.getEndcityid());
		in0.addProperty("memberid", bean.getMemberid());
		// sid is sent as a fixed "0" on add; the sid that delFlightcity takes is the one
		// queryFlightcityByMemberId reads back.
		in0.addProperty("sid", "0");
		in0.addProperty("startcity", bean.getStartcity());
		in0.addProperty("startcityid", bean.getStartcityid());
		saoplist.add(in0);
		try {
			WebserviceUtil ws = new WebserviceUtil();
			SoapObject object = ws.getSoapObject(namespace, methodaddFlightcity,url, saoplist);
			result = object.getProperty("info").toString();
		} catch (Exception e) {
			
		} finally {

		}
		return result;
	}

	/** 删除收藏夹中的机票航线*/
	public String delFlightcity(String sid) {
		String result = "";
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("in0", sid);
		WebserviceUtil ws = new WebserviceUtil();
		// Nothing here is guarded, so any exception from the call or from reading info reaches the
		// caller.
		SoapObject object = ws.getSoapObject(namespace, methoddelFlightcity,url, map);
		result = object.getProperty("info").toString();
		return result;
	}

	/** 查询收藏夹中的机票航线*/
	public FavouriteFlightResult queryFlightcityByMemberId(String memberid) {
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("in0", memberid);
		String msg = "";
		FavouriteFlightResult ffr = new FavouriteFlightResult();
		try {
			WebserviceUtil ws = new WebserviceUtil();
			List<Flightcity> flightList = new ArrayList<Flightcity>();
			SoapObject flightcitys = ws.getSoapObject(namespace, methodqueryFlightcityByMemberId,url, map);			
			// Each child of the reply is one route, read in reply order, with all six fields taken
			// by toString.
			for(int i = 0; i < flightcitys.getPropertyCount(); i ++){
				SoapObject flightcity = (SoapObject)flightcitys.getProperty(i);
				Flightcity fc = new Flightcity();
				fc.setEndcity(flightcity.getProperty("endcity").toString());
				fc.setEndcityid(flightcity.getProperty("endcityid").toString());
				fc.setMemberid(flightcity.getProperty("memberid").toString());
				fc.setSid(flightcity.getProperty("sid").toString());
				fc.setStartcity(flightcity.getProperty("startcity").toString());
				fc.setStartcityid(flightcity.getProperty("startcityid").toString());
				flightList.add(fc);
			}
			// On an exception the list is never set. Apart from an empty reply, message then carries
			// the exception text, so an error can be told apart from a reply without a list.
			ffr.setFlightFavouriteList(flightList);
		} catch (ClassCastException e) {
			// An empty reply is a lone "info" text, not a route, so the list stays empty.
		} catch (Exception e) {
			// toString rather than getMessage, so the text also names the exception class.
			msg = e.toString();
		} finally {

		}
		ffr.setMessage(msg);
		return ffr;
	}
}
