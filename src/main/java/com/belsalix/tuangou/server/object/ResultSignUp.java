/*
 * Reports a sign-up outcome with an activity ID, a return message and a login-error flag that
 * defaults to false. Its accessors are isLoginErr and setLoginErr with a capital E, unlike
 * isLoginerr in ResultPublishFeed and OrderNewResult, so mapping by property name treats them
 * differently.
 */
package com.belsalix.tuangou.server.object;

public class ResultSignUp
{
    /** 报名ID */
    private String activeID;

    /** 是否有登录报错 */
    private boolean isLoginErr;

    /** 返回信息 */
    private String retMsg;

    public String getActiveID()
    {
        return activeID;
    }

    public String getRetMsg()
    {
        return retMsg;
    }

    public boolean isLoginErr()
    {
        return isLoginErr;
    }

    public void setActiveID(String activeID)
    {
        this.activeID = activeID;
    }

    public void setLoginErr(boolean isLoginErr)
    {
        this.isLoginErr = isLoginErr;
    }

    public void setRetMsg(String retMsg)
    {
        this.retMsg = retMsg;
    }
}
