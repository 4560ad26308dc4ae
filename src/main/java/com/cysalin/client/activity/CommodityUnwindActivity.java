/*
 * Displays a shop banner page: an entry animation, a list of products and an HTML article fetched
 * for a banner id. onCreate runs initView, which binds views and listeners, then initData, which
 * loads the banner image from the intent, sends the banner request and installs the scroll
 * listener, and then starts the entry animation. handleShopResponse fills the list and the WebView
 * from the response. Back presses go through slideOutPage, which either plays a reverse exit
 * animation once or finishes straight away, depending on scrollY.
 */
package com.cysalin.client.activity;

import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.adapter.CommodityUnwindAdapter;
import com.cysalin.client.model.CommodityUnwind;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.Shop;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.DisplayOptionsUtil;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.widge.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品展示页面
 */
public class CommodityUnwindActivity extends BaseActivity {
    private static final String TAG = "CommodityUnwindActivity";
    private ImageView bannerImage;
    /**
     * Shared by the banner slide in onCreate and every part of the exit animation in slideOutPage.
     */
    private static final int ANIM_DURATION = 500;
    private ListView listView;
    /**
     * Starts high but is replaced in initData by the slide title's on-screen y position.
     */
    private int scrollThreshold = 100000;
    private boolean flagVisible = true;
    boolean flagEnabled = true;
    private View lineView;
    private View whiteView;
    /**
     * Created once in initView; handleShopResponse appends to it, so each response adds to the
     * items already present.
     */
    List<CommodityUnwind> shopList;

    TextView titleText; //主标题

    private LinearLayout slidePage; //滑屏页面
    TextView slideTitle;  //滑屏标题
    /**
     * Guards slideOutPage so the exit animation starts only once, however many times back is
     * pressed.
     */
    private boolean slideAllowed = true;
    private Animation.AnimationListener animationListener;

    private TextView subTitleText;
    private WebView webView;
    private LinearLayout closeLayout;  //关闭页面
    TextView closeText;
    ImageView backImage;  //返回按钮
    private com.nineoldandroids.animation.ValueAnimator fadeInAnimator;
    private com.nineoldandroids.animation.ValueAnimator fadeOutAnimator;
    RelativeLayout titleLayout; //标题layout
    private LinearLayout animTitleLayout; //入場動畫layout
    View titleLine;  //分割线View
    private Animation shakeAnimation;
    private ObservableScrollView scrollView;
    private String bannerId; //传入的bannerId

    /**
     * Compared with zero in slideOutPage to choose between the exit animation and an immediate
     * finish.
     */
    int scrollY = 0;

    private ArrayList<Shop> productList = new ArrayList<Shop>();

    /**
     * The callback passes the response text to handleShopResponse through the static accessor
     * below.
     */
    HttpCallback requestListener = new CommodityUnwindCallback(this);

