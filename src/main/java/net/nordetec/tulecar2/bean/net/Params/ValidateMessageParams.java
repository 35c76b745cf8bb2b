/*
 * Checks an SMS code for a phone number through the validateMessage action. Both constructors fill
 * the same two body fields, phoneNum and validateMessage, one from a map and the other from direct
 * arguments, so they build the same request. post parses the reply as a BaseHttpBean carrying a
 * CarsSignBean and passes it to onSuccess without looking at resultType. Only a transport error
 * calls onFail.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.CarsSignBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 验证短信
 */

public class ValidateMessageParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP +"/action/validateMessage";

    public static final String phoneNum = "phoneNum";//手机号码
    public static final String validateMessage = "validateMessage";//验证码


    public ValidateMessageParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CarsSignBean>> callback){
        super(callback,uri);
        addBodyParameter(phoneNum,map.get(phoneNum));
        addBodyParameter(validateMessage,map.get(validateMessage));
    }

    /**
     * Use this form when the phone number and code are already at hand; it skips the map lookups
     * but sends the same two fields in the same order.
     */
    public ValidateMessageParams(String phone, String code, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CarsSignBean>> callback){
        super(callback,uri);
        addBodyParameter(phoneNum,phone);
        addBodyParameter(validateMessage,code);
    }

    public void post(){
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean<CarsSignBean> hBaseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<CarsSignBean>>() {
                });
                // A wrong code and a right one both arrive at onSuccess, so the caller has to read
                // resultType to tell them apart.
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
