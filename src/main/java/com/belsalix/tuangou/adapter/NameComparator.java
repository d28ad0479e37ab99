package com.belsalix.tuangou.adapter;

import java.util.Comparator;

import com.belsalix.tuangou.server.util.PinyinUtil;

/**
 * Orders strings by their pinyin. A null or empty string, or one whose pinyin is null or empty,
 * sorts last.
 */
final class NameComparator implements Comparator
{
  final CinemaListAdapter owner;
  
  NameComparator(CinemaListAdapter owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final int compare(Object b1, Object b2)
  {
        String lc1 = (String) b1;
        String lc2 = (String) b2;
        return (lc1 == null || "".equals(lc1) || PinyinUtil.toPinyin(lc1) == null || "".equals(PinyinUtil.toPinyin(lc1))) ? 1
                : ((lc2 == null || "".equals(lc2) || PinyinUtil.toPinyin(lc2) == null || "".equals(PinyinUtil.toPinyin(lc2))) ? -1 : (PinyinUtil.toPinyin(lc1).compareTo(PinyinUtil.toPinyin(lc2))));
  }
}
