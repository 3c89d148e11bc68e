/*
 * Loads a signed-in member's data and stores it in static Constant fields for the rest of the app.
 * Constant.MEMBER_ID must be set first, as loadMemberInfo does, because every server query reads
 * it. The settings, favourites and boards loaders return "" on success or the server's error text,
 * and leave Constant unchanged on failure. Icon maps come from resources, and city and bank lists
 * come from bundled XML parsed only when the matching constructor flag is set. clearLoginData
 * resets the same fields, and getMemberInfo resolves a member id for a mobile number, registering
 * it if needed.
 */
package com.drabevo.frtravel.app.util;

import android.content.Context;
import android.os.Handler;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.model.login.CheckRegisterResponse;
import com.drabevo.frtravel.model.login.MemberBean;
import com.drabevo.frtravel.model.login.RegisterRequest;
import com.drabevo.frtravel.model.login.RegisterResponse;
import com.drabevo.frtravel.model.member.BankCardResponse;
import com.drabevo.frtravel.model.member.FavouriteFlightResult;
import com.drabevo.frtravel.model.member.FavouriteHotelResult;
import com.drabevo.frtravel.model.member.Flightcity;
import com.drabevo.frtravel.model.member.Hotel;
import com.drabevo.frtravel.model.member.QueryGuestResult;
import com.drabevo.frtravel.model.setting.FlightSet;
import com.drabevo.frtravel.model.setting.HotelSet;
import com.drabevo.frtravel.model.setting.HotelSetResponse;
import com.drabevo.frtravel.net.login.LoginManager;
import com.drabevo.frtravel.net.member.FavouriteFlightManage;
import com.drabevo.frtravel.net.member.FavouriteHotelManage;
import com.drabevo.frtravel.net.member.GuestManage;
import com.drabevo.frtravel.net.member.MemberManage;
import com.drabevo.frtravel.net.member.TicketManage;
import com.drabevo.frtravel.net.setting.FlightSetMessage;
import com.drabevo.frtravel.net.setting.HotelSetMessage;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;

/*
 * 封装登录必须加载的数据，如会员信息，首选项信息等
 */
public class LoginData {
  /**
   * Built only when blnLoadCityFile is true; the city loaders call it without a null check, so
   * they need that flag.
   */
  private XmlParser xmlParser = null;
  /**
   * Built only when blnLoadBankFile is true, which loadPcBank requires.
   */
  private XmlParser xmlBankParser = null;
  private Context context;

  /**
   * Type keys passed to XmlParser.getCityInfoByType; the domestic loaders join two of them with
   * "|".
   */
  private final String DOMESTIC_FH = "domestic_both";
  private final String DOMESTIC_F = "domestic_f";
  private final String DOMESTIC_H = "domestic_h";
  private final String HOT = "hot";

  /**
   * Leaves the bank file unparsed, so loadPcBank cannot be used on an instance made here.
   */
  public LoginData(Context c, boolean blnLoadCityFile) {
    this(c, blnLoadCityFile, false);
  }

  public LoginData(Context c, boolean blnLoadCityFile, boolean blnLoadBankFile) {
    context = c;
    if (blnLoadCityFile) {
      xmlParser = new XmlParser(context,
          context.getResources().getString(R.string.city_filename));
    }
    
    if(blnLoadBankFile){
    	xmlBankParser = new XmlParser(context,context.getResources().getString(R.string.pc_bank_filename));
    }
  }

  /**
   * Copies the profile and the supplied password into Constant; the server queries in this class
   * read the MEMBER_ID set here.
   */
  public void loadMemberInfo(MemberBean member, String password) {
    Constant.MEMBER_ID = member.getMemberId();
    Constant.MEMBER_PASSWORD = password;
    Constant.LOGINNAME = member.getLoginName();
    Constant.MOBILENO = member.getMobile();
    Constant.IDCARDNO = member.getCardNumber();
    Constant.CONTACTADDRESS = member.getAddress();
    Constant.POSTCODE = member.getPostcode();
    Constant.NAME = member.getName();
    Constant.GRADE = member.getGrade();
    Constant.MEMBER_EMAIL = member.getEmail();
  }

  /**
   * The error text ends with a newline so results of several loaders can be joined into one
   * message; a server message "timeout" returns "timeout\n". An empty message means success and
   * copies the preferred cities, airline and setting id.
   */
  public String loadFlightSetting() {
    String errorMessage = "";
    FlightSetMessage fsm = new FlightSetMessage(context);
    FlightSet fs = fsm.queryFlightByMemberId(Constant.MEMBER_ID);
    if (!"".equals(fs.getMessage())) {
      errorMessage += fs.getMessage() + "\n";
    } else {
      Constant.DEFAULT_START_CITY = fs.getStartCityName();
      Constant.DEFAULT_START_CITY_ID = fs.getStartCityid();
      Constant.DEFAULT_ARRIVE_CITY = fs.getEndCityName();
      Constant.DEFAULT_ARRIVE_CITY_ID = fs.getEndCityid();
      Constant.DEFAULT_AIRLINE_COMPANY = fs.getFlyCompanyName();
      Constant.DEFAULT_AIRLINE_COMPANY_ID = fs.getFlyCompanyid();
      Constant.DEFAULT_FLIGHT_SETTING_ID = fs.getFid();
    }
    return errorMessage;
  }

