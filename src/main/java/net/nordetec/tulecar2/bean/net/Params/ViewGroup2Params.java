/*
 * Loads a group's details from the viewGroup2 action, using the rlGroupId entry of the map as the
 * only body field. post parses the reply as a BaseHttpBean carrying a GroupInfoDetailModel. A
 * resultType of "1" passes that bean to onSuccess; any other value, or a transport error, calls
 * onFail.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.tulecar2.bean.GroupInfoDetailModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 查看群详情
 */

public class ViewGroup2Params extends BaseRequestParams {

    private static String uri = Constant.APP_IP +"/action/viewGroup2";

    public static final String rlGroupId = "rlGroupId";

    public ViewGroup2Params(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<GroupInfoDetailModel>> callback){
        super(callback,uri);
        // Only rlGroupId is read from the map; a missing key yields null for this field.
        addBodyParameter(rlGroupId,map.get(rlGroupId));
    }

    public void post(){
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The anonymous TypeReference subclass keeps GroupInfoDetailModel as the result
                // type, so fastjson builds that model rather than a generic JSON object.
                BaseHttpBean<GroupInfoDetailModel> hBaseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<GroupInfoDetailModel>>() {
                });
                // The status check starts from the constant, so a null resultType goes to onFail
                // instead of throwing.
                if ("1".equals(hBaseHttpBean.getResultType())) {
                    if (callback != null) {
                        callback.onSuccess(hBaseHttpBean);
                    }
                }else {
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
