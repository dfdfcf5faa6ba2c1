/*
 * On success, replaces the fragment's chargePoints with the parsed list and only then attaches the
 * adapter and listeners, so the grid has no items or click handling until the data arrives. Errors
 * follow the shared scheme: 998 for an empty or "null" answer, 997 for bad JSON, otherwise the
 * server's ret and msg.
 */
package cn.tellanor.client.payment;

import cn.tellanor.client.entity.ChargePointsEntity;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.StringCallback;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the game pack's charge points: fills the grid with them and wires the grid's and buy
 * button's item and focus handling to the fragment.
 */
class SingleGameInfoCallback implements StringCallback {
	final SingleGameFragment fragment;

	SingleGameInfoCallback(SingleGameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(String result) {
		if (result == null || "".equals(result) || "null".equals(result)) {
			new ErrorDialog(fragment.getActivity(), 998);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			int ret = json.getInt("ret");
			if (ret != 0) {
				new ErrorDialog(fragment.getActivity(), ret, json.getString("msg"));
				return;
			}
			fragment.chargePoints = JSON.parseArray(json.getJSONArray("chargepoints").toString(), ChargePointsEntity.class);
			// The adapter gets its data before it is set on the grid, so the grid's first layout
			// already shows the list.
			fragment.adapter.setmData(fragment.chargePoints);
			fragment.gameGrid.setAdapter(fragment.adapter);
			fragment.gameGrid.setOnItemClickListener(fragment);
			fragment.gameGrid.setOnFocusChangeListener(fragment);
			fragment.buySingleButton.setOnFocusChangeListener(fragment);
		} catch (JSONException e) {
			new ErrorDialog(fragment.getActivity(), 997);
			e.printStackTrace();
		}
	}
}
