/*
 * Fetches the collection list for one login id from the myConcern endpoint. The constructor copies
 * the loginId entry of the caller's map into the body. post sends it and parses a reply into a
 * BaseHttpBean holding a CollectListParamsBean.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.CollectListParamsBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 我收藏的信息接口
 */
public class MyCollectParams extends BaseRequestParams{
    public static final String loginId="loginId";
    private static String uri= Constant.APP_IP+"/action/myConcern";

    public MyCollectParams(Map<String,String> params,HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CollectListParamsBean>> callback){
        super(callback,uri);
        addBodyParameter(loginId,params.get(loginId));
    }
    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Every reply that arrives is parsed and passed on whatever its resultType, so the
                // caller must inspect it. Only a transport error leads to onFail.
                BaseHttpBean<CollectListParamsBean> hBaseHttpBean=JSON.parseObject(result, new TypeReference<BaseHttpBean<CollectListParamsBean>>(){});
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
