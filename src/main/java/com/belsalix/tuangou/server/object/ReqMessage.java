/*
 * Gathers the data of a message request: a session key, a user name, and two string lists holding
 * last message IDs and position IDs. The lists are kept and returned by reference, so edits by
 * callers show up here. Nothing pairs the entries of one list with the other or checks their
 * lengths.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;
import java.util.List;

public class ReqMessage implements Serializable
{

    private List<String> lastMessageID;

    private List<String> positionID;

    private String       sessionKey;

    private String       userName;

    public List<String> getLastMessageID()
    {
        return lastMessageID;
    }

    public List<String> getPositionID()
    {
        return positionID;
    }

    public String getSessionKey()
    {
        return sessionKey;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setLastMessageID(List<String> lastMessageID)
    {
        this.lastMessageID = lastMessageID;
    }

    public void setPositionID(List<String> positionID)
    {
        this.positionID = positionID;
    }

    public void setSessionKey(String sessionKey)
    {
        this.sessionKey = sessionKey;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

}
