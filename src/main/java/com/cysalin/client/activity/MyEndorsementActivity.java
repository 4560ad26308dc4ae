/*
 * Lists the signed-in user's endorsed products in a pull-up-to-load scroll view, with a share
 * button in the title bar. loadPage requests one page from my_drp.php through responseListener.
 * parseEndorsementList turns a response body into MyEndorsementModel items, appends them to
 * products and rebinds the whole accumulated list, with sales and balance, to a single
 * EndorsementView. pageNumber and hasMore are the paging state shared by these two methods:
 * pageNumber advances only after a non-empty page, and hasMore turns false once a page is empty or
 * lacks the product array. initView must run before initData, because parsing writes into
 * endorsementView.
 */
package com.cysalin.client.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.cysalin.client.R;
import com.cysalin.client.model.MyEndorsementModel;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.MathUtil;
import com.cysalin.client.widge.EndorsementView;
import com.cysalin.client.widge.SharePopupWindow;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的代言
 */
public class MyEndorsementActivity extends BaseActivity {
	private static final String TAG = MyEndorsementActivity.class.getSimpleName();
	PullToRefreshScrollView refreshView;
	EndorsementView endorsementView;
	private SharePopupWindow sharePopup;
	/**
	 * 1-based page sent as pn; it is advanced only by parseEndorsementList, after a page whose
	 * array held at least one entry.
	 */
	int pageNumber = 1;
	boolean hasMore = true;
	/**
	 * Holds every product loaded so far across pages; each parse appends to it and binds the full
	 * list, not just the new page.
	 */
	ArrayList<MyEndorsementModel> products = new ArrayList<MyEndorsementModel>();
	Handler handler = new Handler(new EndorsementHandlerCallback(this));
	HttpCallback responseListener = new EndorsementRequestCallback(this);
	
	@Override
	protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_endorsement);
		initView();
		initData();
	}

	@Override
	public void initView() {
		setTitle(UserSession.userNickName + "的代言");
		enableLeftTitleClick();
		
		setRightTitle("分享");
		showRightTitle();
		enableRightTitleClick();
		
		refreshView = (PullToRefreshScrollView) findViewById(R.id.endorsement_list);
		// PULL_FROM_END allows only pulling up from the bottom, so there is no pull-down refresh;
		// getLoadingLayoutProxy(false, true) applies the labels below to that bottom layout alone.
		refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		com.handmark.pulltorefresh.library.ILoadingLayout loadingLayout = refreshView.getLoadingLayoutProxy(false, true);
		loadingLayout.setPullLabel("上拉加载更多...");
		loadingLayout.setRefreshingLabel("正在加载...");
		loadingLayout.setReleaseLabel("释放加载更多...");
		refreshView.setOnRefreshListener(new EndorsementLoadMoreListener(this));
		
		// The endorsement view becomes the scroll view's only child, as a ScrollView accepts a
		// single direct child.
		endorsementView = new EndorsementView(this);
		((ScrollView) refreshView.getRefreshableView()).addView(endorsementView.getView());
	}
	
	@Override
	public void initData() {
		loadPage(pageNumber);
	}
	
	/**加载列表数据*/
	final void loadPage(int page) {
		showLoading();
		// For page 2 the query ends in &pn=2&is_json=1, after whatever appendUserInfoToUrl has
		// added to the base URL.
		String url = CommonUtil.appendUserInfoToUrl(com.cysalin.client.model.Constants.BASE_URL + "wap/api/my_drp.php") 
				+ "&pn=" + page + "&is_json=1";
		HttpUtil.init(responseListener).sendGet(0, url);
	}
	
	/**解析返回的JSON返回数据*/
	void parseEndorsementList(String result) {
		try {
			JSONObject root = new JSONObject(result);
			String err_code = root.optString("err_code");
			// err_code is compared as a string; a missing field reads as an empty string and takes
			// the error-toast branch.
			if("0".equals(err_code)) {
				if(root.has("err_msg")) {
					JSONObject msg = root.optJSONObject("err_msg");
					String sales = msg.optString("sales");
					String balance = msg.optString("balance");
					if(msg.has("fx_product")) {
						JSONArray productArray = msg.getJSONArray("fx_product");
						for(int i = 0; i < productArray.length(); i++) {
							JSONObject object = productArray.getJSONObject(i);
							MyEndorsementModel p = new MyEndorsementModel();
							
							String productName = object.optString("name");
							String productImage = object.optString("image");
							String drp_seller_qty = object.optString("drp_seller_qty", "0");
							String uid = object.optString("uid");
							String productCode = object.optString("product_id");
							String storeId = object.optString("store_id");
							String sellPrice = object.optString("drp_level_1_price");
							String costPrice = object.optString("drp_level_1_cost_price");
							
							p.setTitle(productName);
							p.setIconUrl(productImage);
							p.setRemark(drp_seller_qty);
							p.setProductCode(uid);
							p.setProductName(productCode);
							p.setAmount(storeId);
							p.setPrice(sellPrice);
							float plus;
							// Example: sellPrice "12.5" and costPrice "10" give plus 2.5, which is
							// passed to formatMoney. If either is not a number, including an empty
							// string from a missing key, the item is skipped and not added.
							try {
								plus = Float.parseFloat(sellPrice) - Float.parseFloat(costPrice);
							} catch (NumberFormatException nfe) {
								continue;
							}
							p.setPayback(MathUtil.formatMoney(plus));
							products.add(p);
						}
						// This counts raw array entries, so a page whose items were all skipped
						// for bad prices still advances pageNumber; an empty array stops paging
						// but still rebinds the current list.
						if(productArray.length() == 0)
							hasMore = false;
						else
							pageNumber ++;
						endorsementView.bindData(sales, balance, products);
					} else {
						hasMore = false;
						showToastMessage("暂无更多数据");
					}
				} else {
					hasMore = false;
					showToastMessage("暂无更多数据");
				}
			} else {
				showToastMessage(root.optString("err_msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left:
				finish();
				break;
			// Any earlier popup is dismissed before a new one is created, so repeated taps do not
			// stack windows; the new popup is anchored at the bottom centre of the title view.
			case R.id.title_right_tv:	// 分享
				if(sharePopup != null)
					sharePopup.dismiss();
				sharePopup = new SharePopupWindow(this);
				String shareUrl = CommonUtil.appendUserInfoToUrl("https://mall.example/wap/api/drp_share.php?show_type=0");
				com.umeng.socialize.media.UMImage umImage = new com.umeng.socialize.media.UMImage(this, UserSession.avatar);
				sharePopup.setShareContent(umImage, shareUrl, "快来看看我为你精选的商品吧", "品质保证，总有一款你会喜欢！");
				sharePopup.showAtLocation((View) findViewById(R.id.title), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			default:
				break;
		}
	}
}
