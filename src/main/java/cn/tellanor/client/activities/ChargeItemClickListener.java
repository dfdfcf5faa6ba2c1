/*
 * Reacts to picking an entry in the charge list. The list popup closes first. Guests on a game
 * whose vip_level is above 0 get buyVipDialog2 instead, and everyone else gets the purchase dialog
 * for the chosen charge point.
 */
package cn.tellanor.client.activities;

import android.view.View;
import android.widget.AdapterView;

import cn.tellanor.client.entity.ChargePointsEntity;

class ChargeItemClickListener implements AdapterView.OnItemClickListener {
    final GameDetailActivity activity;

    ChargeItemClickListener(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.activity.chargePopup.getPopup().dismiss();
        if (this.activity.session.isGuest() && GameDetailActivity.game.getVip_level() > 0) {
            // The dialog is shown only if it exists, is not already up and the activity is not
            // finishing, so a late click does not show it on a closing window.
            if (this.activity.buyVipDialog2 != null && !this.activity.buyVipDialog2.isShowing() && !this.activity.isFinishing()) {
                this.activity.buyVipDialog2.show();
            }
            return;
        }
        // The clicked position indexes straight into the game's charge point list, so the list
        // shown must keep that list's order.
        ChargePointsEntity chargePointsEntity = (ChargePointsEntity)
            GameDetailActivity.game.getChargepoints().get(i);
        this.activity.showPurchaseDialog(chargePointsEntity);
        this.activity.purchaseDialog.show();
    }
}
