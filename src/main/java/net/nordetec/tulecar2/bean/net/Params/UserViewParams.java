/*
 * Fetches a user's profile from the userView action by loginId. post parses the reply as a
 * BaseHttpBean carrying a UserViewParamsBean and hands it to onSuccess without checking
 * resultType, so the caller must look at the status itself. Only a transport error calls onFail.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.UserViewParamsBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

public class UserViewParams extends BaseRequestParams{
    private static String uri = Constant.APP_IP +"/action/userView";

    public UserViewParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<UserViewParamsBean>> callback){
        super(callback,uri);
        addBodyParameter(loginId,map.get(loginId));
    }

    /**
     * This is a compile-time constant, so the constructor above can use it although it is declared
     * later in the source.
     */
    public static final String loginId = "loginId";


    public void post(){
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The TypeReference subclass keeps UserViewParamsBean as the result type instead
                // of a raw JSON object.
                BaseHttpBean<UserViewParamsBean> hBaseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<UserViewParamsBean>>() {
                });
                if (callback!=null){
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
