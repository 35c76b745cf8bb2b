/*
 * Sends a group operation to the operateGroup endpoint and reports whether the server accepted it.
 * The constructor copies seven named entries from the caller's map into the body. post parses the
 * reply and calls onSuccess only when resultType equals "1". Any other resultType, and any
 * transport error, becomes onFail.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 群操作接口
 */
public class OperateGroupParams extends BaseRequestParams{
    public static final String type="type";
    public static final String rlGroupId="rlGroupId";
    public static final String voipAccount="voipAccount";
    public static final String confirm="confirm";
    public static final String rule="rule";
    public static final String groupDesc="groupDesc";
    public static final String groupName="groupName";
    private static String uri= Constant.APP_IP+"/action/operateGroup";

    /**
     * All seven add calls run on every construction, whichever entries the caller actually put in
     * the map.
     */
    public OperateGroupParams(Map<String,String> params,HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback){
        super(callback,uri);
        addBodyParameter(type,params.get(type));
        addBodyParameter(rlGroupId,params.get(rlGroupId));
        addBodyParameter(voipAccount,params.get(voipAccount));
        addBodyParameter(confirm,params.get(confirm));
        addBodyParameter(rule,params.get(rule));
        addBodyParameter(groupName,params.get(groupName));
        addBodyParameter(groupDesc,params.get(groupDesc));
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean hBaseHttpBean=JSON.parseObject(result,new TypeReference<BaseHttpBean>(){});
                // The constant comes first in equals, so a null resultType takes the failure
                // branch instead of throwing. For example, a reply with resultType "0" calls
                // onFail, and the caller never sees its bean.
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
