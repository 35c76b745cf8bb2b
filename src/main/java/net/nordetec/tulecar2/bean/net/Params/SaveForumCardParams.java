/*
 * Builds and sends the POST that saves a forum card. The constructor copies the login, forum,
 * title, content and up to three image URLs from a string map into the request body, and post()
 * sends it and routes the JSON reply. Image URLs that StringUtils.isEmpty reports as empty are
 * sent as "", so all three image fields always appear in the body. A reply whose resultType is "1"
 * reaches callback.onSuccess as a parsed BaseHttpBean. Any other reply, or a transport error,
 * reaches callback.onFail.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.StringUtils;

import org.xutils.common.util.LogUtil;

public class SaveForumCardParams extends BaseRequestParams {

    /**
     * The endpoint is built once from Constant.APP_IP when the class loads and is handed to the
     * base constructor.
     */
    private static String uri = Constant.APP_IP + "/action/saveForumCard";
    /**
     * Each constant is both the key read from the caller's map and the body field name sent to the
     * server.
     */
    public static final String loginId = "loginId";
    public static final String cardContent = "cardContent";
    public static final String cardImageUrl = "cardImageUrl";
    public static final String cardImageUrl1 = "cardImageUrl1";
    public static final String cardImageUrl2 = "cardImageUrl2";
    public static final String cardTitle = "cardTitle";
    public static final String forumId = "forumId";

    public SaveForumCardParams(Map<String, String> params, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback, uri);

        // The three raw image values are logged at error level before they are normalised, so null
        // or empty entries show up in the log as received.
        LogUtil.e("  map.get(cardImageUrl) = " + params.get(cardImageUrl));
        LogUtil.e("  map.get(cardImageUrl1) = " + params.get(cardImageUrl1));
        LogUtil.e("  map.get(cardImageUrl2) = " + params.get(cardImageUrl2));

        // For example, a map with cardImageUrl set and cardImageUrl1 absent gives imageUrl as
        // passed and imageUrl1 as "".
        String imageUrl;
        if (StringUtils.isEmpty(params.get(cardImageUrl))) {
            imageUrl = "";
        } else {
            imageUrl = params.get(cardImageUrl);
        }

        String imageUrl1;
        if (StringUtils.isEmpty(params.get(cardImageUrl1))) {
            imageUrl1 = "";
        } else {
            imageUrl1 = params.get(cardImageUrl1);
        }

        String imageUrl2;
        if (StringUtils.isEmpty(params.get(cardImageUrl2))) {
            imageUrl2 = "";
        } else {
            imageUrl2 = params.get(cardImageUrl2);
        }

        // Unlike the image URLs, loginId, cardContent, cardTitle and forumId are passed through
        // unchanged, so an absent key passes null to addBodyParameter.
        addBodyParameter(loginId, params.get(loginId));
        addBodyParameter(cardContent, params.get(cardContent));
        addBodyParameter(cardImageUrl, imageUrl);
        addBodyParameter(cardImageUrl1, imageUrl1);
        addBodyParameter(cardImageUrl2, imageUrl2);
        addBodyParameter(cardTitle, params.get(cardTitle));
        addBodyParameter(forumId, params.get(forumId));
        requestParams.setCharset("UTF-8");
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean hBaseHttpBean = JSON.parseObject(result, BaseHttpBean.class);

                // Putting the literal first means a null resultType goes to onFail rather than
                // throwing.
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
                // Transport errors reach the caller as a plain onFail, without the exception.
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
