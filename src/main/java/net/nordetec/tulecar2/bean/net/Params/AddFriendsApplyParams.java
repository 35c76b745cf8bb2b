/*
 * Posts to addFriendApply with a single form field, loginId, taken from the caller's map. The
 * reply is parsed into BaseHttpBean<ApplyId> and passed to the callback unchecked. A transport
 * error becomes onFail(), with no detail attached.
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
 * 功能  请求添加好友申请参数
 */

public class AddFriendsApplyParams extends BaseRequestParams {

    private static String uri = Constant.APP_IP + "/action/addFriendApply";

    public static final String applyId = "applyId";

    public static final String decision = "decision";

    public static final String loginId = "loginId";


    public AddFriendsApplyParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<ApplyId>> callback) {
        super(callback, uri);
        // Only loginId is read from the map. If the key is absent, null is passed to
        // addBodyParameter.
        addBodyParameter(loginId, map.get(loginId));
    }

    public void post() {

        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                // The TypeReference keeps the generic ApplyId type for fastjson, so the bean's
                // data is typed rather than a plain JSON object.
                BaseHttpBean<ApplyId> hBaseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<ApplyId>>() {
                });
                if (callback != null) {
                    callback.onSuccess(hBaseHttpBean);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The exception and isOnCallback go only to the super handler; the caller receives
                // a bare onFail().
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });

    }
}
