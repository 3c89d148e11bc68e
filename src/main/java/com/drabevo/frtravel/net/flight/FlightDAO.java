/*
 * Wraps four SOAP operations of a flight web service: a flight search, a member's order list,
 * saving a booking, and one order's details. Each public method builds an "in0" SoapObject from
 * its input bean and puts it in a one-element list. It passes that list, the shared namespace, an
 * operation name and the endpoint URL to WebserviceUtil.getSoapObject. It then copies named
 * properties of the returned SoapObject into a new output bean through Common.ObjectToString. The
 * endpoint URL is completed in the constructor, so calls need an instance built with a Context.
 * Each method catches Exception itself and returns the output bean with whatever fields were
 * filled before the failure.
 */
package com.drabevo.frtravel.net.flight;

import android.content.Context;
import android.util.Log;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.WebserviceUtil;
import com.drabevo.frtravel.model.flight.InputBookTicketBean;
import com.drabevo.frtravel.model.flight.InputQueryTicketOrder;
import com.drabevo.frtravel.model.flight.InputQueryTicketOrderList;
import com.drabevo.frtravel.model.flight.InputqueryFlightServicFlightQuery;
import com.drabevo.frtravel.model.flight.OrderListInfo;
import com.drabevo.frtravel.model.flight.OutOrderInfoSave;
import com.drabevo.frtravel.model.flight.OutQueryFlight;
import com.drabevo.frtravel.model.flight.OutQueryOrderInfo;
import com.drabevo.frtravel.model.flight.OutQueryOrderListBean;
import com.drabevo.frtravel.model.flight.OutTransferBean;
import com.drabevo.frtravel.model.flight.OutqueryFlightServicBerthInfo;
import com.drabevo.frtravel.model.flight.OutqueryFlightServicFlightBean;
import com.drabevo.frtravel.model.flight.OutqueryFlightServicFlightInfo;
import com.drabevo.frtravel.model.flight.PassengerBean;
import com.drabevo.frtravel.model.flight.PersonBean;
import com.drabevo.frtravel.model.flight.ToFromFlightBean;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * An instance holds only the namespace, the operation names and the endpoint URL, which are fixed
 * after construction, so one instance can serve repeated calls; each call creates its own
 * WebserviceUtil.
 */
public class FlightDAO {

	/**
	 * Used both as the namespace of every request SoapObject and as the namespace of the call
	 * itself.
	 */
	private String namespace = "http://bean.flight.ws.example";
	/**
	 * The four operation names are sent as given to getSoapObject, so each must match an operation
	 * the server exposes.
	 */
	private String methodQueryFlight = "queryFlightServic";
	private String methodQueryOrder = "queryTicketOrder";
	private String methodQueryOrderList = "queryOrderList";
	private String methodSubmitOrder = "saveBookTicket";
	
	/**
	 * Holds only the service path until the constructor prefixes the server address, after which
	 * it is the full endpoint used by every call.
	 */
	private String url="/xfirews/flightWebService";

	public FlightDAO(Context context) {
		// Joins the server_ip string resource directly in front of the path with no separator
		// added, so the resource value must end just before the path's leading slash.
		url=context.getResources().getString(R.string.server_ip)+url;
		
	}

