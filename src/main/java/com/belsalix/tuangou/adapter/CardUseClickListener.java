/*
 * Handles a card row's use button. A usable card is passed to scanNoteActivity with the use flag
 * true, while an unusable one only shows a short toast. Nothing happens when that activity is
 * null.
 */
package com.belsalix.tuangou.adapter;

import android.view.View;
import android.widget.Toast;

import com.belsalix.tuangou.server.object.BelsalixCardInfo;

final class CardUseClickListener implements View.OnClickListener {
	final BelsalixCardAdapter adapter;
	
	private final BelsalixCardInfo cardInfo;
	
	CardUseClickListener(BelsalixCardAdapter adapter, BelsalixCardInfo card){
		this.adapter = adapter;
		this.cardInfo = card;
	}
	
	@Override
	public void onClick(View v) {
		if (adapter.scanNoteActivity != null) {
			if(!cardInfo.isCanUse()){
				// The card's own error text is preferred; a null or empty one falls back to a
				// default message.
				String errInfo = cardInfo.getCanUseErrorInfo();
				if(errInfo==null||"".equals(errInfo)){
					errInfo = "该卡不适用于该订单";
				}
				Toast.makeText(adapter.context, errInfo, Toast.LENGTH_SHORT).show();
			}else{
				adapter.scanNoteActivity.onCardClick(cardInfo,true);
			}
		}
	}
}
