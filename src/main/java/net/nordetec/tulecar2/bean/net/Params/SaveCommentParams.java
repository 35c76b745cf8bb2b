/*
 * Sends comment, loginId, type and objId from the caller's map to the saveComment endpoint. The
 * constructor places the four entries in the body. post parses the reply into a plain BaseHttpBean
 * and passes it to onSuccess whatever its resultType. A transport error becomes onFail.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 评论/点赞
 */
public class SaveCommentParams extends BaseRequestParams{
    public static final String comment="comment";
    public static final String loginId="loginId";
    public static final String type="type";
    public static final String objId="objId";
    private static String uri= Constant.APP_IP+"/action/saveComment";

    public SaveCommentParams(Map<String,String> params,HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback){
        super(callback,uri);
        // Each constant both reads the caller's map and names the body field. The class-qualified
        // form refers to the same strings as the bare names.
        addBodyParameter(SaveCommentParams.comment,params.get(SaveCommentParams.comment));
        addBodyParameter(SaveCommentParams.loginId,params.get(SaveCommentParams.loginId));
        addBodyParameter(SaveCommentParams.type,params.get(SaveCommentParams.type));
        addBodyParameter(SaveCommentParams.objId,params.get(SaveCommentParams.objId));
    }
    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The caller must inspect resultType, because a server-side refusal still arrives
                // through onSuccess.
                BaseHttpBean baseHttpBean=JSON.parseObject(result,BaseHttpBean.class);
                if(callback!=null){
                    callback.onSuccess(baseHttpBean);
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
