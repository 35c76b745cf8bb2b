/*
 * Sends a vehicle certification request to the authority endpoint. The constructor copies three
 * text fields and any number of authImage files from the map into the shared RequestParams. post()
 * parses the JSON reply into BaseHttpBean<UserIconModel> and passes it to the callback, or calls
 * onFail() on a transport error.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.File;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.UserIconModel;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 功能  提交认证
 */

public class AddCarCertifyParams extends BaseRequestParams {

    private static String uri = Constant.APP_IP + "/action/authority";

    public static final String carType = "carType";
    public static final String carId = "carId";
    public static final String carNo = "carNo";
    public static final String authImage = "authImage";

    public AddCarCertifyParams(Map<String, Object> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<UserIconModel>> callback) {

        super(callback, uri);
        // A missing key passes null as the value, with the empty string as content type, exactly
        // as for the other text fields.
        addBodyParameter(carType, map.get(carType), "");
        addBodyParameter(carId, map.get(carId), "");
        addBodyParameter(carNo, map.get(carNo), "");
        {
            // An unchecked cast: a non-List value throws ClassCastException here. Every file is
            // added under the same authImage key, and a null or empty list adds nothing.
            List<File> authImages = (List<File>) map.get(authImage);
            if (authImages != null && authImage != null && authImages.size() > 0) {
                for (File file : authImages) {
                    addBodyParameter(authImage, file);
                }
            }
        }


    }

    public void post() {

        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                // No resultType check is made, so a server-side refusal still arrives through
                // onSuccess.
                BaseHttpBean<UserIconModel> hBaseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<UserIconModel>>() {
                });
                if (callback != null) {

                    callback.onSuccess(hBaseHttpBean);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The Throwable is not forwarded; the callback only learns that the call failed.
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });


    }

}
