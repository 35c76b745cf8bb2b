/*
 * Generic response envelope: the three result fields describe the outcome and T is the payload
 * type. For example, BaseHttpBean<UserIconModel> is the envelope type passed to the request
 * callback in AddCarOwnerCertificationActivity. Callers test resultType first and show resultDesc
 * when it is not "1".
 */
package net.nordetec.tulecar2.bean.net;

import java.io.Serializable;

/**
 * Desc : 接口返回的外层结构,resultType 为 "1" 表示成功,resultCode "100000" 为正常
 */
public class BaseHttpBean<T> implements Serializable {
    /**
     * Compare with "1".equals(getResultType()) so that a null value counts as failure instead of
     * throwing.
     */
    private String resultType;
    private String resultCode;
    private String resultDesc;
    /**
     * May be null on failure responses, so read it only after the resultType check.
     */
    private T result;

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
