/*
 * Sends a POST to saveForumConcern with the forumId from the caller's map as its only body field,
 * using UTF-8 encoding. The JSON reply becomes a BaseHttpBean. Result "1" goes to
 * callback.onSuccess, while anything else and any transport error go to callback.onFail.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

public class SaveForumConcernParams extends BaseRequestParams {

    private static String uri = Constant.APP_IP + "/action/saveForumConcern";
    public static final String forumId = "forumId";

    public SaveForumConcernParams(Map<String, String> params, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback, uri);

        // Only forumId is read from the map; an absent key passes null to addBodyParameter.
        addBodyParameter(forumId, params.get(forumId));
        requestParams.setCharset("UTF-8");
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean hBaseHttpBean = JSON.parseObject(result, BaseHttpBean.class);

                // A null resultType fails this equals check and is reported through onFail.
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
                // The exception is not forwarded, so callers see every transport error as the same
                // onFail.
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
