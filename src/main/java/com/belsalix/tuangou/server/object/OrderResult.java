/*
 * Holds a login result flag together with an order ID, user ID, return URL and verify key, each
 * stored as given with no checks.
 */
package com.belsalix.tuangou.server.object;

public class OrderResult
{
    /**
     * Primitive boolean, false until set; its accessors are isLoginresult and setLoginresult.
     */
    private boolean loginresult;

    /**
     * Spelled in lower case as orderid, unlike orderId in the other order classes, so bean-based
     * mapping sees the property as orderid.
     */
    private String  orderid;

    private String  returnUrl;

    private String  userId;

    private String  verifyKey;

    public String getOrderid()
    {
        return orderid;
    }

    public String getReturnUrl()
    {
        return returnUrl;
    }

    public String getUserId()
    {
        return userId;
    }

    public String getVerifyKey()
    {
        return verifyKey;
    }

    public boolean isLoginresult()
    {
        return loginresult;
    }

    public void setLoginresult(boolean loginresult)
    {
        this.loginresult = loginresult;
    }

    public void setOrderid(String orderid)
    {
        this.orderid = orderid;
    }

    public void setReturnUrl(String returnUrl)
    {
        this.returnUrl = returnUrl;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public void setVerifyKey(String verifyKey)
    {
        this.verifyKey = verifyKey;
    }

}
