// Stand-in booking server (replaces the app's unavailable server): /xfirews/flightWebService, the flight timetable and the flight orders.
package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlightService implements Service {

	private static final String[] CLASSES = { "", "头等舱", "公务舱", "经济舱" };

	/** Each order is the in0 of its saveBookTicket, plus orderno, pnr, orderdate, paystate and totalprice. */
	private final List<Node> orders = new ArrayList<Node>();
	private int lastOrder;

	public synchronized Object call(String method, Node request) throws Exception {
		Node in = request.in0();
		if ("queryFlightServic".equals(method)) {
			return query(in);
		} else if ("saveBookTicket".equals(method)) {
			return save(in);
		} else if ("queryOrderList".equals(method)) {
			return orderList(in);
		} else if ("queryTicketOrder".equals(method)) {
			return ticketOrder(in);
		}
		throw Fault.unknownMethod(method);
	}

	/** Marks a stored order paid (the pay service does so when a payment goes through). */
	synchronized void paid(String orderno) {
		Node o = order(orderno);
		if (o != null) {
			o.get("paystate").text = "1";
		}
	}

	private Node query(Node in) throws Exception {
		String from = text(in, "takeoffCity"), to = text(in, "reachCity"), date = text(in, "leaveDate");
		String airline = text(in, "airline"), slot = text(in, "timeslot");
		int grade = "0123".indexOf(text(in, "classType").length() == 1 ? text(in, "classType") : "0");
		Node out = new Node("out").add("flagType", text(in, "flagType")).add("flightdate", date).add("takeoffCity", from)
				.add("reachCity", to);
		if (slot.length() == 0) {
			slot = "00:00~23:59";
		}
		String error = from.length() == 0 || to.length() == 0 ? "请选择出发城市和到达城市"
				: from.equals(to) ? "出发城市和到达城市不能相同"
				: !validDate(date) ? "起飞日期无效"
				: grade < 0 ? "舱位等级无效" : !slot.matches("\\d\\d:\\d\\d~\\d\\d:\\d\\d") ? "起飞时段无效" : null;
		Node list = new Node("");
		if (error == null) {
			Timetable t = new Timetable();
			for (String[] f : t.flights) {
				if (!f[1].equals(from) || !f[2].equals(to) || f[3].compareTo(slot.substring(0, 5)) < 0
						|| f[3].compareTo(slot.substring(6)) > 0
						|| !("ALL".equals(airline) || airline.length() == 0 || f[0].substring(0, 2).equals(airline))) {
					continue;
				}
				List<String[]> berths = t.berths(f, CLASSES[grade]);
				if (!berths.isEmpty()) {
					list.add("flightInfo", flight(t, f, berths));
				}
			}
		}
		return out.add("retcode", error == null ? "0" : "1").add("msg", error == null ? "" : error).add("flightInfos", list);
	}

	private Node flight(Timetable t, String[] f, List<String[]> berths) {
		String[] stop = t.stop(f);
		Node n = new Node("").add("fltno", f[0]).add("ycabinprice", f[6]).add("airways", f[0].substring(0, 2))
				.add("deptime", f[3]).add("arrtime", f[4]).add("takeoffCity", f[1]).add("reachCity", f[2])
				.add("planesty", f[5]).add("meal", "1").add("transfer", stop == null ? "0" : "1").add("tax", f[7])
				.add("fuel", f[8]).add("orgAirportName", t.airport(f[1], 2)).add("dscAirportName", t.airport(f[2], 2));
		if (stop != null) {
			n.add("transferBeans", new Node("").add("transferBean", new Node("").add("reachtime", stop[1])
					.add("leavetime", stop[2]).add("transfercity", t.airport(stop[0], 1))));
		}
		Node list = new Node("");
		int y = Integer.parseInt(f[6]), extra = Integer.parseInt(f[7]) + Integer.parseInt(f[8]);
		for (String[] b : berths) {
			int price = Timetable.price(f, b);
			boolean economy = CLASSES[3].equals(b[1]);
			list.add("berthInfo", new Node("").add("backcash", b[4]).add("allPrice", String.valueOf(price + extra))
					.add("price", String.valueOf(price)).add("discount", b[2]).add("cabin", b[0]).add("count", b[3])
					.add("tjstate", "0").add("classtype", b[1])
					.add("tgqinfo", Double.parseDouble(b[2]) >= 10 ? "退票:起飞前免费退票|改签:免费改签"
							: "退票:收取票面价20%退票费|改签:收取票面价10%改期费")
					.add("childprice", economy ? String.valueOf(Math.round(y / 20.0) * 10) : "")
					.add("babyprice", economy ? String.valueOf(Math.round(y / 100.0) * 10) : "").add("tkprice", ""));
		}
		return n.add("berthInfos", list);
	}

	private Node save(Node in) throws Exception {
		Timetable t = new Timetable();
		Node back = "1".equals(text(in, "flagType")) ? in.get("toFromFlightBean") : null;
		int fare = t.fare(in), backFare = back == null ? 0 : t.fare(back);
		List<Node> persons = in.get("pblist") == null ? new ArrayList<Node>() : in.get("pblist").children();
		String error = MemberService.member(text(in, "memberId")) == null ? "会员不存在"
				: fare < 0 || backFare < 0 || "1".equals(text(in, "flagType")) && back == null ? "航班或舱位不存在"
				: !prices(in) || back != null && !prices(back) ? "儿童、婴儿或调控价有误"
				: persons.isEmpty() ? "请填写乘机人" : null;
		double total = 0;
		for (Node p : persons) {
			boolean complete = text(p, "name").length() > 0 && text(p, "cardNo").length() > 0;
			try {
				total += fare + backFare + Double.parseDouble(text(p, "secureMoney"));
			} catch (NumberFormatException e) {
				complete = false;
			}
			if (!complete && error == null) {
				error = "乘机人信息不完整";
			}
		}
		if (error != null) {
			return new Node("").add("message", error).add("orderno", "").add("regcode", "1").add("totalprice", "")
					.add("pnr", "");
		}
		lastOrder++;
		String no = String.format("F%s%04d", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), lastOrder);
		in.add("orderno", no).add("pnr", String.format("PN%04d", lastOrder))
				.add("orderdate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
				.add("paystate", "0").add("totalprice", amount(total));
		orders.add(in);
		return new Node("").add("message", "").add("orderno", no).add("regcode", "0").add("totalprice", amount(total))
				.add("pnr", text(in, "pnr"));
	}

	private Node orderList(Node in) {
		String member = text(in, "memberCardNo"), begin = text(in, "orderTimebegin"), end = text(in, "orderTimeend");
		Node list = new Node("");
		for (int i = orders.size() - 1; i >= 0; i--) {
			Node o = orders.get(i);
			String day = text(o, "orderdate").substring(0, 10);
			if (o.text("memberId").equals(member) && day.compareTo(begin) >= 0 && day.compareTo(end) <= 0) {
				list.add("orderinfo", new Node("").add("orderdate", text(o, "orderdate"))
						.add("flightdate", text(o, "flightDate") + " " + text(o, "deptime")).add("flightno", text(o, "flightNo"))
						.add("formcity", text(o, "takeoffCity")).add("tocity", text(o, "reachCity"))
						.add("orderid", text(o, "orderno")).add("paystate", text(o, "paystate"))
						.add("totalprice", text(o, "totalprice")));
			}
		}
		boolean valid = member.length() > 0 && !"0".equals(member);
		return new Node("").add("retcode", valid ? "0" : "1").add("msg", valid ? "" : "会员号无效").add("orderinfoInfos", list);
	}

	private Node ticketOrder(Node in) throws Exception {
		Node o = order(text(in, "orderId"));
		Node flights = new Node("");
		if (o != null) {
			Timetable t = new Timetable();
			flights.add("flight", leg(t, o, o, true));
			if (o.get("toFromFlightBean") != null) {
				flights.add("flight", leg(t, o.get("toFromFlightBean"), o, false));
			}
		}
		return new Node("").add("msg", o == null ? "订单不存在" : "").add("mobileno", o == null ? "" : text(o, "linkmobel"))
				.add("orderid", text(in, "orderId")).add("retcode", o == null ? "1" : "0")
				.add("orderdate", o == null ? "" : text(o, "orderdate")).add("paystate", o == null ? "" : text(o, "paystate"))
				.add("totalprice", o == null ? "" : text(o, "totalprice")).add("segtype", o == null ? "" : text(o, "flagType"))
				.add("pnr", o == null ? "" : text(o, "pnr")).add("flights", flights);
	}

	/** One leg of an order as queryTicketOrder lists it; the per-person insurance and back cash go with the outbound leg. */
	private Node leg(Timetable t, Node leg, Node order, boolean outbound) {
		String date = text(leg, "flightDate"), dep = text(leg, "deptime"), arr = text(leg, "arrtime");
		String arrDate = arr.compareTo(dep) > 0 ? date : LocalDate.parse(date).plusDays(1).toString();
		Node persons = new Node("");
		for (Node p : order.get("pblist").children()) {
			persons.add("passengerBean", new Node("").add("fuel", text(leg, "fuel")).add("tax", text(leg, "tax"))
					.add("secureMoney", outbound ? text(p, "secureMoney") : "0").add("passengertelephone", text(p, "passengertelephone"))
					.add("ticketprice", text(leg, "price")).add("passengername", text(p, "name")).add("cardno", text(p, "cardNo"))
					.add("yhje", "0").add("fxje", outbound ? text(p, "fxje") : "0").add("zjlx", text(p, "cardType")));
		}
		String[] f = t.flight(text(leg, "flightNo"));
		String[] stop = f == null ? null : t.stop(f);
		return new Node("").add("airways", text(leg, "flightNo").substring(0, 2)).add("carbin", text(leg, "flightspace"))
				.add("flightArrtime", arrDate + " " + arr).add("flightDeptime", date + " " + dep)
				.add("flightspace", text(leg, "planesty")).add("fltno", text(leg, "flightNo"))
				.add("reachCity", text(leg, "reachCity")).add("takeoffCity", text(leg, "takeoffCity"))
				.add("takeoffCityCn", t.airport(text(leg, "takeoffCity"), 2)).add("reachCityCn", t.airport(text(leg, "reachCity"), 2))
				.add("passengerBeans", persons).add("transferBeans", stop == null ? null : new Node("").add("transferBean",
						new Node("").add("reachtime", stop[1]).add("leavetime", stop[2]).add("transfercity", t.airport(stop[0], 1))));
	}

	private Node order(String orderno) {
		for (Node o : orders) {
			if (text(o, "orderno").equals(orderno)) {
				return o;
			}
		}
		return null;
	}

	private static String text(Node n, String name) {
		String s = n.text(name);
		return s == null ? "" : s.trim();
	}

	/** Whether a booked leg's child, baby and ticket prices are amounts. */
	private static boolean prices(Node leg) {
		return (text(leg, "childprice") + " " + text(leg, "babyprice") + " " + text(leg, "tkprice")).matches("[0-9.]+ [0-9.]+ [0-9.]+");
	}

	private static boolean validDate(String date) {
		try {
			return !LocalDate.parse(date).isBefore(LocalDate.now());
		} catch (Exception e) {
			return false;
		}
	}

	static String amount(double d) {
		return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
	}

	/** The data file flight-timetable.xml, read at each call. */
	private static final class Timetable {
		final List<String[]> flights = new ArrayList<String[]>();
		final Map<String, String[]> airports = new HashMap<String, String[]>();

		Timetable() throws Exception {
			for (Node n : StubServer.data("flight-timetable.xml").children()) {
				String[] f = n.text().trim().split("\\s+");
				if ("airport".equals(n.name)) {
					airports.put(f[0], f);
				} else {
					flights.add(f);
				}
			}
		}

		/** The cabins of a flight (letter, class, discount, seats, back cash) whose class contains the word, cheapest first. */
		List<String[]> berths(final String[] f, String classWord) {
			List<String[]> l = new ArrayList<String[]>();
			for (int i = 9; i < f.length; i++) {
				String[] b = f[i].split("/");
				if (!f[i].startsWith("stop=") && b[1].contains(classWord)) {
					l.add(b);
				}
			}
			Collections.sort(l, new Comparator<String[]>() {
				public int compare(String[] a, String[] b) {
					return price(f, a) - price(f, b);
				}
			});
			return l;
		}

		static int price(String[] f, String[] berth) {
			return (int) Math.round(Integer.parseInt(f[6]) * Double.parseDouble(berth[2]) / 100) * 10;
		}

		String[] stop(String[] f) {
			return f[f.length - 1].startsWith("stop=") ? f[f.length - 1].substring(5).split("/") : null;
		}

		String[] flight(String fltno) {
			for (String[] f : flights) {
				if (f[0].equals(fltno)) {
					return f;
				}
			}
			return null;
		}

		/** Field 1 (city name) or 2 (airport name) of a city code; the code itself when unknown. */
		String airport(String code, int field) {
			return airports.containsKey(code) ? airports.get(code)[field] : code;
		}

		/** The fare with tax and fuel of a booked leg: a timetable flight on its route, an unsold-out cabin at its price, a date not past; -1 otherwise. */
		int fare(Node leg) {
			String[] f = flight(text(leg, "flightNo"));
			if (f == null || !f[1].equals(text(leg, "takeoffCity")) || !f[2].equals(text(leg, "reachCity"))
					|| !validDate(text(leg, "flightDate"))) {
				return -1;
			}
			for (String[] b : berths(f, "")) {
				if (b[0].equals(text(leg, "flightspace")) && !"0".equals(b[3]) && String.valueOf(price(f, b)).equals(text(leg, "price"))) {
					return price(f, b) + Integer.parseInt(f[7]) + Integer.parseInt(f[8]);
				}
			}
			return -1;
		}
	}
}
