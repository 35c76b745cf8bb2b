/*
 * Posts an answer to a friend application to confirmAddFriend, sending applyId and decision from
 * the caller's map. The JSON reply is parsed into BaseHttpBean<ApplyId> and handed to the callback
 * whatever its resultType. Transport errors surface as onFail().
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hyphenate.easeui.model.ApplyId;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 功能  请求添加好友参数
 */

public class AddFriendsParams extends BaseRequestParams {

    private static String uri = Constant.APP_IP + "/action/confirmAddFriend";

    public static final String applyId = "applyId";

    public static final String decision = "decision";

    public AddFriendsParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<ApplyId>> callback) {
        super(callback, uri);
        // Both values are sent as plain strings. A key missing from the map passes null for that
        // field.
        addBodyParameter(applyId, map.get(applyId));
        addBodyParameter(decision, map.get(decision));

    }

    public void post() {

        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                // Because the result is not filtered, the callback must check resultType itself to
                // see whether the decision was accepted.
                BaseHttpBean<ApplyId> hBaseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<ApplyId>>() {
                });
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
