/*
 * Groups a pay type, a cash amount as text and a list of BelsalixCard entries for paying with
 * those cards. The card list is kept by reference and is null when never set.
 */
package com.belsalix.tuangou.server.object;

import java.util.List;

public class PayByBelsalixKa
{
    private List<BelsalixCard> belsalixCard;

    private String payCash;

    private String payType;

    public List<BelsalixCard> getBelsalixCard()
    {
        return belsalixCard;
    }

    public String getPayCash()
    {
        return payCash;
    }

    public String getPayType()
    {
        return payType;
    }

    public void setBelsalixCard(List<BelsalixCard> belsalixCard)
    {
        this.belsalixCard = belsalixCard;
    }

    public void setPayCash(String payCash)
    {
        this.payCash = payCash;
    }

    public void setPayType(String payType)
    {
        this.payType = payType;
    }

}
