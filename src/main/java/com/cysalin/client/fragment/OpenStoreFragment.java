/*
 * Builds a scrolling page from four custom widgets and, while this fragment is the host activity's
 * current fragment, loads its content with two HTTP requests: a category list and a shop index.
 * Both requests use the single listener field, and parseShopData and parseCategoryData fill the
 * list fields and shopInfo. In initData, the time stored in preferences under
 * open_store_update_time and whether bannerList or storeList is empty decide whether to request
 * again. onResume may refresh and starts the banner's auto play, and onPause stops it.
 */
package com.cysalin.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.cysalin.client.R;
import com.cysalin.client.activity.MainNewActivity;
import com.cysalin.client.model.AdModel;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.RecommendShopModel;
import com.cysalin.client.model.Shop;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.DateUtils;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.HttpUtil.ResultCode;
import com.cysalin.client.util.JsonUtil;
import com.cysalin.client.util.Logger;
import com.cysalin.client.util.PrefsHelper;
import com.cysalin.client.widge.BannerView;
import com.cysalin.client.widge.GoodsView;
import com.cysalin.client.widge.PanelView;
import com.cysalin.client.widge.ShopView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开店 Fragment
 */
public class OpenStoreFragment extends BaseFragment {
    private static final String TAG = "OpenStoreFragment";

    /**
     * Request code for the shop index call; onPause cancels requests with this code.
     */
    private static final int SHOP_REQUEST = 77;

    private static final int CATEGORY_REQUEST = 100;

    private LinearLayout rootLayout;
    ShopView categoryView;
    /**
     * Host activity, set in onCreateView before initView because every widget is constructed with
     * it.
     */
    MainNewActivity activity2;
    com.cysalin.client.model.RecommendShopModel shopInfo;
    PanelView shopListView;
    GoodsView dealView;

    private ScrollView scrollView;
    BannerView bannerView;

    /**
     * Filled by parseShopData from a successful shop response; an empty bannerList or storeList
     * forces a new request in initData.
     */
    List<com.cysalin.client.model.AdModel> bannerList = new ArrayList<>();
    ArrayList<com.cysalin.client.model.Shop> storeList = new ArrayList<>();
    ArrayList<com.cysalin.client.model.CategoryModel> categoryList = new ArrayList<>();

    /**
     * One callback instance, built with this fragment, is passed to HttpUtil for both requests.
     */
    HttpCallback listener = new OpenStoreCallback(this);
    private GoodsView secondaryView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns no view when the fragment is not attached; otherwise the host must be a
        // MainNewActivity or the cast throws ClassCastException.
        if (getActivity() == null) {
            return null;
        }
        activity2 = (MainNewActivity) getActivity();
        // Inflated with a null parent, so layout parameters declared on the layout's root are not
        // applied.
        rootView = inflater.inflate(R.layout.fragment_open_store, null);
        initView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.e(TAG, "onResume");

