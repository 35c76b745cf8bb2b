/*
 * Sends a password change to the pwdModify action. The constructor copies the userIndex, the new
 * password and the oldPassword from one map into the body, and post sends them. The reply is
 * parsed as a plain BaseHttpBean because only its resultType decides the outcome: "1" calls
 * onSuccess with the bean, and anything else, or a transport error, calls onFail.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 设置新密码接口
 */
public class SetNewPwdParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP +"/action/pwdModify";

    public static final String userIndex = "userIndex";//登陆ID
    public static final String password = "password";//新密码
    public static final String oldPassword = "oldPassword";//老密码

    /**
     * All three values come from the same map, so the caller must fill in all three keys; any key
     * that is missing yields null for that field.
     */
    public SetNewPwdParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback, uri);
        addBodyParameter(password, map.get(password));
        addBodyParameter(userIndex, map.get(userIndex));
        addBodyParameter(oldPassword,map.get(oldPassword));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Parsing with the raw class is enough here, since no typed result is read from
                // the reply.
                BaseHttpBean hBaseHttpBean = JSON.parseObject(result, BaseHttpBean.class);
                if ("1".equals(hBaseHttpBean.getResultType())){
                    if (callback != null) {
                        callback.onSuccess(hBaseHttpBean);
                    }
                }else {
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
