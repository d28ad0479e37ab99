/*
 * Carries a result for an order request: a result string and code, an error message, a login-error
 * flag, the order ID, user ID and a unique key. It also carries payment details: pay type, bank
 * type, pay URL and a PayReturnExtInfo. Every value is stored exactly as set, with no checks.
 */
package com.belsalix.tuangou.server.object;

public class OrderNewResult
{
    private String bankType;
    private String errorMsg;
    /**
     * Primitive, so it reads false until setLoginerr(true) is called. The accessors are isLoginerr
     * and setLoginerr, so JavaBeans-based mapping sees the property as loginerr.
     */
    private boolean isLoginerr;
    private String orderId;
    /**
     * Null unless set; a PayReturnExtInfo holds a single verify-key string.
     */
    private PayReturnExtInfo   payExtInfo;
    private String payType;
    private String payUrl;
    private String result;
    private String resultCode;
    private String uniqueKey;
    private String userId;

    public String getBankType()
    {
        return bankType;
    }

    public String getErrorMsg()
    {
        return errorMsg;
    }

    public String getOrderId()
    {
        return orderId;
    }

    public PayReturnExtInfo getPayExtInfo()
    {
        return payExtInfo;
    }

    public String getPayType()
    {
        return payType;
    }

    public String getPayUrl()
    {
        return payUrl;
    }

    public String getResult()
    {
        return result;
    }

    public String getResultCode()
    {
        return resultCode;
    }

    public String getUniqueKey()
    {
        return uniqueKey;
    }

    public String getUserId()
    {
        return userId;
    }

    public boolean isLoginerr()
    {
        return isLoginerr;
    }

    public void setBankType(String bankType)
    {
        this.bankType = bankType;
    }

    public void setErrorMsg(String errorMsg)
    {
        this.errorMsg = errorMsg;
    }

    public void setLoginerr(boolean isLoginerr)
    {
        this.isLoginerr = isLoginerr;
    }

    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

    public void setPayExtInfo(PayReturnExtInfo payExtInfo)
    {
        this.payExtInfo = payExtInfo;
    }

    public void setPayType(String payType)
    {
        this.payType = payType;
    }

    public void setPayUrl(String payUrl)
    {
        this.payUrl = payUrl;
    }

    public void setResult(String result)
    {
        this.result = result;
    }

    public void setResultCode(String resultCode)
    {
        this.resultCode = resultCode;
    }

    public void setUniqueKey(String uniqueKey)
    {
        this.uniqueKey = uniqueKey;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

}
