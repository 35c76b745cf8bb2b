/*
 * Sets the user's current car through the updateCarNow action, sending the carId and carNo entries
 * from the map. post parses the reply as an untyped BaseHttpBean and hands it to onSuccess
 * whatever its resultType, so the caller decides what counts as success. A transport error calls
 * onFail.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 设置当前车型
 */

public class UpdateCarNowParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP +"/action/updateCarNow";

    public static final String carId = "carId";
    public static final String carNo = "carNo";

    public UpdateCarNowParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback){
        super(callback,uri);
        addBodyParameter(carId,map.get(carId));
        addBodyParameter(carNo,map.get(carNo));
    }

    public void post(){
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A TypeReference on the raw BaseHttpBean carries no type argument. It parses the
                // same as passing BaseHttpBean.class and leaves the result untyped.
                BaseHttpBean hBaseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean>() {
                });
                // No resultType check is made here, so a rejected reply still arrives at
                // onSuccess.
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
