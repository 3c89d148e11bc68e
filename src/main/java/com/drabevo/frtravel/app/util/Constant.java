/*
 * Gathers the app's shared values as static members: fixed strings used as keys and query names,
 * integer request and message codes, and lookup arrays indexed by numeric codes. It also holds
 * non-final static fields for run-time state, such as the web-service token, the signed-in
 * member's details, default trip settings and city lists. Any class can reassign these fields, so
 * they act as process-wide shared state.
 */
package com.drabevo.frtravel.app.util;

import android.content.Context;

import com.drabevo.frtravel.model.member.Flightcity;
import com.drabevo.frtravel.model.member.GuestBean;
import com.drabevo.frtravel.model.member.Hotel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 常量类
 * 
 */
public class Constant {
	/** 产品名称 **/
	public static final String PRODUCT_NAME = "frlx";

	/** 航班&&酒店 缓存时间 */
	public static final double SOAP_TOKEN_EXPIRED_TIME = 20.0;

	/** 航班&&酒店 Token值 */
	public static String SOAP_TOKEN = "";

	/** 航班&&酒店 Token时间 */
	public static Date SOAP_TOKEN_GOT_TIME;
	/** WebService 用户名 **/
	public static final String WEBSERVICE_USERNAME = "mobile";
	/** WebService 密码 **/
	public static final String WEBSERVICE_PASSWORD = "YOUR_WEBSERVICE_PASSWORD";

	public static final String HOTEL_ORDER_PAY_TYPE = "0";

	/**
	 * Starts null, so any read before it is assigned gets null.
	 */
	public static Context applicationContext = null;

	public static boolean IS_CANCELLATION = false;

	public static boolean BLN_FIRST_LOAD = true;

	public static final String PC_BANK = "bank";

	public static final String PC_BANK_NAME = "bankname";
	public static final String PC_BANK_CODE = "bankcode";

	public static String COME_FROM = "Android";

	/** 注册来源 **/
	public static String REG_SOURCE = "27";

	public static final String DEFAULT_REG_PASSWORD = "123456";

	public static final String PREFERENCES_NAME = "userData";

	public static final int TIME_OUT = 500;

	/**
	 * 航班
	 * */
	// 单程类型
	public static enum flagType {
		SINGLE, GOANDBACK
	}

	public static enum passengerType {
		/**
		 * ZERO fills ordinal 0, so ADULT, CHILD and BABY have ordinals 1, 2 and 3; reordering the
		 * constants would shift these numbers.
		 */
		ZERO, ADULT, CHILD, BABY
	}

	public static final String CHECK_REGISTER_TYPE = "1";

	public static final String ALL_AIRLINE_COMPANY = "ALL";
	public static final String AIRLINE_COMPANY = "company";
	public static final String AIRLINE_COMPANY_NAME = "companyname";
	public static final String AIRLINE_COMPANY_CODE = "companycode";
	/**
	 * Both icon maps start null and must be filled before lookup; their values are Integer, so a
	 * missing key yields null, and unboxing that to int throws.
	 */
	public static HashMap<String, Integer> airlineCompanyIcon;
	public static HashMap<String, Integer> weatherIcon;
	public static final String[] FLIGHT_ORDER_CERFITICATE_TYPE = { "1", "2",
			"3", "4", "5", "7", "8", "6" };

	/**
	 * Indexed by the numeric value of a certificate code, not by position in the array above: slot
	 * 0 is empty, so code "1" gives 身份证, "6" gives 其他 and "8" gives 台胞证. The code list above puts
	 * "6" last, so its order differs from this one.
	 */
	public static final String[] FLIGHT_ORDER_CERFITICATE_TYPE_TO_CN = {
			"",
			"身份证",
			"护照",
			"户口本",
			"军官证",
			"回乡证",
			"其他",// "6"
			"港澳通行证", "台胞证" };

	/**
	 * Has the same nine slots as the label array, so one index maps a certificate to a second
	 * code: index 2 (护照) gives "1" and index 8 (台胞证) gives "C". Slots 0, 6 and 7 are empty
	 * strings.
	 */
	public static final String[] FLIGHT_PAY_CERFITICATE_TYPE = { "", "0", "1",
			"E", "2", "B", "", "", "C" };

