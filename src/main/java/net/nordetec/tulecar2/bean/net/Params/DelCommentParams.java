/*
 * Sends a comment deletion to deleteComment in one of two body shapes. The map constructor sends
 * comment, loginId and objId. The String constructor sends only a commentId field. post() is the
 * same for both: the reply is parsed into BaseHttpBean<CityListBean> and passed on unchecked, or
 * onFail() runs on a transport error.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.CityListBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 功能  删除评论信息
 */

public class DelCommentParams extends BaseRequestParams {

    private static String uri = Constant.APP_IP + "/action/deleteComment";

    public static final String comment = "comment";

    public static final String loginId = "loginId";
    public static final String objId = "objId";

    /**
     * Reads exactly three keys from the map; any that are absent pass null for that field.
     */
    public DelCommentParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CityListBean>> callback) {
        super(callback, uri);
        addBodyParameter(comment, map.get(comment));
        addBodyParameter(loginId, map.get(loginId));
        addBodyParameter(objId, map.get(objId));
    }


    /**
     * The field name "commentId" is written inline here and is not one of the class constants.
     */
    public DelCommentParams(String commentId, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CityListBean>> callback) {
        super(callback, uri);
        addBodyParameter("commentId", commentId);
    }

    public void post() {

        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                // No resultType filter is applied, so the caller decides from the bean whether the
                // deletion happened.
                BaseHttpBean<CityListBean> hBaseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<CityListBean>>() {
                });
                if (callback != null) {
                    callback.onSuccess(hBaseHttpBean);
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
