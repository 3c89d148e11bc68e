// Stand-in booking server (replaces the app's unavailable server): /xfirews/hotelStaticXml, the districts of a city from the hotel data.
package stubserver;

public class HotelStaticService implements Service {

	public Object call(String method, Node request) throws Exception {
		if (!"getDistrictsByCityId".equals(method)) {
			throw Fault.unknownMethod(method);
		}
		Node out = new Node("out");
		for (Node d : HotelQueryService.data().all("district")) {
			if (d.text("cityId").equals(request.text("in0"))) {
				out.addChild("district").add("districtId", d.text("districtId")).add("districtName", d.text("districtName"));
			}
		}
		return out;
	}
}
