/*
 * Minimal payment entry holding only a pay type and a pay count, both strings stored without
 * checks.
 */
package com.belsalix.tuangou.server.object;

public class PayByYinhua
{
    private String payCount;

    private String payType;

    public String getPayCount()
    {
        return payCount;
    }

    public String getPayType()
    {
        return payType;
    }

    public void setPayCount(String payCount)
    {
        this.payCount = payCount;
    }

    public void setPayType(String payType)
    {
        this.payType = payType;
    }
}
