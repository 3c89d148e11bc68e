/*
 * Reads a hotel merchant XML stream with a pull parser into a list of HotelsBusinessInfo, one
 * entry per hotel element. Known child tags inside a hotel element fill the current record, which
 * is added to the list when its end tag arrives. The method closes the caller's stream once the
 * document has been read to its end.
 */
package com.drabevo.frtravel.net.hotel;

import android.util.Xml;

import com.drabevo.frtravel.model.hotel.HotelsBusinessInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 酒店商家数据解析
 *
 */
public class HotelsBusinessXmlRead {

	public static List<HotelsBusinessInfo> parseXml( InputStream is) throws Exception {
		List<HotelsBusinessInfo> hList = null;
        HotelsBusinessInfo h = null;
        
		XmlPullParser parse = Xml.newPullParser();
		parse.setInput(is, "utf-8");
		int eventType = parse.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// The parser reports START_DOCUMENT first, so the list exists before any hotel is
				// added.
				hList = new ArrayList<HotelsBusinessInfo>();
				break;
			case XmlPullParser.START_TAG:
				// A new hotel element replaces any record not yet closed; the break skips the
				// child-tag checks for the hotel tag itself.
				if("hotel".equals(parse.getName())){
					h = new HotelsBusinessInfo();
					break;
				}
				// Child tags outside any hotel element are ignored because h is null there.
				if(h != null){
					if("hotelName".equals(parse.getName())){
						// nextText reads the element's text and leaves the parser on its end tag,
						// so the next call below moves past it; a repeated tag overwrites the
						// earlier value.
						h.setHotelName(parse.nextText());
					}
					if("hotelCode".equals(parse.getName())){
						h.setHotelCode(parse.nextText());
					}
					if("basicInfo".equals(parse.getName())){
						h.setBasicInfo(parse.nextText());
					}
					if("city".equals(parse.getName())){
						h.setCity(parse.nextText());
					}
					if("trafficInfo".equals(parse.getName())){
						h.setTrafficInfo(parse.nextText());
					}
					if("address".equals(parse.getName())){
						h.setAddress(parse.nextText());
					}
					if("tel".equals(parse.getName())){
						h.setTel(parse.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				// Example: a hotel element holding hotelName A and tel 1 yields one record with
				// those two fields set; clearing h makes stray child tags after it ignored.
				if("hotel".equals(parse.getName())){
					if(h != null && hList != null){
						hList.add(h);
						h = null;
					}
				}
				break;
			}
			eventType = parse.next();
		}
		// Reached only after the loop has seen END_DOCUMENT.
		if(is != null){
			is.close();
		}
		return hList;
        
	}
}
