/*
 * Builds and sends a POST to the savePraise action under Constant.APP_IP. The constructor copies
 * each known key from the caller's map into a body parameter, and then adds each File in the
 * userImg list as a separate part under that same name. post() hands the built requestParams to
 * HttpUtil.post. On success it parses the reply with fastjson into
 * BaseHttpBean<PublishListParamsBean> and passes that to the callback; on error it calls onFail.
 */
package net.nordetec.tulecar2.bean.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.File;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.bean.net.Params.BaseRequestParams;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

/**
 * 保存用户发表主题
 */
public class SavePraiseParams extends BaseRequestParams {
    /**
     * Built once at class load from Constant.APP_IP plus the action path. Being static but not
     * final, a reassignment would change the address for every instance created afterwards.
     */
    private static String uri = Constant.APP_IP + "/action/savePraise";

    /**
     * Each constant serves as both the key read from the caller's map and the body parameter name
     * sent to the server, so renaming one changes both sides at once.
     */
    public static final String loginId = "loginId";
    public static final String carType = "carType";
    public static final String carPrice = "carPrice";
    public static final String trip = "trip";
    public static final String buyTime = "buyTime";
    public static final String buyPlace = "buyPlace";
    public static final String buyIntent = "buyIntent";
    public static final String oilWear = "oilWear";
    public static final String satisfied = "satisfied";
    public static final String noSatisfied = "noSatisfied";
    /**
     * 选择购买理由
     */
    public static final String chooseReason = "chooseReason";
    /**
     * 空间
     */
    public static final String space = "space";
    /**
     * 动力
     */
    public static final String power = "power";
    /**
     * 操控
     */
    public static final String control = "control";
    /**
     * 油耗
     */
    public static final String oilWearNum = "oilWearNum";
    /**
     * 舒适性
     */
    public static final String comfortability = "comfortability";
    /**
     * 外观
     */
    public static final String appearance = "appearance";
    /**
     * 内饰
     */
    public static final String interior = "interior";
    /**
     * 性价比
     */
    public static final String costPerformance = "costPerformance";
    /**
     * 信息id
     */
    public static final String forumId = "forumId";

    public static final String userImg = "userImg";


    public SavePraiseParams(Map<String, Object> map,
                            HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<PublishListParamsBean>>
                                    callback) {
        super(callback, uri);

        // A key missing from the map makes map.get return null, and "" is passed as the third
        // argument in every one of these calls. forumId and costPerformance are added in a
        // different order from their declarations.
        addBodyParameter(loginId, map.get(loginId), "");
        addBodyParameter(carType, map.get(carType), "");
        addBodyParameter(carPrice, map.get(carPrice), "");
        addBodyParameter(SavePraiseParams.trip, map.get(SavePraiseParams.trip), "");
        addBodyParameter(buyTime, map.get(buyTime), "");
        addBodyParameter(buyPlace, map.get(buyPlace), "");
        addBodyParameter(buyIntent, map.get(buyIntent), "");
        addBodyParameter(oilWear, map.get(oilWear), "");
        addBodyParameter(satisfied, map.get(satisfied), "");
        addBodyParameter(noSatisfied, map.get(noSatisfied), "");
        addBodyParameter(chooseReason, map.get(chooseReason), "");
        addBodyParameter(space, map.get(space), "");
        addBodyParameter(power, map.get(power), "");
        addBodyParameter(control, map.get(control), "");
        addBodyParameter(oilWearNum, map.get(oilWearNum), "");
        addBodyParameter(comfortability, map.get(comfortability), "");
        addBodyParameter(appearance, map.get(appearance), "");
        addBodyParameter(interior, map.get(interior), "");
        addBodyParameter(forumId, map.get(forumId), "");
        addBodyParameter(costPerformance, map.get(costPerformance), "");

        // Unchecked cast: the value under userImg must be a List or null, or a ClassCastException
        // is thrown here. A list holding non-File elements fails later, inside the loop.
        List<File> userImgS = (List<File>) map.get(userImg);
        // A missing or empty list adds no file parts, so the request goes out with the text fields
        // only.
        if (userImgS != null && userImgS.size() > 0 && userImg != null) {
            // Every file is added under the same userImg name, so three images produce three parts
            // sharing one key.
            for (File uFile : userImgS) {
                addBodyParameter(userImg, uFile);
            }
        }
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                // The wrapper's own onSuccess runs before parsing. The anonymous TypeReference
                // subclass keeps the full generic type, so data is built as a
                // PublishListParamsBean rather than a plain JSON object.
                super.onSuccess(result);
                BaseHttpBean<PublishListParamsBean> hBaseHttpBean = JSON.parseObject(result,
                        new TypeReference<BaseHttpBean<PublishListParamsBean>>() {
                        });
                // With no callback, the parsed result is simply dropped.
                if (callback != null) {
                    callback.onSuccess(hBaseHttpBean);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The exception and isOnCallback are not passed on, so the callback learns only
                // that the call failed, not why.
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }


}
