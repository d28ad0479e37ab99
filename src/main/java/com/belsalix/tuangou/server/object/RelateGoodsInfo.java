/*
 * Serializable ID-and-value pair for one related goods item; both are strings stored unchanged and
 * null until set.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

public class RelateGoodsInfo implements Serializable
{
    /** 关联商品ID */
    private String relateGoodsID;

    /** 关联商品值 */
    private String relateGoodsValue;

    public String getRelateGoodsID()
    {
        return relateGoodsID;
    }

    public String getRelateGoodsValue()
    {
        return relateGoodsValue;
    }

    public void setRelateGoodsID(String relateGoodsID)
    {
        this.relateGoodsID = relateGoodsID;
    }

    public void setRelateGoodsValue(String relateGoodsValue)
    {
        this.relateGoodsValue = relateGoodsValue;
    }

}
