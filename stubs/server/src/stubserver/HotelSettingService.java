// Stand-in booking server (replaces the app's unavailable server): /xfirews/hotelSetting, a member's default hotel search.
package stubserver;

public class HotelSettingService extends SettingService {

	public HotelSettingService() {
		super("HotelSet", "HotelSet", "hsid", "memberid", "cityid", "city", "showImage", "hotelid", "hotel");
	}
}
