/*
 * Click listener for a card row's info button; its click does nothing, and it only keeps the
 * adapter reference.
 */
package com.belsalix.tuangou.adapter;

import android.view.View;

final class CardEmptyClickListener implements View.OnClickListener {
	final BelsalixCardAdapter adapter;
	
	CardEmptyClickListener(BelsalixCardAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
	
	}
}
