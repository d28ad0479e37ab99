/*
 * Holds one group for CinemaListAdapter: a title, a cityKey string and the CinemaInfo list
 * belonging under it.
 */
package com.belsalix.tuangou.adapter;

import com.belsalix.tuangou.server.object.CinemaInfo;

import java.util.List;

final class CityGroup
{
    private String title;

    private String cityKey;

    private List<CinemaInfo> cinemas;

    CityGroup(CinemaListAdapter adapter)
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

    /**
     * Stores the caller's list itself, so the group and the caller share one list.
     */
    public void setCinemas(List<CinemaInfo> cinemas)
    {
        this.cinemas = cinemas;
    }

    public List<CinemaInfo> getCinemas()
    {
        return cinemas;
    }

    public void setCityKey(String cityKey)
    {
        this.cityKey = cityKey;
    }

    final CinemaListAdapter adapter;
}
