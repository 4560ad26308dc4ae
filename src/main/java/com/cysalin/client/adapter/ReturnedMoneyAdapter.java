/*
 * Renders returned-money records, inflating a fresh row on every getView call and reading each
 * record from the base adapter's items list. The four text views are filled, in layout order, from
 * the record's amount, date, status and remark.
 */
package com.cysalin.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.ReturnedMoneyModel;

import java.util.List;

public class ReturnedMoneyAdapter extends GenericBaseAdapter<ReturnedMoneyModel> {
    private static final String TAG = ReturnedMoneyAdapter.class.getSimpleName();
    private LayoutInflater inflater;

    public ReturnedMoneyAdapter(List<ReturnedMoneyModel> list, Context context){
        super(list);
        inflater = LayoutInflater.from(context);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is replaced rather than reused, so each bind pays for inflation but no text
        // from another row can remain.
        convertView = inflater.inflate(R.layout.returned_money_item,null);
        TextView dataTV = (TextView) convertView.findViewById(R.id.time_tv);
        TextView periodsNumTV = (TextView) convertView.findViewById(R.id.periods_num_tv);
        TextView capitalTV = (TextView) convertView.findViewById(R.id.capital_tv);
        TextView interestTV = (TextView) convertView.findViewById(R.id.interest_tv);
        ReturnedMoneyModel model = items.get(position);
        dataTV.setText(model.getReturnAmount());
        periodsNumTV.setText(model.getReturnDate());
        capitalTV.setText(model.getReturnStatus());
        interestTV.setText(model.getReturnRemark());
        return convertView;
    }
}
