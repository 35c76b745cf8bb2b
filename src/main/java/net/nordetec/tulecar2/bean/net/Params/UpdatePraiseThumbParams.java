/*
 * Posts a praiseId to the updatePraiseThumb action and reports whether the server accepted it. The
 * constructor puts that one id into the body. post parses the reply as an untyped BaseHttpBean: a
 * resultType of "1" passes the bean to onSuccess, and any other value, or a transport error, calls
 * onFail.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 该帖顶/赞，使累加一1
 */

public class UpdatePraiseThumbParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP +"/action/updatePraiseThumb";

    public static final String praiseId = "praiseId";//贴子id

    public UpdatePraiseThumbParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback){
        super(callback,uri);
        // Only the praiseId key is read from the map; a missing key yields null for this field.
        addBodyParameter(praiseId,map.get(praiseId));
    }

    public void post(){
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The raw class is enough here, because only resultType is checked and the bean is
                // passed on unchanged.
                BaseHttpBean hBaseHttpBean = JSON.parseObject(result, BaseHttpBean.class);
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
