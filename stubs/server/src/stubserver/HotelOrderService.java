// Stand-in booking server (replaces the app's unavailable server): /xfirews/hotelOrder, hotel orders checked against the hotel data and kept per member.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelOrderService implements Service {

	private static final String[] LISTED = { "backMoney", "checkInDate", "checkOutDate", "cityId", "cityName", "guestNames", "hotelName",
			"hotelAddress", "hotelTel", "hotelOrderId", "orderDate", "orderStatus", "payType", "roomName", "roomNum", "totalPrice",
			"arrivalLateTime", "contacter_Name", "contacter_Mobile" };

	private final List<Map<String, String>> orders = new ArrayList<Map<String, String>>();

	public synchronized Object call(String method, Node request) throws Exception {
		Node in = request.in0();
		if ("submitHotelOrder".equals(method)) {
			Node out = new Node("out");
			try {
				Map<String, String> o = submit(in);
				return out.add("cancelDeadline", o.get("checkInDate") + " 18:00:00").add("code", "0")
						.add("guaranteeMoney", o.get("guaranteeMoney")).add("hotelOrderId", o.get("hotelOrderId"))
						.add("hyjf", String.valueOf((int) Double.parseDouble(o.get("totalPrice")))).add("totalPrice", o.get("totalPrice"))
						.add("msg", null);
			} catch (Fault f) {
				return out.add("cancelDeadline", "").add("code", "1").add("guaranteeMoney", "").add("hotelOrderId", "").add("hyjf", "")
						.add("totalPrice", "").add("msg", f.getMessage());
			}
		}
		if ("queryHotelOrderListByMemberId".equals(method)) {
			Node list = new Node("orderList");
			for (int i = orders.size() - 1; i >= 0; i--) {
				if (orders.get(i).get("hyid").equals(in.text())) {
					Node o = list.addChild("hotelOrder");
					for (String f : LISTED) {
						o.add(f, orders.get(i).get(f));
					}
				}
			}
			return new Node("out").add("code", "0").add("orderList", list).add("msg", null);
		}
		throw Fault.unknownMethod(method);
	}

	private Map<String, String> submit(Node in) throws Exception {
		String hyid = HotelQueryService.str(in.text("hyid"));
		if (hyid.length() == 0 || "0".equals(hyid)) {
			throw new Fault("会员信息有误");
		}
		Node[] hrp = HotelQueryService.plan(in.text("hotelID"), in.text("roomID"), in.text("ratePlanID"));
		List<String> nights = HotelQueryService.nights(in.text("checkInDate"), in.text("checkOutDate"));
		int rooms = HotelQueryService.num(in.text("roomNum"));
		String[] guests = HotelQueryService.str(in.text("guestNames")).split(",", -1);
		boolean named = rooms > 0 && guests.length == rooms;
		for (String g : guests) {
			named &= g.trim().length() > 0;
		}
		if (!named) {
			throw new Fault("每间房需有一位入住人姓名");
		}
		if (!HotelQueryService.str(in.text("contacter_Mobile")).matches("1\\d{10}")) {
			throw new Fault("联系人手机号码有误");
		}
		if (HotelQueryService.free(hrp[0], hrp[1], hrp[2], nights) < rooms) {
			throw new Fault("所选日期该房型房量不足");
		}
		int total = HotelQueryService.stayTotal(hrp[2], nights) * rooms;
		double sent;
		try {
			sent = Double.parseDouble(HotelQueryService.str(in.text("totalPrice")));
		} catch (NumberFormatException e) {
			sent = -1;
		}
		if (sent != total) {
			throw new Fault("订单金额有误，应为" + total + "元");
		}
		boolean surety = "1".equals(in.text("isSurety"));
		if (surety && (HotelQueryService.str(in.text("creditCard_CardNumber")).length() == 0
				|| HotelQueryService.str(in.text("creditCard_VeryfyCode")).length() == 0
				|| HotelQueryService.str(in.text("creditCard_HolderName")).length() == 0)) {
			throw new Fault("担保信用卡信息不完整");
		}
		Map<String, String> o = new HashMap<String, String>();
		for (Node c : in.children()) {
			o.put(c.name, c.children().isEmpty() ? c.text() : null);
		}
		o.put("hyid", hyid);
		o.put("hotelOrderId", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", orders.size() + 1));
		o.put("orderDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		o.put("orderStatus", "待确认");
		o.put("backMoney", in.text("backAmount"));
		o.put("hotelName", hrp[0].text("hotelName"));
		o.put("cityId", hrp[0].text("cityId"));
		o.put("roomName", hrp[1].text("roomName"));
		o.put("hotelAddress", hrp[0].text("hotelAddress"));
		o.put("hotelTel", hrp[0].text("hotelTel"));
		o.put("totalPrice", String.valueOf(total));
		o.put("guaranteeMoney", String.valueOf(surety ? HotelQueryService.nightPrice(hrp[2], nights.get(0)) * rooms : 0));
		o.put("nights", nights.toString());
		orders.add(o);
		return o;
	}

	/** Rooms of this plan taken by stored orders on the night of this date. */
	public synchronized int booked(String hotelId, String roomId, String planId, String date) {
		int n = 0;
		for (Map<String, String> o : orders) {
			if (o.get("hotelID").equals(hotelId) && o.get("roomID").equals(roomId) && o.get("ratePlanID").equals(planId)
					&& o.get("nights").contains(date)) {
				n += HotelQueryService.num(o.get("roomNum"));
			}
		}
		return n;
	}
}
