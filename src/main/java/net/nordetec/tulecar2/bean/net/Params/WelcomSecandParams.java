/*
 * Fetches a single image address from the initImage action and hands the caller that string rather
 * than a bean. post parses the reply into a BaseHttpBean without a result type, reads imageUrl
 * from the result and passes it to onSuccess without checking resultType. A transport error calls
 * onFail.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 欢迎页
 */

public class WelcomSecandParams extends BaseRequestParams {
    public WelcomSecandParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper callback){
        super(callback,uri);
    }

    /**
     * This static field is set when the class is initialized, so it is ready before the
     * constructor above passes it on.
     */
    private static String uri = Constant.APP_IP +"/action/initImage";

    public void post(){
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean hBaseHttpBean = JSON.parseObject(result, BaseHttpBean.class);
                if (callback != null) {
                    // Without a type argument, fastjson leaves the result as a JSONObject. The
                    // cast therefore needs the reply's result to be a JSON object, and getString
                    // gives null when imageUrl is absent.
                    JSONObject jsonObject = (JSONObject) hBaseHttpBean.getResult();
                    callback.onSuccess(jsonObject.getString("imageUrl"));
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
