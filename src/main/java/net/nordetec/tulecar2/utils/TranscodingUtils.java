/*
 * URL-decodes server text as UTF-8; URLDecoder also turns each '+' into a space, and malformed
 * escapes fall back to the input.
 */
package net.nordetec.tulecar2.utils;

import java.net.URLDecoder;

/**
 * 转码工具:服务器返回的昵称、内容可能经过 URL 编码
 */
public class TranscodingUtils {

    /**
     * URL 解码(UTF-8),null 返回 null,解码失败返回原文
     */
    public static String decode(String str) {
        if (str == null) {
            return null;
        }
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (Exception e) {
            return str;
        }
    }
}
