/*
 * Lists the schools of one province, loaded from SchoolDao by the code of the City in the
 * "province" extra and sorted, with a letter index bar and a search mode that swaps the title bar
 * for a second list backed by searchResultList. Letter touches lead to showLetterOverlay, which
 * pops up the letter and schedules its hiding. Item taps on either list go to separate listener
 * classes; SchoolRollNewActivity opens this screen with request code 100 and reads "schoolName"
 * and "schoolId" from the result.
 */
package com.cysalin.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.adapter.SchoolModelAdapter;
import com.cysalin.client.db.SchoolDao;
import com.cysalin.client.model.City;
import com.cysalin.client.model.School;
import com.cysalin.client.widge.QuickIndexBar;

import java.util.ArrayList;
import java.util.Collections;

public class SearchSchoolActivity extends BaseActivity {

    private static final String LOG_TAG = "SearchSchoolActivity";
    ListView schoolListView, searchListView;
    ArrayList<School> schoolList, searchResultList;
    /**
     * True while the letter overlay is scaled up; showLetterOverlay skips the grow animation when
     * it is set.
     */
    boolean letterShown = false;
    TextView currentWordText;
    ImageView clearButton;
    SchoolModelAdapter searchAdapter;
    private Context context;
    private QuickIndexBar quickIndexBar;
    private RelativeLayout titleRootLayout, listLayout,
            searchLayout, searchListLayout;
    private EditText searchEdit;
    private TextView smallSearchText;
    /**
     * The province chosen on the previous screen; its code selects which schools load.
     */
    private City province;

    /**
     * Handler used for the delayed hide of the letter overlay.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        context = this;

        initView();

        initData();
    }

    @Override
    public void initView() {

        setTitle("学校名称");

        enableLeftTitleClick();

        titleRootLayout = (RelativeLayout) findViewById(R.id.rl_title_root);

        listLayout = (RelativeLayout) findViewById(R.id.rl_list);
        searchListLayout = (RelativeLayout) findViewById(R.id.rl_search_list);

        searchListLayout.setOnClickListener(this);

        searchLayout = (RelativeLayout) findViewById(R.id.relativeLayout_search);
        searchLayout.setOnClickListener(this);
        smallSearchText = (TextView) findViewById(R.id.tv_small_search);
        searchEdit = (EditText) findViewById(R.id.editText_search);

        searchEdit.addTextChangedListener(new SearchSchoolTextWatcher(this));

        clearButton = (ImageView) findViewById(R.id.imageView_clear);
        clearButton.setOnClickListener(this);

        quickIndexBar = (QuickIndexBar) findViewById(R.id.quickIndexBar);
        schoolListView = (ListView) findViewById(R.id.listView_school);
        searchListView = (ListView) findViewById(R.id.listView_search);
        currentWordText = (TextView) findViewById(R.id.textView_current_word);

        quickIndexBar.setOnTouchLetterListener(new SearchSchoolLetterListener(this));

        com.nineoldandroids.view.ViewHelper.setScaleX(currentWordText, 0.0F);
        com.nineoldandroids.view.ViewHelper.setScaleY(currentWordText, 0.0F);
    }

    @Override
    public void initData() {

        searchResultList = new ArrayList<>();

        // Requires a City under "province": with no extras this line throws, and with the key
        // missing the getCode call below throws.
        province = (City) this.getIntent().getExtras().get("province");

        SchoolDao schoolDao = new SchoolDao(context);

        schoolList = (ArrayList<School>) schoolDao.getSchoolsByProvince(province.getCode());

        // Sorted by School's own compareTo before the list is handed to the adapter.
        Collections.sort(schoolList);

        SchoolModelAdapter adapter = new SchoolModelAdapter(this, schoolList);

        schoolListView.setAdapter(adapter);
        schoolListView.setOnItemClickListener(new SchoolItemClickListener(this));

        // searchAdapter wraps searchResultList itself, so filling that list and notifying the
        // adapter updates the search results; the list starts empty.
        searchAdapter = new SchoolModelAdapter(this, searchResultList);
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(new FilteredSchoolItemClickListener(this));
    }

    /**
     * Sets the letter on every call but animates only on the first of a run. Clearing pending
     * messages restarts the 1500 ms countdown, so the overlay hides 1.5 s after the last touch.
     */
    protected void showLetterOverlay(String letter) {

        currentWordText.setText(letter);

        if (!letterShown) {

            letterShown = true;
            com.nineoldandroids.view.ViewPropertyAnimator.animate(currentWordText).scaleX(1f).setInterpolator(new OvershootInterpolator()).setDuration(450L).start();
            com.nineoldandroids.view.ViewPropertyAnimator.animate(currentWordText).scaleY(1f).setInterpolator(new OvershootInterpolator()).setDuration(450L).start();
        }

        handler.removeCallbacksAndMessages(null);

        handler.postDelayed(new SearchSchoolHideRunnable(this), 1500);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.relativeLayout_search:

                // Enters search mode: hides the title bar, shows the search list and edit field,
                // and focuses the field so the keyboard types into it.
                titleRootLayout.setVisibility(View.GONE);
                searchListLayout.setVisibility(View.VISIBLE);
                searchEdit.setVisibility(View.VISIBLE);
                smallSearchText.setVisibility(View.GONE);

                searchEdit.setFocusable(true);
                searchEdit.setFocusableInTouchMode(true);
                searchEdit.requestFocus();

                InputMethodManager inputMethodManager = (InputMethodManager) searchEdit.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // showSoftInput opens the keyboard for the edit field; if the keyboard is already
                // up, it stays up.
                inputMethodManager.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.rl_search_list://点击搜索listView，返回列表

                // Leaves search mode, restoring the title bar and the small search label.
                titleRootLayout.setVisibility(View.VISIBLE);
                searchListLayout.setVisibility(View.GONE);
                smallSearchText.setVisibility(View.VISIBLE);
                searchEdit.setVisibility(View.GONE);
                break;
            case R.id.imageView_clear:

                // Clears the query and hides the clear icon.
                searchEdit.setText("");
                clearButton.setVisibility(View.GONE);

                break;
        }
    }
}
