/*
 * Holds the RequestParams and callback shared by every request class here. Subclasses add fields
 * through the addBodyParameter overloads in their constructors and override post() to send the
 * request.
 */
package net.nordetec.tulecar2.bean.net.Params;

import java.io.File;

import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.utils.HttpUtil;

import org.xutils.http.RequestParams;

/**
 * 功能  参数基类
 */

public class BaseRequestParams<H> {
    protected RequestParams requestParams;

    /**
     * Set once in the constructor and may be null; every subclass post() checks for null before
     * calling it.
     */
    protected HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<H>> callback;

    public BaseRequestParams(HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<H>> callback, String uri) {
        this.requestParams = new RequestParams(uri);
        this.callback = callback;
    }

    protected void addBodyParameter(String key, File file) {
        requestParams.addBodyParameter(key, file);
    }

    /**
     * The content type goes straight to RequestParams. Subclasses pass the empty string.
     */
    protected void addBodyParameter(String key, Object object, String contentType) {
        requestParams.addBodyParameter(key, object, contentType);
    }

    public void addBodyParameter(String kay, String value) {
        requestParams.addBodyParameter(kay, value);
    }

    /**
     * Does nothing here, so a subclass that does not override it never sends a request.
     */
    public void post() {
    }
}
