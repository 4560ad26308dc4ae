/*
 * Parses the home screen's HTTP responses by request key and writes the results into HomeFragment,
 * its main activity, UserSession and AppInfo. Key 100 rebuilds the module and gold-banner views
 * and sets the ad, guide and bill-popup flags. Key 200 refreshes balances and the message badge.
 * Key 300 stores the update info. Keys 100 and 300 call the activity's showPendingDialogs after
 * updating its flags, so the activity decides which queued dialog to show. A JSON failure is only
 * logged and leaves in place any views built before it.
 */
package com.cysalin.client.fragment;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cysalin.client.R;
import com.cysalin.client.model.AdModel;
import com.cysalin.client.model.AppInfo;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.DisplayOptionsUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.JsonUtil;
import com.cysalin.client.util.Logger;
import com.cysalin.client.util.PrefsHelper;
import com.cysalin.client.widge.GoldLaysGridView;
import com.cysalin.client.widge.GoldLaysView;
import com.cysalin.client.widge.HomeModuleView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;

class HomeDataCallback extends HttpCallback {

  final HomeFragment fragment;

  HomeDataCallback(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(int key, String res) {
    // Loading is dismissed for every key, before the response code is checked.
    fragment.mainActivity.dismissLoading();
    Logger.e("HomeFragment", "userHeadIV.getTag() == " + fragment.userHeadIcon.getTag());
    switch (key) {
      // Home content: the layout is hidden and the avatar reloaded before parsing, so both happen
      // even when the code is not OK or the body fails to parse.
      case 100:
        fragment.refreshLayout.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(UserSession.avatar,
                fragment.userHeadIcon,
                DisplayOptionsUtil.buildOptions(false,
                        R.mipmap.head_bg));
        try {
          JSONObject resJson = new JSONObject(res);
          // Only an OK code rebuilds the page. Any other code leaves the existing content views
          // untouched.
          if (HttpUtil.ResultCode.OK.code.equals(resJson.optString("code"))) {
            JSONObject dataJson = resJson.getJSONObject("data");
            // Records the time of the last successful home load as epoch milliseconds, stored as a
            // string.
            PrefsHelper.putString(fragment.mainActivity, "main_update_time", String.valueOf(System.currentTimeMillis()));
            // Clears the container first, so repeated loads do not stack duplicate modules and
            // banners.
            fragment.mainTwoContent.removeAllViews();
            fragment.homeTwoView = new HomeModuleView(fragment.mainActivity);
            // The parsed list is stored on the fragment as well as bound to the new module view.
            fragment.dataList = JsonUtil.parseModules(dataJson.optJSONArray("_modules"));
            fragment.homeTwoView.setData(fragment.dataList);
            fragment.mainTwoContent.addView(fragment.homeTwoView.getView());
            // The title view goes after the modules and before any banner views.
            fragment.mainTwoContent.addView(fragment.createGoldTitleView("\u91d1\u724c\u4ee3\u8a00"));
            JSONArray banners = dataJson.optJSONArray("banners");
            // Each banner may add a GoldLaysView for a non-empty shop list and then a
            // GoldLaysGridView for a non-empty product list, in that order. A null model or empty
            // lists add nothing.
            for (int i = 0; i < banners.length(); i += 1) {
              AdModel ad = JsonUtil.parseNewsItem(banners.optJSONObject(i));
              if (ad != null && ad.getShopList() != null && ad.getShopList().size() != 0) {
                GoldLaysView laysView = new GoldLaysView(fragment.mainActivity);
                fragment.mainTwoContent.addView(laysView.getView());
                laysView.bindData(ad);
              }
              if (ad != null && ad.getProductList() != null && ad.getProductList().size() != 0) {
                GoldLaysGridView gridView = new GoldLaysGridView(fragment.mainActivity);
                fragment.mainTwoContent.addView(gridView.getView());
                gridView.setItems(ad.getProductList());
                // Only the grid from banner index 0 is kept. If the first banner has no products,
                // firstGoldGridView keeps its previous value.
                if (i == 0) {
                  fragment.firstGoldGridView = gridView;
                }
              }
            }
            // A promotion block builds a fresh selectedItem from its url and href, asks the
            // activity to load the ad image, and marks the ad as needed before asking for pending
            // dialogs.
            if (dataJson.has("activityPromote")) {
              fragment.selectedItem = new AdModel();
              JSONObject promoteJson = dataJson.optJSONObject("activityPromote");
              fragment.selectedItem.setImageUrl(promoteJson.optString("url"));
              fragment.selectedItem.setLinkUrl(promoteJson.optString("href"));
              fragment.mainActivity.loadAdImage();
              fragment.mainActivity.adNeeded = true;
              fragment.mainActivity.showPendingDialogs();
            }
            // Sets guideNeeded only after showPendingDialogs may already have run above.
            if (fragment.mainActivity.firstOpen) {
              fragment.mainActivity.guideNeeded = true;
            }
            // In the bill block, an overdueBill object selects type "y" with the overdue amount
            // and days. Otherwise type "t" uses the monthly amount and the days left.
            if (dataJson.has("bill")) {
              if (dataJson.optJSONObject("bill").has("overdueBill")) {
                fragment.loanRefundType = "y";
                fragment.loanMoney = dataJson.optJSONObject("bill").optJSONObject("overdueBill")
                        .optString("accountBill");
                // An amount without a decimal point gets ".00" appended: "1200" becomes "1200.00",
                // while "12.5" stays as it is.
                if (!fragment.loanMoney.contains(".")) {
                  fragment.loanMoney = fragment.loanMoney + ".00";
                }
                String overdueDay = dataJson.optJSONObject("bill").optJSONObject("overdueBill")
                        .optString("overdueDay");
                fragment.loanTip = "\u60a8\u6709" + fragment.loanMoney + "\u5143\u5e94\u8fd8\u6b3e\u903e\u671f" + overdueDay
                        + "\u5929\n\u7acb\u5373\u8fd8\u6b3e>";
                // A zero overdue amount clears the text, but adPopupNeeded is still set below.
                if (fragment.loanMoney.equals("0.00")) {
                  fragment.loanTip = "";
                }
              } else {
                fragment.loanRefundType = "t";
                fragment.loanMoney = dataJson.optJSONObject("bill").optString("accountBill");
                if (!fragment.loanMoney.contains(".")) {
                  fragment.loanMoney = fragment.loanMoney + ".00";
                }
                String remainderDay = dataJson.optJSONObject("bill").optString("remainderDay");
                fragment.loanTip = "\u672c\u6708\u8d26\u5355\u91d1\u989d" + fragment.loanMoney
                        + "\u5143\uff0c\u79bb\u8fd8\u6b3e\u65e5\u8fd8\u6709" + remainderDay
                        + "\u5929\n\u7acb\u5373\u8fd8\u6b3e>";
                // Only "0" or "0.00" from the server count as zero here. "0.0" keeps its tip
                // because it already has a point and never becomes "0.00".
                if (fragment.loanMoney.equals("0.00")) {
                  fragment.loanTip = "";
                }
              }
              // Set for both bill types, even when loanTip is empty.
              fragment.mainActivity.adPopupNeeded = true;
              fragment.mainActivity.showPendingDialogs();
            }
          }
        } catch (JSONException exp) {
          exp.printStackTrace();
        }
        break;
      // Account summary: stores available money and body price in UserSession, then refreshes the
      // top module view so it shows the new values.
      case 200:
        try {
          JSONObject resJson = new JSONObject(res);
          if (HttpUtil.ResultCode.OK.code.equals(resJson.optString("code"))) {
            JSONObject dataJson = resJson.optJSONObject("data");
            // A missing field becomes NaN, since optDouble without a fallback returns NaN.
            UserSession.available = dataJson.optDouble("availableMoney");
            UserSession.bodyPrice = dataJson.optDouble("bodyPrice");
            fragment.topModuleView.refresh();
            // msgExists defaults to 0, so a missing field hides the message badge, and any
            // non-zero value shows it.
            if (dataJson.optInt("msgExists", 0) != 0) {
              fragment.msgTipIcon.setVisibility(View.VISIBLE);
            } else {
              fragment.msgTipIcon.setVisibility(View.GONE);
            }
          } else {
            // A non-OK code shows the server's msg text as a toast.
            fragment.mainActivity.showToastMessage(resJson.optString("msg"));
          }
        } catch (JSONException exp) {
          exp.printStackTrace();
        }
        break;
      // Version info is copied into AppInfo as mapped here, with version into appDownloadUrl and
      // path into appChannel. UpdateConfirmListener and UpdateInstallListener later pass those two
      // fields to showUpdateDialog.
      case 300:
        try {
          JSONObject resJson = new JSONObject(res);
          if (HttpUtil.ResultCode.OK.code.equals(resJson.optString("code"))) {
            JSONObject dataJson = resJson.optJSONObject("data");
            int type = dataJson.optInt("type");
            String describe = dataJson.optString("describe");
            String version = dataJson.optString("version");
            String path = dataJson.optString("path");
            AppInfo.appType = type;
            // Turns each literal backslash-n pair from the server into a real newline character.
            AppInfo.appSignature = describe.replaceAll("\\\\n", "\\\n");
            AppInfo.appDownloadUrl = version;
            AppInfo.appChannel = path;
            // A non-zero appType marks the home refresh as needed, and CancelUpdateDialogListener
            // clears that flag again.
            if (AppInfo.appType != 0) {
              fragment.mainActivity.homeRefreshNeeded = true;
            }
            // Called for every OK response, whatever the type.
            fragment.mainActivity.showPendingDialogs();
          }
        } catch (JSONException exp) {
          exp.printStackTrace();
        }
        break;
    }
  }

  @Override
  public void onError(int key, Request error, Exception e) {
    fragment.mainActivity.dismissLoading();
    // Only a failed home-content request (key 100) shows the refresh layout. Other keys just
    // dismiss loading.
    switch (key) {
      case 100:
        fragment.refreshLayout.setVisibility(View.VISIBLE);
        break;
    }
  }
}
