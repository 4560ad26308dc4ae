/*
 * Binds part-time job records to list rows showing company icon, title, pay, posting time,
 * address, work period, applicant count and marks. Rows are recycled through a JobViewHolder
 * stored in each view's tag, and setItems swaps the inherited list and refreshes. The mode given
 * at construction decides whether the first rows carry a hot mark, and the app-wide screen width
 * decides how wide the title may grow.
 */
package com.cysalin.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cysalin.client.R;
import com.cysalin.client.activity.MyApplication;
import com.cysalin.client.model.PartTimeJobModel;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.DateUtils;
import com.cysalin.client.util.DisplayOptionsUtil;

import java.util.Date;
import java.util.List;

public class MoneyJobAdapter extends GenericBaseAdapter
{
    /**
     * 用于判断当前景象类型，来动态显示MoneyJob的每个Item。
     */
    private int mode;
    private Context context;
    private final static String TAG = "MoneyJobAdapter";
    /**
     * Mode value that turns on the hot mark.
     */
    private final static int MODE_HOT = 11;
    private final static int DEFAULT_LIMIT = 10;
    private LayoutInflater inflater;

    /**
     * Replaces the list reference and redraws; items must be PartTimeJobModel, since getView casts
     * them.
     */
    public void setItems(List items) {
        this.items = items;
        super.notifyDataSetChanged();
    }


    public MoneyJobAdapter(Context context, List items, int mode) {
        super(items);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.mode = mode;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JobViewHolder jobViewHolder;
        // Views are looked up only when a row is first inflated; recycled rows reuse the holder
        // from the tag.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.money_fragment_three_item, null);
            jobViewHolder = new JobViewHolder(convertView);
            convertView.setTag(jobViewHolder);
        }else{
            jobViewHolder = (JobViewHolder) convertView.getTag();
        }

        PartTimeJobModel model = (PartTimeJobModel) getItem(position);


        // In hot mode only positions 0, 1 and 2 show the mark; both branches set visibility
        // because a recycled row keeps its old state.
        if(mode == MODE_HOT && position < 3) jobViewHolder.hotIconView.setVisibility(View.VISIBLE);
        else jobViewHolder.hotIconView.setVisibility(View.GONE);

        // Below a screen width of 720 the title is capped at 120dp, otherwise at 190dp.
        if(MyApplication.getInstance().screenWidth < 720){
            jobViewHolder.jobNameView.setMaxWidth(CommonUtil.dp2px(120, context));
        }else{
            jobViewHolder.jobNameView.setMaxWidth(CommonUtil.dp2px(190, context));
        }

        //职位名
        jobViewHolder.jobNameView.setText(model.getJobName());
        jobViewHolder.moneyView.setText(model.getMoney());
        jobViewHolder.dayView.setText("/" + model.getPayUnit());
        //显示投递时间
        String timeStr = model.getSubTime();
        // The posting time is a string of epoch milliseconds; a null or non-numeric string makes
        // parseLong throw.
        long timeStamp = Long.parseLong(timeStr);
        Date date = new Date(timeStamp);
        String deliveryTime = DateUtils.formatDate(date);
        jobViewHolder.subTimeView.setText(deliveryTime);
        jobViewHolder.workAddressView.setText(model.getWorkAddress());
        String workTimeStr = model.getWorkStartTime();
        // That literal is shown as it is; any other value is parsed as milliseconds and shown as
        // the start date with the work-day count.
        if("时间不限".equals(workTimeStr)){
            jobViewHolder.workTimeView.setText(workTimeStr);
        }else{
            String time = DateUtils.formatDate(Long.parseLong(workTimeStr), "MM 月 dd 日起工作");
            jobViewHolder.workTimeView.setText(time + "(共 " + model.getWorkDays() + " 天)");
        }

        // Only isJoin 1 shows the joined mark.
        if(model.getIsJoin() == 1)
            jobViewHolder.joinedIconView.setVisibility(View.VISIBLE);
        else
            jobViewHolder.joinedIconView.setVisibility(View.GONE);

        jobViewHolder.applyCountView.setText("已有 " + model.getApplyCount() + " 人报名");

        //加载图片
        ImageLoader.getInstance().displayImage(model.getCompanyIcon(), jobViewHolder.companyIconView, DisplayOptionsUtil.defaultOptions());
        return convertView;
    }

    private class JobViewHolder{
        private ImageView companyIconView;
        private TextView jobNameView;//岗位标题
        private TextView subTimeView;//投递时间
        private TextView safeguardView;//已担保视图
        private ImageView hotIconView;//热招ICON
        private TextView moneyView;//金额
        private TextView dayView;//每天
        private TextView workAddressView;//工作地址
        private TextView workTimeView;//工作时间
        private TextView applyCountView;//已有人报名

        private ImageView joinedIconView;//已参加

        /**
         * Finds every holder view once per inflated row.
         */
        public JobViewHolder(View view){
            companyIconView = (ImageView) view.findViewById(R.id.company_icon_iv);
            jobNameView = (TextView) view.findViewById(R.id.job_name_tv);
            subTimeView = (TextView) view.findViewById(R.id.job_sub_time_tv);
            safeguardView = (TextView) view.findViewById(R.id.safeguard_tv);
            hotIconView = (ImageView) view.findViewById(R.id.hot_iv);

            moneyView = (TextView) view.findViewById(R.id.money_tv);
            dayView = (TextView) view.findViewById(R.id.day_tv);
            workAddressView = (TextView) view.findViewById(R.id.job_work_address);
            workTimeView = (TextView) view.findViewById(R.id.job_work_time_tv);

            applyCountView = (TextView) view.findViewById(R.id.job_yes_person_tv);
            joinedIconView = (ImageView) view.findViewById(R.id.is_join_iv);
        }

    }
}
