/*
 * Key listener that lets the back key step back through ActivateActivity's WebView history while
 * there is a page to go back to. Otherwise the key is passed on to default handling.
 */
package com.belsalix.tuangou;

import android.view.KeyEvent;
import android.view.View;

final class WebBackKeyListener
  implements View.OnKeyListener
{
  final ActivateActivity activity;

  WebBackKeyListener(ActivateActivity activity)
  {
    this.activity = activity;
  }

  public final boolean onKey(View view, int keyCode, KeyEvent event)
  {
    boolean handled;
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.activity.webView.canGoBack()))
    {
      // Both the down and up events are consumed, but only the down event navigates, so one press
      // goes back exactly one page.
      if (event.getAction() == KeyEvent.ACTION_DOWN)
        this.activity.webView.goBack();
      handled = true;
    }
    else
    {
      handled = false;
    }
    return handled;
  }
}
