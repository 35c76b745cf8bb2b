/*
 * Loads the home page forum feed for the loginId in the caller's map. Unlike the other request
 * classes shown, the callback receives only the first MainForumParamsModel from the reply's data
 * list, not the wrapper bean. Status fields in BaseHttpBean therefore never reach the caller.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.bean.MainForumParamsModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.MainForumParamsBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 首页接口
 */

public class MainForumParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP + "/action/selectForumConcernByLoginId";
    public static final String loginId = "loginId";

    /**
     * The callback type is the single model rather than a BaseHttpBean, which lets post() hand
     * over data.get(0) directly.
     */
    public MainForumParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<MainForumParamsModel> callback) {
        super(callback, uri);
        addBodyParameter(loginId, map.get(loginId));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // resultType is never checked. Any reply whose data holds an element is treated as
                // success, any other as failure.
                BaseHttpBean<MainForumParamsBean> bean = JSON.parseObject(result,
                                                                          new TypeReference<BaseHttpBean<MainForumParamsBean>>() {
                                                                          });

                if (callback != null) {
                    // Only element 0 is delivered. For a data list of three models, the second and
                    // third are dropped.
                    List<MainForumParamsModel> data = bean.getResult().getData();
                    if (data != null && data.size() > 0) {
                        callback.onSuccess(data.get(0));
                    } else {
                        // A null list and an empty list both end here, the same outcome the caller
                        // sees for a transport error.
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
