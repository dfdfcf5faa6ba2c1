/*
 * GalleryItemSelectedListener follows the gallery's focus, but a click always turns the adapter's
 * highlight on, whichever item was clicked.
 */
package cn.tellanor.client.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * A touched screenshot lights the gallery as the focus does.
 */
class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final GameDetailActivity activity;

    GalleryItemClickListener(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.imageAdapter.setFoucse(true);
    }
}
