/*
 * Parses the charge-points reply into VipInfoEntity objects and stores them on the activity. If
 * the fragment now in buy_vip_layout is the privileges page, it then updates that page's price
 * line from the first offer's gold. An empty reply, a nonzero ret with its msg, or JSON that
 * cannot be read shows an error dialog and leaves the list as it was.
 */
package cn.tellanor.client.activities;

import android.support.v4.app.Fragment;

import cn.tellanor.client.entity.VipInfoEntity;
import cn.tellanor.client.payment.VipJurisdictionFragment;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.StringCallback;
import cn.tellanor.qipo14.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the VIP offers the API lists (money/vip_chargepoints) in BuyVipActivity.vipInfoList and shows the first
 * offer's price on the privileges page.
 */
class VipInfoCallback implements StringCallback {
    final BuyVipActivity activity;

    VipInfoCallback(BuyVipActivity buyVipActivity) {
        this.activity = buyVipActivity;
    }

    @Override
    public void onResult(String result) {
        if (result == null || "null".equals(result) || "".equals(result)) {
            new ErrorDialog(activity, 998);
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            int ret = json.getInt("ret");
            if (ret != 0) {
                new ErrorDialog(activity, ret, json.getString("msg"));
                return;
            }
            activity.vipInfoList = com.a.a.JSON.parseArray(json.getJSONArray("chargepoints").toString(), VipInfoEntity.class);
            Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.buy_vip_layout);
            // The list is stored even when another page is showing; an empty list skips the
            // update, because get(0) would throw.
            if (page instanceof VipJurisdictionFragment && !activity.vipInfoList.isEmpty()) {
                ((VipJurisdictionFragment) page).updateVipPrice(
                        activity.getString(R.string.rechargeable_subject, activity.vipInfoList.get(0).getGold()));
            }
        } catch (JSONException e) {
            new ErrorDialog(activity, 997);
            e.printStackTrace();
        }
    }
}
