package cn.tellanor.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Horizontal strip of tiles that enlarges the selected tile and its neighbours by steps
 * (GalleryItemSelectedListener); the sizes are in pixels.
 */
@SuppressWarnings("deprecation")
public class TellanorGallery extends Gallery {
    public int normalwidth;
    public int normalheight;
    public int maxwidth;
    public int maxheight;
    public int lastselected;

    public TellanorGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // dp converted to pixels. At density 2, normal is 320x440 and max is 400x550.
        normalwidth = (int) (160 * density);
        normalheight = (int) (220 * density);
        maxwidth = (int) (200 * density);
        maxheight = (int) (275 * density);
        setSpacing((int) (16 * density));
        // Any item-selected listener set later replaces this one, and the tiles then stop
        // enlarging.
        setOnItemSelectedListener(new GalleryItemSelectedListener(this));
    }
}
