/*
 * Carries the values of a registration flow: mobile number, auth number, session key, user ID,
 * current step and an error text, all as strings. The step is text, so callers compare it as a
 * string rather than a number, and each setter overwrites the old value without checks.
 */
package com.belsalix.tuangou.server.object;

public class Regist
{
    private String authnum;

    private String error;

    private String mobile;

    private String sessionKey;

    private String step;

    private String userId;

    public String getAuthnum()
    {
        return authnum;
    }

    public String getError()
    {
        return error;
    }

    public String getMobile()
    {
        return mobile;
    }

    public String getSessionKey()
    {
        return sessionKey;
    }

    public String getStep()
    {
        return step;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setAuthnum(String authnum)
    {
        this.authnum = authnum;
    }

    public void setError(String error)
    {
        this.error = error;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }

    public void setSessionKey(String sessionKey)
    {
        this.sessionKey = sessionKey;
    }

    public void setStep(String step)
    {
        this.step = step;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

}
