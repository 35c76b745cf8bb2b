/*
 * Posts carTypeId from a string map to selectForumUser. The reply becomes a BaseHttpBean holding a
 * SelectForumUserParamsBean. Result "1" passes it to callback.onSuccess, while any other result
 * and any transport error call callback.onFail.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.SelectForumUserParamsBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

public class SelectForumUserParams extends BaseRequestParams {

    private static String uri = Constant.APP_IP + "/action/selectForumUser";
    public static final String carTypeId = "carTypeId";

    public SelectForumUserParams(Map<String, String> params, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectForumUserParamsBean>> callback) {
        super(callback, uri);

        // Only carTypeId is read from the map; an absent key passes null to addBodyParameter.
        addBodyParameter(carTypeId, params.get(carTypeId));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The TypeReference subclass keeps the SelectForumUserParamsBean type argument, so
                // fastjson can build the typed payload.
                BaseHttpBean<SelectForumUserParamsBean> hBaseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<SelectForumUserParamsBean>>() {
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
                // The exception is not forwarded; the callback only hears onFail.
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
