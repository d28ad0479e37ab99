/*
 * Describes one bank payment choice: a bank ID and type, a pay type and two counts held as
 * strings. Setters store values unchanged, so callers must parse payCount and payTicketCount and
 * cope with null.
 */
package com.belsalix.tuangou.server.object;

public class PayByBank
{
    private String bankID;
    private String bankType;

    private String payCount;
    
    /**
     * Kept separate from payCount; neither value is checked against the other here.
     */
    private String payTicketCount;
    
    private String payType;

    public String getBankID()
    {
        return bankID;
    }

    public String getBankType()
    {
        return bankType;
    }

    public String getPayCount()
    {
        return payCount;
    }

    public String getPayTicketCount()
    {
        return payTicketCount;
    }

    public String getPayType()
    {
        return payType;
    }

    public void setBankID(String bankID)
    {
        this.bankID = bankID;
    }

    public void setBankType(String bankType)
    {
        this.bankType = bankType;
    }

    public void setPayCount(String payCount)
    {
        this.payCount = payCount;
    }

    public void setPayTicketCount(String payTicketCount)
    {
        this.payTicketCount = payTicketCount;
    }

    public void setPayType(String payType)
    {
        this.payType = payType;
    }
}
