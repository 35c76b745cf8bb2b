/*
 * Logs a user in by posting the login id, password, coordinates, device type and registration id
 * taken from the caller's map. post() decodes the reply as a BaseHttpBean of LoginParamsBean.
 * resultType "1" passes the whole bean to onSuccess. Any other status, or a transport error, calls
 * onFail, so the caller cannot tell a rejected login from a network failure.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.LoginParamsBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 车友登录
 * 
 */

public class LoginParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP + "/action/login";
    /**
     * The Java name is lowercase, but both the field sent and the map key read are "loginId", so
     * callers must fill the map under "loginId".
     */
    public static final String loginid = "loginId";
    public static final String loginPwd = "loginPwd";
    /**
     * Spelled "longtitude" in both the map key and the body field. A map filled under "longitude"
     * would leave this field null.
     */
    public static final String longtitude = "longtitude";
    public static final String latitude = "latitude";
    public static final String deviceType = "deviceType";

    public static final String registrationId = "registrationId";

    public LoginParams(Map<String, String> map,
            HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<LoginParamsBean>> callback) {
        super(callback, uri);
        addBodyParameter(loginid, map.get(loginid));
        addBodyParameter(loginPwd, map.get(loginPwd));
        addBodyParameter(longtitude, map.get(longtitude));
        addBodyParameter(latitude, map.get(latitude));
        addBodyParameter(deviceType, map.get(deviceType));
        addBodyParameter(registrationId, map.get(registrationId));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean<LoginParamsBean> hBaseHttpBean = JSON.parseObject(result,
                        new TypeReference<BaseHttpBean<LoginParamsBean>>() {
                        });

                String resultType = hBaseHttpBean.getResultType();
                if ("1".equals(resultType)) {// 登录成功
                    if (callback != null) {
                        callback.onSuccess(hBaseHttpBean);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
