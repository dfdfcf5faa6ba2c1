/*
 * Handles the server's reply to a charge-point purchase. An empty reply or the literal text "null"
 * shows error dialog 998, and unparsable JSON shows 997. A ret of 0 copies the returned account
 * into the session and refreshes the game screen; any other ret shows the server's msg.
 */
package cn.tellanor.client.activities;

import cn.tellanor.client.entity.ChargePointsEntity;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.client.utils.StringCallback;
import cn.tellanor.qipo14.R;

import org.json.JSONException;
import org.json.JSONObject;

class BuyResultCallback implements StringCallback {
    final GameDetailActivity activity;
    final ChargePointsEntity entity;

    BuyResultCallback(GameDetailActivity gameDetailActivity, ChargePointsEntity chargePointsEntity) {
        this.activity = gameDetailActivity;
        this.entity = chargePointsEntity;
    }

    @Override
    public void onResult(String str) {
        if (str == null || "null".equals(str) || "".equals(str)) {
            new ErrorDialog(this.activity, 998);
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            int i = jSONObject.getInt("ret");
            // The success toast is shown before the account fields are read, so a missing account
            // key still shows success, then lands in the JSONException branch with the session
            // only partly updated.
            if (i == 0) {
                MessageToast.makeText(this.activity, R.string.buy_success, 1).show();
                JSONObject jSONObject2 = jSONObject.getJSONObject("account");
                this.activity.session.setExp(jSONObject2.getInt("exp"));
                this.activity.session.setNickname(jSONObject2.getString("nickname"));
                this.activity.session.setAvatar(jSONObject2.getString("avatar"));
                this.activity.session.setGold(jSONObject2.getInt("gold"));
                this.activity.session.setCoin(jSONObject2.getInt("coin"));
                this.activity.session.setLevel(jSONObject2.getInt("level"));
                com.umeng.a.a.a_2.a(GameDetailActivity.game.getGame_name(), 1, this.entity.getCoin());
                // refreshGameInfo runs only after all six session setters have run.
                this.activity.refreshGameInfo();
                return;
            }
            MessageToast.makeText(this.activity, jSONObject.getString("msg"), i).show();
        } catch (JSONException e) {
            new ErrorDialog(this.activity, 997);
            e.printStackTrace();
        }
    }
}
