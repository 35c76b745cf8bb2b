package net.nordetec.tulecar2.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 是否为空
     * @param str 字符串
     * @return null 或 "" 时为 true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 是否为空
     * @param obj 对象
     * @return null 或 toString() 为 "" 时为 true
     */
    public static boolean isEmpty(Object obj) {
        return obj == null || isEmpty(obj.toString());
    }
}
