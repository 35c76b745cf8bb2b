/*
 * Fetches the province list from the provinceAquire endpoint. No body fields are added, so the
 * constructor only passes the callback and uri to the base class. post sends the request and
 * parses the reply into a BaseHttpBean wrapping a ProvinceListBean.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.ProvinceListBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 城市列表
 */
public class ProvinceAquireParams extends BaseRequestParams{
    private static String uri=Constant.APP_IP+"/action/provinceAquire";
    /**
     * The callback is a raw type, so nothing ties it at compile time to the
     * BaseHttpBean<ProvinceListBean> that post hands it.
     */
    public ProvinceAquireParams(HttpUtil.HttpUserCallbackWrapper callback){
        super(callback,uri);
    }
    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean<ProvinceListBean> hBaseHttpBean=JSON.parseObject(result,new TypeReference<BaseHttpBean<ProvinceListBean>>(){});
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
