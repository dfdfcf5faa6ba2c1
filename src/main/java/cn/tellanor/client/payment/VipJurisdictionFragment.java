/*
 * Shows a grid of VIP privilege icons, a buy button and a status line for the user's VIP state.
 * onCreateView inflates the view only while rootView is unset. On every call it then sets the
 * button and the text from the session's expiry flag and valid time. updateVipPrice applies
 * similar rules when a price string arrives.
 */
package cn.tellanor.client.payment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cn.tellanor.client.activities.BuyVipActivity;
import cn.tellanor.client.utils.AppInfo2;
import cn.tellanor.client.utils.GridUtils;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.qipo14.R;

public class VipJurisdictionFragment extends Fragment implements
		OnClickListener {
	private View rootView;
	private GridView jurisdictionGrid;
	private Button buyVipButton;
	private TextView priceView;
	private UserSettings userSession;
	/**
	 * Nine icon resources, which JurisdictionAdapter reads for its count and its cells.
	 */
	int[] jurisdictionIcons = new int[] {
			R.drawable.vip_jurisdiction_1,
			R.drawable.vip_jurisdiction_2,
			R.drawable.vip_jurisdiction_3,
			R.drawable.vip_jurisdiction_4,
			R.drawable.vip_jurisdiction_5,
			R.drawable.vip_jurisdiction_6,
			R.drawable.vip_jurisdiction_7,
			R.drawable.vip_jurisdiction_8,
			R.drawable.vip_jurisdiction_9
						};

	/**
	 * When the VIP period has expired, level 0 shows the given price in the gold coin color, and a
	 * stored valid time replaces that with the expiry message. When it has not expired, the price
	 * is ignored and the valid-until date is shown.
	 */
	public void updateVipPrice(String price) {
		if (userSession.isVipExpire()) {
			if (userSession.getVipLevel() == 0) {
				priceView.setTextColor(getResources().getColor(
						R.color.gold_coin_color));
				priceView.setText(price);
			}
			// With a zero valid time, the price text set above is kept.
			if (0L != userSession.getVipValidTime()
					&& userSession.isVipExpire()) {
				buyVipButton.setTextColor(getResources().getColor(
						R.color.White));
				// The valid time is multiplied by 1000 before formatting, so it is held in seconds
				// and formatDate gets milliseconds.
				String tips = String.format(
						getString(R.string.vip_expire_tips),
						AppInfo2.formatDate(userSession
								.getVipValidTime() * 1000L));
				priceView.setText(tips);
			}
		} else {
			priceView.setTextColor(getResources().getColor(
					R.color.White));
			String tips = String
					.format(getString(R.string.vip_not_expire_tips),
							AppInfo2.formatDate(userSession
									.getVipValidTime() * 1000L));
			priceView.setText(tips);
		}
	}

	/**
	 * Any click registered here, which is only the buy button, asks BuyVipActivity to show
	 * fragment 1.
	 */
	@Override
	public void onClick(View v) {
		((BuyVipActivity) getActivity()).showFragment(1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		userSession = UserSettings.getInstance(getActivity());
		// Views are looked up only once. Later calls reuse the retained rootView and only refresh
		// the texts below.
		if (rootView == null) {
			rootView = View.inflate(getActivity(),
					R.layout.layout_vipjurisdiction, null);
			jurisdictionGrid = (GridView) rootView
					.findViewById(R.id.vip_jurisdiction_gridview);
			jurisdictionGrid.setAdapter(new JurisdictionAdapter(this));
			buyVipButton = (Button) rootView.findViewById(R.id.buy_vip_btn);
			buyVipButton.setOnClickListener(this);
			buyVipButton.requestFocus();
			priceView = (TextView) rootView.findViewById(R.id.vip_price_tv);
		}
		// An expired period with a zero valid time leaves the button and the price text as the
		// layout defines them.
		if (userSession.isVipExpire()) {
			if (0L != userSession.getVipValidTime()) {
				buyVipButton.setTextColor(getResources().getColor(
						R.color.White));
				buyVipButton.setText(R.string.continue_buy_vip);
				String str = String
						.format(getString(R.string.vip_expire_tips),
								AppInfo2.formatDate(userSession
										.getVipValidTime() * 1000L));
				priceView.setText(str);
			}
		} else {
			buyVipButton.setText(R.string.continue_buy_vip);
			priceView.setTextColor(getResources().getColor(
					R.color.White));
			String str = String
					.format(getString(R.string.vip_not_expire_tips),
							AppInfo2.formatDate(userSession
									.getVipValidTime() * 1000L));
			
			priceView.setText(str);
		}
		GridUtils.adjustHeight(jurisdictionGrid, 3);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Keeps the current view in rootView, so the next onCreateView returns it instead of
		// inflating again.
		rootView = getView();
		super.onDestroyView();
	}
}
