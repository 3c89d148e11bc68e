/*
 * Builds request payloads for remote services in two forms. The first form is ordered key/value
 * maps, used for login, the hotel room search and the hotel order. The second is XML text built by
 * appending to a StringBuffer. Some XML builders return a whole document with the declaration and
 * a closed request element. Others return only a condition fragment ending in </request>, which
 * forms a document only after a prefix from one of the getPageInfoCondition overloads. All methods
 * are static and keep no state between calls.
 */
package com.drabevo.frtravel.app.util;

import com.drabevo.frtravel.model.hotel.HotelBookInfo;
import com.drabevo.frtravel.model.member.MemberInfo;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;

/**
 * 拼凑查询条件字符串等
 */
public class ConditionHelper {
	
	/**
	 * 获取登录条件
	 * @param username 用户名
	 * @param password 密码
	 * @return
	 */
	public static LinkedHashMap<String, Object> getWsSoapLoginCondition(String username,String password)
	{
		// LinkedHashMap keeps insertion order, so a caller that walks the entries gets UserName
		// first and Password second.
		LinkedHashMap<String, Object> hm=new LinkedHashMap<String, Object>();
		hm.put("UserName", username);
		hm.put("Password", password);
		return hm;
	}
	public static LinkedHashMap<String, Object> getTest(){
		// Nothing comes from arguments: the filters are empty strings, the page index is 0 and the
		// page size is 10 on every call.
		LinkedHashMap<String, Object> hm=new LinkedHashMap<String, Object>();
		hm.put("askpeoper","");
		hm.put("currentPageIndex", 0);
		hm.put("pageSize", 10);
		hm.put("status", "");
		hm.put("title", "");
		return hm;
	}
	
	
	
	
	/**
	 * Delegates with only the two dates and the hotel ID filled in. City, district, hotel name,
	 * orderby and order type become empty strings, and both prices and the page index become 0.
	 */
	public static LinkedHashMap<String, Object> getWsQueryHotelRoomCondition(String CheckInDate, String CheckOutDate, String HotelID)
	{
		return getWsQueryRealtimeHotelCondition("", "", CheckInDate, CheckOutDate, HotelID,  "", 0, 0, 0, "", "");
	}
	
	
	/**
	 * 用于查询房间列表　
	 * 
	 * @param CityID
	 * @param DistrictID
	 * @param CheckInDate
	 * @param CheckOutDate
	 * @param HotelID
	 * @param HotelName
	 * @param LowestPrice
	 * @param HighestPrice
	 * @param currentPage
	 * @param orderby
	 * @param orderType
	 * @return
	 */
	public static LinkedHashMap<String, Object> getWsQueryRealtimeHotelCondition(String CityID, String DistrictID, String CheckInDate, String CheckOutDate, String HotelID, String HotelName, int LowestPrice, int HighestPrice, int currentPage, String orderby, String orderType)
	{
	    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The keys are inserted in ascending character order of their names, and the map keeps
		// that order. For example, order_type precedes orderby because the underscore sorts before
		// a lowercase letter. Prices and the page index are stored as boxed Integers; dates and
		// IDs stay as the strings passed in.
		LinkedHashMap<String, Object> hm=new LinkedHashMap<String, Object>();
		hm.put("checkInDate",CheckInDate);//入住日期 yyy-mm-dd
		hm.put("checkOutDate",CheckOutDate);//离开日期　yyy-mm-dd
		hm.put("cityID",CityID);//城市编号
		hm.put("districtID",DistrictID);//　地区编号
		hm.put("highestPrice",HighestPrice);//最高价格
		hm.put("hotelID",HotelID);//酒店ID
		hm.put("hotelName",HotelName);//酒店名字　
		hm.put("lowestPrice",LowestPrice);//最低价格
		hm.put("order_type",orderType);//asc:升序，defc：降序
		hm.put("orderby",orderby);// 排序字段(d:距离，p:价格)
		hm.put("pageIndex",currentPage);//当前页
		// The page size is fixed at 10 whatever currentPage is. Under
		// getWsQueryHotelRoomCondition, pageIndex is 0.
		hm.put("pageMaxRows",10);// 单页显示的最大行数
		// queryType is sent as an empty string in every case; no parameter sets it.
		hm.put("queryType","");
		return hm;
	}
	
	
	/**
	 * 房间预订
	 * @return
	 */
	public static LinkedHashMap<String, Object> getWsSubmitHotelOrderCondition()
	{
		// Builds a nested order map from literal values only; no argument affects the result. The
		// top level holds the scalar order fields plus child maps for rooms, credit card, special
		// requests, extension parameters and contact person.
		LinkedHashMap<String,Object> hm = new LinkedHashMap<String,Object>();
		LinkedHashMap<String,Object> hmRooms = new LinkedHashMap<String,Object>();
		LinkedHashMap<String,Object> SubmitHotelOrderRoom = new LinkedHashMap<String,Object>();
		LinkedHashMap<String,Object> card = new LinkedHashMap<String,Object>();
		LinkedHashMap<String,Object> special = new LinkedHashMap<String,Object>();
		LinkedHashMap<String,Object> extendinfo = new LinkedHashMap<String,Object>();
		LinkedHashMap<String,Object> phone = new LinkedHashMap<String,Object>();
		LinkedHashMap<String,Object> fax = new LinkedHashMap<String,Object>();
		
		LinkedHashMap<String,Object> hmGuest = new LinkedHashMap<String,Object>(); //房间入住人信息
		LinkedHashMap<String,Object> hmContacter = new LinkedHashMap<String,Object>(); //联系人信息

		hm.put("CheckInDate","2011-07-22T00:00:00");//入住时间 yyy-mm-dd
		hm.put("CheckOutDate","2011-07-23T00:00:00");//离开时间　yyy-mm-dd

		hm.put("ArrivalEarlyTime", "2011-07-22T10:00:00");
		hm.put("ArrivalLateTime", "2011-07-22T12:00:00");
		hm.put("TotalPrice",200); //总住宿价格
		hm.put("PayType", 1);   //1-非即时支付,2-即时支付
		hm.put("PayBreed", "RMB");
		hm.put("NoteToHotel", "");
		hm.put("NoteToTB", "RMB");
		// The room entry carries numeric hotel and room IDs and counts as Integers. The guest
		// count here is written independently of how many guest maps are attached below.
		SubmitHotelOrderRoom.put("HotelID", 10206);
		SubmitHotelOrderRoom.put("RoomID", 174863);
		SubmitHotelOrderRoom.put("RoomNum", 1);
		SubmitHotelOrderRoom.put("GuestNum", 1);   //入住人总数
		hmGuest.put("Name", "李四");             //入住人姓名
		SubmitHotelOrderRoom.put("Guests", hmGuest);   //房间入住人信息
		// OrderRooms holds one entry keyed SubmitHotelOrderRoom, and that room holds one Guests
		// map. Each room therefore sits one level below OrderRooms under its own name, rather than
		// OrderRooms holding the room fields directly.
		hmRooms.put("SubmitHotelOrderRoom", SubmitHotelOrderRoom);
		hm.put("OrderRooms",hmRooms);   //房间信息
		
		// hmContacter is filled here but put into hm only after ExtendInfo. In the top-level
		// iteration order, Contacter therefore follows CreditCard, SpecialASK and ExtendInfo, not
		// OrderRooms.
		hmContacter.put("Name", "张三");   //联系人姓名
		hmContacter.put("Gender", "男");
		// Phone and fax each get their own map instance with the same four numeric keys set to 0.
		// If one map were reused, both keys would refer to the same object.
		phone.put("InterCode", 0);
		phone.put("AreaCode", 0);
		phone.put("Number", 0);
		phone.put("Ext", 0);
		hmContacter.put("Phone", phone);
		hmContacter.put("Mobile", "");
		fax.put("InterCode", 0);
		fax.put("AreaCode", 0);
		fax.put("Number", 0);
		fax.put("Ext", 0);
		hmContacter.put("Fax", fax);
		hmContacter.put("Email", "guest@mail.example");
		hmContacter.put("Nationality", "");
		hmContacter.put("IDType", "");
		hmContacter.put("IDNo", "");

			//信用卡要素
			card.put("CardNumber","2321221211223331");
			card.put("HolderName", "张三");
			card.put("ValidYear",2012);
			card.put("ValidMonth",12);
			card.put("VeryfyCode",122);
			card.put("IDType",  "Other");
			card.put("IDNumber",   "12131231");		
		hm.put("CreditCard", card);		//信用卡要素
		
		//特殊要求
		special.put("Roommand", "");
		// Every special-request field is an empty string, so the SpecialASK map is present but
		// carries no request.
		special.put("Smokedemand", "");
		special.put("Beddomand", "");
		special.put("Addbed", "");
		special.put("Bitedomand", "");
		special.put("Remark", "");
		hm.put("SpecialASK",special);
		//拓展参数
		extendinfo.put("ParameterString1","");
		// The five string slots are empty and the five integer slots are 0, so ExtendInfo always
		// has ten keys and no data.
		extendinfo.put("ParameterString2","");
		extendinfo.put("ParameterString3","");
		extendinfo.put("ParameterString4","");
		extendinfo.put("ParameterString5","");
		extendinfo.put("ParameterInt1",0);
		extendinfo.put("ParameterInt2",0);
		extendinfo.put("ParameterInt3",0);
		extendinfo.put("ParameterInt4",0);
		extendinfo.put("ParameterInt5",0);
		hm.put("ExtendInfo", extendinfo);
		
		//联系人
		hm.put("Contacter",hmContacter);   //联系人信息	
		// The two notification fields are the last entries inserted, so they come last when the
		// top-level map is iterated.
		hm.put("NotifyType","NoNeed");
		hm.put("NotifyLanguage","CN");
		
		return hm;
	}
	
	
	
	
	
