/*
 * Hosts a bottom tab bar over four fragments, switching them by hiding and showing inside
 * R.id.content. On creation it marks the client type as 2, both on the application object and in
 * prefs under "CHANGE_TYPE". Only the home fragment is added at creation, and the others are added
 * on their first switch. A switch can come from a tab click, from the int extra "CURRENT_FRAGMENT"
 * at launch, or from a CHANGE_FRAGMENT_ACTION broadcast. Each path ends in switchFragment, which
 * moves currentFragment and then restyles every tab from it.
 */
package com.cysalin.client.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.fragment.BaseFragment;
import com.cysalin.client.fragment.KaiDianFragment;
import com.cysalin.client.fragment.ManageMoneyFragment;
import com.cysalin.client.fragment.ManageMoneyHomeFragment;
import com.cysalin.client.fragment.ManageMoneyMyFragment;
import com.cysalin.client.util.PrefsHelper;

import java.util.List;

public class ManageMoneyMainNewActivity extends BaseActivity {
    private static final String TAG = "ManageMoneyMainNewActivity";

    private LinearLayout homeTab, moneyTab, myTab, kaidianTab;
    /**
     * Set in onCreate and cleared in onDestroy if it still points at the instance being
     * destroyed.
     */
    public static ManageMoneyMainNewActivity sInstance = null;
    private ImageView homeIcon, moneyIcon, myIcon, kaidianIcon;
    private TextView homeLabel, moneyLabel, myLabel, kaidianLabel;
    private List<BaseFragment> fragments;
    private BaseFragment currentFragment = null;
    private FragmentSwitchReceiver fragmentReceiver;

    /**
     * Broadcast action this activity listens for while alive; the int extra "CURRENT_FRAGMENT"
     * picks the tab, and home is the default when the extra is absent.
     */
    public static final String CHANGE_FRAGMENT_ACTION = "com.cysalin.client.ManageMoneyMainNewActivity.ChangeFragmet";

    /**
     * Each activity instance creates its four fragments once, and updateTabStyles compares them
     * with currentFragment by identity.
     */
    private ManageMoneyHomeFragment homeFragment = new ManageMoneyHomeFragment();
    private ManageMoneyFragment moneyFragment = new ManageMoneyFragment();
    private KaiDianFragment kaidianFragment = new KaiDianFragment();
    private ManageMoneyMyFragment myFragment = new ManageMoneyMyFragment();
    
    /**
     * Index values understood by showFragmentByIndex; any other value is ignored.
     */
    public static final int FRAGMENT_HOME = 1;
    public static final int FRAGMENT_MONEY = 2;
    public static final int FRAGMENT_KAIDIAN = 3;
    public static final int FRAGMENT_MY = 4;
    
    private android.support.v4.app.FragmentManager fragmentManager;
    private static boolean sActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragment state is not restored; the tab fragments held by this activity are added fresh.
        super.onCreate(null);
        setContentView(R.layout.activity_main);

        //设置当前显示的模式
        MyApplication.getInstance().clientType = 2;
        PrefsHelper.putInt(this, "CHANGE_TYPE", 2);

        fragmentManager = getSupportFragmentManager();
        sInstance = this;

        // 添加默认Fragment
        currentFragment = homeFragment;

        // The home fragment is added only when isAdded() reports it is not yet added; the other tabs are
        // added lazily on first switch.
        if (!currentFragment.isAdded()) {
            fragmentManager.beginTransaction()
                    .add(R.id.content, homeFragment)
                    .commitAllowingStateLoss();
        }

        initView();

        // The local shadows the currentFragment field. The value -1 means no extra was passed, so
        // home stays; for example, CURRENT_FRAGMENT=4 switches from the freshly added home
        // fragment to myFragment.
        int currentFragment = getIntent().getIntExtra("CURRENT_FRAGMENT", -1);
        if (-1 != currentFragment) {
            showFragmentByIndex(currentFragment);
        }

