/*
 * Queries friendList with six string fields taken from the caller's map, including a phoneArray
 * value and a searchText filter. The reply is parsed into BaseHttpBean<FriendListParamsBean> and
 * passed to the callback without a resultType check. Transport errors become onFail().
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.FriendListParamsBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 功能  获取好友列表
 */

public class FriendListParams extends BaseRequestParams {

    private static String uri = Constant.APP_IP + "/action/friendList";

    public static final String type = "type";

    public static final String phoneArray = "phoneArray";

    public static final String searchText = "searchText";
    public static final String cp = "cp";
    public static final String ls = "ls";
    public static final String gender = "gender";



    public FriendListParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<FriendListParamsBean>> callback) {
        super(callback, uri);
        // All six fields are added even when absent from the map, in which case null is passed for
        // that field. phoneArray is sent as a single string, so the caller must encode the list
        // before putting it in the map.
        addBodyParameter(type, map.get(type));
        addBodyParameter(phoneArray, map.get(phoneArray));
        addBodyParameter(searchText, map.get(searchText));
        addBodyParameter(cp, map.get(cp));
        addBodyParameter(ls, map.get(ls));
        addBodyParameter(gender, map.get(gender));
    }

    public void post() {

        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                // The callback receives the bean whatever the server's resultType, so an empty or
                // refused list must be detected by the caller.
                BaseHttpBean<FriendListParamsBean> hBaseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<FriendListParamsBean>>() {
                });
                if (callback != null) {
                    callback.onSuccess(hBaseHttpBean);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only onFail() reaches the caller; the Throwable stays within the super handler.
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });

    }

}
