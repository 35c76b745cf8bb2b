/*
 * Loads one page of likes for the forumId the caller supplies, with paging from pageSize and
 * currentPage. post() decodes the reply as a BaseHttpBean of ListPraiseParamsBean. It forwards the
 * whole bean to onSuccess only when resultType equals "1". Any other status and every transport
 * error end in onFail, which passes no reason.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.ListPraiseParamsBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 点赞列表
 * 
 */

public class ListPraiseParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP + "/action/listPraise";
    public static final String pageSize = "pageSize";
    public static final String currentPage = "currentPage";
    /**
     * Like the paging keys, this is read from the caller's map and sent under the same name. An
     * absent key gives map.get's null, which is passed on to addBodyParameter.
     */
    public static final String forumId = "forumId";

    public ListPraiseParams(Map<String, String> map,
            HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<ListPraiseParamsBean>> callback) {
        super(callback, uri);
        addBodyParameter(pageSize, map.get(pageSize));
        addBodyParameter(currentPage, map.get(currentPage));
        addBodyParameter(forumId, map.get(forumId));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean<ListPraiseParamsBean> hBaseHttpBean = JSON.parseObject(result,
                        new TypeReference<BaseHttpBean<ListPraiseParamsBean>>() {
                        });

                // A null resultType also takes the failure branch, because the literal is on the
                // left of equals.
                String resultType = hBaseHttpBean.getResultType();
                if ("1".equals(resultType)) {
                    if (callback != null) {
                        callback.onSuccess(hBaseHttpBean);
                    }
                } else {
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
