// Stand-in booking server (replaces the app's unavailable server): /xfirews/weather, forecasts per flight city code from flight-weather.xml.
package stubserver;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;

public class WeatherService implements Service {

	private static final String WEEK = "一二三四五六日";

	public Object call(String method, Node request) throws Exception {
		if (!"queryDayWeather".equals(method)) {
			throw Fault.unknownMethod(method);
		}
		Node in = request.get("in0");
		String code = in == null || in.text("citycode") == null ? "" : in.text("citycode").trim();
		String[] city = null;
		for (Node n : StubServer.data("flight-weather.xml").children()) {
			String[] f = n.text().trim().split("\\s+");
			city = f[0].equals(code) ? f : city;
		}
		Node items = new Node("");
		LocalDate today = LocalDate.now();
		int days = 2;
		while (city != null && !city[days].contains("/")) {
			days++;
		}
		if (city != null && in.text("date") != null) {
			for (String date : in.text("date").trim().split("@")) {
				LocalDate d;
				try {
					d = LocalDate.parse(date);
				} catch (Exception e) {
					continue;
				}
				long ahead = ChronoUnit.DAYS.between(today, d);
				if (ahead >= 0 && ahead <= 6) {
					String[] w = city[days + (int) (d.toEpochDay() % (city.length - days))].split("/");
					items.add("weatherinfo", new Node("").add("date", date).add("dayWeek", "星期" + WEEK.charAt(d.getDayOfWeek().getValue() - 1))
							.add("highDate", w[3]).add("imageUrl", w[0]).add("lowDate", w[2]).add("weatherInfo", w[1]).add("windInfo", w[4]));
				}
			}
		}
		boolean found = !items.children().isEmpty();
		return new Node("").add("cityCode", code).add("cityEnglishName", city == null ? "" : String.join(" ", Arrays.copyOfRange(city, 2, days))).add("cityName", city == null ? "" : city[1])
				.add("code", found ? "0" : "1").add("weatherinfoitem", items);
	}
}
