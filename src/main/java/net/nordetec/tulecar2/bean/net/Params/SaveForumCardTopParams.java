/*
 * Sends a POST to saveForumCardTop whose only body field is the forumCardId taken from the
 * caller's map, then parses the JSON reply into a BaseHttpBean. Only resultType "1" reaches
 * callback.onSuccess. Other results and transport errors reach callback.onFail, and with a null
 * callback the outcome is dropped.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

public class SaveForumCardTopParams extends BaseRequestParams {

    private static String uri = Constant.APP_IP + "/action/saveForumCardTop";
    public static final String forumCardId = "forumCardId";

    public SaveForumCardTopParams(Map<String, String> params, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback, uri);

        // Other map entries are ignored, and an absent forumCardId key passes null to
        // addBodyParameter.
        addBodyParameter(forumCardId, params.get(forumCardId));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean hBaseHttpBean = JSON.parseObject(result, BaseHttpBean.class);

                // Putting the literal first sends a null resultType to onFail instead of throwing.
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
                // The error details stay here, and the caller only learns that the request failed.
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
