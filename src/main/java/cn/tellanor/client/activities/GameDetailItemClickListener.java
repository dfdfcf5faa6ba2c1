/*
 * Handles the host menu on the game detail screen. Position 0 starts the game after a server
 * check, and position 1 opens RoomActivity with the game id. The menu popup is closed afterwards
 * whatever was picked.
 */
package cn.tellanor.client.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.tellanor.client.adapters.SingleGameBtnAdapter;
import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.qipo14.R;

class GameDetailItemClickListener implements AdapterView.OnItemClickListener {
    final GameDetailActivity activity;
    final SingleGameBtnAdapter adapter;

    GameDetailItemClickListener(GameDetailActivity gameDetailActivity, SingleGameBtnAdapter singleGameBtnAdapter) {
        this.activity = gameDetailActivity;
        this.adapter = singleGameBtnAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.adapter != null) {
            switch (position) {
                case 0:
                    // A missing game, or any expired value other than 0, blocks the start and
                    // shows the not-bought tip instead.
                    if (GameDetailActivity.game == null || GameDetailActivity.game.getExpired() != 0) {
                        MessageToast.makeText(this.activity, R.string.not_buy_game_tips, 1).show();
                        break;
                    }
                    // true is passed on to checkServerThenStart, where the server check and launch
                    // take place.
                    this.activity.checkServerThenStart(true);
                    break;
                case 1:
                    if (GameDetailActivity.game != null) {
                        Intent intent = new Intent(this.activity, RoomActivity.class);
                        intent.putExtra("gameid", GameDetailActivity.game.getGame_id());
                        this.activity.startActivity(intent);
                        break;
                    }
                    break;
            }
        }
        // Reached for every position, including ones with no case and a null adapter, so the popup
        // is always closed after a tap.
        this.activity.hostMenuPopup.getPopup().dismiss();
    }
}
