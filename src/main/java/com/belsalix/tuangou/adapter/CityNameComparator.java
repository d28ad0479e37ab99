/*
 * Orders city names by their PinyinUtil.toPinyin spelling, using String.compareTo on the two
 * pinyin strings. Names that are null, empty or have an empty pinyin form sort after usable ones.
 */
package com.belsalix.tuangou.adapter;

import com.belsalix.tuangou.server.util.PinyinUtil;

import java.util.Comparator;

final class CityNameComparator implements Comparator
{

    CityNameComparator(CinemaExpandAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    /**
     * Both arguments must be Strings, because this raw Comparator casts them. Example:
     * compare(null, x) returns 1 and compare(valid, "") returns -1, which pushes unusable names to
     * the end.
     */
    public int compare(Object lhs, Object rhs)
    {
        String city1 = (String) lhs;
        String city2 = (String) rhs;
        if (city1 != null && !"".equals(city1))
        {
            if (PinyinUtil.toPinyin(city1) != null && !"".equals(PinyinUtil.toPinyin(city1)))
            {
                if (city2 != null && !"".equals(city2))
                {
                    if (PinyinUtil.toPinyin(city2) != null && !"".equals(PinyinUtil.toPinyin(city2)))
                    {
                        return PinyinUtil.toPinyin(city1).compareTo(PinyinUtil.toPinyin(city2));
                    }
                    else
                    {
                        return -1;
                    }
                }
                else
                {
                    return -1;
                }
            }
            else
            {
                return 1;
            }
        }
        else
        {
            return 1;
        }

    }

    final CinemaExpandAdapter adapter;
}
