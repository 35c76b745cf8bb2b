/*
 * Sends a profile edit to the userEdit action, putting text fields and optional icon files into
 * one request. The constructor reads a map of mixed values. Its text entries go through a
 * three-argument addBodyParameter, and a non-empty List of File under userIcon adds each file
 * under that same key. post parses the reply as a BaseHttpBean carrying a UserIconModel and passes
 * it to onSuccess whatever its resultType, so the caller must check the status itself. Only a
 * transport error calls onFail.
 */
package net.nordetec.tulecar2.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.File;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.UserIconModel;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

public class UpdataUserInfoParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP +"/action/userEdit";

    public static final String userName = "userName";//用户名称

    public static final String userImg = "userImg";//用户头像


    public static final String userIcon = "userIcon";//用户头像(file)

    public static final String gender = "gender";//性别
    public static final String carNumber = "carNumber";//车牌号
    public static final String cityId = "cityId";//所在城市ID
    public static final String carType = "carType";//车型ID
    public static final String oldCarType = "oldCarType";//车型ID
    public static final String signature = "signature";//签名
    public static final String job = "job";//职业
    public static final String hobby = "hobby";//爱好
    public static final String school = "school";//毕业院校
    public static final String profession = "profession";//专业
    public static final String birthday = "birthday";// 出生年月

    /**
     * The map holds Object values so that it can carry plain strings and the List of File under
     * userIcon together.
     */
    public UpdataUserInfoParams(Map<String, Object> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<UserIconModel>> callback){
        super(callback,uri);
        addBodyParameter(userName,map.get(userName),"");

        addBodyParameter(gender,map.get(gender),"");
        addBodyParameter(carNumber,map.get(carNumber),"");
        addBodyParameter(userImg,map.get(userImg),"");
        addBodyParameter(cityId,map.get(cityId),"");
        addBodyParameter(carType,map.get(carType),"");
        addBodyParameter(birthday,map.get(birthday),"");
        addBodyParameter(oldCarType,map.get(oldCarType),"");


        // The cast is unchecked. A userIcon value that is not a List throws ClassCastException
        // here, and a List holding items that are not File throws inside the loop below.
        List<File> userIcons = (List<File>) map.get(userIcon);
        if (userIcons != null && userIcons.size() > 0 && userIcon != null) {
            // Every file is added under the same userIcon name, so several files share one field
            // name. A null or empty list adds no file at all.
            for (File uFile : userIcons) {
                addBodyParameter(userIcon,uFile);
            }
        }

    }

    public void post(){
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The TypeReference subclass keeps UserIconModel as the type of the result, so the
                // caller gets a typed model rather than a raw JSON object.
                BaseHttpBean<UserIconModel> hBaseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<UserIconModel>>() {});
                if (callback!=null){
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
