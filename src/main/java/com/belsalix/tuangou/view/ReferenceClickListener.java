/*
 * Click handler that asks the reference list view to load more items each time the attached view
 * is clicked.
 */
package com.belsalix.tuangou.view;

import android.view.View;

final class ReferenceClickListener
  implements View.OnClickListener
{
  final MovieReferenceListView listView;

  ReferenceClickListener(MovieReferenceListView movieReferenceListView)
  {
    this.listView = movieReferenceListView;
  }

  public final void onClick(View view) {
	  this.listView.loadMore();
  }
}
