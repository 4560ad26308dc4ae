/*
 * Binds MyLoanBean entries to rows showing title, status text, amount and a shortened date.
 * Recycled rows keep a holder in their tag so the view lookups run only on inflate.
 */
package com.cysalin.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.MyLoanBean;

import java.util.ArrayList;

public class MyLoanAdapter extends GenericBaseAdapter {

    private static final String TAG = "MyLoanAdapter";

    private Context context;

    private ArrayList<MyLoanBean> data;

    private LayoutInflater inflater;

    public MyLoanAdapter(Context context, ArrayList<MyLoanBean> data) {
        super(data);
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyLoanViewHolder viewHolder;
        // A recycled view already carries its holder from an earlier inflate. Only a null view
        // triggers inflation and lookups.
        if (view != null) {
            viewHolder = (MyLoanViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.listview_my_loan, null);
            viewHolder = new MyLoanViewHolder();
            viewHolder.nameView = (TextView) view.findViewById(R.id.tv_u_name);
            viewHolder.logView = (TextView) view.findViewById(R.id.textView_u_name_log);
            viewHolder.moneyView = (TextView) view.findViewById(R.id.tv_u_name_money);
            viewHolder.timeView = (TextView) view.findViewById(R.id.tv_u_name_time);
            view.setTag(viewHolder);
        }

        MyLoanBean bean = data.get(i);
        viewHolder.nameView.setText(bean.getTitle());
        viewHolder.logView.setText(bean.getStatusText());
        // Appends the fixed suffix to whatever getMoney returns. For example, a value of 500 shows
        // as "500.00元".
        viewHolder.moneyView.setText(bean.getMoney() + ".00元");
        // Keeps the first ten characters of the date string. A string shorter than ten characters
        // throws StringIndexOutOfBoundsException.
        String time = bean.getDate().substring(0, 10);
        viewHolder.timeView.setText(time);
        return view;
    }

    public class MyLoanViewHolder {
        public TextView nameView;
        private TextView logView;
        private TextView moneyView;
        private TextView timeView;
    }
}
