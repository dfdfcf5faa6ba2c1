/*
 * Supplies a Gallery with one ImageView per screenshot URL, loaded through FinalBitmap.
 * setmPicArray replaces the URLs and setFoucse changes the opacity of every shown image; both
 * redraw the gallery.
 */
package cn.tellanor.client.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.tellanor.client.utils.DensityUtils;

import net.tsz.afinal.FinalBitmap;

/**
 * Screenshots of the game on the detail screen, loaded from their URLs; dimmed while the gallery
 * does not have the focus.
 */
public class GameDetailImageAdapter extends BaseAdapter {

	private Context mContext;
	private FinalBitmap mBitmap;
	/**
	 * Starts empty, so getCount is 0 before any pictures are set.
	 */
	private String[] mPicArray = new String[0];
	private boolean mFocuse;

	public GameDetailImageAdapter(Context context) {
		mContext = context;
		mBitmap = FinalBitmap.create(context);
	}

	public void setmPicArray(String[] pics) {
		// A null array is replaced by an empty one, so getCount and getView never read a null
		// array.
		mPicArray = pics != null ? pics : new String[0];
		notifyDataSetChanged();
	}

	public void setFoucse(boolean focuse) {
		mFocuse = focuse;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mPicArray.length;
	}

	@Override
	public Object getItem(int position) {
		return mPicArray[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(mContext);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			// Only new views get the 240x135 dp size and FIT_XY scaling; recycled views already
			// have them.
			image.setLayoutParams(new Gallery.LayoutParams(DensityUtils.dpToPx(mContext, 240), DensityUtils.dpToPx(mContext, 135)));
		}
		mBitmap.display(image, mPicArray[position]);
		// Alpha is set on every bind, so a recycled view never keeps an old focus state: 1 when
		// focused, 0.6 otherwise.
		image.setAlpha(mFocuse ? 1f : 0.6f);
		return image;
	}
}
