/*
 * Changes a forum member's role through the updateForumUserRole action. The constructor sends
 * loginId and forumId from the map. post parses the reply as a BaseHttpBean carrying a
 * SelectForumUserParamsBean and passes it to onSuccess when resultType is "1". Any other
 * resultType, including a missing one, and any transport error call onFail instead.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.SelectForumUserParamsBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

public class UpdateForumUserRoleParams extends BaseRequestParams{
    private static String uri = Constant.APP_IP +"/action/updateForumUserRole";

    public static final String forumId = "forumId";
    public static final String loginId = "loginId";

    /**
     * Reads the loginId (the user to appoint) and forumId entries from the map; no other entries
     * are sent.
     */
    public UpdateForumUserRoleParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectForumUserParamsBean>> callback) {
        super(callback, uri);
        addBodyParameter(loginId, map.get(loginId));
        addBodyParameter(forumId,map.get(forumId));

    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The anonymous TypeReference keeps SelectForumUserParamsBean as the result type,
                // so the caller reads a typed bean rather than a raw JSON object.
                BaseHttpBean<SelectForumUserParamsBean> hBaseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<SelectForumUserParamsBean>>() {
                });
                // The check starts from the constant, so a reply with no resultType falls to
                // onFail rather than throwing.
                if ("1".equals(hBaseHttpBean.getResultType())) {
                    if (callback != null) {
                        callback.onSuccess(hBaseHttpBean);
                    }
                }else {
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network or server error ends in the same onFail as a rejected reply, with no
                // detail passed on.
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
