/*
 * Lists the user's part-time job applications and lets them cancel or decline one. Each bind
 * attaches a PartTimeDeleteListener that records the row in selectedPosition and opens a confirm
 * dialog. Confirming leads to alterJobStatus, which posts the change. PartTimeResponseHandler
 * receives the reply and, on success, calls markSelectedClosed to set that row to status 2 and
 * redraw. selectedPosition is the shared state linking the click to the reply, so it must be set
 * before the request goes out.
 */
package com.cysalin.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cysalin.client.R;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.MyPartTimeJobModel;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.DateUtils;
import com.cysalin.client.util.DisplayOptionsUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPartTimeAdapter extends GenericBaseAdapter {

    private static final String TAG = "MyPartTimeAdapter";

    /**
     * Status codes read from getJobCount. They choose the status text and whether the action
     * button is shown.
     */
    private static final int STATUS_APPLYING = 0;
    private static final int STATUS_HIRED = 1;
    private static final int STATUS_CLOSED = 2;
    private static final int STATUS_FINISHED = 3;
    /**
     * The listener and the response handler both cast this to BaseActivity, so the adapter must be
     * built with a BaseActivity.
     */
    Context context;
    HttpCallback responseHandler;
    /**
     * Starts at -1 and is set only by PartTimeDeleteListener. markSelectedClosed reads it, so a
     * reply arriving before any click would index -1.
     */
    int selectedPosition;

    public MyPartTimeAdapter(Context context, ArrayList<MyPartTimeJobModel> items) {
        super(items);
        selectedPosition = -1;
        // One handler is created per adapter and reused for every status request.
        responseHandler = new PartTimeResponseHandler(this);
        this.context = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MyPartTimeViewHolder viewHolder;

        if (view == null) {
            view = View.inflate(context, R.layout.listview_item_my_part_time, null);
            viewHolder = new MyPartTimeViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (MyPartTimeViewHolder) view.getTag();
        }

        final MyPartTimeJobModel item = (MyPartTimeJobModel) getItem(position);

        viewHolder.jobName.setText(item.getWorkAddress());
        viewHolder.location.setText(item.getWorkTime());

        String jobDesc = item.getJobDesc();
        // If the first two characters pass CommonUtil.isInteger, the whole string is parsed as a
        // long time value. A non-numeric tail throws NumberFormatException, and a string shorter
        // than two characters throws at substring.
        if (CommonUtil.isInteger(jobDesc.substring(0, 2))) {

            long time = Long.parseLong(jobDesc);

            String year = DateUtils.formatDate(time, "yyyy");
            String month = DateUtils.formatDate(time, "MM");
            String day = DateUtils.formatDate(time, "dd");
            String MdHM = DateUtils.formatDate(time, "MM/dd HH:mm");
            String HM = DateUtils.formatDate(time, "HH:mm");

            // There are three formats. A different year shows year plus MM/dd HH:mm. The same day
            // and month of the current year shows only HH:mm. Anything else shows MM/dd HH:mm.
            if (DateUtils.getCurrentYear() != Integer.parseInt(year)) {
                viewHolder.date.setText(year + "/" + MdHM);
            } else {
                if (DateUtils.getCurrentDay() == Integer.parseInt(day) && DateUtils.getCurrentMonth() == Integer.parseInt(month)) {
                    viewHolder.date.setText(HM);
                } else {
                    viewHolder.date.setText(MdHM);
                }
            }
        } else {
            viewHolder.date.setText(jobDesc);
        }

        viewHolder.info.setText("薪酬：" + item.getContactPerson() + "元/" + item.getContactPhone());
        // A new listener is attached on every bind so it carries this row's current position.
        viewHolder.button.setOnClickListener(new PartTimeDeleteListener(this, position));

        // Codes 0 and 1 show the button with their own caption, and codes 2 and 3 hide it. Any
        // other code leaves the status text and button state from the recycled row.
        switch (item.getJobCount()) {
            case STATUS_APPLYING:
                viewHolder.status.setText("申请中");
                viewHolder.button.setText("取消申请");
                viewHolder.button.setVisibility(View.VISIBLE);
                break;
            case STATUS_HIRED:
                viewHolder.status.setText("已录用");
                viewHolder.button.setText("不想去");
                viewHolder.button.setVisibility(View.VISIBLE);
                break;
            case STATUS_CLOSED:
                viewHolder.status.setText("已关闭");
                viewHolder.button.setVisibility(View.GONE);
                break;
            case STATUS_FINISHED:
                viewHolder.status.setText("已完结");
                viewHolder.button.setVisibility(View.GONE);
                break;
        }

        ImageLoader.getInstance().displayImage(item.getCompanyName(), viewHolder.companyIcon, DisplayOptionsUtil.buildOptionsWithCache(R.drawable.circle_gary_bg));

        return view;
    }


    /**
     * Posts the change for one job. The action field carries the job's current status code, and
     * applyJobId is taken from getCompanyName. The reply goes to responseHandler, not back to the
     * caller, and a JSONException only prints a stack trace.
     */
    final void alterJobStatus(MyPartTimeJobModel item) {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("userId", UserSession.userId);
            jObject.put("action", item.getJobCount());
            jObject.put("applyJobId", item.getCompanyName());
            HttpUtil.init(responseHandler).sendWithToken(0, Constants.URL_ALTER_JOB_STATUS, "JobAlterVO", jObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the response handler after a successful reply. It sets the job at selectedPosition
     * to status 2, which hides its button on the next bind, then refreshes the list.
     */
    final void markSelectedClosed() {
        MyPartTimeJobModel item = (MyPartTimeJobModel) getItem(selectedPosition);
        ((MyPartTimeJobModel) items.get(selectedPosition)).setJobCount(2);
        notifyDataSetChanged();
    }

    public class MyPartTimeViewHolder {

        public final ImageView companyIcon;
        public final TextView jobName;
        public final TextView location;
        public final TextView date;
        public final TextView status;
        public final TextView info;
        public final TextView button;
        public final View itemView;

        public MyPartTimeViewHolder(View view) {
            companyIcon = (ImageView) view.findViewById(R.id.imageView_company_icon);
            jobName = (TextView) view.findViewById(R.id.textView_job_name);
            location = (TextView) view.findViewById(R.id.textView_location);
            date = (TextView) view.findViewById(R.id.textView_date);
            status = (TextView) view.findViewById(R.id.textView_status);
            info = (TextView) view.findViewById(R.id.textView_info);
            button = (TextView) view.findViewById(R.id.textView_button);
            itemView = view;
        }
    }
}
