/*
 * Gives a FragmentPagerAdapter two fixed pages, the user centre first and settings second, and
 * takes each page title from the array passed in, by position.
 */
package cn.tellanor.client.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.tellanor.client.payment.SettingFragment;
import cn.tellanor.client.payment.UserCenterFragment;

/**
 * Tabs of the user centre: the account page and the settings page, titled by the given titles.
 */
public class UserFragmentAdapter extends FragmentPagerAdapter {

	private final String[] mTitles;
	/**
	 * Kept in its own field so callers can reach the user centre page through
	 * getmUserCenterFragment.
	 */
	private final UserCenterFragment mUserCenterFragment = new UserCenterFragment();
	/**
	 * Both pages are created with the adapter and the same instances are returned every time. The
	 * titles array needs at least two entries, or getPageTitle fails for a page.
	 */
	private final Fragment[] mPages = { mUserCenterFragment, new SettingFragment() };

	public UserFragmentAdapter(FragmentManager fm, String[] titles) {
		super(fm);
		mTitles = titles;
	}

	public UserCenterFragment getmUserCenterFragment() {
		return mUserCenterFragment;
	}

	@Override
	public Fragment getItem(int position) {
		return mPages[position];
	}

	@Override
	public int getCount() {
		return mPages.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTitles[position];
	}
}
