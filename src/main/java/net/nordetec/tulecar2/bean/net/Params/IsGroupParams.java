/*
 * Queries the isGroup action for the group id the caller puts in the map under rlGroupId, and
 * decodes the reply as a BaseHttpBean of ResultModel. post() treats resultType "1" as success and
 * forwards the whole bean. Any other resultType and any transport error go to onFail, so the
 * caller cannot tell a non-"1" reply from a network failure.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.ResultModel;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 是圈子成员
 * 
 */

public class IsGroupParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP + "/action/isGroup";
    public static final String rlGroupId = "rlGroupId";

    public IsGroupParams(Map<String, String> map,
            HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<ResultModel>> callback) {
        super(callback, uri);
        addBodyParameter(rlGroupId, map.get(rlGroupId));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean<ResultModel> hBaseHttpBean = JSON.parseObject(result,
                        new TypeReference<BaseHttpBean<ResultModel>>() {
                        });

                // Only the status string decides the branch. The contents of the ResultModel are
                // not read here and reach the caller unchanged.
                String resultType = hBaseHttpBean.getResultType();
                if ("1".equals(resultType)) {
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
