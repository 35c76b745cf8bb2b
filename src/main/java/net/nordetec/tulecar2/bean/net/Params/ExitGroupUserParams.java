/*
 * Posts to exitGroupUser with the group id rlGroupId and the user id under the key exgistLoginId.
 * The reply becomes BaseHttpBean<SaveImageFileParamsBean>. Only resultType "1" reaches onSuccess;
 * everything else, including transport errors, ends in onFail().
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
 * 功能  用户退出群组
 */

public class ExitGroupUserParams extends BaseRequestParams {

    private static String uri = Constant.APP_IP + "/action/exitGroupUser";

    public static final String rlGroupId = "rlGroupId";
    public static final String exgistLoginId = "exgistLoginId";

    public ExitGroupUserParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SaveImageFileParamsBean>> callback) {
        super(callback, uri);
        addBodyParameter(rlGroupId, map.get(rlGroupId));
        // The map key and form field are both the literal "exgistLoginId", so callers must use
        // that exact spelling.
        addBodyParameter(exgistLoginId, map.get(exgistLoginId));

    }

    public void post() {

        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                BaseHttpBean<SaveImageFileParamsBean> hBaseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<SaveImageFileParamsBean>>() {
                });
                // A reply with resultType other than "1", or none at all, is reported as a
                // failure, and its bean is not passed on.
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
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });

    }
}
