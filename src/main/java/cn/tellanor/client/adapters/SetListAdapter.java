/*
 * Lists the set_array labels as tip text. Value text shows on row 0 (servername), row 1 (the
 * string given to the constructor) and row 4 (the version name at first, or whatever the setter
 * stores later). Every other row hides its value. Both setters redraw the list.
 */
package cn.tellanor.client.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.tellanor.client.utils.AppInfo2;
import cn.tellanor.qipo14.R;

public class SetListAdapter extends BaseAdapter{

	private String mTipsArray [];
	private Context mContext;
	private String mItem1Str;
	/**
	 * Starts as the app's version name; setmUpdateProgressStr replaces it.
	 */
	private String mUpdateProgressStr = "";
	/**
	 * Shown as the value on row 0.
	 */
	private String servername = "";
	public SetListAdapter(Context context,String item1Str){
		mContext = context;
		mTipsArray = mContext.getResources().getStringArray( R.array.set_array );
		mItem1Str = item1Str;
		mUpdateProgressStr = AppInfo2.getVersionName(mContext);
	}

	@Override
	public int getCount() {
		return mTipsArray.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the label.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SetListViewHolder itemHolder = null;
		if( convertView == null ){
			convertView = View.inflate( mContext , R.layout.layout_set_item , null );
			itemHolder = new SetListViewHolder();
			itemHolder.tipsTv = (TextView) convertView.findViewById( R.id.tips_tv );
			itemHolder.itemTv = (TextView) convertView.findViewById( R.id.item_tv );
			convertView.setTag( itemHolder );
		}else{
			itemHolder = (SetListViewHolder) convertView.getTag();
		}

		itemHolder.tipsTv.setText(  mTipsArray[position] );
		
		// Hidden first, so a recycled row never keeps a value from a row that has one.
		itemHolder.itemTv.setVisibility( View.GONE );
		
		// Only rows 0, 1 and 4 show a value; if set_array has fewer than 5 entries, row 4 never
		// appears.
		switch( position ){
		case 0:
			itemHolder.itemTv.setVisibility( View.VISIBLE );
			itemHolder.itemTv.setText( servername );
			break;
		case 1:
			itemHolder.itemTv.setVisibility( View.VISIBLE );
			itemHolder.itemTv.setText( mItem1Str );
			break;
		case 4:
			itemHolder.itemTv.setVisibility( View.VISIBLE );
			itemHolder.itemTv.setText( mUpdateProgressStr );
			break;
		}
		return convertView;
	}

	public String getmItem1Str() {
		return mItem1Str;
	}


	public void setmItem1Str(String mItem1Str) {
		this.mItem1Str = mItem1Str;
		notifyDataSetChanged();
	}


	public String getmUpdateProgressStr() {
		return mUpdateProgressStr;
	}


	public void setmUpdateProgressStr(String mUpdateProgressStr) {
		this.mUpdateProgressStr = mUpdateProgressStr;
		notifyDataSetChanged();
	}
}
