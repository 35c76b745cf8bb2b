/*
 * Requests welcome-page data from the appPic action, and no body fields are added by the
 * constructor. post parses the reply as a BaseHttpBean carrying a WelcomParamsBean. A resultType
 * of "1" passes the bean to onSuccess; any other value, or a transport error, calls onFail.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.WelcomParamsBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 欢迎页
 */

public class WelcomParams extends BaseRequestParams {
    public WelcomParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<WelcomParamsBean>> callback){
        super(callback,uri);
    }

    /**
     * Static fields are set when the class is initialized, before any constructor runs, so the
     * constructor above gets this address even though the field comes later in the source.
     */
    private static String uri = Constant.APP_IP +"/action/appPic";

    public static final String registrationId = "registrationId";

    public void post(){
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The TypeReference subclass keeps WelcomParamsBean as the result type instead of
                // an untyped JSON object.
                BaseHttpBean<WelcomParamsBean> hBaseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<WelcomParamsBean>>() {
                });
                if ("1".equals(hBaseHttpBean.getResultType())) {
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
