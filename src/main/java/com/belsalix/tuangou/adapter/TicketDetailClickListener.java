/*
 * Opens MyTicketsDetialActivity for one order when its info icon is tapped, passing the OrderList
 * serialized in the extras under the key "order".
 */
package com.belsalix.tuangou.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belsalix.tuangou.MyTicketsDetialActivity;
import com.belsalix.tuangou.server.object.OrderList;

final class TicketDetailClickListener implements View.OnClickListener
{
	final TicketListAdapter adapter;
	private final OrderList order;

	TicketDetailClickListener(TicketListAdapter adapter,
			OrderList order) 
	{
		super();

		this.adapter = adapter;
		this.order = order;
	}

	@Override
	public final void onClick(View v) 
	{
		Intent intent = new Intent(this.adapter.context,
				MyTicketsDetialActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("order", this.order);
		
		intent.putExtras(bundle);
		// Started from the adapter's activity with request code 1, so that activity gets the
		// result back.
		this.adapter.activity.startActivityForResult(intent, 1);
	}
}
