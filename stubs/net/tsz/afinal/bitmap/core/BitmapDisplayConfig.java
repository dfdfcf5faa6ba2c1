// Stand-in for the afinal library (net.tsz.afinal, the modified copy with load callbacks): display options of FinalBitmap.
package net.tsz.afinal.bitmap.core;

/** Holds the load-progress callback type that FinalBitmap.display reports to. */
public class BitmapDisplayConfig {

    /** Told when an image load starts, fails (with a reason) or has been set on the view. */
    public interface LoadImageComplete {
        void Loading();

        void LoadBitmapFail(String reason);

        void Complete();
    }
}
