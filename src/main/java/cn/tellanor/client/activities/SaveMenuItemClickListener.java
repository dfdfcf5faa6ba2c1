/*
 * Handles the single-game menu by matching the tapped item's label against string resources rather
 * than its position, so the entries can appear in any order. Save management, server reselection,
 * advanced settings and the assistant each open their own activity, and the menu popup closes
 * after any tap.
 */
package cn.tellanor.client.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.tellanor.qipo14.R;

class SaveMenuItemClickListener implements AdapterView.OnItemClickListener {
    final GameDetailActivity activity;

    SaveMenuItemClickListener(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent;
        if (this.activity.singleGameAdapter != null) {
            String itemStr = this.activity.singleGameAdapter.getItemStr(position);
            // A label that matches none of the four strings does nothing beyond closing the menu.
            if (itemStr.equals(this.activity.getString(R.string.save_manager))) {
                // Save management opens only when save_enabled is exactly 1; the game id is turned
                // into a String by concatenation before it goes into the intent.
                if (GameDetailActivity.game.getSave_enabled() == 1) {
                    intent = new Intent(this.activity, SaveActivity.class);
                    intent.putExtra("game_info", GameDetailActivity.game.getGame_name());
                    intent.putExtra("gameid", "" + GameDetailActivity.game.getGame_id());
                    intent.putExtra("sale_save_count", GameDetailActivity.game.getOnsale_save_count());
                    // Started for a result, so the reply comes back to the activity's
                    // onActivityResult with request code 9527.
                    this.activity.startActivityForResult(intent, 9527);
                }
            } else if (itemStr.equals(this.activity.getString(R.string.reselect_server))) {
                intent = new Intent(this.activity, SelectServerActivity.class);
                // select_server_after_back is set to true for SelectServerActivity to read.
                intent.putExtra("select_server_after_back", true);
                this.activity.startActivity(intent);
            } else if (itemStr.equals(this.activity.getString(R.string.advance_set))) {
                this.activity.startActivity(new Intent(this.activity, AdvSetActivity.class));
            } else if (itemStr.equals(this.activity.getString(R.string.assistant_title))) {
                this.activity.startActivity(new Intent(this.activity, TvHelperActivity.class));
            }
        }
        // Runs even when singleGameAdapter is null, so the popup always closes.
        this.activity.singleGameMenu.getPopup().dismiss();
    }
}