        // 注册广播，接收切换Fragment的请求
        fragmentReceiver = new FragmentSwitchReceiver();
        // Paired with unregisterReceiver in onDestroy; the receiver lives only between these two
        // callbacks.
        registerReceiver(fragmentReceiver, new IntentFilter(CHANGE_FRAGMENT_ACTION));
    }

    @Override
    public void initView() {
        // Only the kaidian tab's visibility changes; its listener is still attached below, and
        // index 3 or the broadcast can still show kaidianFragment.
        findViewById(R.id.kaidian_fragment_ll).setVisibility(View.GONE);

        homeTab = (LinearLayout) findViewById(R.id.home_fragment_ll);
        moneyTab = (LinearLayout) findViewById(R.id.money_fragment_ll);
        kaidianTab = (LinearLayout) findViewById(R.id.kaidian_fragment_ll);
        myTab = (LinearLayout) findViewById(R.id.my_fragment_ll);

        //添加监听器
        homeTab.setOnClickListener(this);
        moneyTab.setOnClickListener(this);
        kaidianTab.setOnClickListener(this);
        myTab.setOnClickListener(this);

        findViews();
        // Needs findViews to have run first, otherwise the icon and label fields are null.
        updateTabStyles();
    }

    @Override
    public void initData() {
    }

    private void findViews() {
        homeIcon = (ImageView) findViewById(R.id.foot_index);
        moneyIcon = (ImageView) findViewById(R.id.foot_money);
        kaidianIcon = (ImageView) findViewById(R.id.foot_kaidian);
        myIcon = (ImageView) findViewById(R.id.foot_my);

        homeLabel = (TextView) findViewById(R.id.foot_index_tv);
        moneyLabel = (TextView) findViewById(R.id.foot_money_tv);
        kaidianLabel = (TextView) findViewById(R.id.foot_kaidian_tv);
        myLabel = (TextView) findViewById(R.id.foot_my_tv);
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view id do nothing here.
        switch (v.getId()) {
            case R.id.home_fragment_ll:
                switchFragment(currentFragment, homeFragment);
                break;
            case R.id.money_fragment_ll:
                switchFragment(currentFragment, moneyFragment);
                break;
            case R.id.kaidian_fragment_ll:
                switchFragment(currentFragment, kaidianFragment);
                break;
            case R.id.my_fragment_ll:
                switchFragment(currentFragment, myFragment);
                break;
        }
    }

    private void switchFragment(BaseFragment from, BaseFragment to) {
        // Returning early on a repeat selection skips a needless transaction and a restyle, for
        // example when the active tab is tapped again.
        if (currentFragment == to)
            return;

        currentFragment = to;
        // First visit: add the fragment, then commit a second hide/show transaction. Later visits
        // only hide/show and call onPause() on the old fragment and onResume() on the new one.
        if (!to.isAdded()) {
            // commitAllowingStateLoss lets a switch triggered by the broadcast commit even after
            // the activity has saved its state, at the cost of that change possibly not being
            // restored.
            fragmentManager.beginTransaction()
                    .hide(from)
                    .add(R.id.content, to)
                    .commitAllowingStateLoss();
            fragmentManager.beginTransaction()
                    .hide(from)
                    .show(to)
                    .commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction()
                    .hide(from)
                    .show(to)
                    .commitAllowingStateLoss();
            // hide and show change only visibility, so these calls let already-added fragments
            // react to becoming hidden or visible.
            from.onPause();
            to.onResume();
        }
        updateTabStyles();
    }

    /**
     * Exactly one tab is highlighted, because currentFragment is always one of the four instances:
     * the match gets the red label and the *_select icon, and the rest get gray and *_normal.
     */
    private void updateTabStyles() {
        //首页
        homeLabel.setTextColor(getResources().getColor(currentFragment == homeFragment
                ? R.color.back_color_red : R.color.gray_light_font));

        moneyLabel.setTextColor(getResources().getColor(currentFragment == moneyFragment
                ? R.color.back_color_red : R.color.gray_light_font));

        kaidianLabel.setTextColor(getResources().getColor(currentFragment == kaidianFragment
                ? R.color.back_color_red : R.color.gray_light_font));

        myLabel.setTextColor(getResources().getColor(currentFragment == myFragment
                ? R.color.back_color_red : R.color.gray_light_font));

        homeIcon.setBackgroundResource(currentFragment == homeFragment
                ? R.mipmap.icon_home_select : R.mipmap.icon_home_normal);

        moneyIcon.setBackgroundResource(currentFragment == moneyFragment
                ? R.mipmap.icon_find_select : R.mipmap.icon_find_normal);

        kaidianIcon.setBackgroundResource(currentFragment == kaidianFragment
                ? R.mipmap.icon_kaidian_select : R.mipmap.icon_kaidian_normal);

        myIcon.setBackgroundResource(currentFragment == myFragment
                ? R.mipmap.icon_my_select : R.mipmap.icon_my_normal);
    }

    /**
     * Description:根据跳转页面参数值判断是否跳转fragment
     */
    private void showFragmentByIndex(int currentItem) {
        // Values outside 1 to 4 fall through silently and leave the current tab unchanged.
        switch (currentItem) {
            case FRAGMENT_HOME:
                switchFragment(currentFragment, homeFragment);
                break;
            case FRAGMENT_MONEY:
                switchFragment(currentFragment, moneyFragment);
                break;
            case FRAGMENT_KAIDIAN:
                switchFragment(currentFragment, kaidianFragment);
                break;
            case FRAGMENT_MY:
                switchFragment(currentFragment, myFragment);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销广播
        unregisterReceiver(fragmentReceiver);
        // The identity check keeps a newer instance, which has already set sInstance in its own
        // onCreate, from being cleared by this older one's destruction.
        if (sInstance == this) {
            sInstance = null;
        }

    }

    // 接收切换Fragment的广播
    class FragmentSwitchReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unlike the launch intent, where a missing extra means no switch, a broadcast without
            // the extra selects home.
            int currentItem = intent.getIntExtra("CURRENT_FRAGMENT", FRAGMENT_HOME);
            showFragmentByIndex(currentItem);
        }
    }
}
