/*
 * Builds a POST request to the getMyFamily action with no body fields of its own. post() decodes
 * the whole reply as a BaseHttpBean of MyCarFamilyBean and hands it to the caller's onSuccess
 * whatever its resultType, so the caller must check the status itself. Only a transport error
 * reaches onFail, which carries no detail.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.MyCarFamilyBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 我的车家族
 * 
 */

public class GetCarFamilyParams extends BaseRequestParams {
    /**
     * Built once when the class loads, from Constant.APP_IP plus the action path, and shared by
     * every instance.
     */
    private static String uri = Constant.APP_IP + "/action/getMyFamily";

    public GetCarFamilyParams(HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<MyCarFamilyBean>> callback) {
        super(callback, uri);
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean<MyCarFamilyBean> hBaseHttpBean = JSON.parseObject(result,
                        new TypeReference<BaseHttpBean<MyCarFamilyBean>>() {
                        });

                if (callback != null) {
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
