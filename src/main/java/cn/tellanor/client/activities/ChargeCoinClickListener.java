/*
 * Buy-with-coin button of the purchase dialog: a coin price of -1 skips the purchase, and the
 * dialog is dismissed in either case.
 */
package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.entity.ChargePointsEntity;

class ChargeCoinClickListener implements View.OnClickListener {
    final GameDetailActivity activity;
    final ChargePointsEntity entity;

    ChargeCoinClickListener(GameDetailActivity gameDetailActivity, ChargePointsEntity chargePointsEntity) {
        this.activity = gameDetailActivity;
        this.entity = chargePointsEntity;
    }

    @Override
    public void onClick(View view) {
        if (this.entity.getCoin() != -1) {
            // true is the payment flag here; the gold listener passes false to the same method.
            this.activity.purchaseChargePoint(this.entity, true);
        }
        this.activity.purchaseDialog.dismiss();
    }
}
