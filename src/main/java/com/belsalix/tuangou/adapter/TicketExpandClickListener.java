/*
 * Toggles a ticket row's detail panel when its title area is tapped. It hides the previously
 * opened panel first, then records the panel and position in the adapter so getView can restore
 * them.
 */
package com.belsalix.tuangou.adapter;

import android.view.View;

import com.belsalix.tuangou.server.object.OrderGoodInfo;
import com.belsalix.tuangou.server.util.BitmapUtil;

final class TicketExpandClickListener implements View.OnClickListener
{
  final TicketListAdapter adapter;
  private final OrderGoodInfo good;
  private final TicketViewHolder holder;
  private final int position;
  
  TicketExpandClickListener(TicketListAdapter adapter,TicketViewHolder holder, OrderGoodInfo good,int position)
  {
    super();
    
    this.adapter = adapter;
    this.good = good;
    this.holder = holder;
    this.position = position;
  }
  
  @Override
  public final void onClick(View v)
  {
    // Rows with expandable set to false, which getView does for statuses 1 and 5, ignore taps.
    if (holder.expandable) 
    {
    	if (holder.detailLayout.isShown()) 
        {
        	holder.detailLayout.setVisibility(View.GONE);
		}
        else 
        {
        	if(this.adapter.expandedView != null)
        		this.adapter.expandedView.setVisibility(View.GONE);
        	
        	// Goods of type "11" get no QR code; other goods get a 250 by 250 code built from the
        	// confirm code.
        	if (!"11".equals(good.getGoodType())) 
        	{
        		holder.qrcodeImage.setVisibility(View.VISIBLE);
    			holder.qrcodePromptText.setVisibility(View.VISIBLE);
    			holder.qrcodeImage.setImageBitmap(BitmapUtil.createQrCode(good.getConfirmCode(), 250, 250));
    		} else 
    		{
    			holder.qrcodePromptText.setVisibility(View.GONE);
    			holder.qrcodeImage.setVisibility(View.GONE);
    		}
        	
        	
            holder.detailLayout.setVisibility(View.VISIBLE);
		}
        // These are also set when collapsing, so getView shows this position expanded again on its
        // next bind.
        this.adapter.expandedView = holder.detailLayout;
        this.adapter.expandedPosition = position;
	}
  }
}
