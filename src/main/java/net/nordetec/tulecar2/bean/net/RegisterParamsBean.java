package net.nordetec.tulecar2.bean.net;

import java.io.Serializable;

/**
 * Desc : 注册返回,没有读取的字段
 */
public class RegisterParamsBean implements Serializable {
}
