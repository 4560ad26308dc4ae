/*
 * Collects basic school details on a screen without a window title and offers a year picker for
 * the date field. onCreate hides the title, sets the layout, finds the views in findViews and
 * attaches click handlers in initView. Skip and next each show a short toast and finish. Tapping
 * the date opens a dialog whose PickerView lists years, with YearPickerListener on the picker and
 * YearConfirmListener on its confirm text.
 */
package com.cysalin.client.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cysalin.client.R;
import com.cysalin.client.widge.PickerView;

import java.util.ArrayList;
import java.util.List;

public class BasicInfoActivity extends BaseActivity {

    private static final String TAG = "BasicInfoActivity";

    private static final int REQUEST_CODE = 1;

    private TextView passText;

    private EditText schoolLocationEdit, schoolNameEdit, departmentEdit;

    /**
     * dateText, datePickerDialog and selectedDate are package-private rather than private.
     */
    TextView dateText;

    private Button nextButton;

    Dialog datePickerDialog;

    String selectedDate;

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; the framework refuses feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_basic_info);
        findViews();
        initView();
        initData();
    }

    /**
     * Only looks up the form's views; initView relies on them being found first.
     */
    private void findViews() {
        passText = (TextView) findViewById(R.id.textView_pass);
        schoolLocationEdit = (EditText) findViewById(R.id.editText_school_location);
        schoolNameEdit = (EditText) findViewById(R.id.editText_school_name);
        departmentEdit = (EditText) findViewById(R.id.editText_department);
        dateText = (TextView) findViewById(R.id.textView_date);
        nextButton = (Button) findViewById(R.id.button_next);
    }

    @Override
    public void initView() {
        passText.setOnClickListener(this);
        dateText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_pass:
                Toast.makeText(this, "跳过", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case R.id.textView_date:
                showDatePicker();
                break;
            case R.id.button_next:
                Toast.makeText(this, "下一步", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }

    private void showDatePicker() {
        View view = getLayoutInflater().inflate(R.layout.layout_date_picker, null);
        PickerView pickerView = (PickerView) view.findViewById(R.id.pickerView);
        TextView confirmText = (TextView) view.findViewById(R.id.textView_confirm);
        confirmText.setOnClickListener(new YearConfirmListener(this));
        List<String> list = new ArrayList<String>();
        // "201" + i for i from 0 to 8 gives the nine years 2010 to 2018; for example i = 3 gives
        // "2013".
        for (int i = 0; i < 9; i++) {
            list.add("201" + i);
        }
        pickerView.setData(list);
        pickerView.setOnSelectListener(new YearPickerListener(this));
        // A new Dialog is built on every tap and stored in datePickerDialog, replacing any earlier
        // reference; touching outside cancels it.
        datePickerDialog = new Dialog(this, R.style.dialog);
        datePickerDialog.setContentView(view);
        datePickerDialog.setCanceledOnTouchOutside(true);
        datePickerDialog.show();
    }
}
