/*
 * Sends one device activation record to a SOAP service and returns the server's info text.
 * doActivate copies the fields of the given ActivateBean into a SoapObject named "in0" in the
 * service namespace, wraps it in a one-element list and posts it to saveActivateInfo. The
 * constructor must complete url with the server address before this.
 */
package com.drabevo.frtravel.net.statistics;

import android.content.Context;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.WebserviceUtil;
import com.drabevo.frtravel.model.statistics.ActivateBean;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 激活信息
 *
 */
public class ActivateManager {

    private String namespace = "http://bean.activate.ws.drabevo.com";
    private String methodActivate = "saveActivateInfo";
    private String url = "/xfirews/activate";

    public ActivateManager(Context context) {
        url = context.getResources().getString(R.string.server_ip) + url;
    }

    public String doActivate(ActivateBean ActivateBean) {
        String result = "";
        try {
            List<SoapObject> list = new ArrayList<SoapObject>();
            SoapObject Activate = new SoapObject(namespace, "in0");
            // activateDate and aid go out as empty strings; every other field is taken from the
            // bean unchanged.
            Activate.addProperty("activateDate", "");
            Activate.addProperty("aid", "");
            Activate.addProperty("comefrom", ActivateBean.getComefrom());
            Activate.addProperty("equipment", ActivateBean.getEquipment());
            Activate.addProperty("imei", ActivateBean.getImei());
            Activate.addProperty("ip", ActivateBean.getIp());
            Activate.addProperty("isFirstLogin", ActivateBean.getIsFirstLogin());
            Activate.addProperty("net", ActivateBean.getNet());
            Activate.addProperty("pid", ActivateBean.getPid());
            Activate.addProperty("sys", ActivateBean.getSys());
            Activate.addProperty("whichProduct", ActivateBean.getWhichProduct());

            list.add(Activate);

            SoapObject serverResult = new WebserviceUtil().getSoapObject(
                    namespace, methodActivate, url, list);
            result = Common.ObjectToString((serverResult.getProperty("info")));
        } catch (Exception e) {

        }
        // Any exception, for instance from a null bean, is swallowed and the empty string is
        // returned, so an empty result does not distinguish a failure from an empty info.
        return result;
    }

}
