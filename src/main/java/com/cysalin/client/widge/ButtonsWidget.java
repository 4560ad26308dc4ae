/*
 * Builds, on the first getView call, a horizontal row of three text buttons labelled from TITLES,
 * and reuses that row on later calls. Each button's tag is its index into TARGETS, the activity it
 * opens. The login check runs at tap time, so once the user has logged in a button opens its
 * screen without the row being rebuilt.
 */
package com.cysalin.client.widge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysalin.client.activity.AccountSecurityActivity;
import com.cysalin.client.activity.LoginActivity;
import com.cysalin.client.activity.MyInvestmentActivity;
import com.cysalin.client.activity.TotalAssetsActivity;
import com.cysalin.client.model.UserSession;

/**
 * Row of entry buttons on the wealth home page: total assets, my investments and account security.
 * Each needs a login; logged out, a tap opens the login screen instead.
 */
public class ButtonsWidget extends BaseView {
    private static final String[] TITLES = {"总资产", "我的投资", "账户安全"};
    /**
     * TARGETS must keep the same order and length as TITLES, since one tag index picks from both.
     */
    private static final Class<?>[] TARGETS = {TotalAssetsActivity.class, MyInvestmentActivity.class,
            AccountSecurityActivity.class};

    private final Context context;
    private LinearLayout rootView;

    public ButtonsWidget(Context context) {
        this.context = context;
    }

    @Override
    public View getView() {
        if (rootView == null) {
            initViews();
        }
        return rootView;
    }

    @Override
    protected void initViews() {
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.HORIZONTAL);
        // 15 dp is converted by truncation, not rounding: density 2.75 gives 41.25, so 41 px.
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < TITLES.length; i++) {
            TextView button = new TextView(context);
            button.setText(TITLES[i]);
            button.setTag(i);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            button.setTextColor(Color.parseColor("#333333"));
            button.setPadding(0, padding, 0, padding);
            button.setOnClickListener(this);
            // A width of 0 with weight 1 splits the row equally among the buttons.
            rootView.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    @Override
    public void onClick(View v) {
        // The tag set in initViews is a boxed Integer, so the cast back gives the button's index.
        Class<?> target = UserSession.isLoggedIn() ? TARGETS[(Integer) v.getTag()] : LoginActivity.class;
        context.startActivity(new Intent(context, target));
    }
}
