/*
 * Calls three operations of a SOAP hotel service and turns their replies into model objects. Each
 * public method wraps its request fields in one SoapObject argument named in0 under the shared
 * namespace, sends it through WebserviceUtil to the endpoint url built in the constructor, then
 * copies named response properties into a new output object. Exceptions are caught inside each
 * method and the output object is still returned, with any Exception text placed in its message
 * field, so callers check that field instead of catching. Apart from the url set once in the
 * constructor, the fields are fixed names that the methods only read.
 */
package com.drabevo.frtravel.net.hotel;

import android.content.Context;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.ObjectIsNull;
import com.drabevo.frtravel.app.util.WebserviceUtil;
import com.drabevo.frtravel.model.hotel.ElongRoomInput;
import com.drabevo.frtravel.model.hotel.ElongRoomOutput;
import com.drabevo.frtravel.model.hotel.HotelInfo;
import com.drabevo.frtravel.model.hotel.HotelInfoList;
import com.drabevo.frtravel.model.hotel.HotelOrderDialyPrice;
import com.drabevo.frtravel.model.hotel.HotelOrderProduct;
import com.drabevo.frtravel.model.hotel.HotelQueryRequest;
import com.drabevo.frtravel.model.hotel.HotelRoomInfo;
import com.drabevo.frtravel.model.hotel.HotelRoomInfoList;
import com.drabevo.frtravel.model.hotel.HotelTraffic;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class HotelQueryDAO {

	/**
	 * Shared by the request argument objects and the service call in all three methods.
	 */
	private String namespace = "http://bean.dynamic.wsxml.hotel.com";//名字空间
	private String methodQueryHotel = "queryHotelList";// 查询酒店列表
	private String methodQueryHotelRoom = "queryHotelRoomList";//根据hotelID 查询房间
	private String methodQueryElongPriceRoom = "queryElongRoomPrice";// 根据酒店id、房间id 查询房间的艺龙价格
	
	/**
	 * Holds only the path at first; the constructor prefixes the server address read from a string
	 * resource, so after construction it is the full endpoint that every call uses.
	 */
	private String url = "/xfirews/queryhotel";

	/**
	 * The Context is used only to read that resource and is not kept.
	 */
	public HotelQueryDAO(Context context) {
		super();
		url = context.getResources().getString(R.string.server_ip) + url;
	}
	
	/**
	 * 查询酒店列表
	 */
	public HotelInfoList getHotelList(HotelQueryRequest hotelQueryRequest){
		// Created before the try so that a failed call still returns an object carrying the error
		// text.
		HotelInfoList output = new HotelInfoList();
		// Collects the server message or the error text; it reaches the output only after the try
		// ends.
		String msg = "";
		try {
			// 将所需要传递的参数进行包装
			List<SoapObject> saoplist = new ArrayList<SoapObject>();
			// The service takes a single argument object named in0 whose properties carry every
			// search field; values are passed exactly as the getters return them, with no checks
			// here.
			SoapObject inArg = new SoapObject(namespace, "in0");
			inArg.addProperty("checkInDate", hotelQueryRequest.getCheckInDate());// 入住日期
			inArg.addProperty("checkOutDate", hotelQueryRequest.getCheckOutDate());// 离开日期
			inArg.addProperty("cityID", hotelQueryRequest.getCityID());// 城市id
			inArg.addProperty("districtID", hotelQueryRequest.getDistrictID());// 行政区id
			inArg.addProperty("highestPrice", hotelQueryRequest.getHighestPrice());// 最高价
			inArg.addProperty("hotelID", hotelQueryRequest.getHotelID());// 酒店id
			inArg.addProperty("hotelName", hotelQueryRequest.getHotelName());// 酒店名称
			inArg.addProperty("hotelStar", hotelQueryRequest.getHotelStar());// 酒店星级
			inArg.addProperty("lowestPrice", hotelQueryRequest.getLowestPrice());// 最低价
			inArg.addProperty("order_type", hotelQueryRequest.getOrder_type());// 升序、降序
			inArg.addProperty("orderby", hotelQueryRequest.getOrderby());// 排序
			inArg.addProperty("pageIndex", hotelQueryRequest.getPageIndex());// 页码
			inArg.addProperty("pageMaxRows", hotelQueryRequest.getPageMaxRows());// 每页显示条数
			inArg.addProperty("queryType", hotelQueryRequest.getQueryType());// 查询方式
			// The argument list holds only this one object.
			saoplist.add(inArg);
			
			// Sends the argument to queryHotelList at the endpoint and returns the response body;
			// a failure here skips all parsing and goes to the catch.
			SoapObject result = new WebserviceUtil().getSoapObject(namespace, methodQueryHotel,url,saoplist);
			
			//返回所查询的总数量
			output.setHotelCount(Common.ObjectToString(result.getProperty("hotelCount")));
			//返回所查询的总页数
			output.setHotelPageCount(Common.ObjectToString(result.getProperty("hotelPageCount")));
			ArrayList<HotelInfo> hils = new ArrayList<HotelInfo>();
			
			// Each child of hotelList is one hotel record; if this property is null,
			// getPropertyCount throws and the catch runs, and the two counts already set stay on
			// the output.
			SoapObject hotelList = (SoapObject) result.getProperty("hotelList");
			for (int j = 0; j < hotelList.getPropertyCount(); j++) {
				HotelInfo hotel = new HotelInfo();
				// Children are read by position and cast, so any child that is not a SoapObject
				// throws and stops the whole list.
				SoapObject let = (SoapObject) hotelList.getProperty(j);
				//酒店ID
				hotel.setId(Common.ObjectToString(let.getProperty("hotelID")));
				//酒店名称
				hotel.setName(Common.ObjectToString(let.getProperty("hotelName")));
				//酒店地址
				hotel.setAddress(Common.ObjectToString(let.getProperty("hotelAddress")));
				//最低价
				hotel.setLowestPrice(Common.ObjectToString(let.getProperty("lowestPrice")));
				//酒店星级
				hotel.setStar(Common.ObjectToString(let.getProperty("star")));
				//酒店图片
				hotel.setThumbImage(Common.ObjectToString(let.getProperty("thumbnailImage")));
				//商圈
				hotel.setCommercial(Common.ObjectToString(let.getProperty("commercials")));
				
				hils.add(hotel);
			}
			// Attached only after every record has been read, so a failure midway leaves the
			// output's list as it was when created.
			output.setHotelList(hils);
			
			// Read last, so the server message is present only when all parsing above succeeded.
			msg +=  Common.ObjectToString(result.getProperty("message"));
			
		} catch (Exception e) {
				// When ObjectIsNull.check returns true for the exception message, the fixed
				// Chinese fallback text is used; otherwise the exception's own message is used.
				msg += ObjectIsNull.check(e.getMessage()) ? "获取酒店列表时发生错误！" : e.getMessage();
		} catch (Throwable t) {
		}
		
		// The empty-element rendering is blanked only when it is the entire message.
		output.setMessage("anyType{}".equals(msg) ? "" : msg);
		return output;
	}
	
	/**
	 * 查询房间数据
	 */
	public HotelRoomInfoList getHotelRoomList(HotelQueryRequest hotelQueryRequest) {
		// As in the hotel list query, created first so errors can still be returned on it.
		HotelRoomInfoList output = new HotelRoomInfoList();
		String msg = "";
		try {
		// 将所需要传递的参数进行包装
			List<SoapObject> saoplist = new ArrayList<SoapObject>();
			// Same fourteen request fields as the hotel list query; only the service method name
			// differs.
			SoapObject inArg = new SoapObject(namespace, "in0");
			inArg.addProperty("checkInDate", hotelQueryRequest.getCheckInDate());// 入住日期
			inArg.addProperty("checkOutDate", hotelQueryRequest.getCheckOutDate());// 离开日期
			inArg.addProperty("cityID", hotelQueryRequest.getCityID());// 城市id
			inArg.addProperty("districtID", hotelQueryRequest.getDistrictID());// 行政区id
			inArg.addProperty("highestPrice", hotelQueryRequest.getHighestPrice());// 最高价
 			inArg.addProperty("hotelID", hotelQueryRequest.getHotelID());// 酒店id
			inArg.addProperty("hotelName", hotelQueryRequest.getHotelName());// 酒店名称
			inArg.addProperty("hotelStar", hotelQueryRequest.getHotelStar());// 酒店星级
			inArg.addProperty("lowestPrice", hotelQueryRequest.getLowestPrice());// 最低价
			inArg.addProperty("order_type", hotelQueryRequest.getOrder_type());// 升序、降序
			inArg.addProperty("orderby", hotelQueryRequest.getOrderby());// 排序
			inArg.addProperty("pageIndex", hotelQueryRequest.getPageIndex());// 页码
			inArg.addProperty("pageMaxRows", hotelQueryRequest.getPageMaxRows());// 每页显示条数
			inArg.addProperty("queryType", hotelQueryRequest.getQueryType());// 查询方式
			saoplist.add(inArg);
			//执行调用
			SoapObject resultSo = new WebserviceUtil().getSoapObject(namespace, methodQueryHotelRoom,url,saoplist);
			
			// Read before the hotel fields, so exception text from any later step is appended
			// after the server message.
			msg +=  Common.ObjectToString(resultSo.getProperty("message"));
			//所在区域
			output.setArea(Common.ObjectToString(resultSo.getProperty("area")));
			//城市ID
			output.setCityId(Common.ObjectToString(resultSo.getProperty("cityId")));
			//酒店ID
			output.setHotelId(Common.ObjectToString(resultSo.getProperty("hotelID")));
			//酒店名称
			output.setHotelName(Common.ObjectToString(resultSo.getProperty("hotelName")));
			//电话
			output.setHotelTel(Common.ObjectToString(resultSo.getProperty("hotelTel")));
			//餐饮设施
			output.setDiningFacilities(Common.ObjectToString(resultSo.getProperty("diningFacilities")));
			//特色服务
			output.setFeatures(Common.ObjectToString(resultSo.getProperty("features")));
			//酒店设施
			output.setHotelFacilities(Common.ObjectToString(resultSo.getProperty("hotelFacilities")));
			//纬度
			output.setLatitude(Common.ObjectToString(resultSo.getProperty("latitude")));
			//经度
			output.setLongitude(Common.ObjectToString(resultSo.getProperty("longitude")));
			//支付方式
			output.setPayCards(Common.ObjectToString(resultSo.getProperty("payCards")));
			//娱乐设施
			output.setRecreationFacilities(Common.ObjectToString(resultSo.getProperty("recreationFacilities")));
			//缩略图
			output.setThumbnailImage(Common.ObjectToString(resultSo.getProperty("thumbnailImage")));
			//酒店房间数据
			ArrayList<HotelRoomInfo> hril = new ArrayList<HotelRoomInfo>();
			//房间列表数据
			SoapObject hotelRoomlist = (SoapObject) resultSo.getProperty("roomList");
			// A null room list gives an empty room list on the output rather than an error.
			if(hotelRoomlist != null){
				for(int i=0; i<hotelRoomlist.getPropertyCount(); i++){
					// A fresh product list for each room keeps plans from mixing between rooms.
					ArrayList<HotelOrderProduct> hopl = new ArrayList<HotelOrderProduct>();
					// Each room element is used only as a holder for its plans; no other room
					// property is read, and the room object gets nothing but its product list.
					SoapObject planlist = (SoapObject) ((SoapObject)hotelRoomlist.getProperty(i)).getProperty("plans");

					HotelRoomInfo hri = new HotelRoomInfo();
					// A room without plans is still added, with an empty product list.
					if(planlist != null){
						for(int j=0; j<planlist.getPropertyCount(); j++){
							HotelOrderProduct hop = new HotelOrderProduct();
							
							// Each plan becomes one HotelOrderProduct carrying prices, room
							// identity and status.
							SoapObject let = (SoapObject) planlist.getProperty(j);
							//所在区域
							hop.setArea(Common.ObjectToString(let.getProperty("area")));
							//返现金额
							hop.setBackAmount(Common.ObjectToString(let.getProperty("backAmount")));
							//返现比例
							hop.setBackPortion(Common.ObjectToString(let.getProperty("backPortion")));
							//价格种类
							hop.setPlanName(Common.ObjectToString(let.getProperty("planName")));
							//基准价
							hop.setRetailPrice(Common.ObjectToString(let.getProperty("retailPrice")));
							//销售价
							hop.setSalesPrice(Common.ObjectToString(let.getProperty("salesPrice")));
							//返回房间Id
							hop.setId(Common.ObjectToString(let.getProperty("roomId")));
							//房间名称
							hop.setName(Common.ObjectToString(let.getProperty("roomName")));
							//价格ID
							hop.setRoomPlanId(Common.ObjectToString(let.getProperty("roomPlanId")));
							//房间状态
							hop.setRoomStatus(Common.ObjectToString(let.getProperty("roomStatus")));
							hop.setBreakfast(Common.ObjectToString(let.getProperty("breakfast")));
							hop.setBedType(Common.ObjectToString(let.getProperty("bedType")));
							hop.setBroadband(Common.ObjectToString(let.getProperty("broadband")));
							// The surety flag is stored as received and also decides below whether
							// the guarantee fields are read.
							String havaBaozh = Common.ObjectToString(let.getProperty("isHasSuretyInfo"));
							hop.setIsHasSuretyInfo(havaBaozh);	

							//有担保信息时读取担保规则
							if("Y".equals(havaBaozh)){
								hop.setSurety_ArriveEndTime(Common.ObjectToString(let.getProperty("surety_ArriveEndTime")));
								hop.setSurety_ArriveStartTime(Common.ObjectToString(let.getProperty("surety_ArriveStartTime")));
								hop.setSurety_Description(Common.ObjectToString(let.getProperty("surety_Description")));
								hop.setSurety_EndDate(Common.ObjectToString(let.getProperty("surety_EndDate")));
								hop.setSurety_StartDate(Common.ObjectToString(let.getProperty("surety_StartDate")));
								hop.setGrTypeCode(Common.ObjectToString(let.getProperty("garanteeRulesTypeCode")));
								hop.setIsArriveTimeVouch(Common.ObjectToString(let.getProperty("isArriveTimeVouch")));
								hop.setIsRoomCountVouch(Common.ObjectToString(let.getProperty("isRoomCountVouch")));
								// The response property roomCount fills the needed guarantee
								// count.
								hop.setNeedGrCount(Common.ObjectToString(let.getProperty("roomCount")));
								hop.setWeekset(Common.ObjectToString(let.getProperty("weekSet")));
								hop.setDateType(Common.ObjectToString(let.getProperty("dateType")));
								hop.setChangeRule(Common.ObjectToString(let.getProperty("changRule")));
								hop.setDayNum(Common.ObjectToString(let.getProperty("dayNum")));
								hop.setGage(Common.ObjectToString(let.getProperty("gage")));
								hop.setHourNum(Common.ObjectToString(let.getProperty("hourNum")));
								hop.setIsChange(Common.ObjectToString(let.getProperty("isChange")));
								hop.setIsTomorrow(Common.ObjectToString(let.getProperty("isTomorrow")));
								hop.setTimeNum(Common.ObjectToString(let.getProperty("timeNum")));
								hop.setVouchMoneyType(Common.ObjectToString(let.getProperty("vouchMoneyType")));
								hop.setRemark(Common.ObjectToString(let.getProperty("remark")));
							}
							ArrayList<HotelOrderDialyPrice> hodpl = new ArrayList<HotelOrderDialyPrice>();
							// Daily prices are read for every plan, guaranteed or not; if this
							// list is null, getPropertyCount throws and the whole query goes to
							// the outer catch.
							SoapObject dailyPriceList = (SoapObject) let.getProperty("dayinfoList");
							for(int k=0; k<dailyPriceList.getPropertyCount(); k++){
								HotelOrderDialyPrice hodp = new HotelOrderDialyPrice();
								// Each entry supplies one date and the sales price for that date.
								SoapObject dlet = (SoapObject) dailyPriceList.getProperty(k);
								//日期
								hodp.setDate(Common.ObjectToString(dlet.getProperty("date")));
								//销售价
								hodp.setSalesPrice(Common.ObjectToString(dlet.getProperty("salesPrice")));
								hodpl.add(hodp);
							}
							//每日价格列表
							hop.setDayInfoList(hodpl);
							hopl.add(hop);
						}
					}
					// The room is added only after all of its plans have been read.
					hri.setRoomProductList(hopl);
					hril.add(hri);
				}
			}
			//房间列表数据
			output.setHotelRoomList(hril);
			
			//交通方式
			ArrayList<HotelTraffic> htl = new ArrayList<HotelTraffic>();
			// A separate try: a failure while reading traffic entries is ignored, so the room data
			// and server message already gathered are kept and the traffic list is left unset.
			try {
				SoapObject trafficList = (SoapObject) resultSo.getProperty("trafficList");
				for(int t=0; t<trafficList.getPropertyCount(); t++){
					HotelTraffic ht = new HotelTraffic();
					SoapObject let = (SoapObject) trafficList.getProperty(t);
					//距离
					ht.setDistance(Common.ObjectToString(let.getProperty("distance")));
					//交通工具
					ht.setMeans(Common.ObjectToString(let.getProperty("means")));
					//地址名称
					ht.setTrafficName(Common.ObjectToString(let.getProperty("trafficName")));
					//要花多长时间
					ht.setTravelTime(Common.ObjectToString(let.getProperty("travelTime")));
					
					htl.add(ht);
				}
				// Set only after every traffic entry has been read.
				output.setTrafficList(htl);
			} catch (Exception e) {
	
			}
			
		} catch (Exception e) {
			// toString gives the exception class name together with its message, whereas the other
			// two methods use the message alone.
			msg += e.toString();
		} catch (Throwable t) {
		}
		// "anyType{}" is how ksoap2 renders an empty element. Here it counts as no message, as
		// in the hotel list query.
		output.setMessage("anyType{}".equals(msg) ? "" : msg);
		return output;
	}

	/**
	 * 艺龙接口查询
	 */
	public ElongRoomOutput queryElongRoomPrice(ElongRoomInput input){
		ElongRoomOutput output = new ElongRoomOutput();
		String msg = "";
		try {
			// 将所需要传递的参数进行包装
			List<SoapObject> saoplist = new ArrayList<SoapObject>();
			// Only five fields go to the room-price operation; the plan id is sent under the name
			// planId.
			SoapObject inArg = new SoapObject(namespace, "in0");
			inArg.addProperty("checkInDate", input.getCheckInDate());// 入住日期
			inArg.addProperty("checkOutDate", input.getCheckOutDate());// 离开日期
			inArg.addProperty("hotelId", input.getHotelId());// 酒店ID
			inArg.addProperty("planId", input.getRoomPlanId());// 价格种类
			inArg.addProperty("roomId", input.getRoomId());// 房间ID
			saoplist.add(inArg);
			
			// Same endpoint and namespace as the other queries, different operation name.
			SoapObject result = new WebserviceUtil().getSoapObject(namespace, methodQueryElongPriceRoom,url,saoplist);

			output.setHotelId(Common.ObjectToString(result.getProperty("hotelId")));
			output.setRoomId(Common.ObjectToString(result.getProperty("roomId")));
			output.setElongTotalPrice(Common.ObjectToString(result.getProperty("elongTotalPrice")));
			
			// Assigned rather than appended, and read from the response field msg, not message.
			msg = Common.ObjectToString(result.getProperty("msg"));
			// Blanked inside the try, so exception text added in the catch is never filtered.
			msg = "anyType{}".equals(msg) ? "" : msg;
		} catch (Exception e) {
			// Exception text is followed by a newline.
			msg += e.getMessage() + "\n";
			
		} catch (Throwable t) {
		}
		// Set after the try, so it carries either the server text or the error text.
		output.setMsg(msg);
		return output;
	}
	
}
