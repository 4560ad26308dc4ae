/*
 * Hosts a two-page ViewPager, with the student fragment at index 0 and the financing fragment at
 * index 1. A single label above it names the page the user is about to enter. PageChangeListener
 * rewrites the label from the drag offset while scrolling and from the index once a page is
 * selected. onCreate builds the pager first and then calls onPagerReady, which is empty.
 */
package com.cysalin.client.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.adapter.RoleSwitchAdapter;
import com.cysalin.client.fragment.FinancingFragment;
import com.cysalin.client.fragment.StudentFragment;

import java.util.ArrayList;
import java.util.List;

public class RoleSwitchActivity extends android.support.v4.app.FragmentActivity {

    private static final String TAG = "RoleSwitchActivity";

    /**
     * The insertion order sets the page indices that onPageSelected tests: 0 for the student page
     * and 1 for the financing page.
     */
    List<Fragment> fragments;
    StudentFragment studentFragment;
    FinancingFragment financingFragment;
    private TextView switchTextView;
    private ViewPager pager;
    /**
     * Computed when the activity object is constructed, before onCreate, with integer division, so
     * a width of 1080 gives 540.
     */
    private int switchThreshold = (MyApplication.getInstance().screenWidth / 2);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_switch);
        initPager();
        onPagerReady();
    }
    public void initPager() {
        switchTextView = (TextView) findViewById(R.id.tv_switch);
        pager = (ViewPager) findViewById(R.id.pager);
        fragments = new ArrayList<Fragment>();
        fragments.add(new StudentFragment());//学生端
        fragments.add(new FinancingFragment());//理财端
        RoleSwitchAdapter roleSwitchAdapter = new RoleSwitchAdapter(getSupportFragmentManager(),fragments);
        pager.setAdapter(roleSwitchAdapter);
        // Starts on the student page.
        pager.setCurrentItem(0);
        pager.setOnPageChangeListener(new PageChangeListener());
    }

    public void onPagerReady() {

    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i2) {
            // The third argument is the offset in pixels. With a threshold of 540, an offset of
            // 300 shows the student label and 700 shows the financing label. Offsets of 10 or
            // less, and exactly 540, leave the text as it was.
            if (i2 < switchThreshold && i2 > 10) {
                switchTextView.setText("进入学生端");
            } else if (i2 > switchThreshold) {
                switchTextView.setText("进入理财端");
            }
        }

        @Override
        public void onPageSelected(int i) {
            // Indices other than 0 or 1 leave the label unchanged, though the adapter here holds
            // only two pages.
            if (i == 0) {
                switchTextView.setText("进入学生端");
            } else if (i == 1) {
                switchTextView.setText("进入理财端");
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }
}
