/*
 * Feeds a TellanorGallery with one text tile per GameEntity. setmData rebuilds the whole list on
 * each call, puts a synthetic entry with game id -1 in front for category "9", and then tells the
 * gallery to redraw. getView sizes every tile from the gallery's normalwidth and normalheight
 * fields.
 */
package cn.tellanor.client.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import cn.tellanor.client.entity.GameEntity;
import cn.tellanor.qipo14.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Game tiles of one category page; the host category (9) starts with a tile that opens the room list.
 */
@SuppressWarnings("deprecation")
class GameListAdapter extends BaseAdapter {
    final Context mContext;
    final TellanorGallery gallery;
    private List<GameEntity> mData = new ArrayList<GameEntity>();

    GameListAdapter(Context context, TellanorGallery gallery) {
        this.mContext = context;
        this.gallery = gallery;
    }

    List<GameEntity> getmData() {
        return mData;
    }

    void setmData(List<GameEntity> data, String typeId) {
        // A fresh list on every call keeps successive answers, such as the cached list followed by
        // the server list, from piling up: two calls with 3 games in category 9 still give 4
        // entries, not 8.
        mData = new ArrayList<GameEntity>();
        if ("9".equals(typeId)) {
            // game id -1 makes GameItemClickListener open RoomActivity
            GameEntity rooms = new GameEntity();
            rooms.setGame_id(-1);
            rooms.setGame_name(mContext.getString(R.string.join_room_lab));
            mData.add(rooms);
        }
        // A null list leaves only the room tile in category 9, or an empty strip in any other
        // category.
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever creates TextViews.
        TextView tile = convertView == null ? new TextView(mContext) : (TextView) convertView;
        // Recycled tiles come back at normal size; the selection listener enlarges them again.
        tile.setLayoutParams(new Gallery.LayoutParams(gallery.normalwidth, gallery.normalheight));
        tile.setGravity(Gravity.CENTER);
        // Translucent white: alpha 0x40 out of 0xFF, about a quarter opaque.
        tile.setBackgroundColor(0x40FFFFFF);
        tile.setText(mData.get(position).getGame_name());
        return tile;
    }
}
