package com.elrodex.travel2.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * Shows the given fragments as the pages of the given pager: the constructor sets itself as the
 * pager's adapter and page-change listener, keeps every page's view, pauses the page it leaves and
 * resumes the page it shows, and forwards page changes to the extra listener.
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    private final List<Fragment> fragments;
    private OnExtraPageChangeListener onExtraPageChangeListener;
    private int currentPageIndex = 0;

    public FragmentViewPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(this);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void setOnExtraPageChangeListener(OnExtraPageChangeListener onExtraPageChangeListener) {
        this.onExtraPageChangeListener = onExtraPageChangeListener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (onExtraPageChangeListener != null) {
            onExtraPageChangeListener.onExtraPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        fragments.get(currentPageIndex).onPause();
        if (fragments.get(position).isAdded()) {
            fragments.get(position).onResume();
        }
        currentPageIndex = position;
        if (onExtraPageChangeListener != null) {
            onExtraPageChangeListener.onExtraPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (onExtraPageChangeListener != null) {
            onExtraPageChangeListener.onExtraPageScrollStateChanged(state);
        }
    }

    /**
     * Page changes of the pager, as ViewPager.OnPageChangeListener reports them.
     */
    public interface OnExtraPageChangeListener {
        void onExtraPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onExtraPageSelected(int position);

        void onExtraPageScrollStateChanged(int state);
    }
}
