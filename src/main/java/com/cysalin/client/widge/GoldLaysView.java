/*
 * Shows an ad card with a large image, a title, a text and a toggle icon that reveals a pager of
 * shops. bindData fills the texts and splits the shop list into pages of up to three ShopItemViews
 * for the ViewPager. Clicking the toggle flips state, rotates the icon and runs expand or
 * collapse. Expanding makes the pager and indicator visible and fades them in while the content
 * text fades out. Collapsing reverses this, and GoldLaysAnimatorListener then hides both views.
 * GoldLaysPageChangeListener reads pageCount to update the indicator.
 */
package com.cysalin.client.widge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.activity.MyApplication;
import com.cysalin.client.adapter.ViewPagerAdapter;
import com.cysalin.client.model.AdModel;
import com.cysalin.client.model.Shop;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.DisplayOptionsUtil;

import java.util.ArrayList;
import java.util.List;

public class GoldLaysView extends BaseView {
    private static final String TAG = "GoldLaysView";

    /**
     * 展开
     */
    private static final int STATE_EXPANDED = 1;
    /**
     * 收起
     */
    private static final int STATE_COLLAPSED = 2;
    /**
     * 动画持续时长
     */
    private static final int ANIMATION_DURATION = 500;

    private Context context;
    private View rootView;
    private ImageView bigIcon;
    private TextView titleText;
    private TextView contentText;
    private ImageView toggleIcon;
    private ArrayList<View> pageViews;
    /**
     * Package-private because GoldLaysPageChangeListener and GoldLaysAnimatorListener change these
     * views.
     */
    TextView pageIndicator;
    ViewPager pager;

    private LayoutInflater inflater;
    private RelativeLayout.LayoutParams pagerParams;
    /**
     * One third of the screen width after subtracting 40 px: a 1080 px screen gives 346. It is
     * computed at construction, so the application instance must already know the screen width.
     */
    private int itemSize = (MyApplication.getInstance().screenWidth - 40) / 3;
    /**
     * Starts collapsed, matching the pager being hidden in initViews, so the first click expands.
     */
    private int state = STATE_COLLAPSED;
    private List<Shop> items;

    /**
     * 页数统计
     */
    int pageCount;

