/*
 * Sends content, commentId, byReplyId and type to the saveCommentReply endpoint. The constructor
 * copies these from the caller's map into the body. post parses any reply into a BaseHttpBean and
 * forwards it through onSuccess; only a transport error calls onFail.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 评论回复接口
 */
public class SaveCommentReplyParams extends BaseRequestParams{
    public static final String content="content";
    public static final String commentId="commentId";
    public static final String byReplyId="byReplyId";
    public static final String type="type";
    private static String uri=Constant.APP_IP+"/action/saveCommentReply";

    public SaveCommentReplyParams( Map<String,String> params, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback){
        super(callback,uri);
        addBodyParameter(content,params.get(content));
        addBodyParameter(commentId,params.get(commentId));
        addBodyParameter(byReplyId,params.get(byReplyId));
        // All four add calls run on every construction, whether or not the caller's map holds each
        // key.
        addBodyParameter(type,params.get(type));
    }
    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A TypeReference over the raw BaseHttpBean deserializes exactly as passing the
                // class would. Checking resultType is left to the caller.
                BaseHttpBean hBaseHttpBean= JSON.parseObject(result,new TypeReference<BaseHttpBean>(){});
                if(callback!=null){
                    callback.onSuccess(hBaseHttpBean);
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