  public String loadHotelSetting() {
    String errorMessage = "";
    HotelSetResponse hs;
    HotelSetMessage hsm = new HotelSetMessage(context);
    hs = hsm.queryHotelSetByMemberId(Constant.MEMBER_ID);
    if (!"".equals(hs.getMessage())) {
      errorMessage += hs.getMessage() + "\n";
    } else {
      // Only the first saved setting is used; with none, the defaults are cleared to "" instead of
      // keeping values from an earlier member.
      if (hs.getHotelSetList().size() > 0) {
        Constant.DEFAULT_HOTEL_CITY = ((HotelSet) hs.getHotelSetList().get(0)).getCity();
        Constant.DEFAULT_HOTEL_CITY_ID = ((HotelSet) hs.getHotelSetList().get(0))
            .getCityid();
        Constant.DEFAULT_SHOW_PIC = ((HotelSet) hs.getHotelSetList().get(0)).getShowImage();
        Constant.DEFAULT_HOTEL_SETTING_ID = ((HotelSet) hs.getHotelSetList().get(0))
            .getHsid();
      } else {
        Constant.DEFAULT_HOTEL_CITY = "";
        Constant.DEFAULT_HOTEL_CITY_ID = "";
        Constant.DEFAULT_SHOW_PIC = "";
        Constant.DEFAULT_HOTEL_SETTING_ID = "";
      }
    }
    return errorMessage;
  }

  /**
   * On success the returned list replaces any earlier flight favourites; on error the old list
   * stays.
   */
  public String loadFlightFavourite() {
    String errorMessage = "";
    List<Flightcity> flightList;
    FavouriteFlightResult ffr;

    FavouriteFlightManage ffm = new FavouriteFlightManage(context);
    ffr = ffm.queryFlightcityByMemberId(Constant.MEMBER_ID);
    if (!"".equals(ffr.getMessage())) {
      errorMessage += ffr.getMessage() + "\n";
    } else {
      flightList = ffr.getFlightFavouriteList();
      Constant.DEFAULT_FLIGHT_FAVORITES_LIST = flightList;
    }
    return errorMessage;
  }

  /**
   * Same pattern as loadFlightFavourite, applied to the hotel favourites list.
   */
  public String loadHotelFavourite() {
    String errorMessage = "";
    FavouriteHotelManage fhm;
    FavouriteHotelResult fhr;
    List<Hotel> hotelList;
    fhm = new FavouriteHotelManage(context);
    fhr = fhm.queryHotelByMemberId(Constant.MEMBER_ID);
    if (!"".equals(fhr.getMessage())) {
      errorMessage += fhr.getMessage() + "\n";
    } else {
      hotelList = fhr.getHotelList();
      Constant.DEFAULT_HOTEL_FAVORITES_LIST = hotelList;
    }
    return errorMessage;
  }

  public String loadBoards() {
    String errorMessage = "";
    GuestManage gm;
    QueryGuestResult resultBoard;
    gm = new GuestManage(context);
    resultBoard = gm.queryGuest(Constant.MEMBER_ID);
    // Codes "0" and "1" both count as success; any other code returns the server's msg without the
    // trailing newline the other loaders add.
    if (!"0".equals(resultBoard.getCode()) && !"1".equals(resultBoard.getCode())) {
      errorMessage = resultBoard.getMsg();
    } else {
      Constant.DEFAULT_BOARD_LIST = resultBoard.getQueryResultList();
    }
    return errorMessage;
  }

  /**
   * Returns the raw response, leaving error handling and storage to the caller.
   */
  public BankCardResponse loadBankCards() {
    MemberManage mm = new MemberManage(context);
    return mm.queryBank(Constant.MEMBER_ID);
  }

