/*
 * Fetches city data from cityAquire for the province given by provinceId, with showAll passed as a
 * further string flag. The JSON reply is parsed into BaseHttpBean<CityListBean> and handed to the
 * callback without a resultType check. Transport errors become onFail().
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.CityListBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 功能  获取城市数据
 */

public class CityParams extends BaseRequestParams {

    private static String uri = Constant.APP_IP + "/action/cityAquire";

    public static final String provinceId = "provinceId";
    public static final String showAll = "showAll";


    public CityParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CityListBean>> callback) {
        super(callback, uri);
        // Both values come from the map as strings. An absent key passes null for that field.
        addBodyParameter(provinceId, map.get(provinceId));
        addBodyParameter(showAll, map.get(showAll));

    }

    public void post() {

        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A reply the server marks as failed still reaches onSuccess, so callers must look
                // at resultType themselves.
                BaseHttpBean<CityListBean> hBaseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<CityListBean>>() {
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
