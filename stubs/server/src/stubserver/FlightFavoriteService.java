// Stand-in booking server (replaces the app's unavailable server): /xfirews/flightFavorite, each member's favourite routes.
package stubserver;

public class FlightFavoriteService extends FavoriteService {

	public FlightFavoriteService() {
		super("Flightcity", "sid", "flightcity", "航线", new String[] { "startcityid", "endcityid" }, "endcity", "endcityid", "memberid",
				"sid", "startcity", "startcityid");
	}

	boolean valid(Node in) {
		return in.text("startcityid") != null && in.text("endcityid") != null && !in.text("startcityid").equals(in.text("endcityid"));
	}
}