  /**
   * Keys are lowercase two-character codes mapped to drawable ids; each call replaces the whole
   * map.
   */
  public void loadAirlineCompanyIcon() {
    Constant.airlineCompanyIcon = new HashMap<String, Integer>();
    Constant.airlineCompanyIcon.put("zh", R.drawable.ac_zh);
    Constant.airlineCompanyIcon.put("cn", R.drawable.ac_cn);
    Constant.airlineCompanyIcon.put("gs", R.drawable.ac_gs);
    Constant.airlineCompanyIcon.put("hu", R.drawable.ac_hu);
    Constant.airlineCompanyIcon.put("zh", R.drawable.ac_zh);
    Constant.airlineCompanyIcon.put("g5", R.drawable.ac_g5);
    Constant.airlineCompanyIcon.put("ho", R.drawable.ac_ho);
    Constant.airlineCompanyIcon.put("jd", R.drawable.ac_jd);
    Constant.airlineCompanyIcon.put("bk", R.drawable.ac_bk);
    Constant.airlineCompanyIcon.put("sc", R.drawable.ac_sc);
    Constant.airlineCompanyIcon.put("fm", R.drawable.ac_fm);
    Constant.airlineCompanyIcon.put("3u", R.drawable.ac_3u);
    Constant.airlineCompanyIcon.put("pn", R.drawable.ac_pn);
    Constant.airlineCompanyIcon.put("mf", R.drawable.ac_mf);
    Constant.airlineCompanyIcon.put("8l", R.drawable.ac_8l);
    Constant.airlineCompanyIcon.put("eu", R.drawable.ac_eu);
    Constant.airlineCompanyIcon.put("mu", R.drawable.ac_mu);
    Constant.airlineCompanyIcon.put("kn", R.drawable.ac_kn);
    Constant.airlineCompanyIcon.put("cz", R.drawable.ac_cz);
    Constant.airlineCompanyIcon.put("jr", R.drawable.ac_jr);
    Constant.airlineCompanyIcon.put("ky", R.drawable.ac_ky);
    Constant.airlineCompanyIcon.put("ca", R.drawable.ac_ca);
  }

  /**
   * Keys are image file names, so a lookup must include the ".png" suffix.
   */
  public void loadWeatherIcon() {
    Constant.weatherIcon = new HashMap<String, Integer>();
    Constant.weatherIcon.put("chance_of_rain.png", R.drawable.chance_of_rain);
    Constant.weatherIcon.put("chance_of_snow.png", R.drawable.chance_of_snow);
    Constant.weatherIcon.put("chance_of_storm.png", R.drawable.chance_of_storm);
    Constant.weatherIcon
        .put("chance_of_tstorm.png", R.drawable.chance_of_tstorm);
    Constant.weatherIcon.put("cn_cloudy.png", R.drawable.cn_cloudy);
    Constant.weatherIcon.put("cn_fog.png", R.drawable.cn_fog);
    Constant.weatherIcon.put("cn_heavyrain.png", R.drawable.cn_heavyrain);
    Constant.weatherIcon.put("cn_showers.png", R.drawable.cn_showers);
    Constant.weatherIcon.put("dust.png", R.drawable.dust);
    Constant.weatherIcon.put("flurries.png", R.drawable.flurries);
    Constant.weatherIcon.put("fog.png", R.drawable.fog);
    Constant.weatherIcon.put("haze.png", R.drawable.haze);
    Constant.weatherIcon.put("icy.png", R.drawable.icy);
    Constant.weatherIcon.put("mist.png", R.drawable.mist);
    Constant.weatherIcon.put("mostly_cloudy.png", R.drawable.mostly_cloudy);
    Constant.weatherIcon.put("mostly_sunny.png", R.drawable.mostly_sunny);
    Constant.weatherIcon.put("partly_cloudy.png", R.drawable.partly_cloudy);
    Constant.weatherIcon.put("sunny.png", R.drawable.sunny);
    Constant.weatherIcon.put("thunderstorm.png", R.drawable.thunderstorm);
  }

  /**
   * Fetches cities of both listed types in one call by joining their keys with "|".
   */
  public void loadFlightCityDomestic() {
    Constant.FLIGHT_CITY_DOMESTIC = xmlParser.getCityInfoByType(DOMESTIC_FH
        + "|" + DOMESTIC_F);

  }

  public void loadHotelCityDomestic() {
    Constant.HOTEL_CITY_DOMESTIC = xmlParser.getCityInfoByType(DOMESTIC_FH
        + "|" + DOMESTIC_H);
  }

  public void loadCityHot() {
    Constant.CITY_HOT = xmlParser.getCityInfoByType(HOT);
  }
  
  /**
   * Needs the bank parser from the three-argument constructor with blnLoadBankFile true.
   */
  public void loadPcBank(){
	  Constant.PC_BANK_DATA = xmlBankParser.getPcBankInfo();
  }

