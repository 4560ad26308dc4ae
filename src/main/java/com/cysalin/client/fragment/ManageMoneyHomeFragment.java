/*
 * Builds a scrolling money-management home screen from a stack of widgets and fills it first with
 * built-in placeholder data, then with server responses. onCreateView creates the placeholder
 * lists, adds the widgets and dividers to contentLayout, and sends two JSON requests that share
 * dataCallback. parseProducts and parseHomeAds take response text and push the parsed lists into
 * the widgets that addContentViews created, so they rely on initView having run first. A
 * pull-to-refresh posts a delayed task on the fragment's handler.
 */
package com.cysalin.client.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.cysalin.client.R;
import com.cysalin.client.activity.BaseActivity;
import com.cysalin.client.model.AdModel;
import com.cysalin.client.model.AppInfo;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.CreditBrandModel;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.JsonUtil;
import com.cysalin.client.widge.ButtonsWidget;
import com.cysalin.client.widge.ManageMoneyTwoView;
import com.cysalin.client.widge.ProductListWidget;
import com.cysalin.client.widge.ProductListWidget2;
import com.cysalin.client.widge.TopAdsWidget;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageMoneyHomeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener {
    private static final String TAG = "ManageMoneyHomeFragment";
    /**
     * Request codes for the pack-info request (11) and the product-list request (10); both
     * requests are sent with the same dataCallback.
     */
    private static final int REQUEST_PRIMARY = 0xB;
    private static final int REQUEST_SECONDARY =0xA;

    PullToRefreshScrollView pullRefreshView;
    private ProductListWidget bottomAdsWidget;
    private ProductListWidget2 productListWidget;
    private ManageMoneyTwoView bannerWidget;
    private TopAdsWidget topAdsWidget;
    /**
     * Used only by onRefresh, to post the delayed refresh task.
     */
    private Handler handler = new Handler();
    private LinearLayout contentLayout;
    private ScrollView scrollView;
    /**
     * bannerItems and bottomAdItems hold the placeholder ads from initData and are handed to the
     * top and bottom ad widgets; productItems is also refilled in place by parseProducts.
     */
    private List<AdModel> bannerItems;
    private List<AdModel> bottomAdItems;
    private List<CreditBrandModel> productItems;

    HttpCallback dataCallback = new ManageMoneyHomeCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (getActivity() == null) return null;

        activity = (BaseActivity) getActivity();

        rootView = inflater.inflate(R.layout.fragment_manage_money_home, null);

        // initData must run before initView: it creates the placeholder lists that
        // addContentViews hands to the widgets, which would otherwise receive null.
        initData();
        initView();

        // Both requests go out on every view creation, so each rebuilt view starts from
        // placeholders and is refilled from the server.
        requestSecondaryData();
        requestPrimaryData();


        return rootView;
    }



    private void requestPrimaryData() {

        try {
            JSONObject json = new JSONObject();
            // The body carries only the app version code and the platform name; a JSONException
            // from put leaves the request unsent and is only printed.
            json.put("version", AppInfo.appVersionCode);
            json.put("system", "Android");
            HttpUtil.init(dataCallback).sendJson(REQUEST_PRIMARY, Constants.URL_PRODUCT_PACK_INFO, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void requestSecondaryData() {
        try {
            JSONObject json = new JSONObject();
            json.put("version", AppInfo.appVersionCode);
            json.put("system", "Android");
            HttpUtil.init(dataCallback).sendJson(REQUEST_SECONDARY, Constants.URL_PRODUCT_LIST, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces productItems with the entries of the response's "data" array and pushes the list to
     * productListWidget. An absent or empty array returns before clear(), so the placeholders or
     * earlier results stay on screen; a malformed element throws mid-loop, leaving productItems
     * partly filled and the widget not updated.
     */
    void parseProducts(String data) {
        try {
            JSONObject json = new JSONObject(data);
            JSONArray newsJsonArray = json.optJSONArray("data");
            if (newsJsonArray == null || newsJsonArray.length() == 0) {
                return;
            }
            productItems.clear();
            for (int i=0; i<newsJsonArray.length(); i++) {
                JSONObject jsonObject2 = newsJsonArray.getJSONObject(i);
                final CreditBrandModel brand = new CreditBrandModel();
                // Fields map by position: id, title, context, yieldRate and termDay go into the
                // name, logo, url, desc and remark setters, and isSoldOut, read with optInt (0
                // when absent), into the brand id.
                brand.setBrandName(jsonObject2.optString("id"));
                brand.setBrandLogo(jsonObject2.optString("title"));
                brand.setBrandUrl(jsonObject2.optString("context"));
                brand.setBrandDesc(jsonObject2.optString("yieldRate"));
                brand.setBrandRemark(jsonObject2.optString("termDay"));
                brand.setBrandId(jsonObject2.optInt("isSoldOut"));
                productItems.add(brand);
            }
            productListWidget.setItems(productItems);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads data.loanCount and the three arrays under data.ads; each non-empty array is parsed
     * with JsonUtil.parseNewsList and bound to its widget: activitys to bannerWidget together with
     * loanCount, ads_top to topAdsWidget and ads_buttom to bottomAdsWidget. An empty or absent
     * array leaves its widget unchanged.
     */
    void parseHomeAds(String data) {
        try {

            JSONObject json = new JSONObject(data);
            // getString throws JSONException when "loanCount" is missing, which skips every ad
            // section; a missing "data" or "ads" object returns early and leaves the widgets
            // as they are.
            JSONObject data1 = json.optJSONObject("data");
            if (data1 == null) {
                return;
            }
            //data 外部
            String loanCount = data1.getString("loanCount");
            //内部内容
            JSONObject dataInner = data1.optJSONObject("ads");
            if (dataInner == null) {
                return;
            }
            //内部三个数组
            JSONArray activitys = dataInner.optJSONArray("activitys");
            JSONArray ads_top = dataInner.optJSONArray("ads_top");
            JSONArray ads_necknet = dataInner.optJSONArray("ads_buttom");

            if (activitys == null || activitys.length() == 0) {
            }else {
                for (int i=0; i<activitys.length(); i++) {
                    final List<AdModel> modelList = JsonUtil.parseNewsList(activitys);
                    //填充数据
                    bannerWidget.bindData(loanCount, modelList);
                }
            }

            if (ads_top == null || ads_top.length() == 0) {
            }else {

                for (int i=0; i<ads_top.length(); i++) {
                    final List<AdModel> modelList = JsonUtil.parseNewsList(ads_top);
                    //填充数据
                    topAdsWidget.setItems(modelList);
                }
            }

            if (ads_necknet == null || ads_necknet.length() == 0) {
            }else {
                for (int i=0; i<ads_necknet.length(); i++) {
                    final List<AdModel> modelList = JsonUtil.parseNewsList(ads_necknet);
                    //填充数据
                    bottomAdsWidget.setItems(modelList);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void initView() {
        // These lookups also happen here, so initView must run before anything touches
        // contentLayout or scrollView.
        contentLayout = (LinearLayout) rootView.findViewById(R.id.main_content);
        scrollView = (ScrollView) rootView.findViewById(R.id.main_pull_scroll);
        // Moves the scroll position 20 px down right after the scroll view is found.
        scrollView.smoothScrollTo(0, 20);

        addContentViews();
    }

    /**
     * Widgets are added in display order, top to bottom: top ads, banner, product list, buttons,
     * bottom ads, with dividers between. The fields assigned here are the ones the parse methods
     * update later, so this must run before any response is parsed.
     */
    private void addContentViews() {
        //滚动广告
        topAdsWidget = new TopAdsWidget(activity);
        contentLayout.addView(topAdsWidget.getView());
        topAdsWidget.setItems(bannerItems);

        bannerWidget = new ManageMoneyTwoView(activity);
        contentLayout.addView(bannerWidget.getView());

        contentLayout.addView(createGrayDivider());

        productListWidget = new ProductListWidget2(activity);
        productListWidget.setItems(productItems);
        contentLayout.addView(productListWidget.getView());

        contentLayout.addView(createGrayDivider());

        // The button row is kept only as a local, so nothing later in this class updates it.
        ButtonsWidget buttonsWidget = new ButtonsWidget(activity);
        contentLayout.addView(buttonsWidget.getView());

        contentLayout.addView(createGrayDivider());
        contentLayout.addView(createLineDivider());


        // The bottom ProductListWidget, which parseHomeAds fills from "ads_buttom".
        bottomAdsWidget = new ProductListWidget(activity);
        contentLayout.addView(bottomAdsWidget.getView());
        bottomAdsWidget.setItems(bottomAdItems);

        contentLayout.addView(createLineDivider());
        contentLayout.addView(createGrayDivider());
    }

    @Override
    public void initData() {
        //轮播图信息
        bannerItems = new ArrayList<AdModel>();
        final AdModel newsModel = new AdModel();
        newsModel.setTitle(String.valueOf(R.mipmap.bac_licai));
        bannerItems.add(newsModel);

        final AdModel newsModel1 = new AdModel();
        newsModel1.setTitle(String.valueOf(R.mipmap.bac_licai));
        bannerItems.add(newsModel1);

        final AdModel newsModel2 = new AdModel();
        newsModel2.setTitle(String.valueOf(R.mipmap.bac_licai));
        bannerItems.add(newsModel2);

        //底部广告信息
        bottomAdItems = new ArrayList<AdModel>();
        final AdModel bottomNewsModel = new AdModel();
        bottomNewsModel.setTitle(String.valueOf(R.mipmap.huaxia));
        bottomAdItems.add(bottomNewsModel);

        final AdModel bottomNewsModel1 = new AdModel();
        bottomNewsModel1.setTitle(String.valueOf(R.mipmap.huaxia));
        bottomAdItems.add(bottomNewsModel1);

        final AdModel bottomNewsModel2 = new AdModel();
        bottomNewsModel2.setTitle(String.valueOf(R.mipmap.huaxia));
        bottomAdItems.add(bottomNewsModel2);

        // Three built-in products, each built from four strings; they stay on screen until
        // parseProducts receives a non-empty array.
        productItems = new ArrayList<CreditBrandModel>();
        final CreditBrandModel creditBrandModel = new CreditBrandModel("学贷宝",
                "帮助学生还有收益", "8.6", "90");
        final CreditBrandModel creditBrandModel1 = new CreditBrandModel("品贷宝",
                "精英学生为您打工", "9.0", "180");
        final CreditBrandModel creditBrandModel2 = new CreditBrandModel("创贷宝",
                "校园创业有你分红", "10", "365");
        productItems.add(creditBrandModel);
        productItems.add(creditBrandModel1);
        productItems.add(creditBrandModel2);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * A 15 dp gray block that separates sections; dp2px converts the height into pixels for this
     * activity's display.
     */
    private TextView createGrayDivider() {
        TextView divider = new TextView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(15, activity));
        divider.setBackgroundColor(getResources().getColor(R.color.background_color_gray));
        divider.setLayoutParams(params);
        return divider;
    }

    /**
     * A 0.5 dp hairline in back_color_gray, used next to the gray blocks around the bottom ads.
     */
    private View createLineDivider() {
        View divider = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(0.5f, activity));
        divider.setBackgroundColor(getResources().getColor(R.color.back_color_gray));
        divider.setLayoutParams(params);
        return divider;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Waits 3000 ms, then runs a ManageMoneyHomeRefreshTask that is given this fragment.
        handler.postDelayed(new ManageMoneyHomeRefreshTask(this), 3000);
    }


}
