package com.belsalix.tuangou;

import android.view.KeyEvent;
import android.view.View;

final class WebBackKeyListener
  implements View.OnKeyListener
{
  final ActivateActivity activity;

  WebBackKeyListener(ActivateActivity paramActivateActivity)
  {
    this.activity = paramActivateActivity;
  }

  public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool;
    // Key code 4 is the back key
    if ((paramInt == 4) && (this.activity.webView.canGoBack()))
    {
      if (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN)
        this.activity.webView.goBack();
      bool = true;
    }
    else
    {
      bool = false;
    }
    return bool;
  }
}
