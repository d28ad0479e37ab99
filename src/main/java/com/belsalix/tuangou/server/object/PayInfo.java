/*
 * Holds four payment values as strings: cash, cash card, delivered and yinhua, each set and read
 * on its own. No total is computed here, so callers must parse the values before summing or
 * comparing them.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

/**
 * 支付信息类</br>
 */
public class PayInfo implements Serializable
{
    /** 人民币 */
    private String cash;

    /** 卡券 */
    private String cashCard;

    /** 速递 */
    private String delivered;

    /** 影花 */
    private String yinhua;

    public String getCash()
    {
        return cash;
    }

    public String getCashCard()
    {
        return cashCard;
    }

    public String getDelivered()
    {
        return delivered;
    }

    public String getYinhua()
    {
        return yinhua;
    }

    public void setCash(String cash)
    {
        this.cash = cash;
    }

    public void setCashCard(String cashCard)
    {
        this.cashCard = cashCard;
    }

    public void setDelivered(String delivered)
    {
        this.delivered = delivered;
    }

    public void setYinhua(String yinhua)
    {
        this.yinhua = yinhua;
    }

}
