package com.cysalin.client.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cysalin.client.R;
import com.cysalin.client.adapter.ViewPagerAdapter;
import com.cysalin.client.model.AppInfo;
import com.cysalin.client.util.CommonUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class GuidanceActivity extends BaseActivity {
	private static final String TAG = "GuidanceActivity";
	private ViewPager viewPager;
	private ArrayList<View> pageViews;
	private Button startButton;
	private ViewPagerAdapter pagerAdapter;

	LinearLayout indicatorLayout;

	@Override
	protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guidance);
		AppInfo.saveVersionCode(this);
		// initData must run first: it fills imageUrls, whose size sets the dot and page counts.
		initData();
		initView();
	}

	@Override
	public void initView() {
		indicatorLayout = (LinearLayout) findViewById(R.id.ll_indicator);
		viewPager = (ViewPager) findViewById(R.id.viewPager_u_price);
		// 创建指示器
		createIndicators(imageUrls.size());
		// 创建页面
		createPages(imageUrls.size());

		pagerAdapter = new ViewPagerAdapter(pageViews);
		// The limit equals the page count, 4 here, so every page stays built while swiping.
		viewPager.setOffscreenPageLimit(dotViews.size());
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new GuidancePageChangeListener(this));
	}

	/**
	 * 创建指示点
	 * 
	 * @param size
	 */
	private void createIndicators(int size) {
		indicatorLayout.removeAllViews();
		dotViews = new ArrayList<ImageView>();
		for (int i = 0; i < size; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setMinimumHeight(CommonUtil.dp2px(8.0F, this));
			imageView.setMinimumWidth(CommonUtil.dp2px(8.0F, this));
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			imageView.setImageResource(R.drawable.circle_20_black_bg);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(CommonUtil.dp2px(8.0F, this), CommonUtil.dp2px(8.0F, this));
			// Every dot after the first gets a 13dp left gap; the first dot starts with dot_black,
			// the others with circle_20_black_bg.
			if (i != 0) {
				lp.setMargins(CommonUtil.dp2px(13.0F, this), 0, 0, 0);
			} else {
				imageView.setImageResource(R.drawable.dot_black);
			}
			imageView.setLayoutParams(lp);
			indicatorLayout.addView(imageView);
			dotViews.add(imageView);
		}
	}

	ArrayList<String> imageUrls = new ArrayList<String>();
	ArrayList<ImageView> dotViews;

	private void createPages(int size) {

		pageViews = new ArrayList<View>();
		for (int i = 0; i < size; i++) {
			// Only the last page is inflated from guidance_item and carries the start button; with
			// four URIs, pages 0 to 2 are plain FIT_XY images and page 3 has the button.
			if (i == size - 1) {
				View pageView = LayoutInflater.from(this).inflate(R.layout.guidance_item, null);
				ImageView imageView = (ImageView) pageView.findViewById(R.id.guidance_iv);
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrls.get(i), imageView);
				startButton = (Button) pageView.findViewById(R.id.guidance_btn);
				startButton.setOnClickListener(new GuidanceStartClickListener(this));
				pageViews.add(pageView);
			} else {
				ImageView imageView = new ImageView(this);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrls.get(i), imageView);
				pageViews.add(imageView);
			}
		}
	}

	@Override
	public void initData() {
		loadGuideImages();
	}

	private void loadGuideImages() {
		for (int i = 0; i < 4; i++) {
			imageUrls.add("drawable://" + getResourceId("ic_test_" + (i + 0), R.drawable.class));
		}
	}

	public static int getResourceId(String variableName, Class<?> cls) {
		int id = -1;
		try {
			Field idField = cls.getDeclaredField(variableName);
			// R fields are static, so the object passed to getInt is ignored.
			id = idField.getInt(idField);

		} catch (Exception e) {
			e.printStackTrace();

		}
		return id;
	}
}
