/*
 * Builds a request from only a callback; it adds no body fields and defines no post method of its
 * own.
 */
package net.nordetec.tulecar2.bean.net.Params;

import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

public class ShortMessageParams extends BaseRequestParams{
    private String uri = Constant.APP_IP +"/messageAquire";

    public ShortMessageParams(HttpUtil.HttpUserCallbackWrapper callback){
        super(callback,"");
    }
}
