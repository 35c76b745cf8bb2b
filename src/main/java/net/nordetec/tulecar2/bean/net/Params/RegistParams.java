/*
 * Registers a user through the userRegister endpoint. The constructor copies seven entries from
 * the caller's map into the body: phone number, province and city ids, password, car type, plate
 * number and the isChinaPhoneNum flag. post parses the reply into a BaseHttpBean carrying a
 * RegisterParamsBean and calls onSuccess only when resultType equals "1". Any other result, and
 * any transport error, calls onFail.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.RegisterParamsBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 注册接口
 */


public class RegistParams extends BaseRequestParams{
    private static String uri=Constant.APP_IP+"/action/userRegister";
    public static final String phoneNum="phoneNum";
    public static final String provinceId="provinceId";
    public static final String cityId="cityId";
    public static final String pwd="pwd";
    public static final String carType="carType";
    public static final String plateNumber="plateNumber";
    /**
     * The value is sent as whatever string the caller stored; this class neither checks nor
     * converts it.
     */
    public static final String isChinaPhoneNum="isChinaPhoneNum";

    public RegistParams(Map<String,String> params,HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<RegisterParamsBean>>callback){
        super(callback,uri);
        addBodyParameter(phoneNum,params.get(phoneNum));
        addBodyParameter(provinceId,params.get(provinceId));
        addBodyParameter(cityId,params.get(cityId));
        addBodyParameter(pwd,params.get(pwd));
        addBodyParameter(carType,params.get(carType));
        addBodyParameter(plateNumber,params.get(plateNumber));
        addBodyParameter(isChinaPhoneNum,params.get(isChinaPhoneNum));
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean<RegisterParamsBean> hBaseHttpBean= JSON.parseObject(result,new TypeReference<BaseHttpBean<RegisterParamsBean>>(){});
                // A reply with, say, resultType "2" is dropped after parsing. The caller receives
                // onFail with no bean, so any message the server put in it is lost.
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
