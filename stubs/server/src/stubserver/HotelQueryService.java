// Stand-in booking server (replaces the app's unavailable server): /xfirews/queryhotel, hotel list, rooms with nightly prices, stay price.
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelQueryService implements Service {

	static final String GOOD = "有房";

	public Object call(String method, Node request) throws Exception {
		Node in = request.in0();
		if ("queryHotelList".equals(method)) {
			return hotelList(in);
		}
		if ("queryHotelRoomList".equals(method)) {
			return roomList(in);
		}
		if ("queryElongRoomPrice".equals(method)) {
			return stayPrice(in);
		}
		throw Fault.unknownMethod(method);
	}

	private Node hotelList(Node in) throws Exception {
		Node out = new Node("out");
		List<String> nights;
		try {
			nights = nights(in.text("checkInDate"), in.text("checkOutDate"));
		} catch (Fault f) {
			return out.add("hotelCount", "0").add("hotelPageCount", "0").add("hotelList", "").add("message", f.getMessage());
		}
		String district = str(in.text("districtID"));
		String hotelId = str(in.text("hotelID"));
		String name = str(in.text("hotelName"));
		String stars = str(in.text("hotelStar"));
		int low = num(in.text("lowestPrice"));
		int high = num(in.text("highestPrice"));
		final List<Node> found = new ArrayList<Node>();
		final Map<Node, Integer> prices = new HashMap<Node, Integer>();
		for (Node h : data().all("hotel")) {
			int price = lowestPrice(h, nights);
			if (!h.text("cityId").equals(in.text("cityID")) || district.length() > 0 && !district.equals(h.text("districtId"))
					|| hotelId.length() > 0 && !hotelId.equals(h.text("hotelID")) || !h.text("hotelName").contains(name)
					|| stars.length() > 0 && !("," + stars + ",").contains("," + h.text("star") + ",")
					|| (low > 0 || high > 0) && (price < low || high > 0 && price > high)) {
				continue;
			}
			found.add(h);
			prices.put(h, price);
		}
		final boolean byPrice = "Price".equals(in.text("orderby"));
		final int sign = "DESC".equals(in.text("order_type")) ? -1 : 1;
		Collections.sort(found, new Comparator<Node>() {
			public int compare(Node a, Node b) {
				int pa = prices.get(a);
				int pb = prices.get(b);
				if (byPrice && (pa == 0) != (pb == 0)) {
					return pa == 0 ? 1 : -1;
				}
				return sign * (byPrice ? pa - pb : num(a.text("recommend")) - num(b.text("recommend")));
			}
		});
		int rows = Math.max(1, num(in.text("pageMaxRows")));
		int page = Math.max(1, num(in.text("pageIndex")));
		Node list = new Node("hotelList");
		for (int i = (page - 1) * rows; i < Math.min(found.size(), page * rows); i++) {
			Node h = found.get(i);
			list.addChild("hotel").add("hotelID", h.text("hotelID")).add("hotelName", h.text("hotelName"))
					.add("hotelAddress", h.text("hotelAddress")).add("lowestPrice", String.valueOf(prices.get(h)))
					.add("star", h.text("star")).add("thumbnailImage", str(h.text("thumbnailImage"))).add("commercials", str(h.text("commercials")));
		}
		return out.add("hotelCount", String.valueOf(found.size())).add("hotelPageCount", String.valueOf((found.size() + rows - 1) / rows))
				.add("hotelList", list).add("message", null);
	}

	private Node roomList(Node in) throws Exception {
		Node out = new Node("out");
		Node h = hotel(in.text("hotelID"));
		List<String> nights;
		try {
			if (h == null) {
				throw new Fault("没有该酒店");
			}
			nights = nights(in.text("checkInDate"), in.text("checkOutDate"));
		} catch (Fault f) {
			return out.add("message", f.getMessage());
		}
		String area = "";
		for (Node d : data().all("district")) {
			if (d.text("districtId").equals(h.text("districtId"))) {
				area = d.text("districtName");
			}
		}
		out.add("message", null).add("area", area).add("cityId", h.text("cityId")).add("hotelID", h.text("hotelID"))
				.add("hotelName", h.text("hotelName")).add("hotelTel", h.text("hotelTel"));
		for (String f : new String[] { "diningFacilities", "features", "hotelFacilities", "latitude", "longitude", "payCards",
				"recreationFacilities", "thumbnailImage" }) {
			out.add(f, str(h.text(f)));
		}
		Node rooms = new Node("roomList");
		for (Node r : h.all("room")) {
			Node plans = rooms.addChild("room").addChild("plans");
			for (Node p : r.all("plan")) {
				Node o = plans.addChild("plan");
				int total = 0;
				Node days = new Node("dayinfoList");
				for (String d : nights) {
					int price = nightPrice(p, d);
					total += price;
					days.addChild("dayinfo").add("date", d).add("salesPrice", String.valueOf(price));
				}
				int back = num(p.text("backAmount")) * nights.size();
				o.add("area", r.text("area")).add("backAmount", String.valueOf(back))
						.add("backPortion", String.valueOf(Math.round(back * 100.0 / total) / 100.0))
						.add("planName", p.text("planName")).add("retailPrice", r.text("retailPrice"))
						.add("salesPrice", String.valueOf(Math.round((double) total / nights.size()))).add("roomId", r.text("roomId"))
						.add("roomName", r.text("roomName")).add("roomPlanId", p.text("roomPlanId"))
						.add("roomStatus", free(h, r, p, nights) > 0 ? GOOD : "满房").add("breakfast", p.text("breakfast"))
						.add("bedType", r.text("bedType")).add("broadband", r.text("broadband"));
				Node s = p.get("surety");
				o.add("isHasSuretyInfo", s == null ? "N" : "Y");
				if (s != null) {
					o.add("surety_ArriveStartTime", s.text("arriveStartTime")).add("surety_ArriveEndTime", s.text("arriveEndTime"))
							.add("surety_Description", s.text("description")).add("surety_StartDate", s.text("startDate"))
							.add("surety_EndDate", s.text("endDate")).add("garanteeRulesTypeCode", s.text("ruleType"))
							.add("isArriveTimeVouch", str(s.text("isArriveTimeVouch"))).add("isRoomCountVouch", str(s.text("isRoomCountVouch")))
							.add("roomCount", str(s.text("roomCount"))).add("weekSet", s.text("weekSet")).add("dateType", s.text("dateType"))
							.add("changRule", "").add("dayNum", "").add("gage", "").add("hourNum", "").add("isChange", "")
							.add("isTomorrow", "").add("timeNum", "").add("vouchMoneyType", "").add("remark", "");
				}
				o.add("dayinfoList", days);
			}
		}
		Node traffic = new Node("trafficList");
		for (Node t : h.all("traffic")) {
			traffic.addChild("traffic").add("distance", t.text("distance")).add("means", t.text("means"))
					.add("trafficName", t.text("trafficName")).add("travelTime", t.text("travelTime"));
		}
		return out.add("roomList", rooms).add("trafficList", traffic);
	}

	private Node stayPrice(Node in) throws Exception {
		Node out = new Node("out").add("hotelId", in.text("hotelId")).add("roomId", in.text("roomId"));
		try {
			Node[] hrp = plan(in.text("hotelId"), in.text("roomId"), in.text("planId"));
			return out.add("elongTotalPrice", String.valueOf(stayTotal(hrp[2], nights(in.text("checkInDate"), in.text("checkOutDate")))))
					.add("msg", null);
		} catch (Fault f) {
			return out.add("elongTotalPrice", "0").add("msg", f.getMessage());
		}
	}

	/** The data file, read afresh (the data directory may change between starts). */
	static Node data() throws Exception {
		return StubServer.data("hotel-data.xml");
	}

	static Node hotel(String id) throws Exception {
		for (Node h : data().all("hotel")) {
			if (h.text("hotelID").equals(id)) {
				return h;
			}
		}
		return null;
	}

	/** {hotel, room, plan}; a Fault when one of them is not in the data. */
	static Node[] plan(String hotelId, String roomId, String planId) throws Exception {
		Node h = hotel(hotelId);
		for (Node r : h == null ? new ArrayList<Node>() : h.all("room")) {
			for (Node p : r.text("roomId").equals(roomId) ? r.all("plan") : new ArrayList<Node>()) {
				if (p.text("roomPlanId").equals(planId)) {
					return new Node[] { h, r, p };
				}
			}
		}
		throw new Fault("没有该房型或价格计划");
	}

	/** The nights of a stay (yyyy-MM-dd), check-in included, check-out excluded; a Fault for bad or past dates. */
	static List<String> nights(String in, String out) throws Fault {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		f.setLenient(false);
		List<String> l = new ArrayList<String>();
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(f.parse(str(in)));
			Date end = f.parse(str(out));
			if (str(in).compareTo(f.format(new Date())) < 0) {
				throw new Fault("入住日期不能早于今天");
			}
			while (c.getTime().before(end)) {
				l.add(f.format(c.getTime()));
				c.add(Calendar.DATE, 1);
			}
		} catch (ParseException e) {
			throw new Fault("日期格式有误");
		}
		if (l.isEmpty()) {
			throw new Fault("离店日期必须晚于入住日期");
		}
		return l;
	}

	static int nightPrice(Node plan, String date) throws Exception {
		Calendar c = Calendar.getInstance();
		c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
		int day = c.get(Calendar.DAY_OF_WEEK);
		boolean weekend = day == Calendar.FRIDAY || day == Calendar.SATURDAY;
		return num(weekend && plan.text("weekendPrice") != null ? plan.text("weekendPrice") : plan.text("price"));
	}

	static int stayTotal(Node plan, List<String> nights) throws Exception {
		int total = 0;
		for (String d : nights) {
			total += nightPrice(plan, d);
		}
		return total;
	}

	/** Rooms of this plan still free on every night of the stay (allotment less the stored orders). */
	static int free(Node hotel, Node room, Node plan, List<String> nights) {
		int allotment = plan.text("allotment") == null ? 10 : num(plan.text("allotment"));
		HotelOrderService orders = (HotelOrderService) StubServer.service("/xfirews/hotelOrder");
		int free = allotment;
		for (String d : nights) {
			int booked = orders == null ? 0 : orders.booked(hotel.text("hotelID"), room.text("roomId"), plan.text("roomPlanId"), d);
			free = Math.min(free, allotment - booked);
		}
		return free;
	}

	/** The lowest average nightly price among the plans with a free room; 0 when none (sold out). */
	private static int lowestPrice(Node h, List<String> nights) throws Exception {
		int low = 0;
		for (Node r : h.all("room")) {
			for (Node p : r.all("plan")) {
				int avg = (int) Math.round((double) stayTotal(p, nights) / nights.size());
				if (free(h, r, p, nights) > 0 && (low == 0 || avg < low)) {
					low = avg;
				}
			}
		}
		return low;
	}

	static String str(String s) {
		return s == null ? "" : s;
	}

	static int num(String s) {
		try {
			return Integer.parseInt(str(s).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
