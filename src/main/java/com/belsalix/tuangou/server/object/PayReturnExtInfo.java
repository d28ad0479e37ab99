/*
 * Wraps a single string, an Alipay verify key, in a Serializable object; the key stays null until
 * set and is not checked.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

/**
 * <p>Description: 支付完成返回的附加参数</p>
 */
public class PayReturnExtInfo implements Serializable
{
    private String alipayVerifyKey;
    
    public String getAlipayVerifyKey()
    {
        return alipayVerifyKey;
    }
    
    public void setAlipayVerifyKey(String alipayVerifyKey)
    {
        this.alipayVerifyKey = alipayVerifyKey;
    }
}
