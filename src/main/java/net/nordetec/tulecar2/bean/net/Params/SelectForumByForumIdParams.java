/*
 * Requests one page from selectForumByForumId. The constructor copies loginId, forumId, pageSize
 * and currentPage from a string map into the body, and post() sends them. The raw reply is logged
 * and then parsed into a BaseHttpBean holding a SelectForumByForumIdParamsBean. Result "1" passes
 * the bean to callback.onSuccess, while other results and transport errors call callback.onFail.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.SelectForumByForumIdParamsBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

import org.xutils.common.util.LogUtil;

public class SelectForumByForumIdParams extends BaseRequestParams {

    private static String uri = Constant.APP_IP + "/action/selectForumByForumId";
    public static final String loginId = "loginId";
    public static final String forumId = "forumId";
    public static final String pageSize = "pageSize";
    public static final String currentPage = "currentPage";

    public SelectForumByForumIdParams(Map<String, String> params, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectForumByForumIdParamsBean>> callback) {
        super(callback, uri);

        addBodyParameter(loginId, params.get(loginId));
        addBodyParameter(forumId, params.get(forumId));
        // Paging values are sent as the caller's strings with no range or number check. For
        // example, pageSize "10" and currentPage "2" go out as exactly those texts.
        addBodyParameter(pageSize, params.get(pageSize));
        addBodyParameter(currentPage, params.get(currentPage));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The whole response body is logged at error level before parsing, whatever data
                // it holds.
                LogUtil.e("result " + result);
                BaseHttpBean<SelectForumByForumIdParamsBean> hBaseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<SelectForumByForumIdParamsBean>>() {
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
                // The exception is not forwarded, so the caller sees transport errors and refused
                // requests alike as onFail.
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
