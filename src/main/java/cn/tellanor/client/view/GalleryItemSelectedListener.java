/*
 * Keeps the gallery's selected item large and scales its on-screen neighbours down in steps
 * whenever the selection changes. The listener writes the selected child index into the gallery's
 * lastselected field and resizes children through their layout params, reading the size limits
 * normalwidth, normalheight, maxwidth and maxheight from the same gallery.
 */
package cn.tellanor.client.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import cn.tellanor.client.utils.DebugLog;

class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final TellanorGallery gallery;

    GalleryItemSelectedListener(TellanorGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        DebugLog.log("postion===?" + position);
        DebugLog.log((gallery.getLastVisiblePosition() - gallery.getFirstVisiblePosition() + 2) + "TellanorGallery.this.getChildCount()=1=>" + gallery.getChildCount());
        // This is the view's index among the gallery's current child views, not the adapter
        // position, so the two can differ; every resize below addresses children by this index.
        int myPosition = parent.indexOfChild(view);
        DebugLog.log(myPosition + "     postion===?" + position);

        // Stored before the focus check, so the index is recorded even when nothing gets resized.
        gallery.lastselected = myPosition;
        if (gallery.hasFocus() && parent != null) {
            // Enlarge the selected item, shrink its neighbours step by step
            Gallery.LayoutParams param = new Gallery.LayoutParams(gallery.maxwidth, gallery.maxheight);
            view.setLayoutParams(param);
            // Each bounds check keeps the index within 0 to getChildCount() - 1, so items near
            // either edge resize only the neighbours that exist; children more than three away
            // keep their size.
            if (myPosition - 1 > -1) {
                // Neighbours one step away get the midpoint of the normal and max sizes; with
                // normal 100x60 and max 200x120 that is 150x90, and odd sums truncate (100 + 201
                // gives 150).
                Gallery.LayoutParams param1 = new Gallery.LayoutParams((gallery.normalwidth + gallery.maxwidth) / 2, (gallery.normalheight + gallery.maxheight) / 2);
                parent.getChildAt(myPosition - 1).setLayoutParams(param1);
            }
            if (myPosition - 2 > -1) {
                Gallery.LayoutParams param2 = new Gallery.LayoutParams(gallery.normalwidth, gallery.normalheight);
                parent.getChildAt(myPosition - 2).setLayoutParams(param2);
            }
            if (myPosition - 3 > -1) {
                Gallery.LayoutParams param3 = new Gallery.LayoutParams(gallery.normalwidth, gallery.normalheight);
                parent.getChildAt(myPosition - 3).setLayoutParams(param3);
            }

            if (myPosition + 1 < parent.getChildCount()) {
                Gallery.LayoutParams param4 = new Gallery.LayoutParams((gallery.normalwidth + gallery.maxwidth) / 2, (gallery.normalheight + gallery.maxheight) / 2);
                parent.getChildAt(myPosition + 1).setLayoutParams(param4);
            }

            if (myPosition + 2 < parent.getChildCount()) {
                Gallery.LayoutParams param5 = new Gallery.LayoutParams(gallery.normalwidth, gallery.normalheight);
                parent.getChildAt(myPosition + 2).setLayoutParams(param5);
            }

            if (myPosition + 3 < parent.getChildCount()) {
                Gallery.LayoutParams param6 = new Gallery.LayoutParams(gallery.normalwidth, gallery.normalheight);
                parent.getChildAt(myPosition + 3).setLayoutParams(param6);
            }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
