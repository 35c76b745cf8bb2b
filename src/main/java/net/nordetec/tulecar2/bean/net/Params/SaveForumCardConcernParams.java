/*
 * Sends one forumCardId to the saveForumCardConcern endpoint and reports the outcome. The
 * constructor adds the id to the body and sets the request charset to UTF-8. post treats a parsed
 * reply as success only when it is non-null and its resultType equals "1". Everything else,
 * transport errors included, ends in onFail.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 收藏/取消收藏
 */
public class SaveForumCardConcernParams extends BaseRequestParams{
    public static final String forumCardId="forumCardId";
    private static String uri= Constant.APP_IP+"/action/saveForumCardConcern";

    public SaveForumCardConcernParams(Map<String,String> params,HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback){
        super(callback,uri);
        addBodyParameter(forumCardId,params.get(forumCardId));
        // Unlike the sibling request classes, this one sets the charset explicitly, on the
        // requestParams object the base constructor prepared.
        requestParams.setCharset("UTF-8");
    }
    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean hBaseHttpBean= JSON.parseObject(result,BaseHttpBean.class);
                // The null check sends a reply that parses to null into onFail instead of failing
                // on getResultType. A reply with resultType "0" also goes to onFail.
                if(hBaseHttpBean!=null&&"1".equals(hBaseHttpBean.getResultType())){
                    if(callback!=null){
                        callback.onSuccess(hBaseHttpBean);
                    }
                }
                else{
                    if(callback!=null){
                        callback.onFail();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if(callback!=null){
                    callback.onFail();
                }
            }
        });
    }
}
