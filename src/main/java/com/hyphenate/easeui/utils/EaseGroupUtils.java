/*
 * Process-wide static cache of group info keyed by each model's rlGroupId. A later model with the
 * same id replaces the earlier one, and a lookup for an unknown id returns null.
 */
package com.hyphenate.easeui.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.bean.net.GroupInfoModel;

public class EaseGroupUtils {

    private static Map<String, GroupInfoModel> map = new HashMap<>();

    public static void saveGroupInfoModelList(List<GroupInfoModel> list){
        // A null list is skipped. Each element's getRlGroupId is called, so the elements
        // themselves must not be null.
        if(list != null){
            for(GroupInfoModel model : list){
                map.put(model.getRlGroupId(),model);
            }
        }

    }

    public static void addGroupInfoModel(GroupInfoModel model){
        map.put(model.getRlGroupId(),model);
    }

    public static GroupInfoModel getGroupInfoModelByGroupId(String rlGroupId){
        return map.get(rlGroupId);
    }

}
