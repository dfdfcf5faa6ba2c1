/*
 * Shows the charge points for a single game and starts payment for the selected one. onCreateView
 * inflates the view once and requests the points for this app's game ID, and
 * SingleGameInfoCallback receives the reply. chargePoints and selectedIndex are shared state: item
 * clicks move selectedIndex, and the buy button pays for the entry at that index.
 */
package cn.tellanor.client.payment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cn.tellanor.client.activities.ConversionCenterActivity;
import cn.tellanor.client.activities.RechargeableActivity;
import cn.tellanor.client.adapters.BuySingleGameAdapter;
import cn.tellanor.client.pay.PayManager;
import cn.tellanor.client.entity.ChargePointsEntity;
import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.DebugLog;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.qipo14.R;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class SingleGameFragment extends Fragment implements OnClickListener,
		OnFocusChangeListener, OnItemClickListener {
	private View rootView;
	Button buySingleButton;
	GridView gameGrid;
	BuySingleGameAdapter adapter;
	private TextView conversionCenterView;
	List<ChargePointsEntity> chargePoints = new ArrayList<ChargePointsEntity>();
	int selectedIndex = 0;

	/**
	 * Reads the GAMEID entry from the application's manifest meta-data. Only a failed package
	 * lookup falls back to "1"; a missing GAMEID entry is not covered by that fallback.
	 */
	public static String getGameId(Context context) {
		String gameId;
		try {
			gameId = context
					.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA).metaData
					.get("GAMEID").toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			gameId = "1";
		}

		return gameId;
	}

	/**
	 * 获取单机游戏充值点信息
	 */
    private void loadSingleGameInfo() {
        UserSettings session = UserSettings.getInstance(getActivity());
        AjaxParams param = new AjaxParams();
        param.put("m", "money");
        param.put("a", "single_gamepack_info");
        param.put("deviceid", session.getUuid());
        param.put("logintoken", session.getLoginTokenAfterSync());
        param.put("gameid", getGameId(getActivity()));
        // The reply goes to SingleGameInfoCallback, which receives this fragment.
        HttpTask task = new HttpTask(getActivity(), ConStantUrl.getInstance(
                getActivity()).getApiUrl(), param, true, new SingleGameInfoCallback(this));
        task.execute();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.conversion_center_tv:
			startActivity(new Intent(getActivity(), ConversionCenterActivity.class));
			break;
		case R.id.buy_single_btn:
			// Nothing happens until at least one charge point is loaded. selectedIndex starts at
			// 0, so without an item click the first entry is paid for.
			if (chargePoints != null && chargePoints.size() > 0) {
				ChargePointsEntity chargePointsEntity = chargePoints
						.get(selectedIndex);
				DebugLog.log("GeneralUtils.getChannel(getActivity())==>"
						+ ClientHelper.getChannel((Context)getActivity()));
				// Channels whose name contains this marker pay through the host's startPay with
				// mode 3, the charge point ID as a string, the entity's code and its getRmb value,
				// and the cast needs a RechargeableActivity host. Every other channel pays through
				// PayManager with SingleGamePayCallback.
				if (ClientHelper.getChannel((Context)getActivity()).contains("xiaomi")) {
					((RechargeableActivity) getActivity()).startPay(3,
							chargePointsEntity.getChargepoint_id() + "",
							chargePointsEntity.getXiaomi_code(),
							chargePointsEntity.getRmb());
				} else {
					PayManager payTool = new PayManager(getActivity());
					payTool.pay(chargePointsEntity,
							new SingleGamePayCallback(this));
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built once. If rootView is still set when onCreateView runs again, the same
		// view is returned and no new request is made.
		if (rootView == null) {
			rootView = View.inflate(getActivity(),
					R.layout.layout_buysinglegame, null);
			buySingleButton = (Button) rootView
					.findViewById(R.id.buy_single_btn);
			buySingleButton.setOnClickListener(this);
			gameGrid = (GridView) rootView.findViewById(R.id.singlegame_gridview);
			conversionCenterView = (TextView) rootView.findViewById(R.id.conversion_center_tv);
			conversionCenterView.setOnClickListener(this);
			adapter = new BuySingleGameAdapter(getActivity());
			loadSingleGameInfo();
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		rootView = getView();
		super.onDestroyView();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only focus gains matter here. Focus on the buy button clears the adapter's focus flag,
		// and focus on the grid sets it.
		if (hasFocus) {
			switch (v.getId()) {
			case R.id.buy_single_btn:
				if (adapter != null) {
					adapter.setmIsFocuse(!hasFocus);
				}
				break;
			case R.id.singlegame_gridview:
				if (adapter != null) {
					adapter.setmIsFocuse(hasFocus);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// Entries whose gold is -1 cannot be selected, so the click leaves selectedIndex
			// unchanged. An out-of-range position throws and is printed below.
			if (chargePoints.get(position).getGold() != -1) {
				selectedIndex = position;
				if (adapter != null) {
					adapter.setmSelectPostion(selectedIndex);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