	/**
	 * 查询指定 从出发地到目的地的航班的requestXml
	 * param： 
	 * flagtype：标志（1为查询第一好取2为查询第一好取多个去程日期）
	 * strorig：出发地
	 * strdest：目的地
	 * departuredate:去程日期
	 * optiontype:3为直接query两个城市直接航班信息
	 * clienttype:客户端代码 (类似WAP普通用户)(KKWAP)
	 * airline：航空公司（ALL为所有）
	 * @return
	 */
	public static String getSearchFlightCondition()
	{
		// Builds a complete SOAP envelope whose body holds one searchFlight element with literal
		// request values. The inner request document is wrapped in CDATA, so its tags travel as
		// the text of requestXml rather than as child elements of the envelope.
		StringBuffer sb = new StringBuffer();
		sb.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ser=\"http://service.example/\">");
		sb.append("<soapenv:Body>");
		sb.append("<ser:searchFlight>");
		sb.append("<requestXml>");
		// The CDATA section opened here is closed just before </requestXml>. Nothing appended
		// between those two points may contain the three-character sequence that ends a CDATA
		// section.
		sb.append("<![CDATA[");
		sb.append("<request>");
		sb.append("<flagtype>");
		sb.append("1");
		sb.append("</flagtype>");
		sb.append("<strorig>");
		sb.append("PEK");
		sb.append("</strorig>");
		sb.append("<strdest>");
		sb.append("SZX");
		sb.append("</strdest>");
		sb.append("<departuredate>");
		sb.append("2011-07-22");
		sb.append("</departuredate>");
		sb.append("<optiontype>");
		sb.append("1");
		sb.append("</optiontype>");
		sb.append("<clienttype>");
		sb.append("KKXWAP@CLIENT_KEY_PLACEHOLDER");
		sb.append("</clienttype>");
		sb.append("<airline>");
		sb.append("ALL");
		sb.append("</airline>");
		sb.append("</request>");	
		sb.append("]]>");
		sb.append("</requestXml>");
		sb.append("</ser:searchFlight>");
		sb.append("</soapenv:Body>");
		sb.append("</soapenv:Envelope>");
		return sb.toString();
	}
	
	
	
	
	/**
	 * 封装一个含有分页参数的xml格式化字符串（未闭合request）
	 * @param currentPage 当前页
	 * @param pageSize 页面数量
	 * @return 例如：
	 *          <?xml version="1.0" encoding="utf-8"?>
	 *			<request>
	 *				<pageInfo>
	 *					<currentPage>0</currentPage>
	 *					<pageSize>10</pageSize>
	 *				</pageInfo>
	 */
	public static String getPageInfoCondition(String currentPage,String pageSize)
	{
		// The result ends after </pageInfo> and leaves request open; a condition fragment ending
		// in </request> must follow it. For example, ("0","10") yields the declaration, then
		// <request><pageInfo><currentPage>0</currentPage><pageSize>10</pageSize></pageInfo>. The
		// arguments are appended as given.
		StringBuffer sb=new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<request>");
		sb.append("<pageInfo>");
		sb.append("<currentPage>");
		sb.append(currentPage);
		sb.append("</currentPage>");
		sb.append("<pageSize>");
		sb.append(pageSize);
		sb.append("</pageSize>");
		sb.append("</pageInfo>");
		
		return sb.toString();		
	}
	
	public static String getPageInfoCondition()
	{
		// Gives only the declaration and an open request tag, as the prefix for fragment builders
		// when no paging element is wanted.
		StringBuffer sb=new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<request>");
		return sb.toString();		
	}
	
	
	
	
	
	
	/**
	 * 封装注册页面 post提交的数据
	 * @return xml格式的字符串
	 * 	<?xml version="1.0" encoding="utf-8"?>
	 *<request>
	 *	<condition>
	 *		<mobile>...</mobile>
	 *		<password>...</password>
	 *		<email>...</email>
	 *	</condition>
	 *</request>
	 */
	public static String getLoggingCondtion(String mobile,String password,String email)
	{
		// Each of the three values goes through escapeXml, so markup characters inside them become
		// entities instead of tags. A null value comes back from escapeXml as null, which
		// StringBuffer.append writes as the four letters null.
		StringBuffer sb=new StringBuffer("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<request><condition>");
		sb.append("<mobile>");
		sb.append(escapeXml(mobile));
		sb.append("</mobile><password>");
		sb.append(escapeXml(password));
		sb.append("</password>");
		sb.append("<email>");
		sb.append(escapeXml(email));
		sb.append("</email>");
		sb.append("</condition></request>");
		return sb.toString();
	}
	
	private static String escapeXml(String s)
	{
		// A null input returns null so callers can pass absent fields straight through.
		if (s == null)
			return null;
		// Ampersand is replaced first. If it came later, the ampersands just written in entities
		// such as &lt; would be turned into &amp;lt;. For example, a<b&c becomes a&lt;b&amp;c.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	/**
	 * 登录接口请求xml数据
	 * @param userName 用户名
	 * @param password 密码
	 * @return <?xml version="1.0" encoding="utf-8"?>
	 *		<request>
	 *			<condition>
	 *				<userName>...</userName>
	 *				<password>...</password>
	 *			</condition>
	 *		</request>
	 */
	public static String getLognCondition(String userName,String password)
	{
		// Same shape as the registration builder: the declaration, one condition holding the
		// escaped user name and password, and a closed request element.
		StringBuffer sb=new StringBuffer("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<request><condition><userName>");
		sb.append(escapeXml(userName));
		sb.append("</userName><password>");
		sb.append(escapeXml(password));
		sb.append("</password>");
		sb.append("</condition></request>");
		return sb.toString();
	}
	
	
	/**
	 * 封装更新密码的condition xml文本数据
	 * @param newPassword 新密码
	 * @param memberInfo 用户信息
	 * @return  
	 * <?xml version="1.0" encoding="UTF-8"?>
	 * <request><condition><id>...</id><userName>...</userName><realName>...</realName><password>...</password><certificateType>ID</certificateType><certificateNumber/><sex>0</sex><mobile>...</mobile><address/></condition></request>
	 */
	public static String getUpdatePassword(String newPassword,MemberInfo memberInfo)
	{
		// Copies the member's current fields into a full member-update document, substituting
		// newPassword for the password. The user name comes from getLongName. The certificate type
		// passes through ConstantMapHelper.getCertificateType and is inserted without escaping, as
		// is the id.
		StringBuffer sb=new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?><request>");
		sb.append("<condition><id>");
		sb.append(memberInfo.getId());
		sb.append("</id>");
	
		sb.append("<userName>");
		sb.append(escapeXml(memberInfo.getLongName()));
		sb.append("</userName>");
		
		sb.append("<realName>");
		sb.append(escapeXml(memberInfo.getRealName()));
		sb.append("</realName>");
		
		sb.append("<password>");
		sb.append(escapeXml(newPassword));
		sb.append("</password>");
		
		sb.append("<certificateType>");
		sb.append(ConstantMapHelper.getCertificateType(memberInfo.getCertificateType()));
		sb.append("</certificateType>");
		
		sb.append("<certificateNumber>");
		sb.append(escapeXml(memberInfo.getCertificateNumber()));
		sb.append("</certificateNumber>");
		
		sb.append("<sex>");
		// Only the exact string 男 gives 0; any other value, an empty string included, gives 1. If
		// getSex() returns null, the equals call throws NullPointerException.
		if(memberInfo.getSex().equals("男"))
			sb.append("0");
		else
			sb.append("1");
		sb.append("</sex>");
		
		sb.append("<mobile>");
		// Mobile and address first go through FormatValidate.getToString and are then escaped, so
		// whatever text that call returns is what appears inside the element.
		sb.append(escapeXml(FormatValidate.getToString(memberInfo.getMobile())));
		sb.append("</mobile>");
		
		sb.append("<address>");
		sb.append(escapeXml(FormatValidate.getToString(memberInfo.getAddress())));
		sb.append("</address>");
		
		sb.append("</condition>");
		
		sb.append("</request>");
				
		return sb.toString();
	}
	
	
	/**
	 * 封装更新用户信息条件字符串
	 * @return 例如：
	 * <?xml version="1.0" encoding="UTF-8"?>
	 * <request><condition><id>...</id><userName>...</userName><realName>...</realName><password>...</password><certificateType>ID</certificateType><certificateNumber>...</certificateNumber><sex>0</sex><mobile>...</mobile><address>...</address></condition></request>
	 */
	public static String getUpdateMemberCondtion(String id,String userName,
			String realName,String password,String certificateType,String certificateNumber,String sex,String mobile,String address)
	{
		// Same element order and escaping as getUpdatePassword, but every field comes from an
		// argument instead of a MemberInfo. The certificate type is mapped through
		// ConstantMapHelper.getCertificateType, and the id is written as given.
		StringBuffer sb=new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?><request>");
		sb.append("<condition><id>");
		sb.append(id);
		sb.append("</id>");
	
		sb.append("<userName>");
		sb.append(escapeXml(userName));
		sb.append("</userName>");
		
		sb.append("<realName>");
		sb.append(escapeXml(realName));
		sb.append("</realName>");
		
		sb.append("<password>");
		sb.append(escapeXml(password));
		sb.append("</password>");
		
		sb.append("<certificateType>");
		sb.append(ConstantMapHelper.getCertificateType(certificateType));
		sb.append("</certificateType>");
		
		sb.append("<certificateNumber>");
		sb.append(escapeXml(certificateNumber));
		sb.append("</certificateNumber>");
		
		sb.append("<sex>");
		
		// Same sex rule as getUpdatePassword: 男 maps to 0 and anything else to 1. A null sex
		// argument throws NullPointerException here.
		if(sex.equals("男"))
			sb.append("0");
		else  
			sb.append("1");
		sb.append("</sex>");
		
		sb.append("<mobile>");
		sb.append(escapeXml(mobile));
		sb.append("</mobile>");
		
		sb.append("<address>");
		sb.append(escapeXml(address));
		sb.append("</address>");
		
		sb.append("</condition>");
		
		sb.append("</request>");		
		return sb.toString();
	}
	
	
	
	
	
	
	/**
	 * 封装查询用户订单的条件xml字符串
	 * @return  
	 *   <condition>
	 *   	<memberId>...</memberId>
	 *   </condition>
     *</request>
	 */
	public static String getQueryOrderformCondition(String memberId)
	{
		// Returns a fragment with no declaration and no opening request tag, ending in </request>.
		// It completes a prefix from either getPageInfoCondition overload, for example the paging
		// one when listing orders page by page.
		StringBuffer sb=new StringBuffer();
		sb.append("<condition>");		
		sb.append("<memberId>");
		sb.append(memberId);
		sb.append("</memberId>");
		sb.append("</condition>");
		sb.append("</request>");
		return sb.toString();
	}
	
	
	/**
	 * 封装查询用户的订单的条件
	 * @param orderNo 订单号(orderNo)或用户订单号(tpsOrderId)
	 * @param memberId 用户的Id
	 * @param orderXml 是否按订单号(orderNo)查询
	 * @return 例如：
	 * <?xml version="1.0" encoding="utf-8"?>
	 * <request>
	 *		<condition>
	 *			<tpsOrderId>...</tpsOrderId>
	 *			<memberId>...</memberId>
	 *		</condition>
	 *	</request>
	 */
	public static String getHotelOrderInfoCondition(String orderNo,String memberId,boolean orderXml)
	{
		StringBuffer sb=new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<request>");
		sb.append("<condition>");
		// The same orderNo value goes into a different element depending on the flag. When true,
		// memberId comes first, then orderNo. When false, the value is written as tpsOrderId and
		// placed before memberId. For example, ("A1","7",false) gives
		// <tpsOrderId>A1</tpsOrderId><memberId>7</memberId>.
		if(orderXml){
			sb.append("<memberId>");
			sb.append(memberId);
			sb.append("</memberId>");		
			sb.append("<orderNo>");
			sb.append(orderNo);
			sb.append("</orderNo>");
		}else{
			sb.append("<tpsOrderId>");
			sb.append(orderNo);
			sb.append("</tpsOrderId>");
			sb.append("<memberId>");
			sb.append(memberId);
			sb.append("</memberId>");		
		}
		sb.append("</condition>");
		sb.append("</request>");
		return sb.toString();
		
	}
	
	
	/**
	 * 封装查询攻略的条件
	 * @return 例如：
	 * <?xml version="1.0" encoding="utf-8"?><request><condition><id>1</id></condition></request> 
	 */
	public static String getTravelConditionById(String id)
	{
		// A complete one-field document. The id is inserted as given, so ("1") yields exactly the
		// example in the doc comment.
		StringBuffer sb=new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?><request><condition><id>");
		sb.append(id);
		sb.append("</id></condition></request>");
		
		return sb.toString();
		
	}
	
	
	/**
	 * 查询旅游指南条件字符串
	 * @param keyword 省名
	 * @return 例如：
	 * <condition>
	 *	<keyword>北京</keyword>
	 * </condition>
	 * </request>
	 */
	public static String getTraveFindCondition(String keyword)
	{
		// Another fragment that ends in </request> without opening it, meant to follow a
		// getPageInfoCondition prefix.
		StringBuffer sb=new StringBuffer();
		sb.append("<condition>");
		sb.append("<keyword>");
		// A null keyword leaves the keyword element empty instead of writing the text null.
		if(keyword!=null&&keyword!="")
			sb.append(keyword);
		sb.append("</keyword>");
		sb.append("</condition>");
		sb.append("</request>");
		return sb.toString();
	}
	
	
	
	
	/**
	 * 获取查询酒店的条件字符串
	 * @param cityCode 城市代码
	 * @param intDate 入住时间 如:(2011-1-1)
	 * @param stayDay 入住天数 如：(2)
	 * @param minPrice 最低价格 如：(100)
	 * @param maxPrice 最高价格 如：(300)
	 * @param hotelName 酒店名字 
	 * @param starCode 星级
	 * @return 如下
	 * <condition>
	 *		<city>131</city>
	 *		<inDate>2010-07-30</inDate>
	 *		<stayDay>2</stayDay>
	 *		<minPrice>0</minPrice>
	 *		<maxPrice>0</maxPrice>
	 *		<starCode>40,</starCode>
	 *		<hotelName></hotelName>
	 *	</condition>
	 *	</request>
	 */
	public static String getHotelQueryCondition(String cityCode,String intDate,String stayDay,
			String minPrice,String maxPrice,String hotelName,String starCode)
	{
		// The elements are written in a fixed order that differs from the parameter order:
		// starCode comes before hotelName. All values are inserted as given without escaping. Like
		// the other fragment builders, this closes request without opening it.
		StringBuffer sb=new StringBuffer();
		sb.append("<condition>");
		sb.append("<city>");
		sb.append(cityCode);
		sb.append("</city>");
		sb.append("<inDate>");
		sb.append(intDate);
		sb.append("</inDate>");
		sb.append("<stayDay>");
		sb.append(stayDay);
		sb.append("</stayDay>");
		
		sb.append("<minPrice>");
		sb.append(minPrice);
		sb.append("</minPrice>");
		
		sb.append("<maxPrice>");
		sb.append(maxPrice);
		sb.append("</maxPrice>");
		
		sb.append("<starCode>");
		sb.append(starCode);
		sb.append("</starCode>");		
		sb.append("<hotelName>");
		sb.append(hotelName);
		sb.append("</hotelName>");
		
		sb.append("</condition>");
		sb.append("</request>");
		return sb.toString();
	}
	
	
	/**
	 * 酒店详情请求xml
	 * @param hotelCode 酒店代码
	 * @return
	 * <?xml version="1.0" encoding="utf-8"?>
	 * <request>
	 *		<condition>
	 *			<hotelCode>4855</hotelCode>
	 *		</condition>
	 *	</request>
	 */
	public static String getHotelBusinessCondition(String hotelCode)
	{
		// A complete document holding only the hotel code, inserted as given.
		StringBuffer sb=new StringBuffer("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<request>");
		sb.append("<condition>");
		sb.append("<hotelCode>");
		sb.append(hotelCode);
		sb.append("</hotelCode>");
		sb.append("</condition>");
		sb.append("</request>");
		return sb.toString();
	}
	
	
	/**
	 * 获取查询酒店房间的查询字符串
	 * @param hotelCode 酒店Id
	 * @param roomCode 房间Id
	 * @param inDate 入住时间 如:(2011-1-1)
	 * @param stayDay 入住天数 如：(2)
	 * @return 例如：
	 * <?xml version="1.0" encoding="utf-8"?>
	 * <request>
	 *	<condition>
	 *		<hotelCode>...</hotelCode>
	 *		<roomCode>...</roomCode>			
	 *		<inDate>2011-1-1</inDate>
	 *		<stayDay>2</stayDay>
	 *	</condition>
     *</request>
	 */
	public static String getRoomCoudition(String hotelCode,String roomCode,String inDate,String stayDay)
	{
		// A complete document. Its elements follow the parameter order: hotel code, room code,
		// check-in date and number of days.
		StringBuffer sb=new StringBuffer("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<request>");
		sb.append("<condition>");
		sb.append("<hotelCode>");
		sb.append(hotelCode);
		sb.append("</hotelCode>");
		
		sb.append("<roomCode>");
		sb.append(roomCode);
		sb.append("</roomCode>");
	
		sb.append("<inDate>");
		sb.append(inDate);
		sb.append("</inDate>");
		sb.append("<stayDay>");
		sb.append(stayDay);
		sb.append("</stayDay>");
		
		
		sb.append("</condition>");
		sb.append("</request>");
		return sb.toString();
	}
	
	
	/**
	 * 获取房间预订的字符串
     * @param bookInfo 预订实体类
	 * @return 例如：
	 * <?xml version="1.0" encoding="utf-8"?>
	 *<request>
	 *	<condition>
	 *		<order>
	 *			<city>131</city>
	 *			<hotelCode>...</hotelCode>
	 *			<roomCode>...</roomCode>
	 *			<roomName>特价双/大床,无早</roomName>
	 *			<inDate>...</inDate>
	 *			<stayDay>...</stayDay>
	 *			<earlyTime>...0000</earlyTime>
	 *			<lateTime>...0000</lateTime>
	 *			<roomNum>1</roomNum>
	 *			<paymentType>T</paymentType>
	 *           <price>100</price>
	 *			<exceptive>0</exceptive>
	 *			<guestNames>...</guestNames>
	 *			<guestMobile>...</guestMobile>
	 *			<linkman>...</linkman>
	 *			<linkTel>...</linkTel>
	 *			<linkMobile/>
	 *			<memberId>...</memberId>
	 *		</order>
	 *	</condition>
	 *</request>
	 */
	public static String getHotelBookCoudition(HotelBookInfo bookInfo)
	{
		// Copies fields from bookInfo into one order element. Two fields are not taken from
		// bookInfo: paymentType is a fixed literal and linkMobile is written empty. The contact
		// fields reuse guest data.
		StringBuffer sb=new StringBuffer("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<request>");
		sb.append("<condition>");		
		sb.append("<order>");
		sb.append("<city>");
		sb.append(bookInfo.getCity());
		sb.append("</city>");	
		sb.append("<hotelCode>");
		sb.append(bookInfo.getHotelCode());
		sb.append("</hotelCode>");
		
		sb.append("<roomCode>");
		sb.append(bookInfo.getRoomCode());
		sb.append("</roomCode>");
	
		sb.append("<roomName>");
		sb.append(bookInfo.getRoomName());
		sb.append("</roomName>");
		
		sb.append("<inDate>");
		sb.append(bookInfo.getInDate());
		sb.append("</inDate>");
		 
		sb.append("<stayDay>");
		sb.append(bookInfo.getStayDay());
		sb.append("</stayDay>");
		
		sb.append("<earlyTime>");
		// Four zero characters are appended to whatever text getEarlyTime gives, so a value of 14
		// becomes 140000. The late time below is built the same way.
		sb.append(bookInfo.getEarlyTime()+"0000");
		sb.append("</earlyTime>");
		
		sb.append("<lateTime>");
		sb.append(bookInfo.getLateTime()+"0000");
		sb.append("</lateTime>");		
		
		sb.append("<roomNum>");
		sb.append(bookInfo.getRoomNum());
		sb.append("</roomNum>");
		
		sb.append("<paymentType>");
		// The payment type is the literal T on every call, whatever the booking holds.
		sb.append("T");
		sb.append("</paymentType>");
		sb.append("<price>");
		sb.append(bookInfo.getPrice());
		sb.append("</price>");
		sb.append("<exceptive>");
		sb.append(bookInfo.getExceptive());
		sb.append("</exceptive>");	
		
		sb.append("<guestNames>");
		sb.append(bookInfo.getGuestNames());
		sb.append("</guestNames>");	
		
		sb.append("<guestMobile>");
		sb.append(bookInfo.getGuestMobile());
		sb.append("</guestMobile>");
		
		// linkman and linkTel reuse getGuestNames and getGuestMobile, so the contact person
		// written is the same as the guest, and linkMobile stays empty.
		sb.append("<linkman>");
		sb.append(bookInfo.getGuestNames());
		sb.append("</linkman>");
		
		sb.append("<linkTel>");
		sb.append(bookInfo.getGuestMobile());
		sb.append("</linkTel>");
		sb.append("<linkMobile>");
		sb.append("</linkMobile>");
		
		sb.append("<memberId>");
		sb.append(bookInfo.getMemberId());
		sb.append("</memberId>");		
		sb.append("</order>");
		sb.append("</condition>");
		sb.append("</request>");
		
		return sb.toString();
		
	}
	
	
	/**
	 * 获取查询航班的查询条件字符串
	 * @param fromCity 出发城市
	 * @param toCity 目的城市
	 * @param fromDate 出发日期
	 * @param classType 线路种类
	 * @param sort 排序方式
	 * @return
	 *<condition>
	 *		<fromCity>北京</fromCity>
	 *		<toCity>昆明</toCity>
	 *		<fromDate>2011-07-08</fromDate>
	 *		<classType>Y</classType>
	 *		<sort>1_asc</sort>
	 *</condition>
	 *</request>
	 */
	public static String getQueryFlightCondition(String fromCity, String toCity,String fromDate,
			String classType, String sort) {
		// Builds a condition fragment closed by </request>, for use after a getPageInfoCondition
		// prefix.
		StringBuffer sb=new StringBuffer();
		sb.append("<condition>");
		sb.append("<fromCity>");
		sb.append(fromCity);
		sb.append("</fromCity>");
		
		sb.append("<toCity>");
		sb.append(toCity);
		sb.append("</toCity>");
		sb.append("<fromDate>");
		sb.append(fromDate);
		sb.append("</fromDate>");
		
		sb.append("<classType>");
		// Only the exact text 所有 is replaced by -1; any other class type is copied as is. A null
		// classType throws NullPointerException on the equals call.
		if(classType.equals("所有"))
			sb.append("-1");
		else
			sb.append(classType);
		sb.append("</classType>");
		
		sb.append("<sort>");
		sb.append(sort);
		sb.append("</sort>");
		sb.append("</condition>");
		sb.append("</request>");
		
		return sb.toString();
	}
	
	
	/**
	 * 获取查询航班的查询条件字符串
	 * @param fromCity 出发城市
	 * @param days 天数
	 * @param toCity 目的城市
	 * @param clientType 客户端代码
	 * @param pageCurrent 当前页
	 * @return
	 *		<strorig>...</strorig>
	 *		<days>...</days>
	 *		<strdest>...</strdest>
	 *		<clienttype>...</clienttype>
	 *		<pageCurrent>...</pageCurrent>
	 *</request>
	 */
	public static String getQueryFlightCondition(String fromCity,String days, String toCity,
			String clientType, int pageCurrent) {
		// The parameter order here is fromCity, days, toCity, which differs from the other
		// overload. The output has no condition wrapper: five bare elements followed by
		// </request>, so it too needs a request prefix placed before it.
		StringBuffer sb=new StringBuffer();
		sb.append("<strorig>").append(fromCity)
		  .append("</strorig>").append("<days>")
		  .append(days).append("</days>").append("<strdest>")
		  .append(toCity).append("</strdest>").append("<clienttype>")
		  .append(clientType).append("</clienttype>").append("<pageCurrent>")
		  .append(pageCurrent).append("</pageCurrent>").append("</request>");
		System.out.println(pageCurrent);
		return sb.toString();
	}
	
	/**
	 * 获取查询航班所有价格的查询条件字符串
	 * @param id 航班Id
	 * @param fromCity 出发城市
	 * @param toCity 目的城市
	 * @param classType 线路种类
	 * @param fromDate 出发日期
	 * @return
	 * <?xml version="1.0" encoding="utf-8"?>
	 *<request>
	 *<condition>
	 *		<id>...</id>
	 *		<fromCity>北京</fromCity>
	 *		<toCity>昆明</toCity>
	 *		<classType>Y</classType>
	 *		<fromDate>2011-07-08</fromDate>
	 *</condition>
	 *</request>
	 */
	public static String getFlightAllPriceCondition(String id,String fromCity, String toCity, String classType, String fromDate) {
		// A complete document whose elements follow the parameter order. Unlike
		// getQueryFlightCondition, classType is inserted as given, with no mapping of 所有 to -1.
		StringBuffer sb=new StringBuffer("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		
		sb.append("<request>");
		
		
		sb.append("<condition>");
		sb.append("<id>");
		sb.append(id);
		sb.append("</id>");
		
		sb.append("<fromCity>");
		sb.append(fromCity);
		sb.append("</fromCity>");
	
		sb.append("<toCity>");
		sb.append(toCity);
		sb.append("</toCity>");
		
		sb.append("<classType>");
		sb.append(classType);
		sb.append("</classType>");
		
		sb.append("<fromDate>");
		sb.append(fromDate);
		sb.append("</fromDate>");
		
		sb.append("</condition>");
		sb.append("</request>");
		
		return sb.toString();
	}
}
