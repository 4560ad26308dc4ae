/*
 * Builds an auto-rotating ad banner. setData turns each AdModel into a clickable ImageView page,
 * positions the ViewPager, draws one dot per ad and starts the timer. AdLoopHandler then calls
 * scrollToNext and reschedules every scrollInterval ms, while AdLoopTouchListener stops and
 * restarts that timer around touches. On each page change, the pager position is mapped to an ad
 * index by modulo, and the dots and title follow it. setData needs at least one ad because it
 * reads the first ad's content.
 */
package com.cysalin.client.widge;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.adapter.ADViewPagerAdapter;
import com.cysalin.client.model.AdModel;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.DisplayOptionsUtil;
import com.cysalin.client.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播图
 * 
 */
@SuppressWarnings("deprecation")
public class AdLoopView implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager; // viewpager 控件
	private View rootView; // 获取view
	/**
	 * Package-private so AdClickListener can start activities with it.
	 */
	Context context; // 上下文语境
	private ArrayList<ImageView> imageViews; // 传递过来的View组成的集合
	private List<AdModel> adInfos; // 传递过来的广告信息
	private ImageView[] dots; // 小点
	private LayoutInflater inflater; // 动态填充广告页面
	private TextView titleText; // 广告标题
	private ADViewPagerAdapter pagerAdapter = null;

	private int count; // 广告数量
	private int currentPosition; // 当前位置
	private static final int MSG_SCROLL = 2; // 发送消息
	 private static final String TAG = "MainAdLoopView";
	// 自动滚动参数
	public static final int DIRECTION_BACKWARD = 0;
	public static final int DIRECTION_FORWARD = 1;
	/**
	 * AdLoopHandler reads this on every tick, so a change takes effect from the next scheduled
	 * scroll.
	 */
	long scrollInterval = 5000; // 默认延时5秒滚动
	public boolean autoPlay = true; // 是否自动滚动
	/**
	 * AdLoopTouchListener sets this when a touch pauses autoplay, and it decides whether release
	 * restarts the timer.
	 */
	boolean userTouching = false; // 用户是否已经触碰过广告
	/**
	 * Through the implicit Handler() constructor, this binds to the looper of the thread that
	 * builds this view, so the view must be built on the main thread.
	 */
	Handler scrollHandler = new AdLoopHandler(this);// 获得主线程的消息队列
	private int scrollDirection = DIRECTION_FORWARD; // 向右滚动
	
	private int selectedDot = R.drawable.dot_circle_black_select; // 小点-选中状态
	private int unselectedDot = R.drawable.dot_circle_gary_select; // 小点-未选中状态

	/**
	 * The view tree is inflated here, so getView normally just returns it. initPager later rounds
	 * the start position up to a multiple of the ad count.
	 */
	public AdLoopView(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		//广告开始编号是4000
		currentPosition = 4000;
		initView();
	}
	
	public View getView() {
		if (rootView == null) {
			initView();
		}
		return rootView;
	}

	public void setLayoutParams(FrameLayout.LayoutParams layoutParams) {
		viewPager.setLayoutParams(layoutParams);
	}

	/**
	 * 加载资源
	 */
	private void initView() {
		rootView = inflater.inflate(R.layout.home_pager, null);
		viewPager = (ViewPager) rootView.findViewById(R.id.vp);
		titleText = (TextView) rootView.findViewById(R.id.lable_text);
		imageViews = new ArrayList<ImageView>();
	}

	/**
	 * 重新设置广告信息集合
	 * 
	 * @param adInfos
	 */
	public void setData(List<AdModel> adInfos) {
		this.adInfos = adInfos;
		count = adInfos.size();
		// Refills the same imageViews list the adapter holds, so later calls only need
		// notifyDataSetChanged rather than a new adapter.
		buildPages();
		if (pagerAdapter == null) {
			pagerAdapter = new ADViewPagerAdapter(imageViews);
			viewPager.setAdapter(pagerAdapter);
		} else {
			pagerAdapter.notifyDataSetChanged();
		}
		titleText.setText(adInfos.get(0).getContent());
		initPager(rootView);
		buildDots();
		startAutoScroll();
	}

	/**
	 * 计算广告位置
	 * 
	 * @param view
	 */
	private void initPager(View view) {
		while (true) {
			// Rounds up to the next multiple of count so the first shown page maps to ad 0. For
			// example, with 3 ads, 4000 becomes 4002, since 4002 % 3 == 0.
			if (currentPosition % count != 0) {
				currentPosition++;
			} else {
				break;
			}
		}
		viewPager.setCurrentItem(currentPosition);
		viewPager.setOnPageChangeListener(this);
		viewPager.setOnTouchListener(new AdLoopTouchListener(this)); // 设置用户触碰广告的行为
	}

	/**
	 * 重建广告位置
	 */
	private void buildPages() {
		if (imageViews.size() != 0) {
			imageViews.clear();
		}

		for (int i = 0; i < adInfos.size(); i++) {
			final AdModel adInfo = adInfos.get(i);
			// The title field carries the image source: either an http URL or a numeric drawable
			// resource id.
			String url = adInfo.getTitle();
			ImageView imageView = new ImageView(context);
			imageView.setClickable(true);
			imageView.setOnClickListener(new AdClickListener(this,adInfo));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setBackgroundResource(R.mipmap.icon);
			// On OutOfMemoryError, the code logs, requests garbage collection and sets the
			// placeholder once more.
			try {
				imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.white));
			} catch (OutOfMemoryError e) {
				Logger.e(TAG,"SetUpAdImg", e);
				System.gc();
				imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.white));
			}
			if (url.startsWith("http")) {
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView,DisplayOptionsUtil.buildOptionsWithCache(R.mipmap.white));
			} else {
				// A title that is not an integer throws NumberFormatException here.
				imageView.setImageResource(Integer.parseInt(adInfos.get(i).getTitle())); // 根据资源id
			}

			imageViews.add(imageView); // 把view添加到集合里面
		}
	}

	private void reportAdEvent(int category, String adid, String adtitle) {
	}


	/**
	 * 创建小点导航
	 */
	private void buildDots() {
		dots = new ImageView[adInfos.size()];
		LinearLayout dotLl = (LinearLayout) rootView
				.findViewById(R.id.dot_ll);
		dotLl.removeAllViews();

		for (int i = 0; i < adInfos.size(); i++) {
			ImageView iv = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					CommonUtil.dp2px(10.0F, context), CommonUtil.dp2px(10.0F, context));
			// Margins are in pixels, unlike the 10dp size, which leaves a 14px gap to the right of
			// each dot.
			params.setMargins(0, 0, 14, 0);
			iv.setLayoutParams(params);
			dots[i] = iv;
			if (i == 0) {
				dots[i].setBackgroundResource(selectedDot); // 获取当前位置选中
			} else {
				dots[i].setBackgroundResource(unselectedDot);
			}
			dotLl.addView(iv);
		}
	}

	/**
	 * 当滑动状态改变时调用
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		this.currentPosition = position;
		// Maps the pager position to an ad index. For example, position 4003 with 3 ads gives 1.
		int newPosition = position % this.imageViews.size();
		updateDots(newPosition);
		updateTitle(newPosition);
	}
	
	private void updateTitle(int position) {
		titleText.setText(adInfos.get(position).getContent());
	}
	

	/**
	 * Only affects dots drawn after the call, by buildDots or the next page change.
	 */
	public void setDotColors(int selectedDot , int unselectedDot){
		this.selectedDot = selectedDot;
		this.unselectedDot = unselectedDot; 
	}

	private void updateDots(int position) {
		for (int i = 0; i < dots.length; i++) {
			if (i == position) {
				dots[i].setBackgroundResource(selectedDot);
			} else {
				dots[i].setBackgroundResource(unselectedDot);
			}
		}
	}
	
	// 滚动器
		void scheduleScroll(long delayMillis) {
			// Clearing pending messages first keeps at most one scroll queued, so repeated starts
			// do not stack ticks and speed up the rotation.
			this.scrollHandler.removeMessages(MSG_SCROLL);
			this.scrollHandler.sendEmptyMessageDelayed(MSG_SCROLL, delayMillis);
		}

		/**
		 * 开始自动循环滚动
		 */
		public void startAutoScroll() {
			this.autoPlay = true;
			scheduleScroll(this.scrollInterval);
		}

		/**
		 * 停止自动循环滚动
		 */
		public void stopAutoScroll() {
			this.autoPlay = false;
			// Removing queued messages ends the loop, because AdLoopHandler only reschedules while
			// it handles one.
			this.scrollHandler.removeMessages(MSG_SCROLL);
		}

		/**
		 * 滚动到下一页
		 */
		public void scrollToNext() {
			if (viewPager!=null) {
				android.support.v4.view.PagerAdapter adapter = viewPager.getAdapter();
				int currentItem = viewPager.getCurrentItem();
				if (adapter != null) {
					int pageCount = adapter.getCount();
					if (pageCount > 1) {
						// Steps one page in scrollDirection and wraps at both ends. With 3 pages,
						// forward from 2 gives 3, which equals pageCount and goes to page 0;
						// backward from 0 goes to page 2.
						int lastIdx = (this.scrollDirection == DIRECTION_BACKWARD) ? currentItem - 1
								: currentItem + 1;
						if (lastIdx < 0) {
							viewPager.setCurrentItem(pageCount - 1, true); // 显示到最后一张
						} else if (lastIdx == pageCount) {
							viewPager.setCurrentItem(0, true);
						} else {
							viewPager.setCurrentItem(lastIdx, true);
						}
					}
				}
			}
			
		}
		
		/**
		 * Call from the host's pause so no delayed scroll fires while the screen is hidden.
		 */
		public void onPause(){
			this.stopAutoScroll();
		}

  

}