	public static final String FLIGHT_ORDER_IDCARD = "1";
	public static final String FLIGHT_ORDER_PAYMENT = "1006308";
	public static final String OPTION_TYPE = "1";

	/**
	 * Starts at -1, below any real price, so a read before assignment can be told apart from a
	 * price of zero.
	 */
	public static double INSURANCE_PRICE = -1;

	public static final int Ticket_Title_Back = 111;
	public static final int Ticket_Title_Leave = 112;

	// 城市选择请求码
	public static final int requestCode_citys_leave = 10101;
	/**
	 * Differs from requestCode_citys_leave (10101), so a result handler can tell the two city
	 * requests apart.
	 */
	public static final int requestCode_citys_getto = 10111;

	/**
	 * 酒店 支付方式
	 */
	public static final String[] HOTEL_ORDER_PAY_TYPE_GROUP = { "面预付", "面付",
			"预付", };

	/**
	 * 常旅客 证件类型
	 */
	public static final String MEMBER_CERTIFICATE_TYPE = "0";

	/**
	 * 早餐
	 */
	public static final String[] HOTEL_BREAKFAST = { "不含早餐", "按人数", "早餐数与值对等", };

	public static final String[] HOTEL_BROADBAND = { "无", "免费", "收费" };

	public static ArrayList<LinkedHashMap<String, String>> FLIGHT_CITY_DOMESTIC;

	public static final int UPDATE_VIEW = 1;
	public static final int ERROR = 2;

	public static List<GuestBean> DEFAULT_BOARD_LIST;
	public static List<Flightcity> DEFAULT_FLIGHT_FAVORITES_LIST;
	public static List<Hotel> DEFAULT_HOTEL_FAVORITES_LIST;
	/**
	 * Starts null, unlike the empty-string defaults that follow, so code must check for null
	 * before using it; DEFAULT_HOTEL_SETTING_ID behaves the same way.
	 */
	public static String DEFAULT_FLIGHT_SETTING_ID = null;
	public static String DEFAULT_START_CITY = "";
	public static String DEFAULT_START_CITY_ID = "";
	public static String DEFAULT_ARRIVE_CITY = "";
	public static String DEFAULT_ARRIVE_CITY_ID = "";
	public static String DEFAULT_AIRLINE_COMPANY = "";
	public static String DEFAULT_AIRLINE_COMPANY_ID = "";

	public static String DEFAULT_HOTEL_SETTING_ID = null;
	public static String DEFAULT_SHOW_PIC = "";
	public static String DEFAULT_HOTEL_CITY = "";
	public static String DEFAULT_HOTEL_CITY_ID = "";

	/**
	 * Each row is a LinkedHashMap, which keeps its keys in insertion order; the list itself starts
	 * null.
	 */
	public static ArrayList<LinkedHashMap<String, String>> HOTEL_CITY_DOMESTIC;
	public static ArrayList<LinkedHashMap<String, String>> CITY_HOT;

	// 城市数据的键名
	public static final String CITY = "city";
	public static final String CITY_ID = "cityid";
	public static final String CITY_NAME = "cityname";
	public static final String CITY_CODE = "citycode";
	public static final String CITY_SPELL = "cityspell";
	public static final String CITY_TYPE = "type";

	// *************酒店分页 开始****************
	
	public static final String BOOKING_HOTEL = "BookingHotel";// 订酒店
	public static final String PROMOTION_HOTEL_SEARCH = "CityPromotionHotelSearch";// 酒店列表搜索
	public static final String SINGLE_HOTEL_SEARCH = "SingleHotelBaseInfoSearch";// 单个酒店基本信息
	public static final String SIMPLE_HOTEL_SEARCH = "SimpleHotelSearch";// 酒店列表搜索
	public static final String QUERY_TYPE_QUERY_HOTELINFO = "QueryHotelInfo";// 单个酒店信息
	public static final String ROOM_TYPE_SEARCH = "SingleHotelRoomTypeSearch";// 酒店房态
	/**
	 * PAGE_MAX_ROWS and PAGE_SIZE hold the same count, one as an int and one as a String, so a
	 * change to one needs the same change to the other.
	 */
	public static final int PAGE_MAX_ROWS = 10;// 每页最大条数
	public static final String PAGE_SIZE = "10";// 每页条数
	public static final String ORDER_TYPE = "ASC"; // 排序 升序ASC、降序DESC
	public static final String ABOVE = "以上";// 星级排序
	public static final String BELOW = "以下";// 星级排序
	// *************酒店分页 结束****************

