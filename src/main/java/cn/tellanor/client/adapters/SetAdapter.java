/*
 * Shows the labels from the set_array resource as tiles, one per entry. Each bind sets the tile
 * size, so the tile at mSelectPostion is 228 by 200 and every other tile is 184 by 162, in pixels.
 */
package cn.tellanor.client.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tellanor.qipo14.R;

public class SetAdapter extends BaseAdapter {

	private String mArray[];
	private Context mContext;
	/**
	 * -1 means no tile is enlarged.
	 */
	private int mSelectPostion = -1;
	
	public SetAdapter( Context context ){
		mContext = context;
		mArray = mContext.getResources().getStringArray( R.array.set_array );
	}
	
	
	@Override
	public int getCount() {
		return mArray.length;
	}

	@Override
	public Object getItem(int position) {
		return mArray[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SetViewHolder holder = null;
		if( convertView == null ){
			convertView = View.inflate( mContext, R.layout.layout_setitem , null);
			holder = new SetViewHolder();
			holder.centerTv = (TextView) convertView.findViewById( R.id.item_center_tv );
			holder.bottomTv = (TextView) convertView.findViewById( R.id.item_bottom_tv );	
			holder.rootLayout = (RelativeLayout) convertView.findViewById( R.id.root_layout );
			convertView.setTag( holder );
		}else{
			holder = (SetViewHolder) convertView.getTag();
		}
		// The cast requires the root layout's parent to be a LinearLayout; any other parent type
		// throws ClassCastException.
		LinearLayout.LayoutParams oLayoutParams = (LinearLayout.LayoutParams) holder.rootLayout.getLayoutParams();
		// Both sizes are set on every bind, so a recycled tile that was enlarged shrinks back.
		if( mSelectPostion == position ){
			oLayoutParams.width = 228;
			oLayoutParams.height = 200;
		}else{
			oLayoutParams.width = 184;
			oLayoutParams.height = 162;
		}
		holder.rootLayout.setLayoutParams( oLayoutParams );

		holder.centerTv.setText( mArray[position] );
		return convertView;
	}


	public int getmSelectPostion() {
		return mSelectPostion;
	}


	public void setmSelectPostion(int mSelectPostion) {
		// Always notifies, even when the position is unchanged.
		this.mSelectPostion = mSelectPostion;
		notifyDataSetChanged();
	}

}
