/*
 * Asks the selectPraiseNum action for a forum's praise numbers and hands one row to the caller.
 * The constructor puts the forumId map entry into the body. post sends the request and parses the
 * reply as a BaseHttpBean whose result holds a data list. The callback here gets a
 * ForumPointModel, the first element of that list, rather than the whole reply bean.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.tulecar2.bean.ForumPointModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.SelectPraiseNumBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

public class SelectPraiseNumParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP +"/action/selectPraiseNum";

    public static final String forumId = "forumId";//论坛id


    /**
     * The callback is typed to ForumPointModel because post unwraps the reply down to a single
     * list element before calling onSuccess.
     */
    public SelectPraiseNumParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<ForumPointModel> callback){
        super(callback,uri);
        addBodyParameter(forumId,map.get(forumId));

    }

    public void post(){
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The TypeReference subclass keeps the SelectPraiseNumBean type argument, so
                // getResult and getData come back typed instead of as raw JSON objects.
                BaseHttpBean<SelectPraiseNumBean> hBaseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<SelectPraiseNumBean>>() {
                });
                // Only a resultType of exactly "1" reaches the data checks; a null or any other
                // value goes straight to onFail.
                if ("1".equals(hBaseHttpBean.getResultType())) {
                    // Row 0 is passed on only when the list holds at least one item. A "1" reply
                    // with null or empty data goes to onFail.
                    if (callback != null && hBaseHttpBean != null && hBaseHttpBean.getResult() != null && hBaseHttpBean.getResult().getData() != null
                            && hBaseHttpBean.getResult().getData().size() > 0) {
                        callback.onSuccess(hBaseHttpBean.getResult().getData().get(0));
                    } else if (callback != null) {
                        callback.onFail();
                    }
                }else {
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A transport error and a rejected reply both end in onFail, so the caller cannot
                // tell them apart.
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
