/*
 * Handles a tap on a card row's body: the bound card is passed to the adapter's scanNoteActivity
 * with the use flag false. When that activity is null, the tap does nothing.
 */
package com.belsalix.tuangou.adapter;

import android.view.View;

import com.belsalix.tuangou.server.object.BelsalixCardInfo;

final class CardDetailClickListener implements View.OnClickListener {
	final BelsalixCardAdapter adapter;

	private final BelsalixCardInfo cardInfo;

	CardDetailClickListener(BelsalixCardAdapter adapter, BelsalixCardInfo card) {
		this.adapter = adapter;
		this.cardInfo = card;
	}

	@Override
	public void onClick(View v) {
		if (adapter.scanNoteActivity != null) {
			adapter.scanNoteActivity.onCardClick(cardInfo, false);
		}
	}
}