  /**
   * MEMBER_ID goes back to "0", the value getMemberInfo treats as not logged in; setting ids and
   * lists become null rather than empty.
   */
  public void clearLoginData() {
    Constant.MEMBER_ID = "0";
    Constant.MEMBER_PASSWORD = "";
    Constant.LOGINNAME = "";
    Constant.MOBILENO = "";
    Constant.IDCARDNO = "";
    Constant.CONTACTADDRESS = "";
    Constant.POSTCODE = "";
    Constant.NAME = "";
    Constant.GRADE = "";
    Constant.MEMBER_EMAIL = "";
    Constant.DEFAULT_START_CITY = "";
    Constant.DEFAULT_START_CITY_ID = "";
    Constant.DEFAULT_ARRIVE_CITY = "";
    Constant.DEFAULT_ARRIVE_CITY_ID = "";
    Constant.DEFAULT_AIRLINE_COMPANY = "";
    Constant.DEFAULT_AIRLINE_COMPANY_ID = "";
    Constant.DEFAULT_FLIGHT_SETTING_ID = null;
    Constant.DEFAULT_HOTEL_CITY = "";
    Constant.DEFAULT_HOTEL_CITY_ID = "";
    Constant.DEFAULT_SHOW_PIC = "";
    Constant.DEFAULT_HOTEL_SETTING_ID = null;
    Constant.DEFAULT_HOTEL_FAVORITES_LIST = null;
    Constant.DEFAULT_FLIGHT_FAVORITES_LIST = null;
    Constant.DEFAULT_BOARD_LIST = null;
    Constant.PC_BANK_DATA = null;
  }

  /**
   * 获取memberid
   * 
   * @param mobile
   *          手机号
   * @param handler
   *          失败时接收错误信息
   * @return 0=memberid 1=mobile 2=hydj
   */
  public String[] getMemberInfo(String mobile, Handler handler) {
    // All three entries stay "" when the lookup or the registration fails, so callers can test
    // ret[0] for emptiness.
    String[] ret = new String[] { "", "", "" };
    // A logged-in member is answered from Constant without any network call.
    if ("0".equals(Constant.MEMBER_ID)) {
      /********************
       * 检查mobile是否注册过 1.注册过，取出所需字段 2.没注册过，先注册，注册成功后取出所需字段 3.若是无法判断，则发送错误信息
       ********************/
      LoginManager lm = new LoginManager(context);
      CheckRegisterResponse response = lm.checkRegister(mobile, "1");
      // Code "0" means the mobile is already registered; the response's message field is taken as
      // the member id.
      if ("0".equals(response.getCode())) {
        ret[0] = response.getMessage();
        ret[1] = mobile;
        ret[2] = response.getHydj();
      } else if ("1".equals(response.getCode())) {
        RegisterRequest request = new RegisterRequest();
        request.setIPAddress(Common.getLocalIpAddress());
        request.setPID(Common.getChannelId(context));
        request.setImei(Common.getIMEICode(context));
        request.setNetType(Common.getConnectionType(context));
        request.setBeizhu("");
        request.setClientVersion(context.getResources().getString(
            R.string.version));
        request.setComeFrom(Constant.COME_FROM);
        request.setCommendMobile("");
        request.setEmail("");
        request.setMobileCompany(Common.getManufacturer());
        request.setMobileMember(mobile);
        request.setMobileVersion(Common.getModel());
        request.setNickName(mobile);
        request.setPassword(generatePassword());
        request.setRegSource("");
        request.setSystemVersion(Common.getSystemVersion());
        request.setUserNames("");
        request.setWhichProduct("frlx");

        RegisterResponse regResponse = lm.doRegister(request);
        // A non-empty message means registration failed; message 15 carries that text, or a
        // resource string when ObjectIsNull.check flags it.
        if (!"".equals(regResponse.getMessage())) {
          handler.obtainMessage(15,
              ObjectIsNull.check(regResponse.getMessage()) ? context
                  .getResources().getString(R.string.r_register_fail)
                  : regResponse.getMessage()).sendToTarget();
        } else {
          ret[0] = regResponse.getMemberId();
          ret[1] = mobile;
          ret[2] = regResponse.getHydj();
        }
      } else {
        // Any other code leaves the registration status unknown; the handler gets message 15 with
        // the server text or a fallback string.
        handler
            .obtainMessage(
                15,
                ObjectIsNull.check(response.getMessage()) ? context
                    .getResources()
                    .getString(R.string.foc_check_memberinfo_fail) : response
                    .getMessage()).sendToTarget();
      }
    } else {
      // GRADE fills the third entry, the slot that holds hydj on the server paths.
      ret[0] = Constant.MEMBER_ID;
      ret[1] = Constant.MOBILENO;
      ret[2] = Constant.GRADE;
    }
    return ret;
  }

  private String voucherPresent(String memberId) {
    TicketManage manager = new TicketManage(context);
    return manager.voucherPresent(memberId);
  }

  /**
   * Six SecureRandom digits, each 0 to 9, appended as text so leading zeros survive; draws 0, 4,
   * 8, 2, 1, 3 give "048213".
   */
  private static String generatePassword() {
    SecureRandom random = new SecureRandom();
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < 6; i++) {
      sb.append(random.nextInt(10));
    }
    return sb.toString();
  }
}
