/*
 * Sends a POST to savePraiseConcern with the praiseId from the caller's map, using UTF-8 encoding,
 * and reports the parsed BaseHttpBean. Success needs a non-null bean whose resultType is "1".
 * Otherwise, and on transport errors, callback.onFail runs.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

public class SavePraiseConcernParams extends BaseRequestParams {

    private static String uri = Constant.APP_IP + "/action/savePraiseConcern";
    public static final String praiseId = "praiseId";

    public SavePraiseConcernParams(Map<String, String> params, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback, uri);

        // Only praiseId is read from the map; an absent key passes null to addBodyParameter.
        addBodyParameter(praiseId, params.get(praiseId));
        requestParams.setCharset("UTF-8");
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean hBaseHttpBean = JSON.parseObject(result, BaseHttpBean.class);
                // fastjson returns null for a null or empty string, so a reply with an empty body
                // goes to onFail here instead of causing a NullPointerException.
                if (hBaseHttpBean != null && "1".equals(hBaseHttpBean.getResultType())) {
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
                // The exception is not forwarded, so callers see the same onFail for every
                // transport error.
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
