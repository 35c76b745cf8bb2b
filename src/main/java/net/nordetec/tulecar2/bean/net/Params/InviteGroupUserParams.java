/*
 * Sends an invitation for the given login ids to join the group named by rlGroupId. The reply is
 * decoded as a BaseHttpBean of SaveImageFileParamsBean. post() reports onSuccess only when
 * resultType is exactly "1". Any other status, or a transport error, calls onFail with no reason.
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
 * 邀请用户加入圈子
 * 
 */

public class InviteGroupUserParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP + "/action/inviteGroupUser";
    public static final String rlGroupId = "rlGroupId";
    /**
     * The value goes out as the single string the caller put in the map. This class does not
     * split, join or validate it.
     */
    public static final String loginIds = "loginIds";

    public InviteGroupUserParams(Map<String, String> map,
            HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SaveImageFileParamsBean>> callback) {
        super(callback, uri);
        addBodyParameter(rlGroupId, map.get(rlGroupId));
        addBodyParameter(loginIds, map.get(loginIds));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean<SaveImageFileParamsBean> hBaseHttpBean = JSON.parseObject(result,
                        new TypeReference<BaseHttpBean<SaveImageFileParamsBean>>() {
                        });

                // The check compares strings, so a numeric-looking " 1" or "01" counts as failure.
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
