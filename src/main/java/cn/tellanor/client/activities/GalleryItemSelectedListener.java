package cn.tellanor.client.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * Lights the screenshots while the gallery holds the focus and dims them otherwise.
 */
class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final GameDetailActivity activity;

    GalleryItemSelectedListener(GameDetailActivity gameDetailActivity) {
        this.activity = gameDetailActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The selection can change while the focus is elsewhere; hasFocus() is then false and the
        // screenshots stay dimmed.
        activity.imageAdapter.setFoucse(adapterView.hasFocus());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
