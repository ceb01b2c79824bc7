/*
 * Shows one spot passed in the "spot" intent extra, with a rotating banner, a play/pause button
 * for the spot's audio, and two list pages (sub-spots and features) in a pager switched by a radio
 * group. The pager's height comes from heights the list fragments post on the event bus under key
 * 4353. These heights are stored per page in pageHeight and applied for the current pageIndex. For
 * the banner, initAd gathers five dot views and initAdData requests banners from the network. When
 * they arrive, addDynamicView builds image views, the adapter is attached and startAd schedules
 * ScrollTask, which advances currentItem off the main thread and posts to handler to move the
 * pager. onDestroy stops the carousel, releases the player and unregisters from the bus.
 */
package com.elrodex.travel2.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.lanrinor.otto.util.BusManager;

import com.squareup.otto.Subscribe;
import com.elrodex.travel.R;
import com.elrodex.travel.base.PadApplication;
import com.elrodex.travel.util.ImageUtil;
import com.elrodex.travel.util.Player;
import com.elrodex.travel2.entity.BusEvent;
import com.elrodex.travel2.entity.CoverDto;
import com.elrodex.travel2.entity.SpotDto;
import com.elrodex.travel2.utils.BaseActivity;
import com.elrodex.travel2.utils.FragmentViewPagerAdapter;
import com.elrodex.travel2.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class SpotActivity extends BaseActivity implements View.OnClickListener, Player.OnPlayerListener,
        RadioGroup.OnCheckedChangeListener, SpotLstFragment.OnPlayerListener {


    private ScrollView scl;
    private TextView browse;
    private TextView distance;
    private TextView time;
    private ImageButton play;
    private NoScrollViewPager viewPager;
    private RadioGroup group;

    private Player player;
    private SpotDto spot;

    private Context mContext;
    private NetUtil mNetUtil;
    private PadApplication mApp;
    private GifView londing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the fragments are created, so that onPageSizeChange already receives
        // the heights they post once their lists load; the matching unregister is in onDestroy.
        BusManager.getInstance().register(this);
        setMyContentView(R.layout.activity_spot);
        // The extra is dereferenced on the next line, so starting this activity without a "spot"
        // extra fails here.
        spot = (SpotDto) getIntent().getSerializableExtra("spot");
        setMyTitleText(spot.getName());
        mContext = this;
        mNetUtil = new NetUtil(this);
        mApp = (PadApplication) getApplication();


        // The shared Player reports to this activity, which is how playTime and the loading
        // indicator stay in step with playback.
        player = Player.getInstance(this);
        player.setOnPlayerListener(this);

        // initAd only needs spot and mApp, which are set above; initView creates the fragments,
        // which the play button later uses.
        initAd();
        initView();
    }

    private void initView() {
        scl = (ScrollView) findViewById(R.id.scl_spot);
        browse = (TextView) findViewById(R.id.txt_spot_browse);
        distance = (TextView) findViewById(R.id.txt_spot_distance);
        time = (TextView) findViewById(R.id.txt_spot_time);
        play = (ImageButton) findViewById(R.id.imb_spot_play);
        londing = (GifView) findViewById(R.id.gif_londing);

        londing.setMovieResource(R.raw.loading);
        londing.setVisibility(View.INVISIBLE);
        play.setOnClickListener(this);

        browse.setText(spot.getVisitNum() + "次 浏览");
        distance.setText("距您 " + spot.getDistance() + "KM");


        viewPager = (NoScrollViewPager) findViewById(R.id.vp_spot);
        viewPager.setNoScroll(false);
        group = (RadioGroup) findViewById(R.id.rg_spot);
        group.setOnCheckedChangeListener(this);
        group.setFocusable(true);
        group.setFocusableInTouchMode(true);
        group.requestFocus();

        // Page 0 is the sub-spot list and page 1 the feature list, the same indices pageHeight
        // uses. Only page 0 gets this activity as its player listener, so only sub-spot rows can
        // call onPlay here.
        fragments.add(SpotLstFragment.create(SpotLstFragment.PAGE_SPOT, spot.getSpotId()));
        fragments.add(SpotLstFragment.create(SpotLstFragment.PAGE_FEATURE, spot.getSpotId()));
        ((SpotLstFragment) fragments.get(0)).setOnPlayerListener(this);

        FragmentViewPagerAdapter fragmentAdapter = new FragmentViewPagerAdapter(this.getSupportFragmentManager(), viewPager, fragments);
        fragmentAdapter.setOnExtraPageChangeListener(new FragmentViewPagerAdapter.OnExtraPageChangeListener() {
            @Override
            public void onExtraPageScrolled(int i, float v, int i2) {
            }

            // On a swipe, even page indices check radio child 0 and odd ones child 2, e.g. page 1
            // checks child 2. pageIndex is updated so later height events resize the pager for the
            // visible page.
            @Override
            public void onExtraPageSelected(int i) {
                ((RadioButton) group.getChildAt(i % 2 == 0 ? 0 : 2)).setChecked(true);
                pageIndex = i;
            }

            @Override
            public void onExtraPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_spot_play:
                // When playing, this stops playback and shows the play icon. Otherwise it shows
                // the loading animation and hides the button until playTime reports a nonzero
                // time, starts the spot audio, sets the pause icon and has the sub-spot list clear
                // every row's play flag.
                if (player.isPlay()) {
                    player.setPlayable(false);
                    play.setImageResource(R.drawable.play);
                } else {
                    londing.setVisibility(View.VISIBLE);
                    play.setVisibility(View.INVISIBLE);
                    player.init().playUrl(spot.getAudioUrl());
                    play.setImageResource(R.drawable.pause);
                    ((SpotLstFragment) fragments.get(0)).onPlay();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the checked id from the group itself rather than using checkedId; both name the
        // same button here.
        int rbId = group.getCheckedRadioButtonId();
        switch (rbId) {
            case R.id.rb_spot_spot:
                viewPager.setCurrentItem(0);
                ViewGroup.LayoutParams params = viewPager.getLayoutParams();
                // pageHeight[0] stays 0 until the sub-spot page has posted its measured height.
                params.height = pageHeight[0];
                viewPager.setLayoutParams(params);
                break;
            case R.id.rb_spot_feature:
                viewPager.setCurrentItem(1);
                params = viewPager.getLayoutParams();
                params.height = pageHeight[1];
                viewPager.setLayoutParams(params);
            default:
                break;
        }
        // Kept in sync so onPageSizeChange applies heights to the page now shown.
        pageIndex = viewPager.getCurrentItem();
    }

    @Override
    public void playTime(Integer time) {
        // Time 0 is reported before audio actually starts; the first nonzero tick ends the loading
        // state and brings the button back.
        if (time != 0 && londing.getVisibility() == View.VISIBLE) {
            londing.setPaused(true);
            play.setVisibility(View.VISIBLE);
            londing.setVisibility(View.INVISIBLE);
        }
        Log.e("playTime", time.toString());
        // Formats seconds as mm:ss, e.g. 125 gives 125/60 = 2 and 125%60 = 5, shown as "02:05".
        this.time.setText(String.format("%1$02d:%2$02d", time / 60, time % 60));
    }

    @Override
    public void onPlay() {
        // A sub-spot row started the shared Player on its own audio, so this button goes back to
        // the play icon.
        play.setImageResource(R.drawable.play);
    }

    @Override
    public void onPlush() {
    }

    @Override
    protected void onDestroy() {
        // The carousel stops first so ScrollTask no longer posts to the pager; the player stops
        // before release; the bus unregister mirrors the register in onCreate.
        stopAd();
        player.setPlayable(false);
        player.release();
        BusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onPageSizeChange(BusEvent event) {
        switch (event.getKey()) {
            // arg1 is the posting page's constant and arg2 its list height in pixels, both as
            // strings. The height is stored for that page, but the pager is resized for pageIndex:
            // while on page 0, a feature height of 800 only fills pageHeight[1].
            case 4353: {
                switch (Integer.parseInt(event.getArg1())) {
                    case SpotLstFragment.PAGE_SPOT:
                        pageHeight[0] = Integer.parseInt(event.getArg2());
                        break;
                    case SpotLstFragment.PAGE_FEATURE:
                        pageHeight[1] = Integer.parseInt(event.getArg2());
                        break;
                }
                ViewGroup.LayoutParams params = viewPager.getLayoutParams();
                params.height = pageHeight[pageIndex];
                viewPager.setLayoutParams(params);
                break;
            }
        }
    }

    // begin 广告相关
    /**
     * 当前的index
     */
    private int currentItem = 0;
    /**
     * 广告是否开始
     */
    private boolean isStartAD = false;
    /**
     * 下方两个列表页及其高度
     */
    private final List<Fragment> fragments = new ArrayList<Fragment>(2);
    /**
     * Indexed by pager position (0 sub-spots, 1 features) and filled only by onPageSizeChange.
     */
    private final int[] pageHeight = new int[2];
    private int pageIndex = 0;

    /**
     * dots holds all five indicator views; dotList collects only those addDynamicView makes
     * visible.
     */
    private List<View> dots;

    private List<View> dotList;

    private View dot0;
    private View dot1;
    private View dot2;
    private View dot3;
    private View dot4;

    private List<CoverDto> adList;

    //列表控件
    private ViewPager adViewPager;
    //存放图片的集合
    private List<ImageView> imageViews;
    // 定时执行大图轮播广告
    private ScheduledExecutorService scheduledExecutorService;

    /**
     * There are only five dot views, and addDynamicView indexes them by banner position, so at
     * most five banners are shown.
     */
    private void initAd() {
        // Created before the request so addDynamicView can fill them when the response arrives.
        imageViews = new ArrayList<ImageView>();
        dots = new ArrayList<View>();
        dotList = new ArrayList<View>();

        // ViewPager 下方的指示圆点
        dot0 = this.findViewById(R.id.v_dot0);
        dot1 = this.findViewById(R.id.v_dot1);
        dot2 = this.findViewById(R.id.v_dot2);
        dot3 = this.findViewById(R.id.v_dot3);
        dot4 = this.findViewById(R.id.v_dot4);
        dots.add(dot0);
        dots.add(dot1);
        dots.add(dot2);
        dots.add(dot3);
        dots.add(dot4);
        adViewPager = (ViewPager) findViewById(R.id.vp);

        initAdData();
    }

    private void initAdData() {

        // Request body is the spot id plus the user's longitude and latitude; a JSONException is
        // ignored and the request goes out with whatever was put.
        JSONObject param = new JSONObject();
        try {
            param.put("spotId", spot.getSpotId());
            param.put("x", mApp.getMyLongitudeX());
            param.put("y", mApp.getMyLatitudeY());
        } catch (JSONException e) {
        }

        mNetUtil.invokeSpotBanner(param.toString(), new NetUtil.CallBack<List<CoverDto>>() {
            @Override
            public void onAfter(List<CoverDto> t) {
                // 页面已关闭: 不再开始轮播
                if (isDestroyed()) {
                    return;
                }
                // Capped at the number of dot views, e.g. seven banners become the first five.
                adList = t.size() > dots.size() ? t.subList(0, dots.size()) : t;

                // A blank CoverDto gives the pager one page and keeps imageViews nonempty, so the
                // modulo in ScrollTask never divides by zero.
                if (adList.size() == 0) {
                    adList.add(new CoverDto());
                }
                // Views must exist before the adapter is set, because instantiateItem takes them
                // from imageViews.
                addDynamicView();
                adViewPager.setAdapter(new BannerAdapter());
                //设置图片滚动时的监听
                adViewPager.setOnPageChangeListener(new MyPageChangeListener());
                // Rotation starts only once banners exist; stopAd in onDestroy ends it.
                startAd();
            }
        });
    }

    /**
     * 动态添加图片和下面指示的圆点
     */
    private void addDynamicView() {
        for (int i = 0; i < adList.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            ImageUtil.getInstance(mContext).displayImage(adList.get(i).getPicUrl(), imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews.add(imageView);
            // Dot i is shown for banner i, so visible dots match the banner count.
            dots.get(i).setVisibility(View.VISIBLE);
            dotList.add(dots.get(i));
        }
    }

    //开启轮播
    protected void startAd() {
        // The flag prevents a second executor; stopAd clears it so a later startAd could create a
        // new one.
        if (!isStartAD) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            // First step after one second, then every two seconds, on the executor's thread rather
            // than the main thread.
            scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 2, TimeUnit.SECONDS);
            isStartAD = true;
        }
    }

    //停止轮播
    protected void stopAd() {
        if (isStartAD) {
            scheduledExecutorService.shutdown();
            isStartAD = false;
        }
    }

    /*** 轮播图适配器 */
    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Equal to imageViews.size(), since addDynamicView adds one image per banner.
            return adList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each position always returns the same ImageView instance; destroyItem removes it
            // from the pager so it can be added again.
            ImageView iv = imageViews.get(position);
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public void finishUpdate(View container) {

        }
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Position of the dot currently highlighted, so only that one is reset on the next
         * selection.
         */
        int oldPosition = 0;

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Shares the lock with ScrollTask; a manual swipe moves currentItem, so rotation
            // continues from the swiped page.
            synchronized (adViewPager) {
                currentItem = position;
            }

            dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
            dots.get(position).setBackgroundResource(R.drawable.dot_focused);
            oldPosition = position;
        }
    }

    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            synchronized (adViewPager) {
                // Wraps around, e.g. with three images 0, 1, 2, 0.
                currentItem = (currentItem + 1) % imageViews.size();
                // The pager may only be touched on the main thread, so the change is handed to
                // handler instead of made here.
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread; the pager's listener then moves the focused dot.
            adViewPager.setCurrentItem(currentItem);
        }
    };

	// end 广告相关
}
