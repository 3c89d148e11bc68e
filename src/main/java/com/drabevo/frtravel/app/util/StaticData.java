/*
 * Resolves lookups against cached reference lists held in static fields of Constant: domestic
 * flight cities (code to id, code to name), domestic hotel cities (id to code) and bank records
 * (code and name both ways, plus all names). Each lookup first loads its list through LoginData
 * when the field is still null, then scans it in order and returns the first match, or "" when
 * nothing matches. Province names come from an array resource, and a province's cities are parsed
 * from a JSON string resource.
 */
package com.drabevo.frtravel.app.util;

import android.content.Context;

import com.drabevo.frtravel.app.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StaticData {

	private Context context;

	public StaticData(Context context) {
		this.context = context;
	}

	/**
	 * The argument must be non-null because equals is called on it, while a list entry lacking
	 * "citycode" simply never matches.
	 */
	public String getCityIdByCode(String cityCode) {
		if (null == Constant.FLIGHT_CITY_DOMESTIC) {
			LoginData loginData = new LoginData(context, true);
			loginData.loadFlightCityDomestic();
		}

		for (int i = 0; i < Constant.FLIGHT_CITY_DOMESTIC.size(); i++) {
			LinkedHashMap<String, String> temp = Constant.FLIGHT_CITY_DOMESTIC
					.get(i);
			if (cityCode.equals(temp.get("citycode"))) {
				return temp.get("cityid");

			}
		}

		return "";
	}

	/**
	 * Searches the hotel city list, not the flight list used by the other city lookups, so an id
	 * present only among flight cities yields "".
	 */
	public String getCityCodeById(String cityid) {
		if (null == Constant.HOTEL_CITY_DOMESTIC) {
			LoginData loginData = new LoginData(context, true);
			loginData.loadHotelCityDomestic();
		}
		for (int i = 0; i < Constant.HOTEL_CITY_DOMESTIC.size(); i++) {
			LinkedHashMap<String, String> temp = Constant.HOTEL_CITY_DOMESTIC
					.get(i);
			if (cityid.equals(temp.get("cityid"))) {
				return temp.get("citycode");
			}
		}
		return "";
	}

	public String getCityNameByCode(String cityCode) {
		if (null == Constant.FLIGHT_CITY_DOMESTIC) {
			LoginData loginData = new LoginData(context, true);
			loginData.loadFlightCityDomestic();
		}
		for (int i = 0; i < Constant.FLIGHT_CITY_DOMESTIC.size(); i++) {
			LinkedHashMap<String, String> temp = Constant.FLIGHT_CITY_DOMESTIC
					.get(i);
			if (cityCode.equals(temp.get("citycode"))) {
				return temp.get("cityname");
			}
		}
		return "";
	}
	
	public String getBankNameByCode(String bankcode){
		if (null == Constant.PC_BANK_DATA) {
			LoginData loginData = new LoginData(context,false,true);
			loginData.loadPcBank();
		}
		for (int i = 0; i < Constant.PC_BANK_DATA.size(); i++) {
			LinkedHashMap<String, String> temp = Constant.PC_BANK_DATA.get(i);
			if (bankcode.equals(temp.get("bankcode"))) {
				return temp.get("bankname");
			}
		}
		return "";
	}
	
	public String getBankCodeByName(String bankname){
		if (null == Constant.PC_BANK_DATA) {
			LoginData loginData = new LoginData(context,false,true);
			loginData.loadPcBank();
		}
		for (int i = 0; i < Constant.PC_BANK_DATA.size(); i++) {
			LinkedHashMap<String, String> temp = Constant.PC_BANK_DATA.get(i);
			if (bankname.equals(temp.get("bankname"))) {
				return temp.get("bankcode");
			}
		}
		return "";
	}
	
	/**
	 * Names keep the list order, so index i of the result matches entry i of
	 * Constant.PC_BANK_DATA, and an entry without "bankname" adds null.
	 */
	public String[] getBank(){
		if (null == Constant.PC_BANK_DATA) {
			LoginData loginData = new LoginData(context,false,true);
			loginData.loadPcBank();
		}
		List<String> lBank = new ArrayList<String>();
		for(int i=0;i<Constant.PC_BANK_DATA.size();i++){
			lBank.add(Constant.PC_BANK_DATA.get(i).get("bankname"));
		}
		
		return lBank.toArray(new String[0]);
	}
	
	public String[] getProvince(){
		
		return context.getResources().getStringArray(R.array.province);
	}
	
	public String[] getCityByProvince(String provinceName){
		List<String> lCity = new ArrayList<String>();
		try{
			JSONObject obj = new JSONObject(context.getResources().getString(R.string.pm_bc_province_city));
			JSONArray citys = obj.getJSONObject(provinceName).getJSONArray("values");
			for(int i=0;i<citys.length();i++){
				// Each element's JSON text is stripped of braces and quotes and cut at the first
				// colon, e.g. {"Name":"12"} becomes Name:12 and yields Name.
				lCity.add(citys.getString(i).replace("{", "").replace("}", "").replace("\"","").split(":")[0]);
			}
		}catch(Exception e){}
		
		// Any failure, such as an unknown province, is swallowed, so the array holds the cities
		// collected before it, possibly none.
		return lCity.toArray(new String[0]);
	}
}
