package com.belsalix.tuangou;

import com.belsalix.tuangou.view.OnSelectListener;

final class ReloadOrderCallback
  implements OnSelectListener
{
  final PayForOrderActivity activity;

  ReloadOrderCallback(PayForOrderActivity paramPayForOrderActivity)
  {
    this.activity = paramPayForOrderActivity;
  }

  @Override
  public final void onSelected()
  {
    LoadOrderListTask2 localLoadOrderListTask2 = new LoadOrderListTask2(this.activity);
    Boolean[] arrayOfBoolean = new Boolean[1];
    arrayOfBoolean[0] = Boolean.valueOf(false);
    localLoadOrderListTask2.execute(arrayOfBoolean);
  }
}
