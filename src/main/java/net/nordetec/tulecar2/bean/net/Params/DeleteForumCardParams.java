/*
 * Posts loginId, forumId and forumCardId to deleteForumCard. The reply is parsed into a raw
 * BaseHttpBean because no data payload is read. The callback's onSuccess runs only when resultType
 * is "1"; other replies and transport errors both call onFail().
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 功能  删除车队成员卡
 */

public class DeleteForumCardParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP + "/action/deleteForumCard";

    public static final String loginId = "loginId";
    public static final String forumId = "forumId";
    public static final String forumCardId = "forumCardId";


    /**
     * The callback's type argument is a raw BaseHttpBean, matching the untyped parse in post().
     */
    public DeleteForumCardParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback, uri);

        addBodyParameter(loginId, map.get(loginId));
        addBodyParameter(forumId, map.get(forumId));
        addBodyParameter(forumCardId, map.get(forumCardId));

    }

    public void post() {

        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                // Parsing by class rather than TypeReference leaves any data field untyped.
                BaseHttpBean hBaseHttpBean = JSON.parseObject(result, BaseHttpBean.class);
                // Only the exact string "1" is success. Any other value, including null, sends the
                // caller to onFail().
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
