/*
 * Posts reloginId and content from a string map to saveReport. The reply is parsed as a
 * BaseHttpBean typed with RegisterParamsBean. Result "1" passes it to callback.onSuccess, and any
 * other result or transport error calls callback.onFail.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.RegisterParamsBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

public class SaveReportParams extends BaseRequestParams {

    private static String uri = Constant.APP_IP + "/action/saveReport";
    public static final String reloginId = "reloginId";
    public static final String content = "content";

    public SaveReportParams(Map<String, String> params, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<RegisterParamsBean>> callback) {
        super(callback, uri);

        // Both values are copied as they are; an absent key passes null to addBodyParameter.
        addBodyParameter(reloginId, params.get(reloginId));
        addBodyParameter(content, params.get(content));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The TypeReference subclass keeps the RegisterParamsBean type argument, so
                // fastjson can build the typed payload.
                BaseHttpBean<RegisterParamsBean> hBaseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<RegisterParamsBean>>() {
                });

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
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
