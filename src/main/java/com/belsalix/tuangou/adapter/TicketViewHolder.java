/*
 * Holds the views of one ticket card, so TicketListAdapter can rebind a card without looking each
 * view up again. The adapter fills and reads these fields; apart from the adapter reference, they
 * are all package-private and mutable.
 */
package com.belsalix.tuangou.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches one ticket card's views. expandable says whether a tap may open its detail section.
 */
final class TicketViewHolder
{
  /**
   * The adapter that created this holder; it is set once in the constructor.
   */
  final TicketListAdapter adapter;
  LinearLayout ticketLayout;
  LinearLayout titleInfoLayout;
  LinearLayout orderIdLayout;
  LinearLayout confirmCodeLayout;
  LinearLayout titleLayout;
  LinearLayout detailLayout;
  ImageView    headImage;
  ImageView    bottomImage;
  ImageView    buttonImage;
  ImageView    infoImage;
  ImageView    qrcodeImage;
  TextView     typeText;
  TextView     detailText;
  TextView     cinemaMovieText;
  TextView     timeMovieText;
  TextView     countText;
  TextView     promptText;
  TextView     codeLeftText;
  TextView     confirmCodeText;
  TextView     qrcodePromptText;
  TextView     orderIdText;
  TextView     codeText;
  TextView     noteText;
  boolean      expandable;

  TicketViewHolder(TicketListAdapter adapter)
  {
    super();

    this.adapter = adapter;
  }
}
