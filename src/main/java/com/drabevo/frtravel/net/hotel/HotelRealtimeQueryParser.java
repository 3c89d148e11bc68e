/*
 * Turns a hotel search response into a HotelInfoList held by the parser. parse fills that object
 * in place and the getters read from it, so they return response data only after parse has run.
 * Failures are recorded as message text instead of being thrown.
 */
package com.drabevo.frtravel.net.hotel;

import com.drabevo.frtravel.app.util.ObjectIsNull;
import com.drabevo.frtravel.model.hotel.HotelInfo;
import com.drabevo.frtravel.model.hotel.HotelInfoList;
import com.drabevo.frtravel.net.WebserviceResultParser;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * 酒店信息查询
 */
public class HotelRealtimeQueryParser extends WebserviceResultParser {
	/**
	 * Created in the constructor and filled in place by parse; another parse call overwrites the
	 * counts and the message.
	 */
	private HotelInfoList hotelList;

	public HotelRealtimeQueryParser() {
		super();
		hotelList = new HotelInfoList();
	}
	public ArrayList<HotelInfo> getHotelList(){
		return hotelList.getHotelList();
	}
	public String getHotelCount(){
		return hotelList.getHotelCount();
	}

	public String getMessage() {
		return hotelList.getMessage();
	}

	@Override
	public void parse(SoapObject xml) {
		String msg = "";
		try {

			// Counts are stored before the message test, so they are set even when the server
			// reports an error; toString on a null property throws, and that exception text
			// becomes the message.
			hotelList.setHotelCount(xml.getProperty("hotelCount").toString());
			hotelList.setHotelPageCount(xml.getProperty("hotelPageCount").toString());
			
			//无错误信息时
			if(ObjectIsNull.check(xml.getProperty("message"))){
				ArrayList<HotelInfo> hils = new ArrayList<HotelInfo>();
				
				SoapObject hotels = (SoapObject) xml.getProperty("hotelList");
				for(int j=0; j<hotels.getPropertyCount(); j++){
					HotelInfo hotel = new HotelInfo();
					SoapObject let = (SoapObject) hotels.getProperty(j);
					// Only five fields per hotel are read, each through toString, so one null
					// field stops the loop and no list is set.
					hotel.setId(let.getProperty("hotelID").toString());
					hotel.setName(let.getProperty("hotelName").toString());
					hotel.setAddress(let.getProperty("hotelAddress").toString());
					hotel.setLowestPrice(let.getProperty("lowestPrice").toString());
					hotel.setStar(let.getProperty("star").toString());
					
					hils.add(hotel);
				}
				hotelList.setHotelList(hils);
			}else{
				msg += xml.getProperty("message").toString() + "\n";
			}
		} catch (Exception e) {
			msg += e.getMessage() + "\n";
		}
		// Always written, so a successful parse sets an empty message.
		hotelList.setMessage(msg);
	}
}