    // 供请求回调调用私有的响应处理
    static void access$1100(CommodityUnwindActivity activity, String s) {
        activity.handleShopResponse(s);
    }

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_home);
        initView();
        initData();

        // The entry animation moves the banner down 211dp over 500ms and slides the title block
        // down 90dp over 800ms with deceleration. slideOutPage reverses these movements.
        com.nineoldandroids.view.ViewPropertyAnimator.animate(bannerImage).translationY(CommonUtil.dp2px(211, this)).setDuration(ANIM_DURATION).start();
        com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(animTitleLayout, "translationY", new float[]{ 0, CommonUtil.dp2px(90, this)});
        com.nineoldandroids.animation.ObjectAnimator alphaAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(animTitleLayout, "alpha", new float[]{0, 1});
        com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
        set.playTogether(new com.nineoldandroids.animation.Animator[]{animator});
        set.setDuration(800);//设置动画执行时间
        set.setInterpolator(new DecelerateInterpolator());//设置插值器
        set.start();
    }

    @Override
    public void initView() {
        shopList = new ArrayList<CommodityUnwind>();
        slidePage = (LinearLayout) findViewById(R.id.ll_slide_page);
        slideTitle = (TextView) findViewById(R.id.textview_slide_title);
        scrollView = (ObservableScrollView) findViewById(R.id.main_pull_scroll);
        listView = (ListView) findViewById(R.id.listview);
        titleLine = findViewById(R.id.title_line_view);
        titleText = (TextView) findViewById(R.id.title_tv);
        backImage = (ImageView) findViewById(R.id.imageView_back);
        closeText = (TextView) findViewById(R.id.close_left);
        bannerImage = (ImageView) findViewById(R.id.animation_imageview);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        animTitleLayout = (LinearLayout) findViewById(R.id.animation_ll_title); //入场动画layout
        closeLayout = (LinearLayout) findViewById(R.id.close_ll); //关闭layout
        subTitleText = (TextView) findViewById(R.id.textview_sub_title); //子标题
        webView = (WebView) findViewById(R.id.webview); //webview对象
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        whiteView = findViewById(R.id.view_white);
        lineView = findViewById(R.id.view_line);
        animationListener = new UnwindAnimationListener(this);
        closeLayout.setOnClickListener(new CommodityUnwindBackListener(this));  //关闭页面
        // The fade animators target the title bar and last 300ms each; they are built here but
        // started elsewhere.
        setupFadeAnimators(titleLayout);
        listView.setOnItemClickListener(new CommodityItemClickListener(this));
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            String imageUrl = getIntent().getExtras().getString("imageUrl");
            bannerId = getIntent().getExtras().getString("bannerId");
            // Extras are read with getExtras(), so a launch with no extras fails here. bannerId
            // must be set before requestBanner, which sends it.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, bannerImage, DisplayOptionsUtil.buildOptionsWithCache(R.mipmap.white));
        }
        requestBanner();
        int[] location = new int[2];
        int[] location1 = new int[2];
        // These positions are read while the activity is still being created.
        slidePage.getLocationOnScreen(location);
        int y = location[1];  //滑屏页面距离屏幕顶部的偏移量
        slideTitle.getLocationOnScreen(location1);
        // The slide title's screen y becomes the scroll threshold that the scroll listener can
        // use.
        scrollThreshold = location1[1];
        //摇动的动画
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        scrollView.setScrollViewListener(new CommodityScrollListener(this));
    }

    private void requestBanner() {
        JSONObject payload = new JSONObject();
        try {
            payload.put("bannerid", bannerId);  //传过来的id
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Request id 0; the response reaches handleShopResponse through the callback.
        HttpUtil.init(requestListener).sendWithToken(0, Constants.URL_SHOP_BANNER, "ShopVo", payload);
    }

    private void setupFadeAnimators(View animatedView) {
        fadeInAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(animatedView, "alpha", new float[]{ 0, 1});
        fadeInAnimator.setDuration(300);
        fadeInAnimator.setRepeatCount(0);
        fadeInAnimator.setRepeatMode(1);

        fadeOutAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(animatedView, "alpha", new float[]{ 1, 0});
        fadeOutAnimator.setDuration(300);
        fadeOutAnimator.setRepeatCount(0);
        fadeOutAnimator.setRepeatMode(1);
    }

    /**
     * 滑动动画
     */
    final void slideOutPage() {
        // If scrollY is at or below dp2px of 0, meaning at the top, the exit animation plays.
        // Otherwise the page finishes with no animation.
        if (scrollY <= CommonUtil.dp2px(0,this)) {
            //执行退场动画

            if (slideAllowed) {
                slideAllowed = false;
                // The banner slides back up, the scroll content fades from 1 to 0, and the title
                // block moves up 90dp, all over 500ms.
                com.nineoldandroids.view.ViewPropertyAnimator.animate(bannerImage).translationY(0).setDuration(ANIM_DURATION).start();

                com.nineoldandroids.animation.ObjectAnimator alphaAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(scrollView, "alpha", new float[]{1, 
0});

                com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
                set.playTogether(new com.nineoldandroids.animation.Animator[]{alphaAnimator});
                set.setDuration(ANIM_DURATION);//设置动画执行时间
                set.setInterpolator(new DecelerateInterpolator());//设置插值器
                set.start();

                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 
-CommonUtil.dp2px(90,this));
                animation.setDuration(ANIM_DURATION);
                // setFillAfter keeps the title block at its moved position after the animation
                // ends.
                animation.setFillAfter(true);
                animTitleLayout.startAnimation(animation);
                // UnwindAnimationListener is attached to the title slide and is told when that
                // animation finishes.
                animation.setAnimationListener(animationListener);
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key triggers slideOutPage. The method returns false for every key and does
        // not call the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //关闭页面
                slideOutPage();
                break;
        }
        return false;
    }

    void handleShopResponse(String result) {
        try {
            JSONObject respJson = new JSONObject(result);
            String code = respJson.optString("code");
            String msg = respJson.optString("msg");
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                //处理成功
                if (respJson.has("data")) {
                    JSONObject data = respJson.optJSONObject("data");
                    //先解析商品集合
                    if (data.has("jxzShop")) {
                        JSONArray array = data.optJSONArray("jxzShop");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject shopData = array.optJSONObject(i);
                            String title = shopData.optString("title");
                            String imageUrl = shopData.optString("imUrl");
                            String hfUrl = shopData.optString("hfUrl");
                            String returnMoney = shopData.optString("returnMoney");
                            String sumRepresent = shopData.optString("sumRepresent");
                            String price = shopData.optString("price");
                            CommodityUnwind commodityUnwind = new CommodityUnwind();
                            commodityUnwind.setCommodityName(imageUrl);
                            commodityUnwind.setCommodityCode(title);
                            commodityUnwind.setUnwindTime(returnMoney);
                            commodityUnwind.setCommoditySpec(price);
                            commodityUnwind.setUnwindReason(sumRepresent);
                            commodityUnwind.setUnwindAmount(hfUrl);
                            shopList.add(commodityUnwind);
                        }
                    } else {
                        whiteView.setVisibility(View.GONE);
                        lineView.setVisibility(View.GONE);
                    }

                    //解析主内容
                    if (data.has("jxzBanner")) {
                        JSONObject jxzBannerObj = data.optJSONObject("jxzBanner");
                        String title = jxzBannerObj.optString("title");
                        String subTitle = jxzBannerObj.optString("subTitle");
                        String imageId = jxzBannerObj.optString("image");
                        String content = jxzBannerObj.optString("content");
                        try {
                            // Content arrives Base64-encoded and is decoded as UTF-8. If decoding
                            // fails, the error is printed and the undecoded text is used as it is.
                            byte[] decode = Base64.decode(content, Base64.DEFAULT);
                            content = new String(decode, "utf-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //webView添加内容
                        String mime = "text/html";
                        String encoding = "utf-8";
                        webView.getSettings().setDefaultTextEncodingName("utf-8");
                        // A null base URL means relative resources inside the HTML are not
                        // resolved against any site.
                        webView.loadDataWithBaseURL(null, buildHtmlPage(content), mime, encoding, null);
                        slideTitle.setText(title);
                        subTitleText.setText(subTitle);
                    }
                }
                //将内容填充进View
                CommodityUnwindAdapter commodityListAdapter = new CommodityUnwindAdapter(this, (ArrayList) shopList);
                listView.setAdapter(commodityListAdapter);
                CommonUtil.setListViewHeight(listView,CommonUtil.dp2px(110,this));
            } else {
                //处理失败
                showToastMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed response shows a parse-failure toast. Unlike the failure branch, it does
            // not use the server message.
            showToastMessage("数据解析失败");
        }
    }


    private String buildHtmlPage(String content) {
        // Wraps the decoded content in a page that sets a fixed viewport, forces span text to
        // 20px, centres images at 80% width and indents paragraphs by 1em. The content is placed
        // straight after the head element.
        return "<html>\n<head>\n<meta name=\"viewport\" content=\"initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n" + "<style type=\"text/css\">\n" + "span{font-size:20px !important}\n" + "img{width:80% !important;margin:0 auto !important;height:auto !important;}\n" + 
"p{margin-left:0pt !important; text-indent:1em !important;}\n" + 
"</style>\n" + "</head>" + content + "</body>\n</html>";
    }

}