	// *************************** 订单相关参数 *******************************
	public static final String SEX = "sex";
	public static final String COUNTRY = "country";
	public static final String PHONE = "phone";// 手机号
	public static final String MOBILE = "mobile";// 手机号--重复是因为不同地方sex,country,phone不一样
	// *************************** 登录相关参数 *******************************
	public static final String USER_ID = "tiger"; // 用户Id
	public static final String USER_NAME = "userName";// 用户名
	/**
	 * Same string as LOGIN_PASSWORD, so both constants address the same entry.
	 */
	public static final String PASSWORD = "password";// 密码
	// 登录密码key名称
	public static final String LOGIN_PASSWORD = "password";
	/**
	 * Starts as "0" rather than empty; this field and the member fields below are plain statics
	 * that keep their values until they are reassigned.
	 */
	public static String MEMBER_ID = "0";
	public static String MEMBER_PASSWORD = "";
	/** 登录名 */
	public static String LOGINNAME = "";
	/** 手机号 */
	public static String MOBILENO = "";
	/** 身份证件号 */
	public static String IDCARDNO = "";
	/** 联系地址 */
	public static String CONTACTADDRESS = "";
	/** 邮政编码 */
	public static String POSTCODE = "";
	/** 昵称 */
	public static String NAME = "";
	/** 电子邮箱 */
	public static String MEMBER_EMAIL = "";
	/** 用户级别 */
	public static String GRADE = "";
	public static final String MEMBER_PROFILE_NAME = "memberProfile";
	public static final String IS_WANGFAN = "is_wangfan";
	public static final String IS_DANCHENG = "is_dancheng";

	public static boolean BLN_EXIT = false;

	/**
	 * These arrays are not final, so both their slots and the references can be changed at run
	 * time.
	 */
	public static String[] FLIGHT_PAY_TYPE = new String[] { "未支付", "已支付",
			"待支付", "支付中" };
	/**
	 * Slot 0 is empty, so the numeric codes start at 1: business code 2 gives 国内机票 and consume
	 * code 1 gives 返现. GETCASH_STATE follows the same rule.
	 */
	public static String[] BACKCASH_BUSINESS_TYPE = new String[] { "", "酒店",
			"国内机票", "商城", "提现", "国际机票" };
	public static String[] BACKCASH_CONSUME_TYPE = new String[] { "", "返现",
			"提现", "消费", "退订" };
	public static String[] GETCASH_STATE = new String[] { "", "审核", "完成", "失败" };

	public static final String FLIGHTPAY_PAY_TYPE = "21";// 支付方式：机票
	
	public static final String ID = "id";
	public static final String CERTIFICATE_TYPE = "certificateType";
	public static final String CERTIFICATE_NUMBER = "certificateNumber";
	public static final String EFFECTIVE_SCORE = " effectiveScore";
	public static final String TOTAL_SCORE = "totalScore";
	public static final String LONG_NAME = "longName";
	public static final String REAL_NAME = "realName";
	public static final String ADDRESS = "address";
	public static final String CARD_NO = "cardNo";
	public static final String OFFICE_ID = "officeId";
	public static final String SAVE_OFFICE_FILE_NAME = "office";

	public static final double PAY_DISCOUNT = 0.99;// 支付折扣

	/** 各种预定相关类用于广播的常量 */
	public static final String BROADCAST_SP_EMPTY = "broadcast_sp_empty";
	public static final String BROADCAST_SP_QUERY_OK = "broadcast_sp_query_ok";
	public static final String BROADCAST_SP_ERROR = "broadcast_sp_error";

	public static ArrayList<LinkedHashMap<String, String>> PC_BANK_DATA;

	// *************************** splash 页 *******************************
	public static Boolean isSp = false;

	// 语言
	public static String lang="";
	// 分组
	public static String group="";
}
