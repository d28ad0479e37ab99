package com.belsalix.tuangou;

import android.view.View;
import android.widget.TextView;

final class ReloadOrderClickListener
  implements View.OnClickListener
{
  final PayForOrderActivity activity;

  ReloadOrderClickListener(PayForOrderActivity paramPayForOrderActivity)
  {
    this.activity = paramPayForOrderActivity;
  }

  public final void onClick(View paramView)
  {
    ((TextView)this.activity.findViewById(R.id.retry_tv)).setText(this.activity.getResources().getString(R.string.reload_loading));
    LoadOrderListTask2 localLoadOrderListTask2 = new LoadOrderListTask2(this.activity);
    Boolean[] arrayOfBoolean = new Boolean[1];
    arrayOfBoolean[0] = Boolean.valueOf(false);
    localLoadOrderListTask2.execute(arrayOfBoolean);
  }
}
