/*
 * Requests the items published under one login id from the myPush endpoint. Construction copies
 * loginId from the caller's map into the body. post sends the request and converts the JSON reply
 * into a BaseHttpBean wrapping a PublishListParamsBean.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.PublishListParamsBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 个人中心—》我发布的接口
 */
public class MyPublishParams extends BaseRequestParams{
    public static final String loginId="loginId";
    private static String uri= Constant.APP_IP+"/action/myPush";

    public MyPublishParams(Map<String,String> params,HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<PublishListParamsBean>> callback){
        super(callback,uri);
        addBodyParameter(loginId,params.get(loginId));
    }
    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The TypeReference keeps the PublishListParamsBean type for the nested data. The
                // bean is forwarded without checking resultType, leaving success or failure for
                // the caller to judge.
                BaseHttpBean<PublishListParamsBean> hBaseHttpBean= JSON.parseObject(result, new TypeReference<BaseHttpBean<PublishListParamsBean>>(){});
                if(callback!=null){
                    callback.onSuccess(hBaseHttpBean);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A transport error reaches the caller only as onFail, carrying no exception
                // detail.
                if(callback!=null){
                    callback.onFail();
                }
            }
        });
    }
}
