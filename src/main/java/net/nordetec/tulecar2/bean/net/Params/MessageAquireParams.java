/*
 * Sends one phone number to the messageAquire endpoint and hands the parsed reply to the caller.
 * The constructor fills the request body, and post sends it. A reply goes to onSuccess and a
 * transport error goes to onFail, each only when a callback was given.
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
 * 重新获取验证码
 */
public class MessageAquireParams extends BaseRequestParams{
    /**
     * The same string reads the caller's map and names the body field, so callers must store the
     * number under "phoneNum".
     */
    public static final String phoneNum="phoneNum";
    private static String uri=Constant.APP_IP+"/action/messageAquire";

    public MessageAquireParams(Map<String,String> parmas,HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CarsSignBean>> callback){
        super(callback,uri);
        addBodyParameter(phoneNum,parmas.get(phoneNum));
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The anonymous TypeReference keeps the nested CarsSignBean type for fastjson. No
                // resultType check is made, so every parsed reply reaches onSuccess.
                BaseHttpBean<CarsSignBean> hBaseHttpBean= JSON.parseObject(result, new TypeReference<BaseHttpBean<CarsSignBean>>(){});
                if(callback!=null){
                    callback.onSuccess(hBaseHttpBean);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if(callback!=null){
                    callback.onFail();
                }
            }
        });
    }
}
