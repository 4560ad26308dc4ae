/*
 * Binds JobDetailModel entries to rows with two text views. It inflates a new row on every call
 * instead of reusing convertView.
 */
package com.cysalin.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.JobDetailModel;

import java.util.List;

public class MyJobDetailAdapter extends GenericBaseAdapter {
    private static final String TAG = "MyJobDetailAdapter";
    private LayoutInflater mInflater;
    private List jobDetail;


    public MyJobDetailAdapter(List jobDetail, Context context) {
        super(jobDetail);
        this.jobDetail = jobDetail;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Any recycled convertView is ignored, so each call costs one inflate and two lookups.
        convertView = mInflater.inflate(R.layout.company_hire_item, null);
        // Reads from the list kept in jobDetail, the same list handed to the base class. Index and
        // size therefore match.
        JobDetailModel detail = (JobDetailModel) jobDetail.get(position);
        TextView time = (TextView) convertView.findViewById(R.id.company_hire_info_tv);
        TextView info = (TextView) convertView.findViewById(R.id.company_hire_time_tv);
        time.setText(detail.getJobTitle());
        info.setText(detail.getJobContent());
        return convertView;
    }
}
