package net.nordetec.tulecar2.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * LayoutInflater 工具
 */
public class LayoutInflaterUtils {

    /**
     * 加载布局,转换为View,加载后不需要Addse到view
     * @param con  context
     * @param layoutID layout R.layout.~
     * @return  View 对象实例
     */
    public static View inflateView(Context con,int layoutID){
        return LayoutInflater.from(con).inflate(layoutID,null);
    }

}
