/*
 * Builds a multipart request for the saveForumMo endpoint from a caller's map and posts it,
 * returning the parsed reply through a callback. The constructor copies eleven text fields and two
 * lists of image files into the RequestParams held by BaseRequestParams. post() then sends that
 * object through HttpUtil and turns the raw JSON into BaseHttpBean<UserIconModel> before calling
 * back. post() must run after construction, because only the constructor fills the body.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.File;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.UserIconModel;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 功能  申请车队参数
 */

public class AddApplyForumParams extends BaseRequestParams {
    /**
     * Computed once, when the class is initialised, by appending the action path to
     * Constant.APP_IP.
     */
    private static String netUri = Constant.APP_IP + "/action/saveForumMo";

    /**
     * Each constant serves twice: as the key the caller must use in the map and as the form field
     * name sent to the server.
     */
    public static final String address = "address";
    public static final String type = "type";
    public static final String realName = "realName";
    public static final String qq = "qq";
    public static final String phone = "phone";
    public static final String job = "job";
    public static final String iDCard = "iDCard";
    public static final String gender = "gender";
    public static final String forumId = "forumId";
    public static final String email = "email";
    public static final String applydesc = "applydesc";

    public static final String cardImg = "cardImg";
    public static final String jobImg = "jobImg";


    public AddApplyForumParams(Map<String, Object> map,
                               HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<UserIconModel>> callback) {

        super(callback, netUri);

        // Every text field is added even when the map lacks its key; map.get then yields null and
        // that null is what is passed on. The empty string goes in as the content type.
        addBodyParameter(address, map.get(address), "");
        addBodyParameter(type, map.get(type), "");
        addBodyParameter(realName, map.get(realName), "");
        addBodyParameter(qq, map.get(qq), "");
        addBodyParameter(phone, map.get(phone), "");

        addBodyParameter(job, map.get(job), "");
        addBodyParameter(iDCard, map.get(iDCard), "");
        addBodyParameter(gender, map.get(gender), "");
        addBodyParameter(forumId, map.get(forumId), "");
        addBodyParameter(email, map.get(email), "");
        addBodyParameter(applydesc, map.get(applydesc), "");
        {
            // The cast is unchecked, so a value that is not a List throws ClassCastException here.
            // A list holding non-File elements throws only inside the loop.
            List<File> cardImgs = (List<File>) map.get(cardImg);
            if (cardImgs != null && cardImg != null && cardImgs.size() > 0) {
                // Each file is added under the same cardImg key, so three images give three parts
                // with that name. A null or empty list adds no part.
                for (File file : cardImgs) {
                    addBodyParameter(cardImg, file);
                }
            }

        }

        {
            // The same rule applies to job images: one jobImg part per file, none for a null or
            // empty list.
            List<File> jobImgs = (List<File>) map.get(jobImg);
            if (jobImgs != null && jobImg != null && jobImgs.size() > 0) {
                for (File file : jobImgs) {
                    addBodyParameter(jobImg, file);
                }
            }
        }


    }


    /**
     * Overrides the empty base post() and sends whatever the constructor placed in requestParams.
     */
    public void post() {

        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                // The bean is handed on without checking its result type, so the callback itself
                // must tell a refused request from an accepted one.
                BaseHttpBean<UserIconModel> hBaseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<UserIconModel>>() {
                });
                if (callback != null) {

                    callback.onSuccess(hBaseHttpBean);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures reach the caller only as onFail(), and the exception is dropped. With a
                // null callback, both outcomes do nothing beyond the super calls.
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
