package net.nordetec.tulecar2.bean.net;

import java.io.Serializable;

/**
 * Desc : 是否群组的返回,没有读取的字段
 */
public class ResultModel implements Serializable {
}