    public GoldLaysView(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The pager is one item size plus 47dp tall, sits at the bottom of the layout and keeps a
        // 50dp bottom margin.
        pagerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                itemSize + CommonUtil.dp2px(47, context));
        pagerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pagerParams.setMargins(0, 0, 0, CommonUtil.dp2px(50, context));
    }

    @Override
    public View getView() {
        // Each call inflates anew and recreates items and pageViews; state is not reset, so the
        // toggle's next click follows whatever state was left before.
        initViews();
        return rootView;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    protected void initViews() {
        rootView = inflater.inflate(R.layout.gold_lays_view_ll, null);
        bigIcon = (ImageView) rootView.findViewById(R.id.shop_big_cion_iv);
        toggleIcon = (ImageView) rootView.findViewById(R.id.close_open_iv);
        // Taps on the toggle icon reach this class's onClick.
        toggleIcon.setOnClickListener(this);
        titleText = (TextView) rootView.findViewById(R.id.ad_title_tv);
        contentText = (TextView) rootView.findViewById(R.id.ad_content_tv);
        // The card has a fixed height of 420 + 41 = 461dp and fills the parent's width.
        rootView.setLayoutParams(
                new LinearLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        CommonUtil.dp2px(420 + 41, context)));

        pageIndicator = (TextView) rootView.findViewById(R.id.page_division_tv);
        pager = (ViewPager) rootView.findViewById(R.id.gold_shop_vp);
        pager.setVisibility(View.GONE);
        pager.setLayoutParams(pagerParams);
        items = new ArrayList<>();
        pageViews = new ArrayList<>();
        // pageChangeListener is declared further down, but as a field initializer it is already
        // assigned when the constructor finishes, so it is not null here.
        pager.setOnPageChangeListener(pageChangeListener);
    }

    ViewPager.OnPageChangeListener pageChangeListener = new GoldLaysPageChangeListener(this);

    /**
     * 展开
     */
    public void expand() {
        // The views are made visible before their alpha runs from 0 to 1; otherwise the fade-in
        // would not show.
        pager.setVisibility(View.VISIBLE);
        pageIndicator.setVisibility(View.VISIBLE);
        // The pager slides up 35dp while the content text slides down 35dp, both over the same 500
        // ms as the fades.
        com.nineoldandroids.view.ViewPropertyAnimator.animate(pager)
                .translationY(-CommonUtil.dp2px(35, context))
                .setDuration(ANIMATION_DURATION)
                .start();
        com.nineoldandroids.view.ViewPropertyAnimator.animate(contentText)
                .translationY(CommonUtil.dp2px(35, context))
                .setDuration(ANIMATION_DURATION)
                .start();

        // All three fades run together in one AnimatorSet with a decelerating curve, so the pager
        // and indicator appear just as the text disappears.
        com.nineoldandroids.animation.ObjectAnimator alphaPager = com.nineoldandroids.animation.ObjectAnimator.ofFloat(pager, "alpha", 0f, 1f);
        com.nineoldandroids.animation.ObjectAnimator alphaContent = com.nineoldandroids.animation.ObjectAnimator.ofFloat(contentText, "alpha", 1f, 0f);
        com.nineoldandroids.animation.ObjectAnimator alphaIndicator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(pageIndicator, "alpha", 0f, 1f);
        com.nineoldandroids.animation.AnimatorSet setAnimator = new com.nineoldandroids.animation.AnimatorSet();
        setAnimator.playTogether(alphaPager, alphaContent, alphaIndicator);
        setAnimator.setDuration(ANIMATION_DURATION);
        setAnimator.setInterpolator(new DecelerateInterpolator());
        setAnimator.start();
    }

    /**
     * 收起
     */
    public void collapse() {
        // Translations return to 0, undoing the 35dp offsets applied in expand.
        com.nineoldandroids.view.ViewPropertyAnimator.animate(pager)
                .translationY(0)
                .setDuration(ANIMATION_DURATION)
                .start();
        com.nineoldandroids.view.ViewPropertyAnimator.animate(contentText)
                .translationY(0)
                .setDuration(ANIMATION_DURATION)
                .start();

        com.nineoldandroids.animation.ObjectAnimator alphaPager = com.nineoldandroids.animation.ObjectAnimator.ofFloat(pager, "alpha", 1f, 0f);
        com.nineoldandroids.animation.ObjectAnimator alphaContent = com.nineoldandroids.animation.ObjectAnimator.ofFloat(contentText, "alpha", 0f, 1f);
        com.nineoldandroids.animation.ObjectAnimator alphaIndicator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(pageIndicator, "alpha", 1f, 0f);
        com.nineoldandroids.animation.AnimatorSet setAnimator = new com.nineoldandroids.animation.AnimatorSet();
        setAnimator.playTogether(alphaPager, alphaContent, alphaIndicator);
        setAnimator.setDuration(ANIMATION_DURATION);
        setAnimator.setInterpolator(new DecelerateInterpolator());
        setAnimator.start();
        // The listener sets GONE only when this set finishes; until then the views are still
        // visible and fading out.
        setAnimator.addListener(animatorListener);
    }

    /**
     * One listener instance is shared by every collapse call.
     */
    com.nineoldandroids.animation.Animator.AnimatorListener animatorListener = new GoldLaysAnimatorListener(this);

    public void bindData(AdModel adModel) {
        // A null model or an empty shop list leaves everything as it was. bindData also needs
        // getView first, because it writes into the inflated views.
        if (adModel == null || adModel.getShopList() == null
                || adModel.getShopList().size() == 0)
            return;
        // The model's title is loaded as the large image's URI, its content goes to the title text
        // and its start time goes to the content text.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
                adModel.getTitle(),
                bigIcon,
                DisplayOptionsUtil.buildOptionsWithCache(R.mipmap.default_gray));
        titleText.setText(adModel.getContent());
        contentText.setText(adModel.getStartTime());

        if (this.items == null)
            items = new ArrayList<>();
        items.clear();
        items.addAll(adModel.getShopList());

        // Ceiling division by 3: 7 shops give 3 pages, and 6 give 2.
        pageCount = (items.size() % 3 == 0) ? (items.size() / 3) : (items.size() / 3 + 1);

        // The pager starts on its first page, so the indicator is reset to "1/total".
        pageIndicator.setText("1/" + pageCount);
        for (int i = 0; i < pageCount; i++) {
            LinearLayout view = new LinearLayout(context);
            // A page is full when at least 3 shops remain from index i * 3. Otherwise only the
            // remainder is added: with 7 shops, page 2 holds 7 - 6 = 1.
            boolean isFull = items.size() - i * 3 >= 3;
            if (isFull) {
                for (int j = 0; j < 3; j++) {
                    ShopItemView itemView = new ShopItemView(context);
                    itemView.setData(items.get(i * 3 + j));
                    view.addView(itemView);
                }
            } else {
                for (int j = 0; j < items.size() - i * 3; j++) {
                    ShopItemView itemView = new ShopItemView(context);
                    itemView.setData(items.get(i * 3 + j));
                    view.addView(itemView);
                }
            }
            pageViews.add(view);
        }

        // A new adapter is set over pageViews each time data is bound.
        pager.setAdapter(new ViewPagerAdapter(pageViews));
    }

    @Override
    public void onClick(View v) {
        // state is switched before the animations start, so a second click during an animation
        // goes the other way. The icon rotates to 135 degrees when expanded and back to 0 when
        // collapsed.
        if (state == STATE_EXPANDED) {
            com.nineoldandroids.view.ViewPropertyAnimator.animate(toggleIcon)
                    .rotation(0)
                    .setDuration(ANIMATION_DURATION)
                    .start();
            state = STATE_COLLAPSED;
            collapse();
        } else {
            com.nineoldandroids.view.ViewPropertyAnimator.animate(toggleIcon)
                    .rotation(135)
                    .setDuration(ANIMATION_DURATION)
                    .start();
            state = STATE_EXPANDED;
            expand();
        }
    }
}
