package com.cysalin.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cysalin.client.model.MyLoanBean;

/**
 *我的钱包 借款 列表点击回调
 */
class LoanItemClickListener implements AdapterView.OnItemClickListener {

    final MyLoanActivity activity;

    LoanItemClickListener(MyLoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes loans directly, so the list must have no header row.
        MyLoanBean bean = activity.loans.get(position);
        Intent intent = new Intent(activity, LoanDetails2Activity.class);
        // The loan id is passed under the key "id" to the detail screen.
        intent.putExtra("id", bean.getId());
        activity.startActivity(intent);
    }
}