        // Runs on every resume, but initData itself decides whether a network refresh is really
        // needed.
        initData();
        bannerView.startAutoPlay();
    }

    @Override
    public void initView() {
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView_root);
        scrollView.smoothScrollBy(0,20);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.ll_root);
        //轮播图
        bannerView = new BannerView(activity2);
        rootLayout.addView(bannerView.getView());

        shopListView = new PanelView(activity2);
        rootLayout.addView(shopListView.getView());
        dealView = new GoodsView(activity2);
        rootLayout.addView(dealView.getView());
        categoryView = new ShopView(activity2);
        rootLayout.addView(categoryView.getView());
         }

    @Override
    public void initData() {
        // The default string is used when no time has been stored yet; Long.parseLong throws
        // NumberFormatException if the stored value is not a decimal long.
        long updateTime = Long.parseLong(PrefsHelper.getString(activity2, "open_store_update_time", "1262275200000"));
        // Requests run only while this is the current fragment, and then only if a list is empty
        // or the stored time is earlier than DateUtils.getTimeBefore(1). Example: after a
        // successful load both lists are non-empty, so only an older update time triggers the two
        // requests again.
        if (activity2.getCurrentFragment() == this
                && (bannerList.size() == 0 || storeList.size() == 0 || DateUtils.getTimeBefore(1) > updateTime)) {
            // The loading indicator is shown once, and then both requests are sent back to back.
            activity2.showLoading();
            requestCategories();
            requestShops();
        }
         }

    /**
     * 请求首页分类
     */
    private void requestCategories() {
        if (activity2.getCurrentFragment() != this) {
            return;
        }
        JSONObject params = new JSONObject();
      // Sends an empty JSON object to the category path under Constants.BASE_URL.
      HttpUtil.init(listener).sendJson(CATEGORY_REQUEST, Constants.BASE_URL + "wap/api/index_category.php", params);
         }

    /**
     * 请求商家首页
     */
    private void requestShops() {
        if (activity2.getCurrentFragment() != this) {
            return;
        }

        JSONObject param = new JSONObject();
        try {
            param.put("userid", UserSession.userId);
            // The send sits inside the try, so if building the parameters throws, no request is
            // made and the error is only printed.
            HttpUtil.init(listener).sendWithToken(SHOP_REQUEST, Constants.URL_SHOP_INDEX, "ShopVo", param);
           }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析商家首页数据
     */
    void parseShopData(String resultStr) {
        try {
            // Lists are cleared before the code check, so a failed or unparsable response leaves
            // them empty and the next initData will request again.
            bannerList.clear();
            storeList.clear();

            JSONObject obj = new JSONObject(resultStr);
            String code = obj.optString("code");
            if (ResultCode.OK.code.equals(code)) {
                // The time is stored only when the code equals ResultCode.OK.code, so a failed
                // response never postpones the next refresh. If data is absent the time is still
                // stored, but both lists stay empty, so initData requests again anyway.
                PrefsHelper.putString(activity2, "open_store_update_time", String.valueOf(System.currentTimeMillis()));
                JSONObject data = obj.optJSONObject("data");
                if (data != null) {
                    //轮播图
                    if (data.has("jxzBannerlist")) {
                        // A missing key or a value that is not an array yields no banners; each
                        // element's fields default to empty strings.
                        JSONArray storeArray = data.optJSONArray("jxzBannerlist");
                        if (storeArray != null) {
                            for (int i = 0; i < storeArray.length(); i++) {
                                JSONObject obj1 = storeArray.optJSONObject(i);
                                AdModel adModel = new AdModel();
                                adModel.setImageUrl(obj1.optString("id", ""));
                                adModel.setTitle(obj1.optString("image", ""));
                                adModel.setContent(obj1.optString("title", ""));
                                adModel.setStartTime(obj1.optString("subTitle", ""));
                                bannerList.add(adModel);
                            }
                        }
                    }

                    if (data.has("jxzShop")) {
                        JSONArray dealArray = data.optJSONArray("jxzShop");
                        if (dealArray != null) {
                            // JsonUtil.parseSimpleProductList converts the jxzShop array, and its
                            // items are appended to the just-cleared storeList.
                            storeList.addAll(JsonUtil.parseSimpleProductList(dealArray));
                        }
                    }


                    // A new shopInfo replaces the previous one on every successful response that
                    // has a data object; its four text fields default to empty strings.
                    shopInfo = new RecommendShopModel();
                    //店铺内容
                    shopInfo.setShopName(data.optString("shopName",""));//店铺名
                    shopInfo.setShopAddress(data.optString("pigid",""));
                    shopInfo.setShopPhone(data.optString("shoplogo",""));
                    shopInfo.setShopDesc(data.optString("attention",""));
                    ArrayList<Shop> shopArrayList = new ArrayList<>();
                    if (data.has("recommendShop")) {
                       if (data.optJSONArray("recommendShop") != null) {
                           shopArrayList.addAll(JsonUtil.parseSimpleProductList(data.optJSONArray("recommendShop")));
                       }

                    }
                    //店铺更多
                    shopInfo.setShopItems(shopArrayList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析品类的数据
     */
    void parseCategoryData(String resultData) {
        try {
            // Cleared first, so a failed or unreadable response leaves no categories from an
            // earlier load.
            categoryList.clear();

            JSONObject obj = new JSONObject(resultData);
            // This endpoint reports success as err_code "0" and puts its payload object under
            // err_msg, unlike the shop response.
            String code = obj.optString("err_code");
            if ("0".equals(code)) {
                if (obj.has("err_msg")) {
                    JSONObject data = obj.optJSONObject("err_msg");
                    if (data.has("category")) {
                        // getJSONArray and getJSONObject throw on a wrong type; the catch below
                        // then ends parsing and keeps the categories added before the bad element.
                        JSONArray array = data.getJSONArray("category");

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject temp = array.getJSONObject(i);
                            com.cysalin.client.model.CategoryModel model = new com.cysalin.client.model.CategoryModel();
                            model.setCategoryLevel(temp.optInt("cat_id"));
                            model.setCategoryName(temp.optString("cat_level"));
                            model.setCategoryIcon(temp.optString("cat_name"));
                            model.setCategoryUrl(temp.optString("cat_pc_pic"));
                            model.setCategoryRemark(temp.optString("cat_pic"));
                            categoryList.add(model);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onPause() {
        super.onPause();
        if(bannerView!=null){
            bannerView.stopAutoPlay();
        }
        // Only requests tagged SHOP_REQUEST are cancelled here.
        HttpUtil.cancelRequests(new int[]{SHOP_REQUEST});
    }

    }
