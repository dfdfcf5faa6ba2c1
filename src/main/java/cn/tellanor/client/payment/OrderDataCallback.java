package cn.tellanor.client.payment;

import cn.tellanor.client.entity.OrderEntity;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.StringCallback;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the order of a recharge on the channels that take orders from the server: shows the
 * payment page for the "order" in the recharge page's place (Back returns to it).
 */
class OrderDataCallback implements StringCallback {
	final GoldRechargeFragment fragment;

	OrderDataCallback(GoldRechargeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(String result) {
		// An empty body or the text "null" counts as no answer (998). Unparsable JSON or a missing
		// key gives 997.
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
			OrderEntity order = JSON.parseObject(json.getJSONObject("order").toString(), OrderEntity.class);
			// commitAllowingStateLoss lets an answer arrive after the activity saved its state.
			// The page change may then be lost on restore.
			fragment.getFragmentManager().beginTransaction().replace(fragment.getId(), new PaymentFragment(order))
					.addToBackStack(null).commitAllowingStateLoss();
		} catch (JSONException e) {
			new ErrorDialog(fragment.getActivity(), 997);
			e.printStackTrace();
		}
	}
}
