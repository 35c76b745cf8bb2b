/*
 * Resets a password by phone number through the pwdFind endpoint. The constructor copies phoneNum,
 * NewPwd and validateMessage from the caller's map into the body. post reports onSuccess only when
 * the parsed reply has resultType "1". Otherwise it reports onFail, the same outcome as a
 * transport error.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 通过手机号找回密码
 */
public class PwdFindParams extends BaseRequestParams{
    private static String uri= Constant.APP_IP+"/action/pwdFind";
    public static final String phoneNum="phoneNum";
    /**
     * The key keeps its capital N, and the same string reads the map and names the body field.
     * Callers must put the value under "NewPwd" exactly.
     */
    public static final String NewPwd="NewPwd";
    public static final String validateMessage="validateMessage";

    public PwdFindParams(Map<String,String> params,HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback){
        super(callback,uri);
        addBodyParameter(phoneNum,params.get(phoneNum));
        addBodyParameter(NewPwd,params.get(NewPwd));
        addBodyParameter(validateMessage,params.get(validateMessage));
    }
    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Parsed with the plain class rather than a TypeReference, since only top-level
                // fields such as resultType are read.
                BaseHttpBean hBaseHttpBean= JSON.parseObject(result,BaseHttpBean.class);
                if("1".equals(hBaseHttpBean.getResultType())){
                    if(callback!=null){
                        callback.onSuccess(hBaseHttpBean);
                    }
                }else{
                    if(callback!=null){
                        callback.onFail();
                    }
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
