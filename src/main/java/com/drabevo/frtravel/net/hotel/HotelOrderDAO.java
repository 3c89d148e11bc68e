/*
 * Wraps the SOAP hotel-order service, which submits a booking and lists a member's past orders.
 * The constructor turns the relative service path into the full endpoint, and both calls use that
 * endpoint. doSubmit copies every field of a HotelOrderSubmitRequest into an "in0" SoapObject,
 * nesting the optional surety data as a child object. getOrderListByMemberId sends only the member
 * id, through the map-based overload of WebserviceUtil.getSoapObject. Both methods read the reply
 * through Common.ObjectToString and report their outcome in msg instead of throwing. msg is empty
 * when the server code is "0", holds the server's "msg" text for any other code, and holds the
 * exception message when a call fails.
 */
package com.drabevo.frtravel.net.hotel;

import android.content.Context;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.WebserviceUtil;
import com.drabevo.frtravel.model.hotel.HotelOrder;
import com.drabevo.frtravel.model.hotel.HotelOrderList;
import com.drabevo.frtravel.model.hotel.HotelOrderSubmitRequest;
import com.drabevo.frtravel.model.hotel.HotelOrderSubmitResponse;
import com.drabevo.frtravel.model.hotel.HotelSuretyInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

// 酒店预订接口

public class HotelOrderDAO
{
	/**
	 * Namespace shared by the request object and the nested surety object.
	 */
	private String namespace = "http://bean.hotel.ws.drabevo.com";
	private String methodSubmitOrder = "submitHotelOrder";
	private String methodQueryOrderListByMemberId = "queryHotelOrderListByMemberId";
	private String url = "/xfirews/hotelOrder";

	public HotelOrderDAO(Context context)
	{
		// The server_ip resource is put in front of the path, so url holds the full endpoint after
		// construction.
		this.url = (context.getResources().getString(R.string.server_ip) + this.url);
	}

