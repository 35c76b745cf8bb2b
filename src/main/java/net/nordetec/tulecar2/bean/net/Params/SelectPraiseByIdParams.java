/*
 * Posts a praiseId to the selectPraiseById action and hands the parsed reply to the caller's
 * callback. The constructor copies the praiseId entry from the map into the request body, and post
 * sends that request through HttpUtil. The reply is read as a BaseHttpBean that carries a
 * SelectPraiseByIdParamsBean. A resultType of "1" passes the whole bean to onSuccess; any other
 * value, or a transport error, calls onFail.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.SelectPraiseByIdParamsBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

public class SelectPraiseByIdParams extends BaseRequestParams{
    private static String uri = Constant.APP_IP +"/action/selectPraiseById";

    public static final String praiseId = "praiseId";

    public SelectPraiseByIdParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPraiseByIdParamsBean>> callback){
        super(callback,uri);
        // A map without the praiseId key yields null for this field.
        addBodyParameter(praiseId,map.get(praiseId));
    }

    public void post(){
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The anonymous TypeReference keeps the generic argument at run time, so fastjson
                // builds the result as a SelectPraiseByIdParamsBean rather than an untyped JSON
                // object.
                BaseHttpBean<SelectPraiseByIdParamsBean> hBaseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<SelectPraiseByIdParamsBean>>() {
                });
                // Comparing from the constant side means a null resultType goes to onFail instead
                // of throwing.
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
