/*
 * Shows the provinces from CityDao as a sorted list with a letter index bar, plus a search mode
 * that hides the title bar and shows a second list backed by searchResultList. Touching a letter
 * on the bar leads to showLetterOverlay, which pops up the letter and schedules its hiding. Item
 * taps on either list go to separate listener classes; SchoolRollNewActivity starts this screen
 * for a result and reads a City under "province".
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
import com.cysalin.client.adapter.CityModelAdapter;
import com.cysalin.client.db.CityDao;
import com.cysalin.client.model.City;
import com.cysalin.client.widge.QuickIndexBar;

import java.util.ArrayList;
import java.util.Collections;

public class SearchProvinceActivity extends BaseActivity {

    private static final String LOG_TAG = "SearchProvinceActivity";
    ListView provinceListView, searchListView;
    ArrayList<City> provinceList, searchResultList;
    /**
     * True while the letter overlay is scaled up; showLetterOverlay skips the grow animation when
     * it is already set.
     */
    boolean letterShown = false;
    TextView currentWordText;
    ImageView clearButton;
    CityModelAdapter searchAdapter;
    private Context context;
    private QuickIndexBar quickIndexBar;
    private RelativeLayout titleRootLayout, listLayout,
            searchLayout, searchListLayout;
    private EditText searchEdit;
    private TextView smallSearchText;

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
        setTitle("学校所在地");

        enableLeftTitleClick();

        titleRootLayout = (RelativeLayout) findViewById(R.id.rl_title_root);

        listLayout = (RelativeLayout) findViewById(R.id.rl_list);
        searchListLayout = (RelativeLayout) findViewById(R.id.rl_search_list);

        searchListLayout.setOnClickListener(this);

        searchLayout = (RelativeLayout) findViewById(R.id.relativeLayout_search);
        searchLayout.setOnClickListener(this);
        smallSearchText = (TextView) findViewById(R.id.tv_small_search);
        searchEdit = (EditText) findViewById(R.id.editText_search);

        searchEdit.addTextChangedListener(new SearchProvinceTextWatcher(this));

        clearButton = (ImageView) findViewById(R.id.imageView_clear);
        clearButton.setOnClickListener(this);

        quickIndexBar = (QuickIndexBar) findViewById(R.id.quickIndexBar);
        provinceListView = (ListView) findViewById(R.id.listView_school);
        searchListView = (ListView) findViewById(R.id.listView_search);
        currentWordText = (TextView) findViewById(R.id.textView_current_word);

        quickIndexBar.setOnTouchLetterListener(new SearchProvinceLetterListener(this));

        // The overlay starts at scale 0, invisible, until the first letter touch.
        com.nineoldandroids.view.ViewHelper.setScaleX(currentWordText, 0.0F);
        com.nineoldandroids.view.ViewHelper.setScaleY(currentWordText, 0.0F);
    }

    @Override
    public void initData() {

        searchResultList = new ArrayList<>();

        CityDao cityDao = new CityDao(context);

        provinceList = (ArrayList<City>) cityDao.getProvinces();

        // Sorted by City's own compareTo before the list is handed to the adapter.
        Collections.sort(provinceList);

        CityModelAdapter adapter = new CityModelAdapter(this, provinceList);

        provinceListView.setAdapter(adapter);
        provinceListView.setOnItemClickListener(new ProvinceItemClickListener(this));

        // searchAdapter wraps searchResultList itself, so filling that list and notifying the
        // adapter updates the search results; the list starts empty.
        searchAdapter = new CityModelAdapter(this, searchResultList);
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(new FilteredProvinceItemClickListener(this));
    }

    /**
     * Sets the letter on every call but animates only on the first of a run. Removing all pending
     * messages before posting restarts the 1500 ms countdown: with touches 1 s apart the overlay
     * stays up and hides 1.5 s after the last one.
     */
    protected void showLetterOverlay(String letter) {

        currentWordText.setText(letter);

        if (!letterShown) {

            letterShown = true;
            com.nineoldandroids.view.ViewPropertyAnimator.animate(currentWordText).scaleX(1f).setInterpolator(new OvershootInterpolator()).setDuration(450L).start();
            com.nineoldandroids.view.ViewPropertyAnimator.animate(currentWordText).scaleY(1f).setInterpolator(new OvershootInterpolator()).setDuration(450L).start();
        }

        handler.removeCallbacksAndMessages(null);

        handler.postDelayed(new SearchProvinceHideRunnable(this), 1500);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.title_left:

                finish();
                break;

            case R.id.relativeLayout_search:

                // Swaps the title bar for the search list and focuses the edit field so the
                // shown keyboard types into it.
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
