/*
 * Uploads a new group. The constructor takes an icon File plus name, province, city, description
 * and coordinates from an object map and adds each to the request body, and post() sends the
 * request and maps the JSON reply onto the callback. Only resultType "1" counts as success. Every
 * other reply and every transport error reaches callback.onFail.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

public class SaveGroupParams extends BaseRequestParams {

    private static String uri = Constant.APP_IP + "/action/saveGroup";
    public static final String groupIcon = "groupIcon";
    public static final String groupName = "groupName";
    public static final String provinceId = "provinceId";
    public static final String cityId = "cityId";
    public static final String groupDesc = "groupDesc";
    /**
     * This key, spelled longtitude, is also the body field name sent with the request.
     */
    public static final String longtitude = "longtitude";
    public static final String latitude = "latitude";

    /**
     * The map holds mixed value types, so each entry is cast: groupIcon must be a File and the
     * rest must be Strings, or a ClassCastException is thrown here. Absent keys cast to null
     * without error.
     */
    public SaveGroupParams(Map<String, Object> params, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback, uri);

        File f = (File) params.get(groupIcon);
        // These locals share the names of the static key constants, so the class prefix is needed
        // to read the key rather than the local value.
        String groupName = (String) params.get(SaveGroupParams.groupName);
        String provinceId = (String) params.get(SaveGroupParams.provinceId);
        String cityId = (String) params.get(SaveGroupParams.cityId);
        String groupDesc = (String) params.get(SaveGroupParams.groupDesc);
        String longtitude = (String) params.get(SaveGroupParams.longtitude);
        String latitude = (String) params.get(SaveGroupParams.latitude);

        // The icon File goes in as a body parameter next to the text fields, and a null File
        // passes null to addBodyParameter.
        addBodyParameter(groupIcon, f);
        addBodyParameter(SaveGroupParams.groupName, groupName);
        addBodyParameter(SaveGroupParams.provinceId, provinceId);
        addBodyParameter(SaveGroupParams.cityId, cityId);
        addBodyParameter(SaveGroupParams.groupDesc, groupDesc);
        addBodyParameter(SaveGroupParams.longtitude, longtitude);
        addBodyParameter(SaveGroupParams.latitude, latitude);
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean hBaseHttpBean = JSON.parseObject(result, BaseHttpBean.class);

                // A null resultType goes to onFail because the literal is compared first.
                if ("1".equals(hBaseHttpBean.getResultType())) {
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
                // The exception is not forwarded, so the callback cannot tell a transport failure
                // from a refused save.
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
