package net.nordetec.tulecar2.bean.net;

/**
 * Desc : 本地选择的图片条目(只在客户端用,编辑资料页的列表元素)
 */
public class BitmapImage {
}
