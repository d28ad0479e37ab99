/*
 * Holds five groups of int attribute ids: fourteen state ids and smaller groups of one to three
 * ids for indicator, header, item and footer. Each group is a run of consecutive values.
 */
package com.belsalix.tuangou;

public final class AttrIds
{
  public static final int[] footerAttrs;
  public static final int[] headerAttrs;
  public static final int[] indicatorAttrs;
  public static final int[] itemAttrs;
  public static final int[] stateAttrs = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981 };

  /**
   * The remaining four arrays are filled in the static initializer, so they are set before any
   * other code can read the class.
   */
  static
  {
    indicatorAttrs = new int[] { 2130771985, 2130771986 };
    headerAttrs = new int[] { 2130771982, 2130771983, 2130771984 };
    itemAttrs = new int[] { 2130771987, 2130771988 };
    footerAttrs = new int[] { 2130771989 };
  }
}