	/**
	 * 根据用户传来的搜索条件，进行飞机列表信息的搜索。
	 */
	public OutqueryFlightServicFlightBean getFlightList(
			InputqueryFlightServicFlightQuery request) {
		// Created before the try so that a bean is returned even when the call or the parsing
		// fails.
		OutqueryFlightServicFlightBean response = new OutqueryFlightServicFlightBean();
		try {
			List<SoapObject> saoplist = new ArrayList<SoapObject>();
			// All search criteria travel as properties of a single "in0" object, and the property
			// names must match the server-side field names.
			SoapObject in0 = new SoapObject(namespace, "in0");
			in0.addProperty("airline", request.getAirline());
			in0.addProperty("classType", request.getClassType());
			in0.addProperty("flagType", request.getFlagType());
			in0.addProperty("leaveDate", request.getLeaveDate());
			in0.addProperty("optiontype", request.getOptiontype());
			in0.addProperty("reachCity", request.getReachCity());
			in0.addProperty("takeoffCity", request.getTakeoffCity());
			in0.addProperty("timeslot", request.getTimeslot());
			saoplist.add(in0);
			WebserviceUtil wu = new WebserviceUtil();
			SoapObject soapResult = wu.getSoapObject(namespace,
					methodQueryFlight, url, saoplist);

			// Header fields are copied before flightInfos is read, so they are kept even if the
			// flight list is absent or fails to parse.
			response.setRetcode(Common.ObjectToString(soapResult
					.getProperty("retcode")));
			response.setFlagType(Common.ObjectToString(soapResult
					.getProperty("flagType")));
			response.setFlightdate(Common.ObjectToString(soapResult
					.getProperty("flightdate")));
			response.setTakeoffCity(Common.ObjectToString(soapResult
					.getProperty("takeoffCity")));
			response.setReachCity(Common.ObjectToString(soapResult
					.getProperty("reachCity")));
			response.setMsg(Common.ObjectToString(soapResult.getProperty("msg")));

			// 处理飞机信息
			SoapObject items = (SoapObject) soapResult
					.getProperty("flightInfos");
			List<OutqueryFlightServicFlightInfo> flightinfos = new ArrayList<OutqueryFlightServicFlightInfo>();
			if (items == null) {
				// This early return skips setFlightInfos, so the response's flight list stays
				// unset rather than empty; callers must handle that case.
				return response;
			}
			// Each child property of flightInfos is one flight, and each is cast to SoapObject; a
			// child that is not a complex object throws and ends up in the catch below.
			for (int i = 0; i < items.getPropertyCount(); i++) {
				OutqueryFlightServicFlightInfo flightinfo = new OutqueryFlightServicFlightInfo();
				SoapObject soap = (SoapObject) items.getProperty(i);
				flightinfo.setFltno(Common.ObjectToString(soap
						.getProperty("fltno")));
				flightinfo.setYcabinprice(Common.ObjectToString(soap
						.getProperty("ycabinprice")));
				flightinfo.setAirways(Common.ObjectToString(soap
						.getProperty("airways")));
				flightinfo.setDeptime(Common.ObjectToString(soap
						.getProperty("deptime")));
				flightinfo.setArrtime(Common.ObjectToString(soap
						.getProperty("arrtime")));
				flightinfo.setTakeoffCity(Common.ObjectToString(soap
						.getProperty("takeoffCity")));
				flightinfo.setReachCity(Common.ObjectToString(soap
						.getProperty("reachCity")));
				flightinfo.setPlanesty(Common.ObjectToString(soap
						.getProperty("planesty")));
				flightinfo.setMeal(Common.ObjectToString(soap.getProperty("meal")));
				// Kept in a local because its value decides whether transferBeans is read below.
				String transfer = Common.ObjectToString(soap
						.getProperty("transfer"));
				flightinfo.setTransfer(transfer);
				flightinfo.setTax(Common.ObjectToString(soap.getProperty("tax")));
				flightinfo.setFuel(Common.ObjectToString(soap
						.getProperty("fuel")));
				flightinfo.setOrgAirportName(Common.ObjectToString(soap
						.getProperty("orgAirportName")));
				flightinfo.setDscAirportName(Common.ObjectToString(soap
						.getProperty("dscAirportName")));
				// 处理中转相关信息
				if (!"0".equals(transfer)) {
					SoapObject paos = (SoapObject) soap
							.getProperty("transferBeans");
					List<OutTransferBean> transferbeans = new ArrayList<OutTransferBean>();
					// If transferBeans is absent, setTransferBeans is never called and the flight
					// keeps no transfer list.
					if (paos != null) {
						for (int j = 0; j < paos.getPropertyCount(); j++) {
							SoapObject soapObj = (SoapObject) paos
									.getProperty(j);
							OutTransferBean transferbean = new OutTransferBean();
							transferbean.setReachtime(Common
									.ObjectToString(soapObj
											.getProperty("reachtime")));
							transferbean.setLeavetime(Common
									.ObjectToString(soapObj
											.getProperty("leavetime")));
							transferbean.setTransfercity(Common
									.ObjectToString(soapObj
											.getProperty("transfercity")));
							transferbeans.add(transferbean);
						}
						flightinfo.setTransferBeans(transferbeans);
					}

				}
				// 处理票仓相关信息
				SoapObject obj = (SoapObject) soap.getProperty("berthInfos");
				// Uses Common.IsStringNull instead of a plain null test; when it reports the
				// element as absent, the flight gets no berth list.
				if (!Common.IsStringNull(obj)) {
					List<OutqueryFlightServicBerthInfo> berthinfos = new ArrayList<OutqueryFlightServicBerthInfo>();
					// Each child of berthInfos becomes one berth entry, in the order the server
					// sent them.
					for (int j = 0; j < obj.getPropertyCount(); j++) {
						SoapObject item = (SoapObject) obj.getProperty(j);
						OutqueryFlightServicBerthInfo berthinfo = new OutqueryFlightServicBerthInfo();
						berthinfo.setBackcash(Common.ObjectToString(item
								.getProperty("backcash")));
						berthinfo.setAllPrice(Common.ObjectToString(item
								.getProperty("allPrice")));
						berthinfo.setPrice(Common.ObjectToString(item
								.getProperty("price")));
						berthinfo.setDiscount(Common.ObjectToString(item
								.getProperty("discount")));
						berthinfo.setCabin(Common.ObjectToString(item
								.getProperty("cabin")));
						berthinfo.setCount(Common.ObjectToString(item
								.getProperty("count")));
						berthinfo.setTjstate(Common.ObjectToString(item
								.getProperty("tjstate")));
						berthinfo.setClasstype(Common.ObjectToString(item
								.getProperty("classtype")));
						berthinfo.setTgqinfo(Common.ObjectToString(item
								.getProperty("tgqinfo")));
						berthinfo.setChildprice(Common.ObjectToString(item
								.getProperty("childprice")));
						berthinfo.setBabyprice(Common.ObjectToString(item
								.getProperty("babyprice")));
						berthinfo.setTkprice(Common.ObjectToString(item.getProperty("tkprice")));
						berthinfos.add(berthinfo);
					}
					flightinfo.setBerthInfos(berthinfos);
				}
				// A flight is added whether or not its transfer and berth lists were set.
				flightinfos.add(flightinfo);
			}
			response.setFlightInfos(flightinfos);
		} catch (Exception e) {
			// Only msg is replaced with a fixed error text; retcode and the other header fields
			// already copied stay, and a Throwable that is not an Exception is swallowed without
			// touching msg.
			response.setMsg("获取航班列表时发生错误！");
		} catch (Throwable e) {
		}

		return response;
	}

