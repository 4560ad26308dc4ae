/*
 * Read-only screen that copies the user's school details from static UserSession fields into six
 * TextViews once, in initView. The values are not refreshed while the screen stays open. initData
 * is empty, and onCreate never calls it.
 */
package com.cysalin.client.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.UserSession;

/**
 * 学校信息
 */
public class SchoolActivity extends BaseActivity {
    private static final String TAG = "SchoolActivity";

    private TextView schoolTextView;//学校名
    private TextView enterYearTextView;//入学年限
    private TextView collegeTextView;//院系
    private TextView majorTextView;//专业
    private TextView studentNumTextView;//学号
    private TextView studentPassTextView;//密码

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school);
        initView();
    }

    @Override
    public void initView() {
        setTitle("学校信息");
        enableLeftTitleClick();
        schoolTextView = (TextView) findViewById(R.id.school_tv);
        // Each TextView is found and filled in the same step, so every field is shown only if its
        // view id exists in activity_school.
        schoolTextView.setText(UserSession.school);
        enterYearTextView = (TextView) findViewById(R.id.enter_year_tv);
        enterYearTextView.setText(UserSession.startSchoolYear);
        collegeTextView = (TextView) findViewById(R.id.college_tv);
        collegeTextView.setText(UserSession.academy);
        majorTextView = (TextView) findViewById(R.id.major_tv);
        majorTextView.setText(UserSession.professional);
        studentNumTextView = (TextView) findViewById(R.id.student_num_tv);
        studentNumTextView.setText(UserSession.studentNum);
        studentPassTextView = (TextView) findViewById(R.id.student_pass_tv);
        // The view named for the password displays UserSession.studentCard.
        studentPassTextView.setText(UserSession.studentCard);
    }

    @Override
    public void initData() {
    }
}
