/*
 * Shows server entries as tiles in a list. Each bind restores the tile's inflated size and
 * enlarges the selected position, shows a progress view for the clicked position, colors a delay
 * line, and shows either the speed test's progress or its result. Queue text comes from the static
 * regionStatusMap in SelectServerActivity. The adapter starts with an empty list; setmData
 * replaces it and redraws. getView also writes bandwidth values back into entries that have a
 * stored speed test.
 */
package cn.tellanor.client.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tellanor.client.activities.SelectServerActivity;
import cn.tellanor.client.entity.ServerEntity;
import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.client.view.TasksCompletedView;
import cn.tellanor.qipo14.R;

import com.tellanor.clientcore.GlsNotify.GlsRegionStatus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ServerAdapter extends BaseAdapter {
	
	private List<ServerEntity> mData;
	private Context mContext;
	/**
	 * Indexed by the quality value that ClientHelper.getNetworkQuality returns.
	 */
	private String mQualityLabels[];
	/**
	 * -1 means no row shows the progress view; the setter does not notify, so a change shows on
	 * the next redraw.
	 */
	private int mClickPostion = -1;
	/**
	 * Starts at 0, so the first row is enlarged until another is chosen.
	 */
	private int mSelectPostion = 0;
	
	public ServerAdapter( Context context ){
		mContext = context;
		mData = new ArrayList<ServerEntity>();
		mQualityLabels = mContext.getResources().getStringArray( R.array.speed_result_str_array );
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get( position );
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ServerViewHolder holder = null;
		if( convertView == null ){
			// The phone or normal layout is chosen only when a view is inflated; recycled views
			// keep the layout they were made with.
			if( UserSettings.initPrefs( mContext ).isPhone() ){
				convertView = View.inflate( mContext, R.layout.layout_server_item_phone, null);
				
			}else{
				convertView = View.inflate( mContext, R.layout.layout_server_item, null);
			}
			holder = new ServerViewHolder();
			holder.serverNameTv = (TextView) convertView.findViewById( R.id.server_name );
			holder.pressATips   = (ImageView)convertView.findViewById( R.id.press_a_tips );
			holder.tasksCompletedView = (TasksCompletedView) convertView.findViewById( R.id.tasksCompletedView1 );
			holder.delayTv = (TextView) convertView.findViewById( R.id.delay_tv );
			holder.tipsLineImage = (ImageView) convertView.findViewById( R.id.tips_line_image );
			holder.testResultTv = (TextView) convertView.findViewById( R.id.test_result_tv );
			holder.layoutParent = (RelativeLayout) convertView.findViewById( R.id.layout_parent );
			// The inflated size is kept in the holder once, so each bind can restore it before any
			// enlargement.
			holder.width = holder.layoutParent.getLayoutParams().width;
			holder.height = holder.layoutParent.getLayoutParams().height;
			holder.testResultLayout = (RelativeLayout) convertView.findViewById( R.id.test_reseult_layout );
			holder.currentImage = (ImageView) convertView.findViewById( R.id.current_image );
			holder.bottomPressATips = (ImageView) convertView.findViewById( R.id.bottom_press_a_tips );
			holder.bandwidthTipsTv = (TextView) convertView.findViewById( R.id.bandwidth_tips_tv );
			convertView.setTag( holder );
		}else{
			holder = (ServerViewHolder) convertView.getTag();
		}
		RelativeLayout.LayoutParams oLayoutParams = (RelativeLayout.LayoutParams) holder.layoutParent.getLayoutParams();
		// The selected row is enlarged by a factor of 1.2 from the row's own size (for example
		// 200x100 becomes 240x120); every other row, recycled or not, gets its own size back.
		oLayoutParams.width = holder.width;
		oLayoutParams.height = holder.height;
		if( position == mSelectPostion ){
			holder.pressATips.setVisibility( View.VISIBLE );
			oLayoutParams.width = (int)( holder.width * 1.2);
			oLayoutParams.height = (int)( holder.height * 1.2);
		}else{
			holder.pressATips.setVisibility( View.GONE );
		}
		holder.layoutParent.setLayoutParams( oLayoutParams );
		// This may be overridden below: a running test shows the view, and a finished result hides
		// it.
		if( position == mClickPostion ){
			holder.tasksCompletedView.setVisibility( View.VISIBLE );
		}else{
			holder.tasksCompletedView.setVisibility( View.GONE );
		}
		final ServerEntity entry = mData.get(position);
	
		// Marks the server whose id matches the saved selection; the preferences are read again on
		// each bind.
		if( entry.getId() == UserSettings.initPrefs( mContext ).getSelectServer() ){
			holder.currentImage.setVisibility( View.VISIBLE );
		}else{
			holder.currentImage.setVisibility( View.GONE );
		}
		
		// Delay shows only with a connect host and a nonzero delay. Above ping_medium gives red,
		// above ping_perfect gives yellow, and anything else gives green.
		if( entry.getConnectHoast() != null && entry.getDelay() != 0
				){
			holder.delayTv.setVisibility( View.VISIBLE );
			holder.delayTv.setText( String.format( mContext.getString( R.string.delay_tips), entry.getDelay() ));
			holder.tipsLineImage.setVisibility( View.VISIBLE );
			if( entry.getDelay() > mContext.getResources().getInteger(R.integer.ping_medium) ){
				holder.tipsLineImage.setBackgroundResource( R.drawable.red_line );
			}else if( entry.getDelay() > mContext.getResources().getInteger(R.integer.ping_perfect) ){
				holder.tipsLineImage.setBackgroundResource( R.drawable.yellow_line );
			}else{
				holder.tipsLineImage.setBackgroundResource( R.drawable.green_line );
			}
		}else{
			holder.tipsLineImage.setVisibility( View.GONE );
			// With no delay to show, status 0 gives the maintenance text and any other status
			// gives the not-connected text.
			if( entry.getStatus() == 0 ){
				holder.delayTv.setVisibility( View.VISIBLE );
				holder.delayTv.setText( mContext.getResources().getString( R.string.maintain ) );
			}else{
				holder.delayTv.setVisibility( View.VISIBLE );
				holder.delayTv.setText( mContext.getResources().getString( R.string.not_connect ) );
			}
		}
		
		// A test between 1 and 99 percent shows the progress ring and the testing text, and hides
		// the press tip.
		if( entry.getTestProgress() < 100 && entry.getTestProgress() > 0 ){
			holder.tasksCompletedView.setVisibility( View.VISIBLE );
			holder.pressATips.setVisibility( View.GONE );
			holder.tasksCompletedView.setProgress( entry.getTestProgress() );
			holder.testResultTv.setVisibility( View.VISIBLE );
			holder.testResultTv.setText( mContext.getResources().getString(R.string.testing) );
		}else if( entry.getTestProgress() >= 100 ||  (entry.getLast_speed_test() != null && entry.getLast_speed_test().getKbps() != 0 )){
			if( position == mSelectPostion ){
				holder.bottomPressATips.setVisibility( View.VISIBLE );
			}else{
				holder.bottomPressATips.setVisibility( View.GONE );
			}
			// Progress below 100 means this branch was entered through the stored speed test, so
			// it is non-null here. Bandwidth is kbps / 1024 rounded half-down to one decimal, e.g.
			// 3000 becomes 2.9 and 5120 becomes 5.0.
			if( entry.getTestProgress() < 100 ){
				entry.setBandKbps( entry.getLast_speed_test().getKbps() );
				entry.setBandwidth( new BigDecimal( entry.getLast_speed_test().getKbps() / 1024f ).setScale(1, BigDecimal.ROUND_HALF_DOWN).floatValue() );
			}
			holder.pressATips.setVisibility( View.GONE);
			holder.tasksCompletedView.setVisibility( View.GONE );
			holder.testResultTv.setVisibility( View.VISIBLE );
			holder.testResultLayout.setVisibility( View.VISIBLE );
			int quality = ClientHelper.getNetworkQuality( mContext , entry);
			// The quality index addresses mQualityLabels. An out-of-range index is caught here, so
			// the result text just stays unchanged.
			try {
				holder.testResultTv.setText( String.format( mContext.getString(R.string.net_good),mQualityLabels[quality],entry.getBandwidth() + " mbps") );
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			holder.testResultTv.setVisibility( View.GONE );
			holder.testResultLayout.setVisibility( View.GONE );
		}
		
		// The queue text is shown only when the region has a status entry; otherwise it is cleared.
		if( SelectServerActivity.regionStatusMap.containsKey( entry.getId() ) ){
			GlsRegionStatus regionStatus = SelectServerActivity.regionStatusMap.get( entry.getId() );
			
			String bandwidthTips = "";	
			
			// A nonzero queue count is formatted into the queue text; zero uses the other text.
			if( regionStatus.s_QueueCurrentNum != 0 ){
				bandwidthTips = String.format( mContext.getString( R.string.server_queue_status_tips ), regionStatus.s_QueueCurrentNum );
			}else{
				bandwidthTips = mContext.getString( R.string.server_queue_status_tips1 );
			}
			
			holder.bandwidthTipsTv.setText( bandwidthTips );
			
		}else{
			holder.bandwidthTipsTv.setText( "" );
		}
		
		holder.serverNameTv.setText( entry.getName() );
		// The selected state lets a long name scroll if the layout uses marquee.
		holder.serverNameTv.setSelected( true );
		return convertView;
	}

	public int getmClickPostion() {
		return mClickPostion;
	}

	public void setmClickPostion(int mClickPostion) {
		this.mClickPostion = mClickPostion;
	}

	public int getmSelectPostion() {
		return mSelectPostion;
	}

	/**
	 * Redraws only when the selection really moves.
	 */
	public void setmSelectPostion(int mSelectPostion) {
		if( this.mSelectPostion != mSelectPostion ){
			this.mSelectPostion = mSelectPostion;
			notifyDataSetChanged();
		}
	}

	public List<ServerEntity> getmData() {
		return mData;
	}

	/**
	 * The list reference is kept as given; a null list would make getCount throw.
	 */
	public void setmData(List<ServerEntity> mData) {
		this.mData = mData;
		notifyDataSetChanged();
	}
}