	/**
	 * Always returns a response object, even on failure. Fields copied from the reply before an
	 * exception stay set, so callers should decide success from msg or code.
	 */
	public HotelOrderSubmitResponse doSubmit(HotelOrderSubmitRequest orderInfo)
	{
		HotelOrderSubmitResponse result = new HotelOrderSubmitResponse();
		String msg = "";
		try
		{
			try
			{
				List<SoapObject> propertylist = new ArrayList<SoapObject>();
				SoapObject hotelinputorder = new SoapObject(this.namespace, "in0");
				// The list holds this same object, so properties added after this line still reach
				// the request.
				propertylist.add(hotelinputorder);
				hotelinputorder.addProperty("arrivalEarlyTime", orderInfo.getArrivalEarlyTime());
				hotelinputorder.addProperty("arrivalLateTime", orderInfo.getArrivalLateTime());
				hotelinputorder.addProperty("backAmount", orderInfo.getBackAmount());
				hotelinputorder.addProperty("backRates", orderInfo.getBackRates());
				hotelinputorder.addProperty("checkInDate", orderInfo.getCheckInDate());
				hotelinputorder.addProperty("checkOutDate", orderInfo.getCheckOutDate());
				hotelinputorder.addProperty("cityId", orderInfo.getCityId());
				hotelinputorder.addProperty("cityName", orderInfo.getCityName());
				hotelinputorder.addProperty("contacter_Email", orderInfo.getContacterEmail());
				hotelinputorder.addProperty("contacter_Mobile", orderInfo.getContacterMobile());
				hotelinputorder.addProperty("contacter_Name", orderInfo.getContacterName());
				hotelinputorder.addProperty("creditCard_CardNumber", orderInfo.getCreditCardCardNumber());
				hotelinputorder.addProperty("creditCard_HolderName", orderInfo.getCreditCardHolderName());
				hotelinputorder.addProperty("creditCard_IDNumber", orderInfo.getCreditCardIDNumber());
				hotelinputorder.addProperty("creditCard_IDType", orderInfo.getCreditCardIDType());
				hotelinputorder.addProperty("creditCard_ValidMonth", orderInfo.getCreditCardValidMonth());
				hotelinputorder.addProperty("creditCard_ValidYear", orderInfo.getCreditCardValidYear());
				hotelinputorder.addProperty("creditCard_VeryfyCode", orderInfo.getCreditCardVeryfyCode());
				hotelinputorder.addProperty("guestNames", orderInfo.getGuestNames());
				hotelinputorder.addProperty("guestNum", orderInfo.getGuestNum());
				hotelinputorder.addProperty("hotelID", orderInfo.getHotelID());
				hotelinputorder.addProperty("hotelName", orderInfo.getHotelName());
				// Surety data is optional. It becomes a nested object only when the request
				// carries it.
				HotelSuretyInfo suretyInfo = orderInfo.getSuretyInfo();
				if (suretyInfo != null)
				{
					SoapObject hotelorderinputsurety = new SoapObject(this.namespace, "hotelorderinputsurety");
					hotelorderinputsurety.addProperty("arriveEndTime", suretyInfo.getArriveEndTime());
					hotelorderinputsurety.addProperty("arriveStatTime", suretyInfo.getArriveStatTime());
					hotelorderinputsurety.addProperty("changeRule", suretyInfo.getChangeRule());
					hotelorderinputsurety.addProperty("dateType", suretyInfo.getDateType());
					hotelorderinputsurety.addProperty("dayNum", suretyInfo.getDayNum());
					hotelorderinputsurety.addProperty("description", suretyInfo.getDescription());
					hotelorderinputsurety.addProperty("endDate", suretyInfo.getEndDate());
					hotelorderinputsurety.addProperty("gage", suretyInfo.getGage());
					hotelorderinputsurety.addProperty("garanteeRulesTypeCode", suretyInfo.getGaranteeRulesTypeCode());
					hotelorderinputsurety.addProperty("hourNum", suretyInfo.getHourNum());
					hotelorderinputsurety.addProperty("isArriveTimeVouch", suretyInfo.getIsArriveTimeVouch());
					hotelorderinputsurety.addProperty("isChange", suretyInfo.getIsChange());
					hotelorderinputsurety.addProperty("isHaveBreakFast", suretyInfo.getIsHaveBreakFast());
					hotelorderinputsurety.addProperty("isRoomCountVouch", suretyInfo.getIsRoomCountVouch());
					hotelorderinputsurety.addProperty("isTomorrow", suretyInfo.getIsTomorrow());
					hotelorderinputsurety.addProperty("remark", suretyInfo.getRemark());
					hotelorderinputsurety.addProperty("roomCount", suretyInfo.getRoomCount());
					hotelorderinputsurety.addProperty("startDate", suretyInfo.getStartDate());
					hotelorderinputsurety.addProperty("timeNum", suretyInfo.getTimeNum());
					hotelorderinputsurety.addProperty("vouchMoneyType", suretyInfo.getVouchMoneyType());
					hotelorderinputsurety.addProperty("weekSet", suretyInfo.getWeekSet());
					hotelinputorder.addProperty("hotelorderinputsurety", hotelorderinputsurety);
				}
				else
				{
					// Without surety data the property is still added, with a null value.
					hotelinputorder.addProperty("hotelorderinputsurety", null);
				}
				// The hydj and hyid keys carry the member grade and member id.
				hotelinputorder.addProperty("hydj", orderInfo.getMemberGrade());
				hotelinputorder.addProperty("hyid", orderInfo.getMemberId());
				hotelinputorder.addProperty("imei", orderInfo.getImei());
				hotelinputorder.addProperty("isSurety", orderInfo.getIsSurety());
				hotelinputorder.addProperty("mobile", orderInfo.getMobile());
				hotelinputorder.addProperty("notifyType", orderInfo.getNotifyType());
				hotelinputorder.addProperty("payType", orderInfo.getPayType());
				hotelinputorder.addProperty("pid", orderInfo.getPid());
				hotelinputorder.addProperty("ratePlanID", orderInfo.getRatePlanID());
				hotelinputorder.addProperty("roomID", orderInfo.getRoomID());
				hotelinputorder.addProperty("roomName", orderInfo.getRoomName());
				hotelinputorder.addProperty("roomNum", orderInfo.getRoomNum());
				hotelinputorder.addProperty("specialASK_Roommand", orderInfo.getSpecialASKRoommand());
				hotelinputorder.addProperty("totalPrice", orderInfo.getTotalPrice());
				hotelinputorder.addProperty("whichProduct", orderInfo.getWhichProduct());
				WebserviceUtil webserviceUtil = new WebserviceUtil();
				SoapObject so = webserviceUtil.getSoapObject(this.namespace, this.methodSubmitOrder, this.url, propertylist);
				// Each reply field is converted with Common.ObjectToString before it is stored on
				// the response.
				result.setCancelDeadline(Common.ObjectToString(so.getProperty("cancelDeadline")));
				String code = Common.ObjectToString(so.getProperty("code"));
				result.setCode(code);
				result.setGuaranteeMoney(Common.ObjectToString(so.getProperty("guaranteeMoney")));
				result.setHotelOrderId(Common.ObjectToString(so.getProperty("hotelOrderId")));
				result.setMemberScore(Common.ObjectToString(so.getProperty("hyjf")));
				result.setTotalPrice(Common.ObjectToString(so.getProperty("totalPrice")));
				// For example, code "0" leaves msg empty. Code "1" copies the server's "msg" text
				// into msg.
				if ("0".equals(code)) {
					msg = "";
				} else {
					msg = Common.ObjectToString(so.getProperty("msg"));
				}
			}
			catch (Exception e)
			{
				// msg is still empty whenever this catch runs, because it is only assigned as the
				// last step of the try, so msg becomes just the exception text.
				msg = msg + e.getMessage();
			}
		}
		catch (Throwable t)
		{}
		// Set after both catch blocks, so every path, failed or not, stores a message.
		result.setMsg(msg);
		return result;
	}

