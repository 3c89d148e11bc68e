// Stand-in booking server (replaces the app's unavailable server): /xfirews/hotelFavorite, each member's favourite hotels.
package stubserver;

public class HotelFavoriteService extends FavoriteService {

	public HotelFavoriteService() {
		super("Hotel", "hid", "hotel", "酒店", new String[] { "hotelid" }, "hid", "hotelid", "hotelname", "cityid", "cityname", "memberid");
	}

	boolean valid(Node in) {
		return in.text("hotelid") != null && in.text("hotelid").length() > 0;
	}
}
