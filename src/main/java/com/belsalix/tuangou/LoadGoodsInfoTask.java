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

  LoadGoodsInfoTask(PayForOrderActivity paramPayForOrderActivity)
  {
    this.activity = paramPayForOrderActivity;
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    Object[] arrayOfObject = (Object[])paramArrayOfObject;
    String str1 = (String)arrayOfObject[1];
    this.goodsId = ((String)arrayOfObject[0]);
    CinemaService localCinemaService = new CinemaService(this.activity.context);
    String str2 = this.activity.getCommonPreferences().getString("cityId", null);
    String[] arrayOfString = new String[1];
    arrayOfString[0] = this.goodsId;
    return localCinemaService.getGoods(str1, str2, arrayOfString);
  }

  protected final void onPostExecute(Object paramObject)
  {
    List localList = (List)paramObject;
    if (this.activity.isFinishing())
      return;
    this.activity.hideLoading();
    if ((localList != null) && (localList.size() > 0))
    {
      CinemaGoodInfo localCinemaGoodInfo1 = null;
      Iterator localIterator = localList.iterator();
      while (localIterator.hasNext())
      {
        CinemaGoodInfo localCinemaGoodInfo2 = (CinemaGoodInfo)localIterator.next();
        if ((localCinemaGoodInfo2 != null) && (this.goodsId.equals(localCinemaGoodInfo2.getGoodsId())))
          localCinemaGoodInfo1 = localCinemaGoodInfo2;
      }
      if (localCinemaGoodInfo1 != null)
        this.activity.resumeOrder(this.activity.selectedOrder, localCinemaGoodInfo1);
      super.onPostExecute(paramObject);
      return;
    }
    Toast.makeText(this.activity.context, "拉取当前商品信息失败,请重试", Toast.LENGTH_SHORT).show();
  }
}
