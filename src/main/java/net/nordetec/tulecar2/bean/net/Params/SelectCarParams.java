/*
 * Posts to getCarDetail with no body parameters, since the constructor adds none, and parses the
 * reply as a BaseHttpBean holding a CarsSignBean. Any parsed reply, including a null one, goes to
 * callback.onSuccess without a resultType check. Only transport errors call onFail.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.CarsSignBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

public class SelectCarParams extends BaseRequestParams {

    private static String uri = Constant.APP_IP + "/action/getCarDetail";
    public static final String markName = "markName";

    public SelectCarParams(HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CarsSignBean>> callback) {
        super(callback, uri);
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean<CarsSignBean> hBaseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<CarsSignBean>>() {
                });

                // Callers must read resultType themselves, because failed results arrive here too.
                if (callback != null) {
                    callback.onSuccess(hBaseHttpBean);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The exception is not forwarded; the callback only hears onFail.
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
