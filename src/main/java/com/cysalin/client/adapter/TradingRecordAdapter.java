/*
 * Shows trading records grouped by month, recycling rows through a TradingRecordViewHolder kept in
 * each view's tag. For each row it checks the neighbouring records in items3 to decide whether to
 * show the month header and which divider to draw. It builds a status label from the record's
 * status and type. The amount is shown with a sign and a colour chosen by the trading symbol and
 * the mode passed to the constructor.
 */
package com.cysalin.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.TradingRecord;

import java.util.ArrayList;

public class TradingRecordAdapter extends GenericBaseAdapter {
    private static final String TAG = TradingRecordAdapter.class.getSimpleName();

    private ArrayList<TradingRecord> items3;
    private LayoutInflater inflater;
    private Context context;

    //	0和其他值使用不同的金额颜色
    private int mode = 0;

    public TradingRecordAdapter(Context context, ArrayList<TradingRecord> items3, int mode) {
        super(items3);
        this.context = context;
        this.items3 = items3;
        inflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    /**
     * Caches every child view of a row so each bind only sets text, colour and visibility.
     */
    public class TradingRecordViewHolder {
        public final View root;
        public final TextView monthView;
        public final LinearLayout titleLayout;
        public final TextView statusView;
        public final TextView dateView;
        public final TextView moneyView;
        public final View shortLine;
        public final View longLine;

        public TradingRecordViewHolder(View root) {
            this.monthView = (TextView) root.findViewById(R.id.textView_month);
            this.titleLayout = (LinearLayout) root.findViewById(R.id.ll_title);
            this.statusView = (TextView) root.findViewById(R.id.textView_status);
            this.dateView = (TextView) root.findViewById(R.id.textView_date);
            this.moneyView = (TextView) root.findViewById(R.id.textView_money);
            this.shortLine = root.findViewById(R.id.view_line_short);
            this.longLine = root.findViewById(R.id.view_line_long);
            this.root = root;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TradingRecordViewHolder vh = null;
        //1.复用convertView对象
        if (convertView == null) {
            //3.创建converView,ViewHolder
            convertView = inflater.inflate(R.layout.item_listview_trading_record, null);
            vh = new TradingRecordViewHolder(convertView);
            //4.设置convertView的tag
            convertView.setTag(vh);
        } else {
            vh = (TradingRecordViewHolder) convertView.getTag();
        }

        //5.根据数据模型，填充View
        TradingRecord item = (TradingRecord) getItem(position);

        int current_type = item.getBusinessMonth();
        vh.monthView.setText(item.getYearMonth());

        // The month header shows on the first record of each run of equal business months.
        // Example: months 5, 5, 4 show headers on rows 0 and 2 and hide the header on row 1.
        if (position > 0) {
            int other_type = items3.get(position - 1).getBusinessMonth();
            if (current_type == other_type) {
                vh.titleLayout.setVisibility(View.GONE);
            } else {
                vh.titleLayout.setVisibility(View.VISIBLE);
            }
        }  else if (position == 0){
            vh.titleLayout.setVisibility(View.VISIBLE);
        }

        // A short divider separates records within one month and a long one closes a month. With
        // months 5, 5, 4, row 0 gets the short line, and rows 1 and 2 get the long line, row 2
        // because it is the last.
        if (position + 1 < items3.size()) {
            int other_type = items3.get(position + 1).getBusinessMonth();
            if (current_type == other_type) {
                vh.longLine.setVisibility(View.GONE);
                vh.shortLine.setVisibility(View.VISIBLE);
            } else {
                vh.longLine.setVisibility(View.VISIBLE);
                vh.shortLine.setVisibility(View.GONE);
            }
        } else {
            vh.longLine.setVisibility(View.VISIBLE);
            vh.shortLine.setVisibility(View.GONE);
        }


        // Status 2 appends "成功" and status 3 appends "失败" to the type. Otherwise a "提现" record
        // gets "已发起" and any other type is shown alone, so a 提现 with status 2 reads "提现成功".
        if (item.getStatus() == 2) {
            vh.statusView.setText(item.getType() + "成功");
        } else if (item.getStatus() == 3) {
            vh.statusView.setText(item.getType() + "失败");
        } else if ("提现".equals(item.getType())) {
            vh.statusView.setText(item.getType() + "已发起");
        } else {
            vh.statusView.setText(item.getType());
        }

        vh.dateView.setText(item.getBusinessDate());
        // A trading symbol of 0 is shown with "+", any other value with "-"; the displayed figure
        // comes from the record's money.
        if (item.getTradingSymbol() == 0) {
            vh.moneyView.setText("+" + item.getMoney());
            // Mode 0 colours incoming amounts with back_color_red, and any other mode uses
            // fe_text_color.
            if (mode == 0) {
                vh.moneyView.setTextColor(context.getResources().getColor(R.color.back_color_red));
            } else {
                vh.moneyView.setTextColor(context.getResources().getColor(R.color.fe_text_color));
            }
        } else {
            vh.moneyView.setText("-" + item.getMoney());
            // Outgoing amounts use typeface_blue in mode 0 and title_color otherwise.
            if (mode == 0) {
                vh.moneyView.setTextColor(context.getResources().getColor(R.color.typeface_blue));
            } else {
                vh.moneyView.setTextColor(context.getResources().getColor(R.color.title_color));
            }
        }
        return convertView;
    }
}
