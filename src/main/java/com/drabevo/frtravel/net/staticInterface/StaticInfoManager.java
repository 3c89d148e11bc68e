/*
 * Reads two static values from one SOAP service: a flight discount and the price of one insurance.
 * The constructor makes url absolute first. Each getter sends the given aid as "in0" to the same
 * getStaticStr method and picks a different property from the reply. Any failure in the call or
 * the lookup yields the fixed string 发生错误 instead of a value, so a caller has to compare against
 * it before treating the result as a number.
 */
package com.drabevo.frtravel.net.staticInterface;

import android.content.Context;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.WebserviceUtil;

import java.util.LinkedHashMap;

import org.ksoap2.serialization.SoapObject;

public class StaticInfoManager {

    private String namespace = "http://bean.staticstr.ws.drabevo.com";
    private String methodGetDiscount = "getStaticStr"; // 查询机票折扣
    private String url = "/xfirews/staticStr";

    /**
     * 通过资源中的服务器地址获得Url
     *
     * @param context
     */
    public StaticInfoManager(Context context) {
        url = context.getResources().getString(R.string.server_ip) + url;
    }

    /**
     * 获取机票折扣
     *
     * @param aid
     * @return
     */
    public String getFlightDiscount(String aid) {
        String discount = "";
        try {
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            params.put("in0", aid);
            SoapObject result = new WebserviceUtil().getSoapObject(namespace,
                    methodGetDiscount, url, params);
            try {
                // A missing flightPayDiscount property throws into the inner catch; a failed call
                // lands in the outer one, with the same result.
                discount = result.getProperty("flightPayDiscount").toString();
            } catch (Exception ex) {
                discount = "发生错误";
            }
        } catch (Exception e) {
            discount = "发生错误";
        }
        return discount;

    }

    /**
     * 获取一份保险的价格
     *
     * @param aid
     * @return
     */
    public String getInsurancePrice(String aid) {
        String insurancePrice = "";
        try {
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            params.put("in0", aid);
            // Same remote method as getFlightDiscount with only the property read differing, so
            // each getter makes its own round trip.
            SoapObject result = new WebserviceUtil().getSoapObject(namespace,
                    methodGetDiscount, url, params);
            try {
                insurancePrice = result.getProperty("oneBXPrice").toString();
            } catch (Exception ex) {
                insurancePrice = "发生错误";
            }
        } catch (Exception e) {
            insurancePrice = "发生错误";
        }
        return insurancePrice;

    }
}
