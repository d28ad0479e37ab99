/*
 * Binds one cinema's showings (Foretell items) to list rows. getView splits the show time after
 * two characters and adds the duration to estimate the end time. It builds a summary line from the
 * end time, language, dimension and hall. It shows the market price, plus a sale price whose text
 * and colours depend on CinemaService checks against the cinema. setForetells only swaps the list
 * reference and does not call notifyDataSetChanged.
 */
package com.belsalix.tuangou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsalix.tuangou.BaseActivity;
import com.belsalix.tuangou.R;
import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.object.Foretell;
import com.belsalix.tuangou.server.service.CinemaService;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.server.util.PriceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class PaiQiAdapter extends BaseAdapter
{

    private Context context;

    private List<Foretell> foretells;

    private CinemaInfo cinema;

    private ListView listView;

    private CinemaService dataService;

    private BaseActivity activity;

    public PaiQiAdapter(Context context, ListView listView, List<Foretell> foretells,
            CinemaInfo cinema, BaseActivity activity)
    {
        super();
        this.context = context;
        this.listView = listView;
        this.foretells = foretells;
        this.activity = activity;
        this.cinema = cinema;

        dataService = new CinemaService(context);

    }

    public void setForetells(List<Foretell> foretells)
    {
        this.foretells = foretells;
    }

    /**
     * One formatter both parses "HH:mm" and prints the end time, and all getView calls share it.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    boolean loaded = false;

    @Override
    public int getCount()
    {
        return foretells.size();
    }

    @Override
    public Object getItem(int position)
    {
        return foretells.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view;
        PaiQiViewHolder viewHolder = null;
        Foretell item = foretells.get(position);
        if (convertView == null)
        {

            view = View.inflate(context, R.layout.item_child_moviepaiqi_listitem, null);
            viewHolder = new PaiQiViewHolder(this);
            viewHolder.startTimeView = (TextView) view.findViewById(R.id.showTimeStart);
            viewHolder.endTimeView = (TextView) view.findViewById(R.id.showTimeEnd_cinemainfo);
            viewHolder.originalPriceView = (TextView) view.findViewById(R.id.orginPrice);
            viewHolder.priceView = (TextView) view.findViewById(R.id.price);
            viewHolder.dividerView = (ImageView) view.findViewById(R.id.list_line);
            viewHolder.itemLayout = (LinearLayout) view.findViewById(R.id.ll_paiqi_item);
            view.setTag(viewHolder);
        }
        else
        {
            view = convertView;
            viewHolder = (PaiQiViewHolder) view.getTag();

        }

        // Example: "1930" gives "19:30"; a show time shorter than two characters makes substring
        // throw.
        String showTimeStart = item.getShowTime().substring(0, 2);
        String showTimeEnd = item.getShowTime().substring(2);
        String startTime = showTimeStart + ":" + showTimeEnd;
        String endTime = startTime;
        try
        {
            // setMinutes with a value over 59 rolls into hours, so 19:30 plus 125 minutes prints
            // "21:35". 23:30 plus 45 wraps to "00:15", because only hours and minutes are printed.
            Date startShowTime = timeFormat.parse(startTime);
            Integer duration = new Integer(item.getDuration());
            startShowTime.setMinutes(startShowTime.getMinutes() + duration);
            endTime = timeFormat.format(startShowTime);
        }
        catch (ParseException e)
        {
            // The failure is only logged, and endTime keeps the start time, so the row shows the
            // start time as the end.
            LogUtil.debug("belsalix_AdapterCinemaPaiqi", e.getMessage());
        }

        viewHolder.startTimeView.setText(startTime);

        // The summary is the end-time phrase followed by language, dimension and hall, joined by "
        // / ", with each missing or empty value written as "--".
        String content = "";

        if (endTime != null && !"".equals(endTime))
            content += ("预计" + endTime + "散场");
        else
            content += "预计--散场";

        if (item.getLanguage() != null && !"".equals(item.getLanguage()))
            content += " / " + item.getLanguage();
        else
            content += " / --";

        if (item.getDimensional() != null && !"".equals(item.getDimensional()))
            content += " / " + item.getDimensional();
        else
            content += " / --";

        if (item.getHallName() != null && !"".equals(item.getHallName()))
            content += " / " + item.getHallName();
        else
            content += " / --";

        viewHolder.endTimeView.setText(content);
        // The market price is shown in every branch below.
        viewHolder.originalPriceView.setText("￥" + PriceUtil.parseCentsToYuan(item.getMarketPrice()));

        // A sale price appears only when the service reports a real ticket good for this showing
        // at this cinema and the price is not "0"; otherwise the row gets the grey placeholder.
        if (dataService.hasRealTicketGood(item, cinema) && !"0".equals(item.getPrice()))
        {

            String price = "";

            try
            {
                // Price and fee income are added as integers, e.g. "3500" and "200" give "3700",
                // before conversion. If either fails to parse, the exception is swallowed and
                // price stays empty, which becomes the grey placeholder.
                price = (Integer.parseInt(item.getPrice()) + Integer.parseInt(item.getFeeincome())) + "";
            }
            catch (Exception e)
            {
            }

            if ("".equals(price))
            {
                viewHolder.priceView.setText("￥--");
                viewHolder.startTimeView.setTextColor(context.getResources().getColor(R.color.eighty_black));
                viewHolder.priceView.setTextColor(context.getResources().getColor(R.color.eighty_black));
            }
            else
            {
                viewHolder.priceView.setText("￥" + PriceUtil.parseCentsToYuan(price));
                viewHolder.startTimeView.setTextColor(context.getResources().getColor(R.color.black));
                viewHolder.priceView.setTextColor(context.getResources().getColor(R.color.orange));

            }

            // Runs after the colour choice above, so a closed booking greys the start time and
            // price even when a valid orange price was set.
            if (dataService.isBookingClosed(item))
            {
                viewHolder.startTimeView.setTextColor(context.getResources().getColor(R.color.eighty_black));
                viewHolder.priceView.setTextColor(context.getResources().getColor(R.color.eighty_black));
            }

        }
        else
        {
            viewHolder.priceView.setText("￥--");
            viewHolder.startTimeView.setTextColor(context.getResources().getColor(R.color.eighty_black));
            viewHolder.priceView.setTextColor(context.getResources().getColor(R.color.eighty_black));
        }

        return view;
    }
}
