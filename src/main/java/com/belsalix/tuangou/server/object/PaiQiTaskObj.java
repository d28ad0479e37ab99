/*
 * Bundles three lists of Foretell objects with an int index so they can be passed around as one
 * unit. The lists are held by reference: each getter returns the same list its setter received,
 * and callers share it.
 */
package com.belsalix.tuangou.server.object;

import java.util.List;

public class PaiQiTaskObj
{

    private List<Foretell> aftoforetells;
    private List<Foretell> foretells;
    /**
     * Defaults to 0 when never set; nothing here checks it against the size of any list.
     */
    private int            index;

    private List<Foretell> toforetells;

    public List<Foretell> getAftoforetells()
    {
        return aftoforetells;
    }
    
    public List<Foretell> getForetells()
    {
        return foretells;
    }
    
    public int getIndex()
    {
        return index;
    }

    public List<Foretell> getToforetells()
    {
        return toforetells;
    }

    public void setAftoforetells(List<Foretell> aftoforetells)
    {
        this.aftoforetells = aftoforetells;
    }

    public void setForetells(List<Foretell> foretells)
    {
        this.foretells = foretells;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }
    
    public void setToforetells(List<Foretell> toforetells)
    {
        this.toforetells = toforetells;
    }
}
