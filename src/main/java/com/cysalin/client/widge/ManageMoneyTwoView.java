/*
 * Shows a count and two promotion tiles whose text and links come from the first two ads passed to
 * bindData. bindData styles each tile title with two text sizes, puts the ad's start time beneath
 * it, and stores the links in url1 and url2. A later tap on a tile layout opens the matching url
 * in WebViewActivity. The constructor builds the views, so bindData can run right after it.
 */
package com.cysalin.client.widge;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.activity.WebViewActivity;
import com.cysalin.client.model.AdModel;
import com.cysalin.client.util.CommonUtil;

import java.util.List;

public class ManageMoneyTwoView extends BaseView {
    private final static String TAG = "ManageMoneyHomeTwo";

    private Context context;
    private View rootView;

    private TextView studentNumText;
    private TextView action1Text;
    private TextView action1DescribeText;
    private TextView action2Text;
    private TextView action2DescribeText;

    private LinearLayout action1Layout;
    private LinearLayout action2Layout;

    /**
     * Start empty and are cleared on each bindData before non-empty links are set, so a click
     * before bindData, or on an ad with no link, sends an empty url.
     */
    private String url1 = "";
    private String url2 = "";

    public ManageMoneyTwoView(Context context) {
        this.context = context;
        initViews();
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
        rootView = LayoutInflater.from(context).inflate(R.layout.manage_money_two_view, null);

        studentNumText = (TextView) rootView.findViewById(R.id.student_num_tv);
        action1Text = (TextView) rootView.findViewById(R.id.action_1);
        action1DescribeText = (TextView) rootView.findViewById(R.id.action_1_describe_tv);
        action2Text = (TextView) rootView.findViewById(R.id.action_2);
        action2DescribeText = (TextView) rootView.findViewById(R.id.action_2_describe_tv);
        action1Layout = (LinearLayout) rootView.findViewById(R.id.action_1_ll);
        action2Layout = (LinearLayout) rootView.findViewById(R.id.action_2_ll);

        // Only the two tile layouts take clicks; the title and description texts inside them have
        // no listeners of their own.
        action1Layout.setOnClickListener(this);
        action2Layout.setOnClickListener(this);
    }

    /**
     * The list needs at least two ads. With fewer, list.get throws IndexOutOfBoundsException after
     * the count text is set but before any tile changes.
     */
    public void bindData(String studentNum, List<AdModel> list) {
        studentNumText.setText(studentNum);
        AdModel action1Model = list.get(0);
        AdModel action2Model = list.get(1);
        // The unit character is appended so that only it gets the smaller size. For content "100"
        // the text is "100元": characters 0 to 2 are shown at 18 dp and the appended character 3 at
        // 14 dp.
        Spannable span = new SpannableString(action1Model.getContent() + "元");
        span.setSpan(new AbsoluteSizeSpan(CommonUtil.dp2px(18.0f, context)), 0, span.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(CommonUtil.dp2px(14.0f, context)), span.length() - 1, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        action1Text.setText(span);
        action1DescribeText.setText(action1Model.getStartTime());
        Spannable span2 = new SpannableString(action2Model.getContent());
        // The first two characters get 14 dp and the rest 18 dp, so "ab100" shows "ab" small and
        // "100" large. Content shorter than two characters makes setSpan throw
        // IndexOutOfBoundsException.
        span2.setSpan(new AbsoluteSizeSpan(CommonUtil.dp2px(14.0f, context)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span2.setSpan(new AbsoluteSizeSpan(CommonUtil.dp2px(18.0f, context)), 2, span2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        action2Text.setText(span2);
        action2DescribeText.setText(action2Model.getStartTime());

        // An empty link leaves the url empty, so binding again with a linkless ad does not open
        // the old link.
        url1 = "";
        url2 = "";
        if (!CommonUtil.isEmpty(action1Model.getLinkUrl())) {
            url1 = action1Model.getLinkUrl();
        }
        if (!CommonUtil.isEmpty(action2Model.getLinkUrl())) {
            url2 = action2Model.getLinkUrl();
        }
    }


    @Override
    public void onClick(View v) {
        // Each tile opens WebViewActivity with whatever url the last bindData stored; other ids
        // match no case and are ignored.
        Intent intent;
        switch (v.getId()) {
            case R.id.action_1_ll:
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", url1);
                context.startActivity(intent);
                break;
            case R.id.action_2_ll:
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", url2);
                context.startActivity(intent);
                break;
        }
    }
}
