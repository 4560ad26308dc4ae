/*
 * Shows the endorsement summary: two totals, links to the sales, commission, order and refund web
 * pages, and a product list drawn at full height. The constructor inflates the layout and wires
 * the clicks. bindData then fills in remarks, shows the totals, updates the adapter and resizes
 * the list. Item taps go to EndorsementItemClickListener, which reads the shared items field.
 * Other taps land in onClick, and each one starts WebViewActivity with a url built at that moment.
 * showList and showEmptyState switch between the list block and the no-list text.
 */
package com.cysalin.client.widge;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.activity.WebViewActivity;
import com.cysalin.client.adapter.EndorsementAdapter;
import com.cysalin.client.model.AppInfo;
import com.cysalin.client.model.MyEndorsementModel;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.Logger;

import java.util.ArrayList;

public class EndorsementView extends BaseView {
    private static final String TAG = "MyEndorsementView";

    private TextView totalSalesText;
    private TextView totalCommissionText;
    private TextView orderFormText;
    private TextView refundText;
    private LinearLayout listContainer;
    private TextView noListText;
    private FrameLayout totalSalesFrame;
    private FrameLayout totalCommissionFrame;

    private ListView listView;
    private EndorsementAdapter adapter;
    /**
     * EndorsementItemClickListener reads this list by click position. It starts as the empty list
     * handed to the adapter in initViews, and bindData replaces it with the list the adapter also
     * shows, so positions map to the same models.
     */
    ArrayList<MyEndorsementModel> items = new ArrayList<>();

    final Context context;
    private View rootView;


    public EndorsementView(Context context) {
        this.context = context;
        initViews();
    }

    @Override
    public View getView() {
        // The constructor has already built the views, so this rebuilds only if rootView was never
        // set. A rebuild creates new widgets and a new adapter over the current items.
        if (rootView == null) {
            initViews();
        }
        return rootView;
    }

    @Override
    protected void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.my_endorsement_view, null);
        totalSalesText = (TextView) rootView.findViewById(R.id.textView_total_sales);
        totalCommissionText = (TextView) rootView.findViewById(R.id.textView_total_commission);
        orderFormText = (TextView) rootView.findViewById(R.id.textView_order_form);
        refundText = (TextView) rootView.findViewById(R.id.textView_refund);
        listView = (ListView) rootView.findViewById(R.id.listView_my_endorsement);
        listContainer = (LinearLayout) rootView.findViewById(R.id.ll_list);
        noListText = (TextView) rootView.findViewById(R.id.textView_no_list);
        totalSalesFrame = (FrameLayout) rootView.findViewById(R.id.fl_total_sales);
        totalCommissionFrame = (FrameLayout) rootView.findViewById(R.id.fl_total_commission);

        // The view itself handles these four clicks in onClick, switching on the view id.
        orderFormText.setOnClickListener(this);
        refundText.setOnClickListener(this);
        totalSalesFrame.setOnClickListener(this);
        totalCommissionFrame.setOnClickListener(this);

        // A transparent selector hides the default row highlight on tap.
        listView.setSelector(android.R.color.transparent);
        listView.setOnItemClickListener(new EndorsementItemClickListener(this));

        adapter = new EndorsementAdapter(context, items);
        listView.setAdapter(adapter);
    }

    /**
     * Every product name must parse as an integer. Otherwise Integer.parseInt throws
     * NumberFormatException, and the totals, adapter and height are left unchanged.
     */
    public void bindData(String totalSales, String totalCommission, ArrayList<MyEndorsementModel> list) {
        items = list;
        for (int i = 0; i < items.size(); i++) {
            MyEndorsementModel item = list.get(i);
            // Ids listed in the switch get a fixed remark string; for example, 32 gets "288". Any
            // other id keeps the remark it came with. Remarks are written onto the models
            // themselves before the adapter sees them.
            switch (Integer.parseInt(item.getProductName())) {
                case 17:
                    item.setRemark("500");
                    break;
                case 29:
                    item.setRemark("333");
                    break;
                case 30:
                    item.setRemark("120");
                    break;
                case 31:
                    item.setRemark("500");
                    break;
                case 32:
                    item.setRemark("288");
                    break;
                case 33:
                    item.setRemark("320");
                    break;
                case 34:
                    item.setRemark("215");
                    break;
                case 35:
                    item.setRemark("366");
                    break;
                case 36:
                    item.setRemark("218");
                    break;
                case 37:
                    item.setRemark("325");
                    break;
                case 38:
                    item.setRemark("266");
                    break;
                case 39:
                    item.setRemark("330");
                    break;
                case 40:
                    item.setRemark("280");
                    break;
            }
        }
        totalSalesText.setText(totalSales);
        totalCommissionText.setText(totalCommission);
        // The adapter gets the new rows before adjustListHeight measures, so the height reflects
        // this list rather than the previous one.
        adapter.setItems(list);
        adjustListHeight();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_total_sales:
                Intent totalSaleIntent = new Intent(context, WebViewActivity.class);
                // The sales and commission pages get the session's unionId and a "from" value of
                // "And" plus the app version. Both values are read from UserSession and AppInfo at
                // click time.
                totalSaleIntent.putExtra("url", "http://store.example/wap/api/drp_store.php?a=sales&unionid="+ UserSession.unionId +"&from=And" + AppInfo.appVersion);
                context.startActivity(totalSaleIntent);
                break;
            case R.id.fl_total_commission:
                Intent totalCommissionIntent = new Intent(context, WebViewActivity.class);
                totalCommissionIntent.putExtra("url", "http://store.example/wap/api/drp_commission.php?a=statistics&unionid="+ UserSession.unionId +"&from=And" + AppInfo.appVersion);
                context.startActivity(totalCommissionIntent);
                break;

            case R.id.textView_order_form:
                Intent orderFormIntent = new Intent(context, WebViewActivity.class);
                // The order page's address already carries a query, so "from" is joined with "&"
                // after appendUserInfoToUrl adds the user info.
                String url = CommonUtil.appendUserInfoToUrl("http://store.example/wap/api/drp_order.php?show_type=0");
                orderFormIntent.putExtra("url", url + "&from=And" + AppInfo.appVersion);
                context.startActivity(orderFormIntent);
                break;
            case R.id.textView_refund:
                Intent refundIntent = new Intent(context, WebViewActivity.class);
                // The refund url is built by a different helper and "from" is appended with "?",
                // so the result depends on whether appendUserInfoToUrl has already added a query.
                url = CommonUtil.appendUserInfoToUrl("http://store.example/wap/api/return.php") + "?from=And" + AppInfo.appVersion;
                refundIntent.putExtra("url", url);
                context.startActivity(refundIntent);
                break;
        }
    }

    /**
     * Gives the list its full content height so it does not scroll inside its parent. Rows are
     * measured unconstrained and dividers are counted between rows. An empty adapter yields a
     * height of zero.
     */
    public void adjustListHeight () {
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        // Three rows of 60 px with a 2 px divider give 180 + 2 * 2 = 184 px.
        totalHeight += (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
        Logger.e(TAG, "totalHeight:" + totalHeight);
        // getLayoutParams is non-null here because the list is a child inside the inflated layout.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

    /**
     * bindData calls neither showList nor showEmptyState, so callers choose which block is
     * visible.
     */
    public void showList() {
        listContainer.setVisibility(View.VISIBLE);
        noListText.setVisibility(View.GONE);
    }

    public void showEmptyState() {
        listContainer.setVisibility(View.GONE);
        noListText.setVisibility(View.VISIBLE);
    }
}
