/*
 * Binds repayment-plan records to rows, keeping a view holder in each row's tag so recycled rows
 * skip inflation and lookups. Each row shows the plan date cut to its first ten characters and a
 * value formatted by CommonUtil.formatPrice.
 */
package com.cysalin.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.RefundPlanBean;
import com.cysalin.client.util.CommonUtil;

import java.util.ArrayList;

/**
 * 还款计划的记录Adapter,
 */
public class RefundPlanAdapter extends GenericBaseAdapter {
    private static final String TAG = RefundPlanAdapter.class.getSimpleName();

    private ArrayList<RefundPlanBean> items2;
    private LayoutInflater inflater;
    private Context context;

    public RefundPlanAdapter(Context context, ArrayList<RefundPlanBean> items2) {
        super(items2);
        this.context = context;
        this.items2 = items2;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Holds the two text views, looked up once when a row is inflated.
     */
    public class RefundPlanViewHolder {
        private TextView timeView;
        private TextView moneyView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RefundPlanViewHolder vh;
        //1.复用convertView对象
        if (convertView != null) {
            //2.从convertView中获取ViewHolder
            vh = (RefundPlanViewHolder) convertView.getTag();
        } else {
            //3.创建converView,ViewHolder
            convertView = inflater.inflate(R.layout.refund_item_plan, null);
            vh = new RefundPlanViewHolder();
            vh.timeView = (TextView) convertView.findViewById(R.id.textView_time_one);
            vh.moneyView = (TextView) convertView.findViewById(R.id.textView_one_money);
            //4.设置convertView的tag
            convertView.setTag(vh);
        }
        //5.根据数据模型，填充View
        RefundPlanBean item = (RefundPlanBean) items2.get(position);
        // Keeps the first ten characters of the plan date, so the date string must be at least
        // that long or substring throws.
        vh.timeView.setText(item.getPlanDate().substring(0,10).replace('-','-'));
        // The money view shows getPlanStatus passed through CommonUtil.formatPrice.
        vh.moneyView.setText(CommonUtil.formatPrice(item.getPlanStatus()));
        return convertView;
    }
}
