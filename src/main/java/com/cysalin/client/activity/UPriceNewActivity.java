/*
 * Shows the user's price screen as a pager of cards, one per verification item the server returns,
 * with a dot indicator row, and plays a card-flip animation into the matching verification screen.
 * initData posts the user id, and dataCallback hands the reply to parseApproveData, which fills
 * priceInfo and cards in step. A tap on a card's approve area runs startApprove: showImage
 * enlarges the front image, showApproveCard grows backLayout over the screen, showTitle fades in
 * the title, and MSG_RESET_APPROVE is queued on handler. onActivityResult for CODE_APPROVE plays
 * the reverse animation and, on success, sets approved so that the next onResume reloads the data.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.cysalin.client.R;
import com.cysalin.client.adapter.ViewPagerAdapter;
import com.cysalin.client.model.ApproveInfo;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.PriceModel;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.DisplayOptionsUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.Logger;
import com.cysalin.client.util.ViewPagerScroller;
import com.cysalin.client.widge.CenterScalePageTransformer;
import com.cysalin.client.widge.SharePopupWindow;
import com.cysalin.client.widge.UPriceUpView;
import com.cysalin.client.widge.UPriceViewPagerItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UPriceNewActivity extends BaseActivity {

    TextView priceText;
    private TextView putUpPriceText;
    ViewPager pager;
    private LinearLayout indicatorLayout;
    /**
     * One dot per card, in card order; buildIndicators replaces the whole list, so a holder from
     * an earlier build is no longer in the layout.
     */
    ArrayList<ImageView> indicators;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Installed on the pager in initView so that programmatic page changes, such as the one in
     * jumpToPendingItem, scroll over 500 ms.
     */
    ViewPagerScroller carousel;
    private SharePopupWindow shareDialog;

    private ImageView frontImage, backImage;
    /**
     * Holds the back face of the flipped card; showApproveCard starts it shrunk to card size and
     * grows it to fill the screen, and restoreCard shrinks it back.
     */
    private LinearLayout backLayout;
    RelativeLayout approveLayout, titleLayout;
    private TextView titleText;

    /**
     * Rebuilt on every startApprove; it stays null for type 8 and for any type the switch does not
     * list, and then no extras are added.
     */
    Intent attestationIntent;
    /**
     * Placeholder until the first successful reply; parseApproveData swaps in a tier list whose
     * index i always describes cards.get(i).
     */
    PriceModel priceInfo = new PriceModel("", "", 0.0, 0.0, 0, null);
    ArrayList<UPriceViewPagerItem> cards = new ArrayList<>();
    private static final String TAG = "UPriceNewActivity";

    // 认证页面的请求码，认证成功时也作为结果码返回
    private static final int CODE_APPROVE = 128;
    private static final int CODE_APPROVE_CANCELED = 120;

    private static final int STATE_INITIAL = 11;

    /**
     * selectedIndex is the card that jumpToPendingItem last moved to; it keeps its old value when
     * no card is pending.
     */
    int lastIndex = 0, selectedIndex = 0;
    /**
     * Set only by a CODE_APPROVE result of 128; while true, onResume reloads the data and
     * restoreCard paints the back face white.
     */
    boolean approved = false;
    private String shareUrl;
    /**
     * Cleared by showImage and set again by resetApproveState, so taps on a card are ignored while
     * the flip is running.
     */
    private boolean approveEnabled = true;
    /**
     * The tier that was current when startApprove ran; onActivityResult reads its score again to
     * decide whether to show the returned result.
     */
    private ApproveInfo currentItem;

    /**
     * Rebuilds the indicators and the adapter from cards. The offscreen limit equals the card
     * count, so every card view stays attached, and the negative 70 dp margin lets neighbouring
     * cards show at the sides. addOnPageChangeListener adds to the pager's listeners, so each call
     * registers one more PriceTabChangeListener.
     */
    final void refreshCards() {

        buildIndicators(cards.size());
        ArrayList<View> list = new ArrayList<>();
        for (int index = 0; index < cards.size(); index++) {
            View view = cards.get(index).getView();
            list.add(view);
            // Routes each card's approve area to the rl_u_price_approve case of onClick.
            view.findViewById(R.id.rl_u_price_approve).setOnClickListener(this);
        }
        pagerAdapter = new ViewPagerAdapter(list);
        pager.setOffscreenPageLimit(cards.size());
        pager.setPageTransformer(true, new CenterScalePageTransformer());
        pager.setPageMargin(-CommonUtil.dp2px(70, this));
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new PriceTabChangeListener(this));
    }

    /**
     * The first dot is a filled black circle and the rest are grey rings with a 10 dp left gap;
     * for size 3 the row reads black, grey, grey. With size 0 the row is left empty.
     */
    private void buildIndicators(int size) {

        indicatorLayout.removeAllViews();
        indicators = new ArrayList<>();
        for (int index = 0; index < size; index++) {
            ImageView imageView = new ImageView(this);
            imageView.setMinimumHeight(CommonUtil.dp2px(17, this));
            imageView.setMinimumWidth(CommonUtil.dp2px(17, this));
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(R.drawable.indicator_ring_gray);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.WRAP_CONTENT, CommonUtil.dp2px(17, this));
            if (index != 0) {
                layoutParams.setMargins(CommonUtil.dp2px(10, this), 0, 0, 0);
            } else {
                imageView.setImageResource(R.drawable.indicator_circle_black);
            }
            indicatorLayout.addView(imageView, layoutParams);
            indicators.add(imageView);
        }
    }

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_price_new);

        // 初始化控件
        findViews();
        // 初始化标题栏和点击监听
        initView();
        // 初始化从网络更新的数据
        initData();
    }

    private void findViews() {

        priceText = (TextView)findViewById(R.id.textView_u_price);
        putUpPriceText = (TextView)findViewById(R.id.textView_put_up_price);
        pager = (ViewPager)findViewById(R.id.viewPager_u_price);
        indicatorLayout = (LinearLayout)findViewById(R.id.ll_indicator);

        frontImage = (ImageView)findViewById(R.id.imageView_front);
        backImage = (ImageView)findViewById(R.id.imageView_back);
        backLayout = (LinearLayout)findViewById(R.id.ll_back);
        approveLayout = (RelativeLayout)findViewById(R.id.rl_approve);
        titleLayout = (RelativeLayout)findViewById(R.id.rl_title);
        titleText = (TextView)findViewById(R.id.textView_title);
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Closes a share popup that is still open when the user returns from a share target.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        // After a successful verification, the server data is fetched again so that the cards show
        // the new status.
        if (approved) {
            initData();
        }
    }

    @Override
    public void initView() {

        findViewById(R.id.title_right_tv).setOnClickListener(this);
        enableLeftTitleClick();
        setLeftTitle("主页");
        setRightTitle("晒身价");
        showRightTitle();
        setTitle("U身价");
        putUpPriceText.setOnClickListener(this);
        carousel = new ViewPagerScroller(this);
        carousel.setViewPagerScroller(pager);
        carousel.setScrollDuration(500);
        // Built once from the session's user id and the URI-encoded avatar, so later session
        // changes are not reflected while this screen lives.
        shareUrl = "http://shop.app.example/app_weixin/authorizeServlet?method=getCode&flag=0&userId="
            + UserSession.userId + "&avatar=" + Uri.encode(UserSession.avatar);
    }

    /**
     * Scores 0 and 3 count as pending, and the pager moves to the first card with either score. It
     * reads the tier list with the card count as its bound, which depends on parseApproveData
     * filling both lists in the same loop.
     */
    final void jumpToPendingItem() {

        // 跳转到第一个待认证的卡片
        for (int index = 0; index < cards.size(); index++) {
            if (priceInfo.getPriceTiers().get(index).getApproveScore() == 0 || priceInfo
                .getPriceTiers().get(index).getApproveScore() == 3) {
                pager.setCurrentItem(index);
                selectedIndex = index;
                break;
            }
        }
        // Before any verification succeeds, the lock on the selected card is hidden.
        if (!approved) {
            cards.get(selectedIndex).hideLock();
        }
    }

    @Override
    public void initData() {

        showLoading();
        // The reply arrives in dataCallback, not here; the loading indicator is shown until that
        // callback handles it.
        HttpUtil.init(dataCallback)
            .sendStringData(0, Constants.URL_HOME_PASS, "String", UserSession.userId);
    }

    /**
     * Only a reply whose code matches OK replaces cards and the tier data; any other code just
     * logs msg and keeps the previous content.
     */
    void parseApproveData(String json) {

        try {
            JSONObject jsonObject = new JSONObject(json);
            String msg = jsonObject.optString("msg");
            String code = jsonObject.optString("code");
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                // Cleared here because every entry in status is rebuilt below as a new card.
                cards.clear();
                ArrayList<ApproveInfo> list = new ArrayList<>();
                JSONObject data = jsonObject.optJSONObject("data");
                double temp = Double.parseDouble(data.optString("bodyPrice"));
                UserSession.setBodyPrice(this, temp);
                String userId = data.optString("userId");
                if (data.has("status")) {
                    JSONArray approveInfos = data.getJSONArray("status");
                    for (int index = 0; index < approveInfos.length(); index++) {
                        JSONObject approveInfo = approveInfos.getJSONObject(index);
                        int type = approveInfo.optInt("type", 0);
                        String name = approveInfo.optString("message", "");
                        int status = approveInfo.optInt("status", 0);
                        // Strips the cents, so "100.00" becomes "100", while "99.50" is left
                        // unchanged.
                        String price = approveInfo.optString("raisedPrice", "")
                            .replace(".00", "");
                        String cost = approveInfo.optString("time", "");
                        ApproveInfo item = new ApproveInfo(type, name, status, price, cost);
                        item.setApproveToken(approveInfo.optString("achievement", ""));
                        list.add(item);
                        // Added in the same pass as list, so card i and tier i always describe the
                        // same item.
                        cards.add(new UPriceViewPagerItem(this, item));
                    }
                }
                priceInfo.setPriceName(msg);
                priceInfo.setPriceUnit(userId);
                priceInfo.setPriceValue(temp);
                priceInfo.setPriceTiers(list);
            } else {
                Logger.e(TAG, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        Intent openWebViewIntent;
        switch (v.getId()) {
            case R.id.textView_put_up_price:
                openWebViewIntent = new Intent(this, WebViewActivity.class);
                openWebViewIntent.putExtra("url", "http://beta.app.example/app/UWorthReading.html");
                startActivity(openWebViewIntent);
                break;
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right_tv:
                // The old popup is closed before a new one is made, so only one is ever on screen.
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                shareDialog = new SharePopupWindow(this);
                shareDialog.setShareContent(new UMImage(this, UserSession.avatar), shareUrl,
                    "快来帮" + UserSession.userNickName + "提高身价吧", "帮好友提身价，领千元身价红包，先到先得！");
                shareDialog.showAtLocation((View) findViewById(R.id.rl_root),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_u_price_approve:
                // Ignored while a flip is running; see approveEnabled.
                if (approveEnabled) {
                    startApprove();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the back face for the card at the pager's current position. A pending card (score 0 or
     * 3) first sends the pager to the first pending card. The flip then goes ahead only if the
     * pager did not move, so with scores [2, 0, 0] a tap on card 2 just scrolls to card 1 and
     * opens nothing. Each type picks its verification screen, front image and back layout.
     */
    private void startApprove() {

        int currentIndex = pager.getCurrentItem();
        currentItem = ((ApproveInfo)priceInfo.getPriceTiers().get(currentIndex));
        String frontUrl = "";
        int resId = 0, layout = 0, position = 0;
        attestationIntent = null;
        if (priceInfo.getPriceTiers() != null) {

            position = currentItem.getApproveScore();
            if (position == 0 || position == 3) {
                jumpToPendingItem();
            }

            if (currentIndex == pager.getCurrentItem()) {
                switch (currentItem.getApproveType()) {
                    case 0:
                        attestationIntent = new Intent(this, PhoneAttestationActivity.class);
                        frontUrl = "drawable://" + R.drawable.u_phone_front;
                        resId = R.drawable.u_phone_front;
                        layout = R.layout.u_price_phone_attestation;
                        break;
                    case 1:
                        attestationIntent = new Intent(this, NameAttestationActivity.class);
                        frontUrl = "drawable://" + R.drawable.u_real_name_front;
                        resId = R.drawable.u_real_name_front;
                        layout = R.layout.u_price_real_name_attestation;
                        break;
                    case 2:
                        attestationIntent = new Intent(this, SchoolRollNewActivity.class);
                        frontUrl = "drawable://" + R.drawable.u_school_front;
                        resId = R.drawable.u_school_front;
                        layout = R.layout.u_price_school_attestation;
                        break;
                    case 5:
                        attestationIntent = new Intent(this, LinkmanAttestationActivity.class);
                        frontUrl = "drawable://" + R.drawable.u_contact_front;
                        resId = R.drawable.u_contact_front;
                        layout = R.layout.u_price_contacts_attestation;
                        break;
                    // Type 8 only sets a front image; it has no screen and no layout, so a pending
                    // type-8 card stops at the layout check below.
                    case 8:
                        layout = 0;
                        frontUrl = "drawable://" + R.drawable.u_weichat_front;
                        break;
                    case 9:
                        attestationIntent = new Intent(this, VideoAttestationInfoActivity.class);
                        frontUrl = "drawable://" + R.drawable.u_video_front;
                        resId = R.drawable.u_video_front;
                        layout = R.layout.u_price_video_attestation;
                        break;
                }
                // 已提交或已通过的认证显示详情卡片
                if (position == 1 || position == 2) {
                    // This value takes the place of a layout id; showApproveCard builds a
                    // UPriceUpView for it instead of inflating a layout.
                    layout = CARD_TYPE_DETAIL;
                }
                // A pending type-8 card has no back layout, so there is nothing to open.
                if (layout == 0) {
                    return;
                }
                if (attestationIntent != null) {
                    attestationIntent.putExtra("status", position);
                    attestationIntent.putExtra("raisedPrice", currentItem.getApproveDate());
                    attestationIntent.putExtra("raisedContent", currentItem.getApproveToken());
                }
                // The steps are staggered: the front image moves at 10 ms, the back face grows
                // from 150 ms to 450 ms, the title fades in from 450 ms, and the handler message
                // fires at 700 ms.
                showImage(frontUrl, resId);
                showApproveCard(layout);
                showTitle(currentItem.getApproveName());
                handler.sendEmptyMessageDelayed(MSG_RESET_APPROVE, 700);
            }
        }
    }

    private static final int STATE_PENDING = 22;
    /**
     * Message that startApprove posts to handler 700 ms after the flip starts.
     */
    private static final int MSG_RESET_APPROVE = 33;
    private static final int STATE_SUBMITTED = 44;
    private static final int STATE_RESULT = 55;
    /**
     * Sentinel passed to showApproveCard in place of a layout resource id; generated resource ids
     * are far larger than 66, so the two cannot clash.
     */
    private static final int CARD_TYPE_DETAIL = 66;

    /**
     * Created in a field initializer while the activity is built on the main thread, so its
     * messages run on the main looper inside UPriceNewMessageHandler.
     */
    Handler handler = new Handler(new UPriceNewMessageHandler(this));

    /**
     * Receives the reply to the request that initData sends.
     */
    HttpCallback dataCallback = new PriceDataCallback(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Handed every result first, so share results reach the share API whatever the request
        // code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CODE_APPROVE:
                // A result of 128 means success and 120 means cancelled. Any other result, such as
                // the system cancel code, leaves approved as it was but still plays the reverse
                // animation below.
                if (resultCode == CODE_APPROVE) {
                    approved = true;
                    // When the card was still pending and the result carries a new ApproveInfo,
                    // the back face is replaced with its details before it shrinks, so the
                    // shrinking card shows the new state.
                    if (currentItem.getApproveScore() == 0 && data != null && data.hasExtra
                        ("approveInfo")) {
                        ApproveInfo info = (ApproveInfo)data.getExtras().get("approveInfo");
                        if (info != null) {
                            UPriceUpView view = new UPriceUpView(this);
                            view.bindData(info);
                            backLayout.removeAllViews();
                            backLayout.addView(view.getView());
                        }
                    }
                } else if (resultCode == CODE_APPROVE_CANCELED) {
                    approved = false;
                }
                resetApproveState();
                restoreCard();
                hideTitle();
                break;
        }
    }

    /**
     * Counts from startValue to endValue over 500 ms; each frame's value goes to
     * PriceAnimationListener together with the target view.
     */
    void animateNumber(TextView textView, int startValue, int endValue) {

        ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[] {startValue, endValue});
        valueAnimator.addUpdateListener(new PriceAnimationListener(this, textView));
        valueAnimator.setDuration(500);
        valueAnimator.start();
    }

    private void showTitle(String cardTitle) {

        titleText.setText(cardTitle);
        // Alpha is set to zero before the layout becomes visible, so it never flashes at full
        // opacity. The 450 ms start delay matches the end of the back-face growth, which runs from
        // 150 to 450 ms.
        ViewHelper.setAlpha(titleLayout, 0.0f);
        titleLayout.setVisibility(View.VISIBLE);
        ViewPropertyAnimator.animate(titleLayout).alpha(1.0f).setDuration(150).setInterpolator(new AccelerateInterpolator()).setStartDelay(450);
    }

    private void hideTitle() {

        // Only the alpha is animated; the layout stays VISIBLE at zero opacity.
        ViewPropertyAnimator.animate(titleLayout).alpha(0.0f).setDuration(100).setInterpolator(new AccelerateInterpolator()).setStartDelay(10);
    }

    /**
     * The back face starts at the card's size and position. The scales are 285 dp over the screen
     * width and 350 dp over the visible height (screen height minus the frame's top). Because
     * scaling is about the centre, translating by frontImage.top minus half the leftover height
     * lines its visible top up with the front image. At 3x density, with 1800 px visible and the
     * front image top at 200, the leftover is 1800 - 1050 = 750, the translation is 200 - 375 =
     * -175, and the scaled top lands at 375 - 175 = 200.
     */
    private void showApproveCard(int card) {

        Rect rect = new Rect();
        View decorView = getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);
        backLayout.removeAllViews();
        // Details use the white card background, while verification layouts use the grey one.
        if (card == CARD_TYPE_DETAIL) {
            UPriceUpView view = new UPriceUpView(this);
            view.bindData(currentItem);
            backLayout.addView(view.getView());
            backImage.setImageResource(R.drawable.card_bg_white);
        } else {
            backLayout.addView(View.inflate(this, card, null));
            backImage.setImageResource(R.drawable.card_bg_gray);
        }
        // Kept transparent while it grows so the scaled back image shows through; restoreCard
        // makes it white once a verification has succeeded.
        backLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        ViewHelper.setScaleX(backLayout, (float)CommonUtil.dp2px(285, this) / MyApplication.getInstance().screenWidth);
        ViewHelper.setScaleY(backLayout, (float)CommonUtil.dp2px(350, this) / (MyApplication.getInstance().screenHeight - rect.top));
        ViewHelper.setTranslationY(backLayout, frontImage.getTop() - (MyApplication.getInstance().screenHeight
            - rect.top - CommonUtil.dp2px(350, this)) / 2);
        ViewPropertyAnimator.animate(backLayout)
            .scaleX(1.0f)
            .scaleY(1.0f)
            .translationY(0)
            .setDuration(300)
            .setInterpolator(new AccelerateInterpolator())
            .setStartDelay(150);
        // Scales the card image a little past full screen: on a 1080 px wide screen at 3x density,
        // 1080 / 855 + 0.2 gives about 1.46, so no edge shows.
        ViewPropertyAnimator.animate(backImage)
            .scaleX((float)MyApplication.getInstance().screenWidth / CommonUtil.dp2px(285, this) + 0.2f)
            .scaleY((float)MyApplication.getInstance().screenHeight / CommonUtil.dp2px(350, this) + 0.2f)
            .setDuration(300)
            .setInterpolator(new AccelerateInterpolator())
            .setStartDelay(150);
    }

    /**
     * Plays showApproveCard in reverse, starting 200 ms later, back to the same scale and
     * translation formulas. The back face stays in the layout, shrunk behind the card.
     */
    private void restoreCard() {

        if (approved) {
            backLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }
        Rect rect = new Rect();
        View decorView = getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);
        ViewPropertyAnimator.animate(backLayout)
            .scaleX((float)CommonUtil.dp2px(285, this) / MyApplication.getInstance().screenWidth)
            .scaleY((float)CommonUtil.dp2px(350, this) / (MyApplication.getInstance().screenHeight - rect.top))
            .translationY(frontImage.getTop() - (MyApplication.getInstance().screenHeight
                - rect.top - CommonUtil.dp2px(350, this)) / 2)
            .setDuration(300)
            .setInterpolator(new AccelerateInterpolator())
            .setStartDelay(200);
        ViewPropertyAnimator.animate(backImage)
            .scaleX(1.0f)
            .scaleY(1.0f)
            .setDuration(300)
            .setInterpolator(new AccelerateInterpolator())
            .setStartDelay(200);
    }

    private void showImage(String url, int resId) {

        // Clears approveEnabled before anything moves, so a second tap cannot start another flip.
        approveEnabled = false;
        approveLayout.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(url, frontImage, DisplayOptionsUtil.buildOptionsNoCache(resId));
        // Upward shift for the 1.5x front image. At 3x density with the image top at 200 px, it is
        // 1575 - 144 + 200 - 262.5 = 1368.5 px.
        float locationZ = (float)CommonUtil.dp2px(350, this) * 1.5f - CommonUtil.dp2px(48, this)
            + frontImage.getTop() - (float)CommonUtil.dp2px(350, this) / 4;
        ViewPropertyAnimator.animate(frontImage)
            .scaleX(1.5f)
            .scaleY(1.5f)
            .translationY(-locationZ)
            .setDuration(500)
            .setInterpolator(new AccelerateInterpolator())
            .setStartDelay(10);
    }

    private void resetApproveState() {

        // Taps are allowed again at once, although the front image still takes 650 ms to settle.
        approveEnabled = true;
        ViewPropertyAnimator animator = ViewPropertyAnimator.animate(frontImage);
        animator.scaleX(1.0f)
            .scaleY(1.0f)
            .translationY(0)
            .setDuration(500)
            .setInterpolator(new AccelerateInterpolator())
            .setStartDelay(150);
        // PriceHideAnimListener receives the animator itself along with this activity, and the
        // listener is attached after the animation is set up.
        animator.setListener(new PriceHideAnimListener(this, animator));
    }
}
