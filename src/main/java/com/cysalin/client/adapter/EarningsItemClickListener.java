/*
 * Opens ProfitDetailActivity for an item tapped in an inner earnings list, passing the parent
 * record's date text and the item's title, status and time as extras.
 */
package com.cysalin.client.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cysalin.client.activity.ProfitDetailActivity;
import com.cysalin.client.model.EarningsItemBean;
import com.cysalin.client.model.MyEarningsBean;
import com.cysalin.client.util.Logger;

class EarningsItemClickListener implements AdapterView.OnItemClickListener{

    final MyEarningsBean item;
    final EarningsAdapter adapter;
    EarningsItemClickListener(EarningsAdapter adapter ,MyEarningsBean item){
        this.adapter =adapter;
        this.item = item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped item's amount serves as the index of its parent record in the adapter's
        // earnings list, e.g. amount 2 reads earnings.get(2); a value outside the list throws.
        int parentPosition = item.getEarningsItems().get(position).getAmount();
        Logger.e("MyEarningsAdapter", "parentPosition  ==  " + parentPosition);
        MyEarningsBean parentItem = adapter.earnings.get(parentPosition);
        String date = parentItem.getTotalEarnings();

        // The item is read again at the same position from that parent's list.
        EarningsItemBean mine = parentItem.getEarningsItems().get(position);

        String everyDayMoney = mine.getStatus();
        String name = mine.getTitle();
        String capital = mine.getTime();

        Intent intent = new Intent(adapter.context, ProfitDetailActivity.class);
        intent.putExtra("date", date);
        intent.putExtra("name", name);
        intent.putExtra("everyDayMoney", everyDayMoney);
        intent.putExtra("capital", capital);
        adapter.context.startActivity(intent);
    }

}
