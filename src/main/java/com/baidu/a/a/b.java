/*
 * Holds one batch of Wi-Fi scan results with the time it was captured. The constructor stamps the
 * time and then sorts the caller's list in place, strongest signal first. a() gives the count,
 * treating a null list as 0, and the static helper uses the stamp to judge the batch's age.
 */
package com.baidu.a.a;

import android.net.wifi.ScanResult;

import java.util.List;

public final class b
{
  final a b;
  public List<ScanResult> a;
  long c;

  public b(a outer, List<ScanResult> scanResults)
  {
    this.b = outer;
    this.a = null;
    this.c = 0L;
    this.a = scanResults;
    this.c = System.currentTimeMillis();
    // The sort runs after the list is stored, so it reorders the same list object the caller
    // passed in.
    b();
  }

  // True when the scan is older than 500 ms or the clock went backwards.
  static boolean access$3800(b scan)
  {
    long age = System.currentTimeMillis() - scan.c;
    return age < 0L || age > 500L;
  }

  // Bubble sort by signal level, strongest first.
  private void b()
  {
    if (a() > 0)
    {
      int j = this.a.size() - 1;
      boolean swapped = true;
      // Stops early after a pass with no swaps. For levels [-70,-50,-60], pass one gives
      // [-50,-60,-70] and pass two swaps nothing. The strict < leaves equal levels in their
      // original order.
      for (; j > 0 && swapped; j--)
      {
        swapped = false;
        for (int m = 0; m < j; m++)
        {
          if (this.a.get(m).level < this.a.get(m + 1).level)
          {
            ScanResult next = this.a.get(m + 1);
            this.a.set(m + 1, this.a.get(m));
            this.a.set(m, next);
            swapped = true;
          }
        }
      }
    }
  }

  public final int a()
  {
    return this.a == null ? 0 : this.a.size();
  }
}
