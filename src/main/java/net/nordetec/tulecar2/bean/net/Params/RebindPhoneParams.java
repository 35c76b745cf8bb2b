/*
 * Binds a new phone number through the rebindPhone endpoint. The constructor reads phoneNum and a
 * code from the caller's map and puts both in the body. post parses any reply into a BaseHttpBean
 * and passes it on without checking resultType. A transport error becomes onFail.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 绑定新手机号接口
 */
public class RebindPhoneParams extends BaseRequestParams{
    private static String uri=Constant.APP_IP+"/action/rebindPhone";
    public static final String phoneNum="phoneNum";
    /**
     * This is only a key into the caller's map; the body field it feeds has a different name, set
     * in the constructor.
     */
    public static final String message="message";

    public RebindPhoneParams(Map<String,String> params,HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback){
        super(callback,uri);
        addBodyParameter(phoneNum,params.get(phoneNum));
        // The code comes under the message key and goes out as "validateMessage".
        addBodyParameter("validateMessage",params.get(message));
    }
    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean hBaseHttpBean=JSON.parseObject(result,new TypeReference<BaseHttpBean>(){});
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
