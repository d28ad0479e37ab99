/*
 * Background task that loads goods of one type for the stored city through CinemaService. It then
 * resumes PayForOrderActivity's selected order with the goods entry whose id matches. params[0] is
 * the goods id, kept in a field so onPostExecute can match against it, and params[1] is the goods
 * type.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belsalix.tuangou.server.object.CinemaGoodInfo;
import com.belsalix.tuangou.server.service.CinemaService;

import java.util.Iterator;
import java.util.List;

final class LoadGoodsInfoTask extends AsyncTask
{
  final PayForOrderActivity activity;
  String goodsId = null;

  LoadGoodsInfoTask(PayForOrderActivity activity)
  {
    this.activity = activity;
  }

  protected final Object doInBackground(Object[] params)
  {
    String orderGoodTypes = (String)params[1];
    this.goodsId = ((String)params[0]);
    CinemaService cinemaService = new CinemaService(this.activity.context);
    String cityId = this.activity.getCommonPreferences().getString("cityId", null);
    String[] goodsIds = new String[1];
    goodsIds[0] = this.goodsId;
    return cinemaService.getGoods(orderGoodTypes, cityId, goodsIds);
  }

  protected final void onPostExecute(Object result)
  {
    List goods = (List)result;
    // Once the activity is finishing nothing else is done, not even hiding the loading view.
    if (this.activity.isFinishing())
      return;
    this.activity.hideLoading();
    if ((goods != null) && (goods.size() > 0))
    {
      CinemaGoodInfo matchedGood = null;
      Iterator iterator = goods.iterator();
      // The whole list is scanned, so if several entries share the id, the last one wins.
      while (iterator.hasNext())
      {
        CinemaGoodInfo good = (CinemaGoodInfo)iterator.next();
        if ((good != null) && (this.goodsId.equals(good.getGoodsId())))
          matchedGood = good;
      }
      // If the list is non-empty but has no match, no order is resumed and no message is shown.
      if (matchedGood != null)
        this.activity.resumeOrder(this.activity.selectedOrder, matchedGood);
      super.onPostExecute(result);
      return;
    }
    // Only a null or empty goods list reaches this failure toast.
    Toast.makeText(this.activity.context, "拉取当前商品信息失败,请重试", Toast.LENGTH_SHORT).show();
  }
}
