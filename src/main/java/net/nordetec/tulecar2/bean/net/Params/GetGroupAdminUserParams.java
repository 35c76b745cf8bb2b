/*
 * Asks the server for a group's admin user, keyed by the group id the caller puts in the map.
 * post() decodes the reply as a BaseHttpBean of GetGroupAdminUserDataParams and routes it by
 * resultType. Only the string "1" sends the whole bean to onSuccess. Any other value, including
 * null, and any transport error go to onFail, which carries no detail.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.GetGroupAdminUserDataParams;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 获取群主用户
 * 
 */

public class GetGroupAdminUserParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP + "/action/getGroupAdminUser";
    /**
     * Serves both as the body field name and as the key read from the caller's map. A map without
     * this key yields null from map.get, and that null is passed to addBodyParameter as is.
     */
    public static final String rlGroupId = "rlGroupId";

    public GetGroupAdminUserParams(Map<String, String> map,
            HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<GetGroupAdminUserDataParams>> callback) {
        super(callback, uri);
        addBodyParameter(rlGroupId, map.get(rlGroupId));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean<GetGroupAdminUserDataParams> hBaseHttpBean = JSON.parseObject(result,
                        new TypeReference<BaseHttpBean<GetGroupAdminUserDataParams>>() {
                        });

                String resultType = hBaseHttpBean.getResultType();
                // The literal is on the left of equals, so a missing resultType falls to the
                // failure branch instead of throwing.
                if ("1".equals(resultType)) {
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
