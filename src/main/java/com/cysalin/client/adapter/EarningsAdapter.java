/*
 * Binds monthly earnings records to rows that each hold a date text, a money text and an inner
 * ListView of that record's items. Each bind gives the inner list a new EarningsItemAdapter,
 * stretches it to the summed height of its rows through adjustListViewHeight, and attaches an
 * EarningsItemClickListener carrying the record and this adapter, whose context and earnings list
 * it reads to open the detail screen.
 */
package com.cysalin.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.EarningsItemBean;
import com.cysalin.client.model.MyEarningsBean;

import java.util.ArrayList;

public class EarningsAdapter extends GenericBaseAdapter {
    private static final String TAG = "MyEarningsAdapter";
    ArrayList<MyEarningsBean> earnings;
    Context context;
    private LayoutInflater inflater;
    private int displayMode;

    public EarningsAdapter(Context context, ArrayList<MyEarningsBean> earnings, int mode) {
        super(earnings);
        this.context = context;
        this.earnings = earnings;
        this.inflater = LayoutInflater.from(context);
        this.displayMode = mode;
    }

    /**
     * Leaves displayMode at 0.
     */
    public EarningsAdapter(Context context, ArrayList<MyEarningsBean> earnings) {
        super(earnings);
        this.context = context;
        this.earnings = earnings;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        EarningsViewHolder viewHolder = null;
        // Recycled rows carry their holder in the tag, so views are looked up only when a row is
        // first inflated.
        if (convertView != null) {
            viewHolder = (EarningsViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.listview_my_earnings, null);
            viewHolder = new EarningsViewHolder();

            viewHolder.dateView = (TextView) convertView.findViewById(R.id.textview_earnings_date);
            viewHolder.moneyView = (TextView) convertView.findViewById(R.id.textView_earnings_money);
            viewHolder.listView = (ListView) convertView.findViewById(R.id.listView_event);
            convertView.setTag(viewHolder);
        }

        MyEarningsBean item = earnings.get(position);

        // The date view shows getTotalEarnings and the money view shows getMonthEarnings with a
        // plus sign in front.
        viewHolder.dateView.setText(item.getTotalEarnings());
        viewHolder.moneyView.setText("+"+item.getMonthEarnings());
        // The cast needs getEarningsItems to return an ArrayList at runtime, otherwise it throws
        // ClassCastException.
        viewHolder.listView.setAdapter(new EarningsItemAdapter(context, (ArrayList<EarningsItemBean>)item.getEarningsItems()));
        adjustListViewHeight(viewHolder.listView);

        //设置点击事件
        viewHolder.listView.setOnItemClickListener((new EarningsItemClickListener(this, item)));
        return convertView;
    }

    /**
     * Sets the inner list's height to hold every row at once: each row is built and measured with
     * unspecified size, then the heights are summed. Without an adapter the height stays
     * unchanged.
     */
    public void adjustListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                View listItem = adapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Dividers sit between rows only, e.g. three rows of 40 with divider 2 give 120 + 4 =
            // 124; an empty adapter adds no divider.
            params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    public class EarningsViewHolder{
        private TextView dateView;
        private TextView moneyView;
        private ListView listView;
    }

}
