/*
 * Pairs the payment method with the amount paid, both as unvalidated strings. It serves as the
 * payInfo part of OrderList and is Serializable so it can be serialized along with it.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

public class OrderPayInfo implements Serializable
{
    /** 支付方式 */
    private String   bankType;

    /** 支付金额 */
    private String fee;

    public String getBankType()
    {
        return bankType;
    }

    public String getFee()
    {
        return fee;
    }

    public void setBankType(String bankType)
    {
        this.bankType = bankType;
    }

    public void setFee(String fee)
    {
        this.fee = fee;
    }

}
