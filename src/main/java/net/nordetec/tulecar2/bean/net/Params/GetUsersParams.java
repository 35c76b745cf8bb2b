/*
 * Looks up user and group profiles from the two lists the caller puts in the map, then caches them
 * for the chat UI before telling the caller. When resultType is "1", post() takes only the first
 * data element. For each returned user it updates an EaseUser and saves it through DemoHelper, and
 * it registers each returned group with EaseGroupUtils. onSuccess runs after this caching, so a
 * listener can read the refreshed contacts and groups. Other resultTypes and transport errors go
 * to onFail.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseGroupUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.Map;

import net.nordetec.tulecar2.bean.UserInfoModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.GetUsersParamsBean;
import net.nordetec.tulecar2.bean.net.GetUsersParamsDataBean;
import net.nordetec.tulecar2.bean.net.GroupInfoModel;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.StringUtils;

/**
 * 获取用户或者群组信息
 * 
 */

public class GetUsersParams extends BaseRequestParams {
    private static String netUri = Constant.APP_IP + "/action/getUsers";
    /**
     * Each constant is both the map key read in the constructor and the body field name sent. The
     * values are passed on as given strings, with no splitting or joining here.
     */
    public static final String users = "users";
    public static final String groups = "groups";

    public GetUsersParams(Map<String, String> map,
            HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<GetUsersParamsBean>> callback) {
        super(callback, netUri);
        addBodyParameter(users, map.get(users));
        addBodyParameter(groups, map.get(groups));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean<GetUsersParamsBean> hBaseHttpBean = JSON.parseObject(result,
                        new TypeReference<BaseHttpBean<GetUsersParamsBean>>() {
                        });

                String resultType = hBaseHttpBean.getResultType();
                if ("1".equals(resultType)) {
                    // A missing or empty data list skips caching but still reports success,
                    // because the callback call below sits outside this check.
                    GetUsersParamsBean usersParamsBean = hBaseHttpBean.getResult();
                    if (usersParamsBean != null && usersParamsBean.getData() != null
                            && usersParamsBean.getData().size() > 0) {
                        // 缓存返回的用户与群组信息
                        GetUsersParamsDataBean getUsersParamsDataBean = usersParamsBean.getData().get(0);
                        if (getUsersParamsDataBean.getUsers() != null && getUsersParamsDataBean.getUsers().size() > 0) {
                            for (UserInfoModel userInfoModel : getUsersParamsDataBean.getUsers()) {
                                // Starts from whatever EaseUserUtils returns for this login id.
                                // Only avatar, nickname and auth flag are overwritten from the
                                // server before the user is saved as a contact.
                                EaseUser userInfo = EaseUserUtils.getUserInfo(userInfoModel.getLoginId());
                                userInfo.setAvatar(userInfoModel.getUserIcon());
                                userInfo.setNickname(userInfoModel.getUserName());
                                userInfo.setIsAuth(userInfoModel.getIsAuth());
                                DemoHelper.getInstance().saveContact(userInfo);
                            }

                        }

                        if (getUsersParamsDataBean.getGroups() != null && getUsersParamsDataBean.getGroups().size() > 0) {
                            for (GroupInfoModel groupInfoModel : getUsersParamsDataBean.getGroups()) {
                                // The server's userName for a group replaces its groupName. When
                                // isEmpty reports userName empty, the groupName from the reply
                                // stays as it was. For example, userName "Riders" sets groupName
                                // to "Riders".
                                if (!StringUtils.isEmpty(groupInfoModel.getUserName())) {
                                    groupInfoModel.setGroupName(groupInfoModel.getUserName());
                                }
                                EaseGroupUtils.addGroupInfoModel(groupInfoModel);
                            }
                        }
                    }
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
