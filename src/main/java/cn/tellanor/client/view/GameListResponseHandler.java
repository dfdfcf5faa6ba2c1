/*
 * Handles the server's game-list response for a gallery. Empty text gives error 998 and text that
 * fails JSON parsing gives 997. A ret of 0 caches the raw response under the current game type,
 * shows or hides the no-data tip, and hands the parsed games to the adapter. A ret of -105 shows
 * the no-data tip, and any other code shows its msg in an error dialog.
 */
package cn.tellanor.client.view;

import android.view.View;

import cn.tellanor.client.entity.GameEntity;
import cn.tellanor.client.utils.DebugLog;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.StringCallback;
import cn.tellanor.qipo14.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class GameListResponseHandler implements StringCallback {
    final GameListGallery gallery;

    GameListResponseHandler(GameListGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onResult(String response) {
        DebugLog.log("" + response);
        // The literal text "null" counts as an empty response, like null and "".
        if ((response == null) || ("".equals(response)) || "null".equals(response)) {
            new ErrorDialog(gallery.mContext, 998);
        } else {
            try {
                JSONObject jsonObj = new JSONObject(response);
                int status = jsonObj.getInt("ret");
                switch (status) {
                    case 0:
                        List<GameEntity> list = com.a.a.JSON.parseArray(jsonObj.getJSONArray("games").toString(), GameEntity.class);
                        // The raw response is cached before the list is checked, so an empty game
                        // list is cached too.
                        gallery.mCachePreferences.put(gallery.mGameTypeId, response);
                        // Save the cache
                        gallery.mCachePreferences.save();
                        if ((list == null) || (list.size() == 0)) {
                            gallery.findViewById(R.id.no_data_tips_tv).setVisibility(View.VISIBLE);
                        } else {
                            if (gallery.findViewById(R.id.no_data_tips_tv).getVisibility() == View.VISIBLE) {
                                gallery.findViewById(R.id.no_data_tips_tv).setVisibility(View.GONE);
                            }
                        }
                        // setmData is called for empty lists as well, so the adapter is given an
                        // empty or null list rather than keeping its old data.
                        gallery.mGameListAdapter.setmData(list, gallery.mGameTypeId);
                        break;
                    case -105:
                        gallery.findViewById(R.id.no_data_tips_tv).setVisibility(View.VISIBLE);
                        break;
                    default:
                        // A response without msg makes getString throw, and the catch below then
                        // shows error 997 instead.
                        new ErrorDialog(gallery.mContext, status, jsonObj.getString("msg"));
                        break;
                }
            } catch (JSONException e) {
                new ErrorDialog(gallery.mContext, 997);
                e.printStackTrace();
            }
        }
    }

}
