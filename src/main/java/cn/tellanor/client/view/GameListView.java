/*
 * A pager of game-list pages. The constructor builds one GameListGallery per category, in list
 * order, wraps them in a ViewPagerAdapter, and adds a ViewPager as the only child. Acting as the
 * page-change listener, it moves focus to each newly selected page, so key navigation lands on the
 * visible page's tiles.
 */
package cn.tellanor.client.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import cn.tellanor.client.adapters.ViewPagerAdapter;
import cn.tellanor.client.entity.CategoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The game list: one page of game tiles (GameListGallery) per category; the shown page takes the focus.
 */
public class GameListView extends FrameLayout implements ViewPager.OnPageChangeListener {
    private final ViewPager mPager;
    private final ViewPagerAdapter mAdapter;

    public GameListView(Context context, List<CategoryEntity> categories) {
        super(context);
        List<View> pages = new ArrayList<View>();
        // Every page is built up front, and each page's constructor starts its own server request,
        // so n categories send n requests at once.
        for (CategoryEntity category : categories) {
            pages.add(new GameListGallery(context, category));
        }
        mAdapter = new ViewPagerAdapter(pages);
        mPager = new ViewPager(context);
        mPager.setAdapter(mAdapter);
        mPager.setOnPageChangeListener(this);
        addView(mPager);
    }

    public ViewPagerAdapter getmAdapter() {
        return mAdapter;
    }

    public ViewPager getmPager() {
        return mPager;
    }

    @Override
    public void onPageSelected(int position) {
        // position indexes the same view list built in the constructor, so page i is the gallery
        // for categories.get(i).
        mAdapter.getmViews().get(position).requestFocus();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
