/*
 * Routes a tap on a game in the gallery's list to one of four outcomes: the room screen, a refusal
 * toast when the user's level is too low, joining a line-up or server choice, or the game detail
 * screen. The tapped entry is looked up in the gallery's adapter data, and the category given at
 * construction supplies the is_host flag.
 */
package cn.tellanor.client.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.tellanor.client.activities.GameDetailActivity;
import cn.tellanor.client.activities.RoomActivity;
import cn.tellanor.client.entity.CategoryEntity;
import cn.tellanor.client.entity.GameEntity;
import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.utils.DebugLog;
import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.qipo14.R;

class GameItemClickListener implements AdapterView.OnItemClickListener {
    final GameListGallery gallery;

    final CategoryEntity category;

    GameItemClickListener(GameListGallery gallery, CategoryEntity category) {
        this.gallery = gallery;
        this.category = category;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position indexes straight into the adapter's data list, so the list must match
        // what is on screen.
        GameEntity entity = gallery.mGameListAdapter.getmData().get(position);
        // An entry with game id -1 opens the room screen and skips the level check.
        if (entity.getGame_id() == -1) {
            Intent intent = new Intent(gallery.getContext(), RoomActivity.class);
            gallery.getContext().startActivity(intent);
        } else if ((entity.getLevel() > UserSettings.getInstance(gallery.mContext).getLevel()) && (entity.getLevel() != 99)) {
            MessageToast.makeText(gallery.mContext, R.string.decline_to_game_detail, Toast.LENGTH_LONG).show();
        } else {
            DebugLog.log("entity.getCategory()===?" + entity.getCategory());
            // For category 2 the game name is kept on the gallery before joining, and the id is
            // passed as a string.
            if (2 == entity.getCategory()) {
                DebugLog.log("");
                gallery.mAracheName = entity.getGame_name();
                ClientHelper.joinLineUpOrSelectServer((Activity) gallery.mContext, entity.getGame_id() + "");
            } else {
                Intent intent = new Intent(gallery.mContext, GameDetailActivity.class);
                intent.putExtra("gameid", entity.getGame_id() + "");
                // is_host depends on the category given to this listener (cat_id 9), not on the
                // tapped game.
                intent.putExtra("is_host", category.getCat_id() == 9);
                gallery.mContext.startActivity(intent);
            }
        }
    }

}
