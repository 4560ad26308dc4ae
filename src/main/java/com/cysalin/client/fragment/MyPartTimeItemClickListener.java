/*
 * Opens the detail screen for one of the user's part-time jobs and expects a result back. It
 * passes the job's identifiers, its index in the items list and the fragment's type.
 */
package com.cysalin.client.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cysalin.client.activity.MyJobDetailActivity;
import com.cysalin.client.model.MyPartTimeJobModel;

class MyPartTimeItemClickListener implements OnItemClickListener
  {
    final MyPartTimeFragment fragment;

    MyPartTimeItemClickListener( MyPartTimeFragment fragment )
    {
      this.fragment = fragment;
    }

    @Override
    public void onItemClick( AdapterView<?> parent , View view , int position , long id )
    {
      // Positions run one ahead of the items list; the same shifted index is also sent as the
      // position extra.
      MyPartTimeJobModel myPartTimeJobModel = fragment.items.get(position - 1);
      Intent intent = new Intent(fragment.activity
          , MyJobDetailActivity.class);
      // As MyPartTimeListCallback fills the model, getJobDate holds jobNo, getSalary holds
      // jobRecordId and getCompanyName holds applyJobId.
      intent.putExtra("jobNo", myPartTimeJobModel.getJobDate());
      intent.putExtra("jobId", myPartTimeJobModel.getSalary());
      intent.putExtra("applyJobId", myPartTimeJobModel.getCompanyName());
      intent.putExtra("position", position - 1);
      intent.putExtra("pager", fragment.type);
      // Request code 1 is the code the host activity's onActivityResult receives for this screen.
      fragment.activity.startActivityForResult(intent, 1);
    }
  }
