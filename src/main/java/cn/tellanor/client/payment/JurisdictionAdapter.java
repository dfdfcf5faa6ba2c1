/*
 * Supplies a grid with one image cell per drawable ID in the owning fragment's jurisdictionIcons
 * array. The count, the items and the cells all index that shared array, so changing the array
 * changes the grid.
 */
package cn.tellanor.client.payment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.tellanor.qipo14.R;

class JurisdictionAdapter extends BaseAdapter {
	final VipJurisdictionFragment fragment;

	JurisdictionAdapter(VipJurisdictionFragment owner) {
		super();
		fragment = owner;
	}

	@Override
	public int getCount() {
		return fragment.jurisdictionIcons.length;
	}

	@Override
	public Object getItem(int position) {
		return fragment.jurisdictionIcons[position];
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the item ID.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call and convertView is ignored, so no view is recycled.
		// The icon is set as the background, not the image source.
		View itemView = View.inflate(fragment.getActivity(),
				R.layout.layout_vipjurisdictionitem, null);
		ImageView iconImgView = (ImageView) itemView
				.findViewById(R.id.vipjurisdiction_img);
		iconImgView.setBackgroundResource(fragment.jurisdictionIcons[position]);
		return itemView;
	}
}