	/**
	 * 根据用户账户信息，获取其所有的订单列表
	 */
	public OutQueryOrderListBean getOrderList(InputQueryTicketOrderList request) {
		// Stays empty unless retcode differs from "0", so on a "0" retcode the returned msg is
		// empty even if the server sent one.
		String message = "";
		OutQueryOrderListBean outbean = new OutQueryOrderListBean();
		List<SoapObject> saoplist = new ArrayList<SoapObject>();
		// The request is built outside the try, so a null request or a failing getter throws
		// straight to the caller.
		SoapObject in0 = new SoapObject(namespace, "in0");
		in0.addProperty("memberCardNo", request.getMemberCardNo());
		in0.addProperty("orderTimebegin", request.getOrderTimebegin());
		in0.addProperty("orderTimeend", request.getOrderTimeend());
		saoplist.add(in0);
		try {
			WebserviceUtil wu = new WebserviceUtil();
			SoapObject soapResult = wu.getSoapObject(namespace,
					methodQueryOrderList, url, saoplist);
			String code = Common.ObjectToString(soapResult
					.getProperty("retcode"));
			outbean.setRetcode(code);
			// Only a non-"0" code causes the server's msg to be taken.
			if (!"0".equals(code)) {
				message = Common.ObjectToString(soapResult.getProperty("msg"));
			}

			// orderinfoInfos must be present; if it is missing, getPropertyCount throws, the catch
			// swallows it, and orderinfoInfos is never set on the bean.
			SoapObject orderList = (SoapObject) soapResult
					.getProperty("orderinfoInfos");

			List<OrderListInfo> orderinfoList = new ArrayList<OrderListInfo>();
			for (int i = 0; i < orderList.getPropertyCount(); i++) {
				SoapObject infoObj = (SoapObject) orderList.getProperty(i);
				OrderListInfo info = new OrderListInfo();
				info.setOrderdate(Common.ObjectToString(infoObj.getProperty("orderdate")));
				info.setFlightdate(Common.ObjectToString(infoObj.getProperty("flightdate")));
				info.setFlightno(Common.ObjectToString(infoObj.getProperty("flightno")));
				info.setFormcity(Common.ObjectToString(infoObj.getProperty("formcity")));
				info.setOrderdate(Common.ObjectToString(infoObj.getProperty("orderdate")));
				info.setOrderid(Common.ObjectToString(infoObj.getProperty("orderid")));
				info.setPaystate(Common.ObjectToString(infoObj.getProperty("paystate")));
				info.setTocity(Common.ObjectToString(infoObj.getProperty("tocity")));
				// The server's totalprice field is stored in the bean's price property.
				info.setPrice(Common.ObjectToString(infoObj.getProperty("totalprice")));
				orderinfoList.add(info);
			}
			
			outbean.setOrderinfoInfos(orderinfoList);
			
		} catch (Exception e) {
			
		} catch (Throwable e) {
			
		}
		// Applied after the try/catch so the message is set on both the success and the failure
		// path.
		outbean.setMsg(message);

		return outbean;
	}

