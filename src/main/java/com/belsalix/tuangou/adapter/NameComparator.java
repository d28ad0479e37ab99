/*
 * Orders strings by their PinyinUtil.toPinyin form, placing null, empty or pinyin-less strings
 * last.
 */
package com.belsalix.tuangou.adapter;

import java.util.Comparator;

import com.belsalix.tuangou.server.util.PinyinUtil;

final class NameComparator implements Comparator
{
  final CinemaListAdapter owner;
  
  NameComparator(CinemaListAdapter owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final int compare(Object lhs, Object rhs)
  {
        String left = (String) lhs;
        String right = (String) rhs;
        // A missing left returns 1 before right is checked, so two missing names also give 1.
        return (left == null || "".equals(left) || PinyinUtil.toPinyin(left) == null || "".equals(PinyinUtil.toPinyin(left))) ? 1
                : ((right == null || "".equals(right) || PinyinUtil.toPinyin(right) == null || "".equals(PinyinUtil.toPinyin(right))) ? -1 : (PinyinUtil.toPinyin(left).compareTo(PinyinUtil.toPinyin(right))));
  }
}
