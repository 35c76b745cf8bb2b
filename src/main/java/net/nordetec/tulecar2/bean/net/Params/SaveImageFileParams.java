/*
 * Uploads one image file to saveImageFile and parses the reply as a BaseHttpBean with a
 * SaveImageFileParamsBean payload. The file comes from the fileImage entry of an object map.
 * Result "1" sends the typed bean to callback.onSuccess, and other results or transport errors
 * call callback.onFail.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.File;
import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.SaveImageFileParamsBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

public class SaveImageFileParams extends BaseRequestParams {

    private static String uri = Constant.APP_IP + "/action/saveImageFile";
    public static final String fileImage = "fileImage";

    public SaveImageFileParams(Map<String, Object> params, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SaveImageFileParamsBean>> callback) {
        super(callback, uri);

        // The map value must be a File or this cast throws ClassCastException; a missing entry
        // gives null.
        File f = (File) params.get(fileImage);

        addBodyParameter(fileImage, f);
        // A fixed text field named test, with value test, is sent alongside the file part.
        addBodyParameter("test", "test");
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The anonymous TypeReference subclass keeps the generic argument, so fastjson
                // fills the payload as SaveImageFileParamsBean instead of an untyped JSON object.
                BaseHttpBean<SaveImageFileParamsBean> hBaseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<SaveImageFileParamsBean>>() {
                });

                // A null resultType goes to onFail because the literal is compared first.
                if ("1".equals(hBaseHttpBean.getResultType())) {
                    if (callback != null) {
                        callback.onSuccess(hBaseHttpBean);
                    }
                } else {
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
