/*
 * Fetches the districts of a city from a SOAP service and wraps them in a DistrictResponse. The
 * constructor makes url absolute before any call. getDistrictsByCityId sends the city id as the
 * single parameter "in0" and reads the reply in one of two shapes: a reply with an "info" property
 * is taken as an error message, and any other reply is read as a list of district objects.
 */
package com.drabevo.frtravel.net.staticInterface;

import android.content.Context;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.WebserviceUtil;
import com.drabevo.frtravel.model.staticInterface.DistrictBean;
import com.drabevo.frtravel.model.staticInterface.DistrictResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class HotelXMLManager {

    private String namespace = "http://bean.staticxml.wsxml.hotel.com";
    private String methodGetDistrictsByCity = "getDistrictsByCityId"; // 查询城市下面区域的对象
    private String url = "/xfirews/hotelStaticXml";

    /**
     * 通过资源中的服务器地址获得Url
     *
     * @param context
     */
    public HotelXMLManager(Context context) {
        // Prefixes the path with the server address from resources, giving server_ip followed by
        // "/xfirews/hotelStaticXml".
        url = context.getResources().getString(R.string.server_ip) + url;
    }

    /**
     * 通过城市ID获得该城市所有的区域
     *
     * @param cityId 城市ID
     * @return info:查询出错的信息;districtList:城市下行政区列表
     */
    public DistrictResponse getDistrictsByCityId(String cityId) {
        String info = "";
        DistrictResponse districtResponse = new DistrictResponse();
        try {
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            params.put("in0", cityId);
            SoapObject result = new WebserviceUtil().getSoapObject(namespace,
                    methodGetDistrictsByCity, url, params);
            try {
                // When "info" exists its text becomes the message and no list is set; a missing
                // property throws, which sends control into the catch that builds the list.
                info = result.getProperty("info").toString();
            } catch (Exception ex) {
                SoapObject districtListInfo;
                List<DistrictBean> districtList = new ArrayList<DistrictBean>();
                // Each child is cast to SoapObject and read for districtId and districtName; a
                // child of another type throws, and the outer catch turns that into message text
                // with no list set.
                for (int i = 0; i < result.getPropertyCount(); i++) {
                    districtListInfo = (SoapObject) result.getProperty(i);
                    DistrictBean districtBean = new DistrictBean();
                    districtBean.setDistrictId(Common.ObjectToString(districtListInfo.getProperty("districtId")));
                    districtBean.setDistrictName(Common.ObjectToString(districtListInfo.getProperty("districtName")));
                    districtList.add(districtBean);
                }
                districtResponse.setList(districtList);
            }
        } catch (Exception e) {
            info += e.toString();
        } finally {
            // Runs on every path, so the message is always set: empty, the server's info, or
            // exception text.
            districtResponse.setMessage(info);
        }
        return districtResponse;
    }
}
