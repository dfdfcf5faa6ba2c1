/*
 * Click handler for one tab title: it switches the indicator's ViewPager to the page at the index
 * the title was given at construction.
 */
package cn.tellanor.client.widgets;

import android.view.View;

/**
 * Click on a tab title: shows its page.
 */
class TitleItemClickListener implements View.OnClickListener {
    final UserTitleIndicator indicator;

    final int index;

    TitleItemClickListener(UserTitleIndicator indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        indicator.viewPager.setCurrentItem(index);
    }
}
