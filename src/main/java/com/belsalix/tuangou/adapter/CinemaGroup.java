/*
 * Holds one CinemaExpandableAdapter group: a title for the group header and the SupportCinemaInfo
 * list shown as its children.
 */
package com.belsalix.tuangou.adapter;

import com.belsalix.tuangou.server.object.SupportCinemaInfo;

import java.util.List;

final class CinemaGroup
{
    private String title;

    /**
     * buildGroups sets this to PinyinUtil.toPinyin of the title; search-result and placeholder
     * groups leave it null.
     */
    private String cityKey;

    private List<SupportCinemaInfo> cinemas;

    CinemaGroup(CinemaExpandableAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setCinemas(List<SupportCinemaInfo> cinemas)
    {
        this.cinemas = cinemas;
    }

    public List<SupportCinemaInfo> getCinemas()
    {
        return cinemas;
    }

    public void setCityKey(String cityKey)
    {
        this.cityKey = cityKey;
    }

    final CinemaExpandableAdapter adapter;
}
