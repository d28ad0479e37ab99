/*
 * Selection callback on PayForOrderActivity that starts a new LoadOrderListTask2 with the cache
 * flag set to false.
 */
package com.belsalix.tuangou;

import com.belsalix.tuangou.view.OnSelectListener;

final class ReloadOrderCallback
  implements OnSelectListener
{
  final PayForOrderActivity activity;

  ReloadOrderCallback(PayForOrderActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onSelected()
  {
    LoadOrderListTask2 loadTask = new LoadOrderListTask2(this.activity);
    Boolean[] params = new Boolean[1];
    params[0] = Boolean.valueOf(false);
    loadTask.execute(params);
  }
}
