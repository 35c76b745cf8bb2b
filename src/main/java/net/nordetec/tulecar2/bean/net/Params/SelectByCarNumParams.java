/*
 * Posts carNum from a string map to selectFriendListByCarNum and parses the reply as a
 * BaseHttpBean holding a FriendListParamsBean. The bean goes to callback.onSuccess whatever its
 * resultType, so callers must check the result themselves. Only transport errors reach onFail.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.FriendListParamsBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

public class SelectByCarNumParams extends BaseRequestParams {

    private static String uri = Constant.APP_IP + "/action/selectFriendListByCarNum";
    public static final String carNum = "carNum";

    public SelectByCarNumParams(Map<String, String> params, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<FriendListParamsBean>> callback) {
        super(callback, uri);

        // Only carNum is read from the map; an absent key passes null to addBodyParameter.
        addBodyParameter(carNum, params.get(carNum));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean<FriendListParamsBean> hBaseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<FriendListParamsBean>>() {
                });

                // With no resultType check, a reply the server marks as failed still arrives in
                // onSuccess, and an empty reply arrives as null.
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
