/*
 * Removes a friend through the removeFriend endpoint. The constructor sends the friendLoginId
 * entry of the caller's map as the only body field. post parses the reply as a plain BaseHttpBean
 * and calls onSuccess only when resultType equals "1". Otherwise it calls onFail, the same outcome
 * as a transport error.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 移除好友接口
 */
public class RemoveFriendParams extends BaseRequestParams{
    public static final String friendLoginId="friendLoginId";
    private static String uri= Constant.APP_IP+"/action/removeFriend";

    public RemoveFriendParams(Map<String,String> params, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback){
        super(callback,uri);
        addBodyParameter(friendLoginId,params.get(friendLoginId));
    }
    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Parsed with the plain class because only top-level fields are read. Callers
                // cannot tell a refused removal from a network failure, since both end in onFail.
                BaseHttpBean hBaseHttpBean= JSON.parseObject(result, BaseHttpBean.class);
                if("1".equals(hBaseHttpBean.getResultType())){
                    if(callback!=null){
                        callback.onSuccess(hBaseHttpBean);
                    }
                }else{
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
