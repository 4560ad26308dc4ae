/*
 * Binds MyInvestmentModel rows to a list item layout. It reuses recycled row views through a
 * holder kept in the view tag, and picks a label text from the model's getInvestAmount code.
 */
package com.cysalin.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.MyInvestmentModel;

import java.util.List;

public class MyInvestmentAdapter extends GenericBaseAdapter {

    private static final String TAG = "MyInvestmentAdapter";

    private Context context;

    public MyInvestmentAdapter(Context context, List list) {
        super(list);
        this.context = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MyInvestmentViewHolder viewHolder;
        // A new row is inflated only when there is no view to recycle. Its holder is stored in the
        // tag so later binds can skip the findViewById lookups.
        if (view == null) {
            view = View.inflate(context, R.layout.item_listview_my_investment, null);
            viewHolder = new MyInvestmentViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (MyInvestmentViewHolder) view.getTag();
        }
        final MyInvestmentModel myInvestmentModel = (MyInvestmentModel) getItem(position);
        viewHolder.productName.setText(myInvestmentModel.getProjectCode());
        viewHolder.productDate.setText(myInvestmentModel.getStatus());
        // Prefixes a plus sign to the value from getInvestDate.
        viewHolder.productIncome.setText("+" + myInvestmentModel.getInvestDate());
        String productIncomeText = "";
        // Codes 0 and 2 both give "预计收益" and 1 gives "总收益". Any other code leaves the label as an
        // empty string.
        switch (myInvestmentModel.getInvestAmount()) {
            case 0:
                productIncomeText = "预计收益";
                break;
            case 1:
                productIncomeText = "总收益";
                break;
            case 2:
                productIncomeText = "预计收益";
                break;
        }
        viewHolder.productPayType.setText(productIncomeText);
        return view;
    }

    /**
     * Caches the four text views and the root of one row, found once when the row is inflated.
     */
    public class MyInvestmentViewHolder {

        public final TextView productName;
        public final TextView productDate;
        public final TextView productIncome;
        public final TextView productPayType;
        public final View itemView;

        public MyInvestmentViewHolder(View view) {
            productName = (TextView) view.findViewById(R.id.textView_product_name);
            productDate = (TextView) view.findViewById(R.id.textView_product_date);
            productIncome = (TextView) view.findViewById(R.id.textView_product_income);
            productPayType = (TextView) view.findViewById(R.id.textView_product_pay_type);
            itemView = view;
        }
    }


}
