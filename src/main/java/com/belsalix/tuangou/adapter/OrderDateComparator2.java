package com.belsalix.tuangou.adapter;

import com.belsalix.tuangou.server.object.OrderList;

import java.util.Comparator;

/**
 * Sorts orders newest first by comparing their date strings in reverse. Null orders go last.
 * getOrderDate must not be null.
 */
final class OrderDateComparator2 implements Comparator
{
  final TicketListAdapter owner;
  
  OrderDateComparator2(TicketListAdapter owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final int compare(Object o1, Object o2)
  {
    OrderList b1 = (OrderList) o1;
    OrderList b2 = (OrderList) o2;
        
    if(b1 == null)
      return 1;
    else if(b2 == null)
      return -1;
    else
    {
      return b2.getOrderDate().compareTo(b1.getOrderDate());
    }
  }
}
