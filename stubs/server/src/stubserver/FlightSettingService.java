// Stand-in booking server (replaces the app's unavailable server): /xfirews/flightSetting, a member's default flight search.
package stubserver;

public class FlightSettingService extends SettingService {

	public FlightSettingService() {
		super("Flight", "FlightSet", "fid", "memberid", "startcity", "startcityName", "endcity", "endcityName", "flyCompanyId", "flyCompany");
	}
}
