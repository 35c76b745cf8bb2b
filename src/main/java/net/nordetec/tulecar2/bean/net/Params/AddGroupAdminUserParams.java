/*
 * Asks addGroupAdminUser to make toLoginId an administrator of the group rlGroupId. Unlike the
 * unfiltered request classes, post() treats only a resultType of "1" as success. Any other reply
 * and any transport error both end in onFail().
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
 * 功能  添加群管理员
 */

public class AddGroupAdminUserParams extends BaseRequestParams {

    private static String uri = Constant.APP_IP + "/action/addGroupAdminUser";

    public static final String rlGroupId = "rlGroupId";
    public static final String toLoginId = "toLoginId";

    public AddGroupAdminUserParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SaveImageFileParamsBean>> callback) {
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
                // A value of exactly "1" counts as success. Any other value, including null, goes
                // to onFail(), so the callback never sees the bean of a refused reply.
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
                // Network errors and server refusals both arrive as the same onFail(), so the
                // caller cannot tell them apart.
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });

    }
}
