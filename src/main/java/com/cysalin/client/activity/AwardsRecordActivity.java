/*
 * Shows a list of award records and lets the user add one through AddAwardActivity. initView sets
 * the title and finds the list and add button. initData must run after it, because it fills the
 * list with fixed sample entries, adds a divider header and attaches the adapter. A result from
 * the add screen is inserted at the top of the same awards list the adapter holds, and then the
 * adapter is notified.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.cysalin.client.R;
import com.cysalin.client.adapter.AwardsRecordAdapter;
import com.cysalin.client.model.AwardsInfo;

import java.util.ArrayList;

public class AwardsRecordActivity extends BaseActivity{

	private static final String TAG = "AwardsRecordActivity";
	
	/**
	 * Request code tying startActivityForResult to the matching branch in onActivityResult.
	 */
	private static final int REQUEST_ADD_AWARD = 100;

	private ListView listView;
	
	private AwardsRecordAdapter adapter;
	
	private ArrayList<AwardsInfo> awards;
	
	private Button addButton;

	@Override
	protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_awards_record);
		initView();
		initData();
	}

	@Override
	public void initView() {
		setTitle("获奖记录");
		findViewById(R.id.title_left).setOnClickListener(this);;
		
		listView = (ListView) findViewById(R.id.listView_record);
		addButton = (Button) findViewById(R.id.button_add);
		addButton.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Twelve entries: the same three sample awards repeated four times, each with an empty
		// first field.
		awards = new ArrayList<AwardsInfo>();
		awards.add(new AwardsInfo("", "国家励志奖学金", "2014-2015年度，获得清华大学经济学院，国家励志奖学金。"));
		awards.add(new AwardsInfo("", "优秀学生干部", "2014-2015年度，任北京大学外联部部长。"));
		awards.add(new AwardsInfo("", "doubi奖学金", "2014-2015年度，获得加里蹲大学，doubi励志奖学金。"));

		awards.add(new AwardsInfo("", "国家励志奖学金", "2014-2015年度，获得清华大学经济学院，国家励志奖学金。"));
		awards.add(new AwardsInfo("", "优秀学生干部", "2014-2015年度，任北京大学外联部部长。"));
		awards.add(new AwardsInfo("", "doubi奖学金", "2014-2015年度，获得加里蹲大学，doubi励志奖学金。"));

		awards.add(new AwardsInfo("", "国家励志奖学金", "2014-2015年度，获得清华大学经济学院，国家励志奖学金。"));
		awards.add(new AwardsInfo("", "优秀学生干部", "2014-2015年度，任北京大学外联部部长。"));
		awards.add(new AwardsInfo("", "doubi奖学金", "2014-2015年度，获得加里蹲大学，doubi励志奖学金。"));

		awards.add(new AwardsInfo("", "国家励志奖学金", "2014-2015年度，获得清华大学经济学院，国家励志奖学金。"));
		awards.add(new AwardsInfo("", "优秀学生干部", "2014-2015年度，任北京大学外联部部长。"));
		awards.add(new AwardsInfo("", "doubi奖学金", "2014-2015年度，获得加里蹲大学，doubi励志奖学金。"));
		
		// The header is added before setAdapter because older ListView versions reject
		// addHeaderView once an adapter is set.
		listView.addHeaderView(View.inflate(this, R.layout.item_divider_header, null));
		adapter = new AwardsRecordAdapter(this, awards);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onClick(View v){
		super.onClick(v);
		switch(v.getId()){
		case R.id.button_add:
			startActivityForResult(new Intent(this, AddAwardActivity.class), REQUEST_ADD_AWARD);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_ADD_AWARD){
			// Only the request code and a non-null intent are checked, not resultCode; the award
			// is read from the "awardsInfo" extra and put at index 0 so it shows first under the
			// header.
			if(data != null){
				AwardsInfo info = (AwardsInfo) data.getExtras().get("awardsInfo");
				awards.add(0, info);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
