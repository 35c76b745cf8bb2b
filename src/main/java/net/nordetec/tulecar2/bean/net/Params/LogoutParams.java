/*
 * Posts a logout for the given login id and device type. post() decodes the reply as a
 * BaseHttpBean of CollectListParamsBean and passes it to onSuccess without checking resultType, so
 * the caller must inspect the status itself. Only a transport error reaches onFail.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.CollectListParamsBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 注销
 * 
 * 
 */

public class LogoutParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP + "/action/logout";
    public static final String loginId = "loginId";
    /**
     * Both values come from the caller's map under these same names and are sent unchanged as
     * strings.
     */
    public static final String deviceType = "deviceType";

    public LogoutParams(Map<String, String> map,
            HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CollectListParamsBean>> callback) {
        super(callback, uri);
        addBodyParameter(loginId, map.get(loginId));
        addBodyParameter(deviceType, map.get(deviceType));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean<CollectListParamsBean> hBaseHttpBean = JSON.parseObject(result,
                        new TypeReference<BaseHttpBean<CollectListParamsBean>>() {
                        });

                // Reaching onSuccess here only means a reply arrived and was parsed; a non-"1"
                // resultType still lands here.
                if (callback != null) {
                    callback.onSuccess(hBaseHttpBean);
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
