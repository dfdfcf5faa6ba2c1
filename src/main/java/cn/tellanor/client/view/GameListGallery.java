/*
 * Builds one category page: it inflates the layout, shows the category name, and fills a
 * TellanorGallery through GameListAdapter. The constructor first replays the cached JSON for the
 * category through GameListResponseHandler, so tiles can appear at once. It then starts an
 * HttpTask that asks the server for the category's list and passes the answer to the same handler.
 * Tile clicks go to GameItemClickListener, which receives this page and its category.
 */
package cn.tellanor.client.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tellanor.client.entity.CategoryEntity;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.qipo14.R;

import net.tsz.afinal.http.AjaxParams;

/**
 * One category page of the game list: its name and a strip of game tiles, shown at once from the cached
 * list and then from the server's answer.
 */
public class GameListGallery extends LinearLayout {
    Context mContext;
    /**
     * Name of the arcade game last picked to queue for.
     */
    String mAracheName;
    CachePreferences mCachePreferences;
    GameListAdapter mGameListAdapter;
    String mGameTypeId;
    private final TellanorGallery mGallery;

    public GameListGallery(Context context, CategoryEntity category) {
        super(context);
        mContext = context;
        // The category id as a string serves as both the cache key and the cat_id request
        // parameter.
        mGameTypeId = category.getCat_id() + "";
        mCachePreferences = new CachePreferences(context);
        View.inflate(context, R.layout.layout_gamelist_gallery, this);
        ((TextView) findViewById(R.id.game_cats_tv)).setText(category.getCat_name());
        mGallery = (TellanorGallery) findViewById(R.id.game_gallery);
        mGameListAdapter = new GameListAdapter(context, mGallery);
        mGallery.setAdapter(mGameListAdapter);
        mGallery.setOnItemClickListener(new GameItemClickListener(this, category));

        GameListResponseHandler handler = new GameListResponseHandler(this);
        // get returns null when nothing is stored for this category yet, for example on first
        // launch; the page then stays empty until the server answers.
        String cached = mCachePreferences.get(mGameTypeId);
        if (cached != null) {
            handler.onResult(cached);
        }
        UserSettings userInfo = UserSettings.getInstance(context);
        AjaxParams params = new AjaxParams();
        params.put("m", "GameList");
        params.put("a", "game_list");
        params.put("deviceid", userInfo.getUuid());
        params.put("logintoken", userInfo.getLoginToken());
        params.put("cat_id", mGameTypeId);
        // The request carries the module and action names, the device id and login token from
        // UserSettings, and the category id.
        new HttpTask(context, ConStantUrl.getInstance(context).getUrl(), params, false, handler).execute();
    }

    public void selectFirest() {
        mGallery.setSelection(0);
    }

    public void selectLast() {
        mGallery.setSelection(mGameListAdapter.getCount() - 1);
    }
}
