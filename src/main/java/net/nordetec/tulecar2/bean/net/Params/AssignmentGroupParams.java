/*
 * Posts to assignmentGroup with the group id rlGroupId and the target user toLoginId. The reply is
 * parsed into BaseHttpBean<SaveImageFileParamsBean>. The callback's onSuccess runs only when
 * resultType is "1"; otherwise, or on a transport error, onFail() runs.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.SaveImageFileParamsBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 功能  转让群请求数据
 */

public class AssignmentGroupParams extends BaseRequestParams {

    private static String uri = Constant.APP_IP + "/action/assignmentGroup";

    public static final String rlGroupId = "rlGroupId";
    public static final String toLoginId = "toLoginId";

    public AssignmentGroupParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SaveImageFileParamsBean>> callback) {
        super(callback, uri);
        addBodyParameter(rlGroupId, map.get(rlGroupId));
        // The map must hold both keys; a missing one passes null for that field.
        addBodyParameter(toLoginId, map.get(toLoginId));

    }

    public void post() {

        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                BaseHttpBean<SaveImageFileParamsBean> hBaseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<SaveImageFileParamsBean>>() {
                });
                // A string comparison with "1" on the left avoids a NullPointerException when
                // resultType is absent. Such a reply is treated as a failure.
                if ("1".equals(hBaseHttpBean.getResultType())) {
                    if (callback != null) {
                        callback.onSuccess(hBaseHttpBean);
                    }
                } else if (callback != null) {
                    callback.onFail();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The exception is dropped after the super call; only onFail() reaches the caller.
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });

    }
}
