/*
 * Buy-with-gold button of the purchase dialog, mirroring the coin listener: a gold price of -1
 * skips purchaseChargePoint, and the dialog closes either way.
 */
package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.entity.ChargePointsEntity;

class ChargeGoldClickListener implements View.OnClickListener {
    final GameDetailActivity activity;
    final ChargePointsEntity entity;

    ChargeGoldClickListener(GameDetailActivity gameDetailActivity, ChargePointsEntity chargePointsEntity) {
        this.activity = gameDetailActivity;
        this.entity = chargePointsEntity;
    }

    @Override
    public void onClick(View view) {
        if (this.entity.getGold() != -1) {
            // false is the payment flag here; the coin listener passes true to the same method.
            this.activity.purchaseChargePoint(this.entity, false);
        }
        this.activity.purchaseDialog.dismiss();
    }
}
