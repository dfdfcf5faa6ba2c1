/*
 * Draws a horizontal row of title tabs, one per page of a ViewPager, and rebuilds it on every page
 * change. setViewPager must be called before any tabs appear, because the constructors run before
 * a pager is set. Each tab gets click and touch listeners built with this indicator and the tab's
 * index.
 */
package cn.tellanor.client.widgets;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.tellanor.client.adapters.UserFragmentAdapter;

public class UserTitleIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    ViewPager viewPager;
    private PagerAdapter pagerAdapter;

    public UserTitleIndicator(Context context) {
        super(context);
        this.setOrientation(HORIZONTAL);
        // viewPager is still null here, so refreshTabs returns at once and the row starts empty.
        this.refreshTabs();
    }

    public UserTitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(HORIZONTAL);
        this.refreshTabs();
    }

    private void refreshTabs() {
        if (viewPager == null)
            return;
        try {
            this.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        pagerAdapter = viewPager.getAdapter();
        // Tabs are recreated from scratch on every call, one per adapter page, in page order.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TitleItemView item = new TitleItemView(this.getContext());
            item.setTitle(pagerAdapter.getPageTitle(i).toString());
            item.setOnClickListener(new TitleItemClickListener(this, i));
            item.setOnTouchListener(new TitleItemTouchListener(this, i));
            // Only the current page's tab gets style 0; the others keep the background set by the
            // item layout.
            if (viewPager.getCurrentItem() == i)
                item.setLineStyle(0);
            this.addView(item);
        }
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        refreshTabs();
        // Registering this indicator replaces any page-change listener already set on the pager.
        pager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pos) {
        this.removeAllViews();
        // This only works when the pager's adapter is a UserFragmentAdapter; any exception,
        // including a failed cast, is swallowed so the tabs are still rebuilt.
        try {
            ((UserFragmentAdapter) (viewPager.getAdapter())).getmUserCenterFragment().refreshUserInfo();
        } catch (Exception e) {
        }
        refreshTabs();
    }
}