	/**
	 * 保存用户订票
	 */
	public OutOrderInfoSave saveOrder(InputBookTicketBean request) {
		List<SoapObject> saoplist = new ArrayList<SoapObject>();

		// Returned even on failure, in which case it may have no fields set at all.
		OutOrderInfoSave orderinfo = new OutOrderInfoSave();
		SoapObject in0 = new SoapObject(namespace, "in0");
		
		// The inner catch logs an Exception's message under an empty tag, and the outer catch
		// silently swallows any other Throwable, so the caller sees no exception either way.
		try {
			try {
				// The request fields are copied one to one into "in0", so their names must match
				// the server's booking bean.
				in0.addProperty("flagType", request.getFlagType());
				in0.addProperty("payment", request.getPayment());
				in0.addProperty("flightDate", request.getFlightDate());
				in0.addProperty("takeoffCity", request.getTakeoffCity());
				in0.addProperty("reachCity", request.getReachCity());
				in0.addProperty("flightNo", request.getFlightNo());
				in0.addProperty("ycabinprice", request.getYcabinprice());
				in0.addProperty("deptime", request.getDeptime());
				in0.addProperty("arrtime", request.getArrtime());
				in0.addProperty("planesty", request.getPlanesty());
				in0.addProperty("tax", request.getTax());
				in0.addProperty("fuel", request.getFuel());
				in0.addProperty("price", request.getPrice());
				in0.addProperty("sellprice", request.getSellprice());
				in0.addProperty("flightspace", request.getFlightspace());
				in0.addProperty("childprice", request.getChildprice());
				in0.addProperty("babyprice", request.getBabyprice());
				in0.addProperty("tkprice", request.getTkprice());
				in0.addProperty("tgqinfo", request.getTgqinfo());
				in0.addProperty("discount", request.getDiscount());
				in0.addProperty("memberId", request.getMemberId());
				in0.addProperty("linkman", request.getLinkman());
				in0.addProperty("linkmobel", request.getLinkmobel());
				in0.addProperty("linkemail", request.getLinkemail());
				in0.addProperty("linkaddress", request.getLinkaddress());
				in0.addProperty("linktelephone", request.getLinktelephone());
				in0.addProperty("postcode", request.getPostcode());
				in0.addProperty("remark", request.getRemark());
				in0.addProperty("tripdoc", request.getTripdoc());
				in0.addProperty("pslx", request.getPslx());
				in0.addProperty("recipient", request.getRecipient());
				in0.addProperty("address", request.getAddress());
				in0.addProperty("memberno", request.getMemberno());
				in0.addProperty("telephone", request.getTelephone());
				// Always sent as the fixed value "N", independent of the request.
				in0.addProperty("controlSign", "N");
				/**
				 * ToFromFlightBean处理
				 */
				SoapObject flightBeanObj = new SoapObject(namespace,
						"toFromFlightBean");
				// The nested toFromFlightBean element is added only when the request carries one;
				// otherwise it is omitted entirely rather than sent empty.
				ToFromFlightBean flightbean = request.getToFromFlightBean();
				if (flightbean != null) {
					flightBeanObj.addProperty("arrtime", flightbean.getArrtime());
					flightBeanObj.addProperty("babyprice",
							flightbean.getBabyprice());
					flightBeanObj
							.addProperty("childfuel", flightbean.getChildfuel());
					flightBeanObj.addProperty("childprice",
							flightbean.getChildprice());
					flightBeanObj.addProperty("deptime", flightbean.getDeptime());
					flightBeanObj.addProperty("discount", flightbean.getDiscount());
					flightBeanObj
							.addProperty("flightDate", flightbean.getFlightDate());
					flightBeanObj.addProperty("flightNo", flightbean.getFlightNo());
					flightBeanObj.addProperty("flightspace",
							flightbean.getFlightspace());
					flightBeanObj.addProperty("fuel", flightbean.getFuel());
					flightBeanObj
							.addProperty("planesty", flightbean.getPlanesty());
					flightBeanObj.addProperty("price", flightbean.getPrice());
					flightBeanObj
							.addProperty("reachCity", flightbean.getReachCity());
					flightBeanObj.addProperty("sellprice",
							flightbean.getSellprice());
					flightBeanObj.addProperty("takeoffCity",
							flightbean.getTakeoffCity());
					flightBeanObj.addProperty("tax", flightbean.getTax());
					flightBeanObj.addProperty("tgqinfo", flightbean.getTgqinfo());
					flightBeanObj.addProperty("tkprice", flightbean.getTkprice());
					flightBeanObj.addProperty("ycabinprice",
							flightbean.getYcabinprice());
					in0.addSoapObject(flightBeanObj);
				}
				/**
				 * pblist
				 */
				SoapObject pblistobj = new SoapObject(namespace,
						"pblist");
				// getPblist must be non-null, and each entry must be a PersonBean or the cast
				// throws; an empty list still produces an empty pblist container.
				for (int i = 0; i < request.getPblist().size(); i++) {
					// Each person becomes a "PersonBean" child of pblist, in list order.
					SoapObject PersonBeanObject = new SoapObject(namespace,
							"PersonBean");
					PersonBean pb = (PersonBean) request.getPblist().get(i);
					PersonBeanObject.addProperty("name", pb.getName());
					PersonBeanObject.addProperty("cardType", pb.getCardType());
					PersonBeanObject.addProperty("fxje", pb.getFxje());
					PersonBeanObject.addProperty("cardNo", pb.getCardNo());
					PersonBeanObject.addProperty("secure", pb.getSecure());
					PersonBeanObject.addProperty("secureMoney",
							pb.getSecureMoney());
					PersonBeanObject.addProperty("passengerType",
							pb.getPassengerType());
					PersonBeanObject.addProperty("memberno", pb.getMemberno());
					PersonBeanObject.addProperty("passengertelephone",
							pb.getPassengertelephone());
					PersonBeanObject.addProperty("totalprice", pb.getTotalprice());
					pblistobj.addSoapObject(PersonBeanObject);
				}
				// pblist is appended after the scalar properties and after the optional
				// toFromFlightBean, which fixes the child order inside "in0".
				in0.addSoapObject(pblistobj);
				saoplist.add(in0);
				WebserviceUtil wu = new WebserviceUtil();
				SoapObject soapResult = wu.getSoapObject(namespace,
						methodSubmitOrder, url, saoplist);
				// This operation reports its text under "message" and also returns regcode, unlike
				// the other operations, which use "msg" and "retcode".
				orderinfo.setMessage(Common.ObjectToString(soapResult
						.getProperty("message")));
				orderinfo.setOrderno(Common.ObjectToString(soapResult
						.getProperty("orderno")));
				orderinfo.setRegcode(Common.ObjectToString(soapResult
						.getProperty("regcode")));
				orderinfo.setTotalprice(Common.ObjectToString(soapResult
						.getProperty("totalprice")));
				orderinfo.setPnr(Common.ObjectToString(soapResult
						.getProperty("pnr")));
			} catch (Exception ex) {
				Log.d("", ex.getMessage());
			}
		} catch (Throwable e) {
			
		}

		return orderinfo;
	}

