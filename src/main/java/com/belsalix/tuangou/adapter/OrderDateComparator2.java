/*
 * Sorts OrderList entries newest first by comparing the right date against the left, and sends
 * null entries to the end.
 */
package com.belsalix.tuangou.adapter;

import com.belsalix.tuangou.server.object.OrderList;

import java.util.Comparator;

final class OrderDateComparator2 implements Comparator
{
  final TicketListAdapter owner;
  
  OrderDateComparator2(TicketListAdapter owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final int compare(Object lhs, Object rhs)
  {
    OrderList left = (OrderList) lhs;
    OrderList right = (OrderList) rhs;
        
    if(left == null)
      return 1;
    else if(right == null)
      return -1;
    else
    {
      // getOrderDate must be non-null on both orders.
      return right.getOrderDate().compareTo(left.getOrderDate());
    }
  }
}
