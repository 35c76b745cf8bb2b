/*
 * Requests a page of groups, filtered by the type, search text, gender and fy values the caller
 * supplies, with currentPage and pageSize choosing the page. post() decodes the reply as a
 * BaseHttpBean of GroupListParamsBean and passes it to onSuccess without looking at resultType.
 * Server-side failures therefore arrive there too, and only a transport error calls onFail.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.GroupListParamsBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

public class GroupListParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP + "/action/listGroup";
    /**
     * All six constants double as map keys and body field names. The constructor copies each one
     * across, so a key missing from the map still produces a field, with map.get's null passed to
     * addBodyParameter.
     */
    public static final String type = "type";
    public static final String searchText = "searchText";
    public static final String currentPage = "currentPage";
    public static final String pageSize = "pageSize";
    public static final String gender = "gender";
    public static final String fy = "fy";

    public GroupListParams(Map<String, String> map,
            HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<GroupListParamsBean>> callback) {
        super(callback, uri);
        addBodyParameter(type, map.get(type));
        addBodyParameter(searchText, map.get(searchText));
        addBodyParameter(currentPage, map.get(currentPage));
        addBodyParameter(pageSize, map.get(pageSize));
        addBodyParameter(gender, map.get(gender));
        addBodyParameter(fy, map.get(fy));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean<GroupListParamsBean> hBaseHttpBean = JSON.parseObject(result,
                        new TypeReference<BaseHttpBean<GroupListParamsBean>>() {
                        });

                if (callback != null) {
                    callback.onSuccess(hBaseHttpBean);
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