	/**
	 * Returns a HotelOrderList whose code, orders and msg mirror the reply. It is never null, and
	 * on failure msg carries the exception text.
	 */
	public HotelOrderList getOrderListByMemberId(String memberId)
	{
		HotelOrderList result = new HotelOrderList();
		String msg = "";
		try
		{
			try
			{
				// The map-based overload takes parameter names mapped to values. Here the member
				// id is the only parameter, "in0".
				LinkedHashMap<String, String> inputs = new LinkedHashMap<String, String>();
				inputs.put("in0", memberId);
				WebserviceUtil webserviceUtil = new WebserviceUtil();
				SoapObject so = webserviceUtil.getSoapObject(this.namespace, this.methodQueryOrderListByMemberId, this.url, inputs);
				// Unlike the other fields, code is read with toString directly, so a reply without
				// "code" ends in the catch below.
				result.setCode(so.getProperty("code").toString());
				ArrayList<HotelOrder> orderList = new ArrayList<HotelOrder>();
				// "orderList" holds one child SoapObject per order. Each child is copied field by
				// field into a HotelOrder.
				SoapObject orderList1 = (SoapObject)so.getProperty("orderList");
				for (int i = 0; i < orderList1.getPropertyCount(); i++)
				{
					HotelOrder ho = new HotelOrder();
					SoapObject item = (SoapObject)orderList1.getProperty(i);
					ho.setBackMoney(Common.ObjectToString(item.getProperty("backMoney")));
					ho.setCheckInDate(Common.ObjectToString(item.getProperty("checkInDate")));
					ho.setCheckOutDate(Common.ObjectToString(item.getProperty("checkOutDate")));
					ho.setCityId(Common.ObjectToString(item.getProperty("cityId")));
					ho.setCityName(Common.ObjectToString(item.getProperty("cityName")));
					// The reply key guestNames is stored through setGuest_name.
					ho.setGuest_name(Common.ObjectToString(item.getProperty("guestNames")));
					ho.setHotelName(Common.ObjectToString(item.getProperty("hotelName")));
					ho.setHotelAddress(Common.ObjectToString(item.getProperty("hotelAddress")));
					ho.setHotelTel(Common.ObjectToString(item.getProperty("hotelTel")));
					ho.setHotelOrderId(Common.ObjectToString(item.getProperty("hotelOrderId")));
					ho.setOrderDate(Common.ObjectToString(item.getProperty("orderDate")));
					ho.setOrderStatus(Common.ObjectToString(item.getProperty("orderStatus")));
					ho.setPayType(Common.ObjectToString(item.getProperty("payType")));
					ho.setRoomName(Common.ObjectToString(item.getProperty("roomName")));
					ho.setRoomNum(Common.ObjectToString(item.getProperty("roomNum")));
					ho.setTotalPrice(Common.ObjectToString(item.getProperty("totalPrice")));
					// The reply key arrivalLateTime is stored as the latest arrival time.
					ho.setArriveLatestTime(Common.ObjectToString(item.getProperty("arrivalLateTime")));
					ho.setContacter_Name(Common.ObjectToString(item.getProperty("contacter_Name")));
					ho.setContacter_Mobile(Common.ObjectToString(item.getProperty("contacter_Mobile")));
					orderList.add(ho);
				}
				// The list is attached only after every item has been parsed. A failure inside the
				// loop leaves code set but no order list.
				result.setOrderList(orderList);
				// msg is first loaded with the code, then switched to empty for "0" or to the
				// server's "msg" text for any other code.
				msg = Common.ObjectToString(so.getProperty("code"));
				if ("0".equals(msg)) {
					msg = "";
				} else {
					msg = Common.ObjectToString(so.getProperty("msg"));
				}
			}
			catch (Exception e)
			{
				// msg is still empty whenever this catch runs, so it becomes the exception text.
				msg = msg + e.getMessage();
			}
		}
		catch (Throwable t)
		{}
		// Set after both catch blocks, so callers always find a message, empty on success.
		result.setMsg(msg);
		return result;
	}
}
