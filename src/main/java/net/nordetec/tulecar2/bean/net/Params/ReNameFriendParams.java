/*
 * Sets a remark name for a friend through the reNameFriend endpoint. The constructor copies
 * friendLoginId and friendNote from the caller's map into the body, and post sends them.
 */
package net.nordetec.tulecar2.bean.net.Params;

import java.util.Map;

import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 设置备注名接口
 */
public class ReNameFriendParams extends BaseRequestParams{
    public static final String friendLoginId="friendLoginId";
    public static final String friendNote="friendNote";
    private static String uri= Constant.APP_IP+"/action/reNameFriend";

    public ReNameFriendParams(Map<String,String> params, HttpUtil.HttpUserCallbackWrapper callback){
        super(callback,uri);
        addBodyParameter(friendLoginId,params.get(friendLoginId));
        addBodyParameter(friendNote,params.get(friendNote));
    }
    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if(callback!=null){
                    // The reply body is never parsed, so the caller gets null on any reply that
                    // arrives, whatever the server reported. Only a transport error produces
                    // onFail.
                    callback.onSuccess(null);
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