	/**
	 * 获取订单详细信息
	 */
	public OutQueryOrderInfo getTicketOrder(InputQueryTicketOrder input) {

		// Created outside the try so a bean is always returned.
		OutQueryOrderInfo outBean = new OutQueryOrderInfo();

		// Unlike getOrderList, request building is inside the try, so exceptions from reading the
		// input also end in the catch below.
		try {
			List<SoapObject> saoplist = new ArrayList<SoapObject>();
			SoapObject in0 = new SoapObject(namespace, "in0");
			in0.addProperty("orderId", input.getOrderId());
			in0.addProperty("queryTime", input.getQueryTime());
			in0.addProperty("remark", input.getRemark());
			saoplist.add(in0);
			WebserviceUtil wu = new WebserviceUtil();
			SoapObject soapResult = wu.getSoapObject(namespace,
					methodQueryOrder, url, saoplist);
			outBean.setMsg(Common.ObjectToString(soapResult.getProperty("msg")));
			// The server's mobileno field is stored as the contact mobile.
			outBean.setContacterMobile(Common.ObjectToString(soapResult
					.getProperty("mobileno")));
			outBean.setOrderid(Common.ObjectToString(soapResult
					.getProperty("orderid")));
			outBean.setRetcode(Common.ObjectToString(soapResult
					.getProperty("retcode")));
			outBean.setOrderdate(Common.ObjectToString(soapResult
					.getProperty("orderdate")));
			outBean.setPaystate(Common.ObjectToString(soapResult
					.getProperty("paystate")));
			outBean.setTotalprice(Common.ObjectToString(soapResult
					.getProperty("totalprice")));
			outBean.setSegtype(Common.ObjectToString(soapResult
					.getProperty("segtype")));
			outBean.setPnr(Common.ObjectToString(soapResult.getProperty("pnr")));
			// 处理航班列表
			SoapObject orderListObject = (SoapObject) soapResult
					.getProperty("flights");

			List<OutQueryFlight> flist = new ArrayList<OutQueryFlight>();
			// Each child of flights is one flight segment of the order, kept in server order.
			for (int i = 0; i < orderListObject.getPropertyCount(); i++) {
				SoapObject obj = (SoapObject) orderListObject.getProperty(i);
				OutQueryFlight flight = new OutQueryFlight();
				flight.setAirways(Common.ObjectToString(obj
						.getProperty("airways")));
				flight.setCarbin(Common.ObjectToString(obj
						.getProperty("carbin")));
				flight.setFlightArrtime(Common.ObjectToString(obj
						.getProperty("flightArrtime")));
				flight.setFlightDeptime(Common.ObjectToString(obj
						.getProperty("flightDeptime")));
				flight.setFlightSpace(Common.ObjectToString(obj
						.getProperty("flightspace")));
				flight.setFltno(Common.ObjectToString(obj.getProperty("fltno")));
				flight.setReachCity(Common.ObjectToString(obj
						.getProperty("reachCity")));
				flight.setTakeoffCity(Common.ObjectToString(obj
						.getProperty("takeoffCity")));
				flight.setTakeoffCityCn(Common.ObjectToString(obj
						.getProperty("takeoffCityCn")));
				flight.setReachCityCn(Common.ObjectToString(obj
						.getProperty("reachCityCn")));
				// 处理乘客信息
				SoapObject pbObj = (SoapObject) obj
						.getProperty("passengerBeans");
				List<PassengerBean> pbeans = new ArrayList<PassengerBean>();
				for (int j = 0; j < pbObj.getPropertyCount(); j++) {
					SoapObject soapObj = (SoapObject) pbObj.getProperty(j);
					PassengerBean pbean = new PassengerBean();
					pbean.setFuel(Common.ObjectToString(soapObj
							.getProperty("fuel")));
					pbean.setTax(Common.ObjectToString(soapObj
							.getProperty("tax")));
					pbean.setSecureMoney(Common.ObjectToString(soapObj
							.getProperty("secureMoney")));
					pbean.setPassengertelephone(Common.ObjectToString(soapObj
							.getProperty("passengertelephone")));
					pbean.setTicketprice(Common.ObjectToString(soapObj
							.getProperty("ticketprice")));
					pbean.setPassengername(Common.ObjectToString(soapObj
							.getProperty("passengername")));
					pbean.setCardno(Common.ObjectToString(soapObj
							.getProperty("cardno")));
					pbean.setYhje(Common.ObjectToString(soapObj
							.getProperty("yhje")));
					pbean.setFxje(Common.ObjectToString(soapObj
							.getProperty("fxje")));
					pbean.setZjlx(Common.ObjectToString(soapObj
							.getProperty("zjlx")));
					pbeans.add(pbean);
				}
				flight.setPassengerBeans(pbeans);
				// 处理中转相关
				SoapObject soap = (SoapObject) obj
						.getProperty("transferBeans");
				// When transferBeans is absent, the flight's transfer list is left unset.
				if (soap != null) {
					List<OutTransferBean> transferbeans = new ArrayList<OutTransferBean>();
					for (int j = 0; j < soap.getPropertyCount(); j++) {
						SoapObject soapObj = (SoapObject) soap.getProperty(j);
						OutTransferBean transferbean = new OutTransferBean();
						transferbean.setReachtime(Common
								.ObjectToString(soapObj
										.getProperty("reachtime")));
						transferbean.setLeavetime(Common
								.ObjectToString(soapObj
										.getProperty("leavetime")));
						transferbean.setTransfercity(Common
								.ObjectToString(soapObj
										.getProperty("transfercity")));
						transferbeans.add(transferbean);
					}
					flight.setTransferBeans(transferbeans);
				}
				flist.add(flight);
			}
			// Reached only if every flight parsed; otherwise no flight list is set.
			outBean.setFlights(flist);

		} catch (Exception ex) {
			// A retcode already copied from the response is overwritten with an empty string, so a
			// failure while parsing flights also clears a successful code; only Exception is
			// caught here, so an Error propagates to the caller.
			outBean.setRetcode("");
			outBean.setMsg(ex.getMessage());
		}

		// On success, every field read above is filled, including a flight list with its
		// passengers.
		return outBean;

	}
}
