/*
 * Builds the ticket list. sortOrders keeps only orders whose first good has a payable type and
 * whose status is 1, 2, 5, 6 or 7, sorts them newest first, then moves usable orders ahead of the
 * rest. getView draws each row as a ticket with alternating white and green backgrounds and picks
 * prompt, colours and texts by status and good type. It also wires click listeners that expand the
 * QR code panel or open the detail screen. expandedView and expandedPosition are shared with
 * TicketExpandClickListener so an open panel survives row recycling.
 */
package com.belsalix.tuangou.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsalix.tuangou.MyTicketsActivity;
import com.belsalix.tuangou.R;
import com.belsalix.tuangou.server.object.OrderExtInfo;
import com.belsalix.tuangou.server.object.OrderGoodInfo;
import com.belsalix.tuangou.server.object.OrderList;
import com.belsalix.tuangou.server.service.OrderService;
import com.belsalix.tuangou.server.util.BitmapUtil;
import com.belsalix.tuangou.server.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TicketListAdapter extends BaseAdapter
{
  /**
   * Used by TicketDetailClickListener to start the detail screen for a result.
   */
  MyTicketsActivity activity;
  Context      context;
  private List<OrderList> orders;
  OrderService ticketChecker;
  
  /**
   * Written by TicketExpandClickListener; getView reopens the panel at expandedPosition while
   * expandedView is non-null.
   */
  public  int           expandedPosition;
  public  View			expandedView;

  public TicketListAdapter(MyTicketsActivity activity, Context context, List<OrderList> orders)
  {
	this.activity				= activity;
    this.context                = context;
    this.orders                 = orders;
    this.ticketChecker          = new OrderService(this.context);
    // Filtering runs at construction, so getCount and getView see only the kept orders from the
    // start.
    this.sortOrders();
  }

  private void sortOrders()
  {
    // A null or empty list is left as it is; a null list makes getCount return 0.
    if(this.orders != null && this.orders.size() > 0)
    {
      List<OrderList> filterOrders = new ArrayList<OrderList>();
      
      for(OrderList order : orders)
      {
    	  // Orders without goods are dropped, since only the first good's type decides whether an
    	  // order is kept.
    	  if (order == null || order.getGoodsInfo() == null || order.getGoodsInfo().isEmpty()) 
    	  {
			continue;
		  }
    	  
        OrderGoodInfo good = order.getGoodsInfo().get(0);
        // An order is kept only when OrderService.isPayableStatus accepts the first good's type
        // and the order status is 1, 2, 5, 6 or 7, the statuses getView renders.
        if(OrderService.isPayableStatus(good.getGoodType()) && order != null && 
    		("1".equals(order.getOrderStatus()) || "2".equals(order.getOrderStatus()) || "5".equals(order.getOrderStatus())
    		|| "7".equals(order.getOrderStatus()) || "6".equals(order.getOrderStatus())))
        {
          filterOrders.add(order);
        }
      }
      
      // filterOrders is a new list, so the caller's list is never reordered or shortened.
      this.orders = filterOrders;
      Collections.sort(this.orders, new OrderDateComparator2(this));
      
      List<OrderList> usables  = new ArrayList<OrderList>();
      List<OrderList> unusables = new ArrayList<OrderList>();
      
      // Splitting into two lists keeps the date order inside each group; with a usable older order
      // A and an unusable newer order B, the result is A then B.
      for(OrderList order : this.orders)
      {
    	  if(OrderService.isUsable(order))
    	  {
    		  usables.add(order);
    	  }
    	  else
    	  {
    		  unusables.add(order);
    	  }
      }
      
      this.orders = new ArrayList<OrderList>();
      
      this.orders.addAll(usables);
      this.orders.addAll(unusables);
    }
  }
  
  /**
   * Orange marks a usable ticket and black an inactive one, applied to the type, detail and code
   * texts together.
   */
  private void setTicketTextColor(boolean usable,TicketViewHolder holder)
  {
      if(usable)
      {
    	  ColorStateList orange = this.context.getResources().getColorStateList(R.color.orange);
    	  holder.typeText.setTextColor(orange);
    	  holder.detailText.setTextColor(orange);
    	  holder.codeText.setTextColor(orange);
      }
      else
      {
    	  ColorStateList black = this.context.getResources().getColorStateList(R.color.black);
    	  holder.typeText.setTextColor(black);
    	  holder.detailText.setTextColor(black);
    	  holder.codeText.setTextColor(black);
      }
  }

  /**
   * 外部设定数据源
   * @param orders 订单列表
   */
  public final void setOrders(List<OrderList> orders)
  {
    // Replaces the source list and runs the same filtering and ordering as the constructor.
    this.orders = orders;
    
    this.sortOrders();
  }

  @Override
  public final int getCount()
  {
    return this.orders == null ? 0 : this.orders.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.orders == null ? null : this.orders.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return this.orders == null ? 0 : position;
  }

  @Override
  public final View getView(final int position, View convertView, ViewGroup parent)
  {
    // A null order or missing goods info make this return null instead of a row. Unparseable counts
    // count as 0.
    OrderList orderList = orders.get(position);
    if (orderList == null || orderList.getGoodsInfo() == null) 
    {
		return null;
	}
    
	final TicketViewHolder holder;
    // A new row inflates the layout and caches every view in a TicketViewHolder stored as its tag;
    // recycled rows reuse that holder.
    if (convertView == null)
    {
      holder               = new TicketViewHolder(this);
      convertView          = View.inflate(this.context, R.layout.inflate_tickets, null);
      holder.ticketLayout  = (LinearLayout) convertView.findViewById(R.id.ll_inflate_tickets);
      holder.titleInfoLayout  = (LinearLayout) convertView.findViewById(R.id.ll_tickets_title_info);
      holder.orderIdLayout  = (LinearLayout) convertView.findViewById(R.id.ll_detials_orderId);
      holder.confirmCodeLayout  = (LinearLayout) convertView.findViewById(R.id.ll_detials_confirmcode);
      
      holder.headImage     = (ImageView)convertView.findViewById(R.id.ll_tickets_head);
      holder.bottomImage   = (ImageView)convertView.findViewById(R.id.ll_tickets_buttom);
      holder.titleLayout	 = (LinearLayout)convertView.findViewById(R.id.ll_tickets_title);
      holder.detailLayout  = (LinearLayout)convertView.findViewById(R.id.ll_detials_info);
      holder.typeText	 	 = (TextView)convertView.findViewById(R.id.tickets_type);
      holder.detailText 	 = (TextView)convertView.findViewById(R.id.tickets_detial);
      holder.cinemaMovieText = (TextView)convertView.findViewById(R.id.tickets_cinema_movie);
      holder.timeMovieText = (TextView)convertView.findViewById(R.id.tickets_time_movie);
      holder.countText 	 = (TextView)convertView.findViewById(R.id.tickets_count);
      holder.promptText 	 = (TextView)convertView.findViewById(R.id.tickets_prompt);
      holder.codeLeftText  = (TextView)convertView.findViewById(R.id.electronic_detials_code_left);
      holder.confirmCodeText  = (TextView)convertView.findViewById(R.id.detials_confirmcode);
      holder.qrcodePromptText  = (TextView)convertView.findViewById(R.id.tickets_qrcode_promt);
      holder.orderIdText = (TextView)convertView.findViewById(R.id.detials_orderId);
      
      holder.codeText 	 = (TextView)convertView.findViewById(R.id.detials_code);
      holder.noteText 	 = (TextView)convertView.findViewById(R.id.detials_note);
      holder.buttonImage 	 = (ImageView)convertView.findViewById(R.id.tickets_btn);
      holder.infoImage 	 = (ImageView)convertView.findViewById(R.id.tickets_info);
      
      holder.qrcodeImage 	 = (ImageView)convertView.findViewById(R.id.qrcode_img);
      // The view id is the position at inflation and is not updated when the row is recycled for
      // another position.
      convertView.setId(position);
      convertView.setTag(holder);
    }
    else
    {
      holder = (TicketViewHolder) convertView.getTag();
    }
    
    // These parts are hidden on each bind because a recycled row may still carry the visibility of
    // its last order.
    holder.bottomImage.setVisibility(View.GONE);
    holder.promptText.setVisibility(View.GONE);
    holder.detailLayout.setVisibility(View.GONE);
    holder.orderIdLayout.setVisibility(View.GONE);
    holder.confirmCodeLayout.setVisibility(View.GONE);
    // Row 0 uses the white head with a px14 top margin. Later rows get no margin and alternate
    // white on even and green on odd positions, and the last row also shows a bottom piece in its
    // colour. Example: with 4 rows, row 3 is odd, so it gets a green head, centre and bottom.
    if (position == 0)
	{
    	holder.headImage.setBackgroundResource(R.drawable.ticket_white_head);
		LinearLayout.LayoutParams param =(LinearLayout.LayoutParams) holder.headImage.getLayoutParams();
		param.topMargin = context.getResources().getDimensionPixelSize(R.dimen.px14);
		holder.headImage.setLayoutParams(param);
		
		holder.titleLayout.setBackgroundResource(R.drawable.ticket_white_center);
		holder.detailLayout.setBackgroundResource(R.drawable.ticket_white_center);
		
		if (position == getCount() - 1)
		{
			holder.bottomImage.setVisibility(View.VISIBLE);
			holder.bottomImage.setBackgroundResource(R.drawable.ticket_white_buttom);
		}
	}
    else 
    {
    	LinearLayout.LayoutParams param =(LinearLayout.LayoutParams) holder.headImage.getLayoutParams();
		param.topMargin = 0;
		holder.headImage.setLayoutParams(param);
    	if (position%2 == 0)
		{
			holder.headImage.setBackgroundResource(R.drawable.ticket_white_head_su);
			holder.titleLayout.setBackgroundResource(R.drawable.ticket_white_center);
			holder.detailLayout.setBackgroundResource(R.drawable.ticket_white_center);
			if (position == getCount() - 1) 
			{
				holder.bottomImage.setVisibility(View.VISIBLE);
				holder.bottomImage.setBackgroundResource(R.drawable.ticket_white_buttom);
			}
		}
    	else 
    	{
			holder.headImage.setBackgroundResource(R.drawable.ticket_green_head_su);
			holder.titleLayout.setBackgroundResource(R.drawable.ticket_green_center);
			holder.detailLayout.setBackgroundResource(R.drawable.ticket_green_center);
			if (position == getCount() - 1)
			{
				holder.bottomImage.setVisibility(View.VISIBLE);
				holder.bottomImage.setBackgroundResource(R.drawable.ticket_green_buttom);
			}
		}
	}

    // Rows start in usable colours; later branches switch to black for consumed, expired or non-2
    // statuses.
    this.setTicketTextColor(true, holder);
    
    OrderGoodInfo good = orderList.getGoodsInfo().get(0);
    
    int goodsCount, usedCount;
    
    try 
    {
	    goodsCount = Integer.parseInt(good.getGoodsCount());
	    usedCount = Integer.parseInt(good.getUsedCount());
    }catch (Exception e) 
    {
    	goodsCount = 0;
    	usedCount = 0;
	}
    
    // Remaining tickets, e.g. goodsCount 3 and usedCount 1 give 2. Zero or less, including the
    // parse-failure case, shows as consumed with the count hidden.
    int count = goodsCount - usedCount;
    
    if(count <= 0)
    {
        holder.promptText.setVisibility(View.VISIBLE);
        holder.promptText.setText("已消费");
        holder.countText.setVisibility(View.GONE);
        this.setTicketTextColor(false, holder);
    }
    else 
    {
    	holder.promptText.setVisibility(View.GONE);
    	holder.countText.setVisibility(View.VISIBLE);
    	String curretTimeString = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm");
    	// Both strings use the fixed-width yyyy-MM-dd HH:mm form, so string order matches time
    	// order, and deadTime must be non-null in that form. A current time after it marks the
    	// ticket expired but keeps the count shown.
    	if (curretTimeString.compareTo(good.getDeadTime()) > 0) 
    	{
    		holder.promptText.setText("已过期");
    		holder.promptText.setVisibility(View.VISIBLE);
    		this.setTicketTextColor(false, holder);
		}
	}
    
    holder.expandable = true;
    // Any status other than 2 overrides the prompt text, makes it visible and switches to black,
    // and statuses 1 and 5 also stop the row from expanding. Any other status keeps whatever
    // prompt text is already set.
    if (!"2".equals(orderList.getOrderStatus()))
	{
		if ("1".equals(orderList.getOrderStatus()) || "5".equals(orderList.getOrderStatus())) 
		{
			holder.promptText.setText("出票中");
			holder.expandable = false;
		}
    	else if ("7".equals(orderList.getOrderStatus())) 
    	{
    		holder.promptText.setText("正在退费");
		}
    	else if ("6".equals(orderList.getOrderStatus())) 
    	{
    		holder.promptText.setText("已退费");
		}
    	
		holder.promptText.setVisibility(View.VISIBLE);
		this.setTicketTextColor(false, holder);
	}
    // The last row always shows its detail panel with a 250 by 250 QR code of the confirm code.
    if (position == getCount() - 1) 
	{
    	holder.detailLayout.setVisibility(View.VISIBLE);
    	holder.qrcodeImage.setImageBitmap(BitmapUtil.createQrCode(good.getConfirmCode(),250,250));
	}
    // Refunded orders hide the detail icon, and type 11 goods hide it again further down.
    if ("6".equals(orderList.getOrderStatus())) 
    {
    	holder.infoImage.setVisibility(View.GONE);
    }
    else 
    {
    	holder.infoImage.setVisibility(View.VISIBLE);
	}
    
    
    // 电影票
    if("2".equals(good.getGoodType()))
    {
      // A missing ext becomes an empty OrderExtInfo so the getters below need no null check.
      OrderExtInfo ext = good.getExtInfo();
      ext = ext == null ? new OrderExtInfo() : ext;
      if (ext.getShowTime() != null)
	  {
		  // showTime is split at spaces into a date part and a time part; it must contain a space,
		  // or out[1] throws ArrayIndexOutOfBoundsException.
		  String[] out = ext.getShowTime().split(" ");
		  holder.typeText.setText(out[0]);
		  holder.detailText.setText(out[1]);
	  }
      else
      {
    	  holder.typeText.setText("");
		  holder.detailText.setText("");
      }
	  
      holder.noteText.setText("请凭取票码到影院乐影自助机自助出票");
      holder.qrcodePromptText.setText("可到乐影自助机扫二维码取票");
      holder.typeText.setVisibility(View.VISIBLE);
      holder.cinemaMovieText.setText(ext.getFilmName());
      holder.timeMovieText.setText(orderList.getBusinessName());
      holder.countText.setText("座位 x " + count);
      holder.codeLeftText.setText("取票码：");
      
      // The pickup code is shown only once the order status is 2.
      if ("2".equals(orderList.getOrderStatus())) {
    	  holder.codeText.setText(good.getConfirmCode());
      } else {
    	  holder.codeText.setText("");
      }
    }
    // 电子票
    else if("1".equals(good.getGoodType()))
    {
      // Electronic voucher: the type text is hidden, and the business name and deadline date fill
      // the two middle lines.
      holder.typeText.setVisibility(View.GONE);
      if (good.getGoodName() == null || "".equals(good.getGoodName())) {
    	  holder.detailText.setText("---");
      } else {
    	  String goodName = good.getGoodName();
    	  // Removes runs of CJK ideographs in U+4E00 to U+9FA5 and trims, so "VIP 票" becomes
    	  // "VIP".
    	  goodName = goodName == null || "".equals(goodName) ? null : goodName.replaceAll("[\u4e00-\u9fa5]+", "").trim();
    	  holder.detailText.setText(goodName);
      }
      
      holder.cinemaMovieText.setText(orderList.getBusinessName());
      // convertDateFormat turns the yyyy-MM-dd HH:mm deadline into a date only.
      holder.timeMovieText.setText("有效期: " + DateUtils.convertDateFormat(good.getDeadTime(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd"));
      holder.countText.setText("票数 x " + count);
      holder.noteText.setText("请凭兑票码到影院前台选座出票");
      holder.qrcodePromptText.setText("可到影院前台扫二维码兑票");
      holder.codeLeftText.setText("兑票码：");
      
      // getConfirmCode must be non-null. Several comma-separated codes are joined with <br> and
      // rendered as HTML at text size 18, so "A,B" becomes "A<br>B<br>".
      String[] confirmCodes = good.getConfirmCode().split(",");
      String codeStr = good.getConfirmCode();
      if (confirmCodes.length > 1) 
    	{
			codeStr = "";
			holder.codeText.setTextSize(18);
			for (String tempString : confirmCodes) 
			{
				codeStr += tempString + "<br>";
			}
			holder.codeText.setText(Html.fromHtml(codeStr));
		} else 
		{
			holder.codeText.setText(codeStr);
		}
    }
    //(活动票)
    else if ("11".equals(good.getGoodType()))
    {
    	// Activity ticket: the detail icon and note are hidden, the good's name replaces the
    	// business name, and several codes are joined with newlines instead, so "A,B" shows A and
    	// B on separate lines.
    	holder.infoImage.setVisibility(View.GONE);
		holder.typeText.setVisibility(View.GONE);
		holder.detailText.setText("活动");
		holder.cinemaMovieText.setText(good.getGoodName());
		holder.timeMovieText.setText("有效期: " + DateUtils.convertDateFormat(good.getDeadTime(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd"));
		holder.countText.setText("码数 x " + count);
		holder.noteText.setVisibility(View.GONE);
		holder.codeLeftText.setText("活动兑换码：");
		String[] confirmCodes = good.getConfirmCode().split(",");
		String codeStr = good.getConfirmCode();
      if (confirmCodes.length > 1) 
    	{
			codeStr = "";
			for (String tempString : confirmCodes) 
			{
				codeStr += tempString + "\n";
			}
		} 
      holder.codeText.setText(codeStr);
    }
    
	// 保持已展开条目的展开状态
    if (expandedView != null && position == expandedPosition)
	{
      // Restores the panel opened by TicketExpandClickListener. The QR code here is a square a
      // third of MyTicketsActivity.screenWidth wide rather than 250, and type 11 goods show none.
      holder.detailLayout.setVisibility(View.VISIBLE);
      if (!"11".equals(good.getGoodType())) 
      {
    	  holder.qrcodeImage.setVisibility(View.VISIBLE);
		  holder.qrcodePromptText.setVisibility(View.VISIBLE);
		  holder.qrcodeImage.setImageBitmap(BitmapUtil.createQrCode(good.getConfirmCode(), MyTicketsActivity.screenWidth/3, MyTicketsActivity.screenWidth/3));
		}else 
		{
			holder.qrcodePromptText.setVisibility(View.GONE);
			holder.qrcodeImage.setVisibility(View.GONE);
		}
      
	}
    //展示二维码单击
    holder.titleInfoLayout.setOnClickListener(new TicketExpandClickListener(this,holder,good,position));

    // Listeners are created on every bind so each one captures the current row's good, order and
    // position rather than those of the row's earlier use.
    holder.buttonImage.setOnClickListener(new TicketButtonClickListener(this));
    
    //详情图标单击
    holder.infoImage.setOnClickListener(new TicketDetailClickListener(this, orderList));
    
    
    return convertView;
  }

}
