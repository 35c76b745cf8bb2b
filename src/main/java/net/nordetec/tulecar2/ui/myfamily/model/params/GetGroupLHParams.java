/*
 * Posts the group list request to the listGroupLH action under Constant.APP_IP and turns the JSON
 * reply into a BaseHttpBean of MyCarGroupLHBean for the caller's callback. Network errors become
 * onFail. The endpoint and callback go to BaseRequestParams, whose requestParams post sends.
 */
package net.nordetec.tulecar2.ui.myfamily.model.params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.Params.BaseRequestParams;
import net.nordetec.tulecar2.ui.myfamily.model.MyCarGroupLHBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

public class GetGroupLHParams extends BaseRequestParams {
	private static String uri = Constant.APP_IP + "/action/listGroupLH";

	public GetGroupLHParams(
			HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<MyCarGroupLHBean>> callback) {
		super(callback, uri);
	}

	public void post() {
		HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				// The anonymous TypeReference keeps the generic argument at runtime, so fastjson
				// builds MyCarGroupLHBean rather than a plain map.
				BaseHttpBean<MyCarGroupLHBean> hBaseHttpBean = JSON.parseObject(
						result,
						new TypeReference<BaseHttpBean<MyCarGroupLHBean>>() {});
				// A null callback is allowed; the reply is then parsed and dropped.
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
