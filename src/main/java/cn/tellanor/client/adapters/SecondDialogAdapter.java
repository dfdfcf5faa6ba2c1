/*
 * Backs a dialog list whose rows come from one of four sources: chat phrases, server entries,
 * plain strings or player records. The mode from setmType picks chat or server rows in getCount,
 * getItem and getView; in any other mode, isPlayerList chooses between strings and players, and
 * whichever of setmData or setmPlayerArray ran last decides it. setmChatData and setmPlayerArray
 * each put a made-up first row ahead of the caller's data. getView binds each row's text, icon and
 * background, then marks the current choice for the settings modes from stored preferences.
 */
package cn.tellanor.client.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.tellanor.client.entity.ChatEntity;
import cn.tellanor.client.entity.ServerEntity;
import cn.tellanor.client.utils.DebugLog;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.client.view.LayoutSecondmenuItemHolder;
import cn.tellanor.qipo14.R;

import com.tellanor.clientcore.GsNotify$PlayerInfo$OnePlayerInfo;
import com.tellanor.clientcore.GsNotify$PlayerInfo$PlayerStatus;

import java.util.ArrayList;
import java.util.List;

public class SecondDialogAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Plain string rows, shown in any mode other than chat, or server with a list set, while
	 * isPlayerList is false.
	 */
	private String mData[];
	/**
	 * Set to true by setmPlayerArray and to false by setmData, so the last of those two calls
	 * decides the fallback rows.
	 */
	private boolean isPlayerList = false;
	/**
	 * Always one longer than the array passed to setmPlayerArray; index 0 holds the room-manager
	 * placeholder.
	 */
	private GsNotify$PlayerInfo$OnePlayerInfo mPlayerArray[];
	private DiloagItemType mType = DiloagItemType.NOTHING;
	/**
	 * When true, rows use the selector backgrounds; when false, they use the plain normal
	 * backgrounds.
	 */
	private boolean isFocuse = false;
	private List<ChatEntity> mChatData;
	private SharedPreferences mSharedPreferences;
	/**
	 * -1 means no override, so DEFINITION mode checks the row stored under "VideoBitrate".
	 */
	private int mBitratePostion = -1;
	private UserSettings mMyUser;
	
	private Drawable mVipDrawable;
	private Drawable mOccupiedDrawable;
	
	private List<ServerEntity> mServerList;

	public SecondDialogAdapter(Context context,String mArray[]){
		mContext = context;
		mData = mArray;
		mVipDrawable = mContext.getResources().getDrawable(R.drawable.vip_icon);
		mOccupiedDrawable = mContext.getResources().getDrawable(R.drawable.vipoccupiedflag);
		mOccupiedDrawable.setBounds(0, 0, mOccupiedDrawable.getMinimumWidth(), mOccupiedDrawable.getMinimumHeight());
		mVipDrawable.setBounds( 0, 0, mVipDrawable.getMinimumWidth(), mVipDrawable.getMinimumHeight() );
		// getView reads the "VideoBitrate" value from this file in DEFINITION mode.
		mSharedPreferences = context.getSharedPreferences("set_xml_20150730", Context.MODE_PRIVATE);
		mMyUser = UserSettings.initPrefs(context);
	}

	public List<ChatEntity> getmChatData() {
		return mChatData;
	}

	/**
	 * Builds a new list with a placeholder (id -1, custom-chat text) at index 0 followed by every
	 * given entry, e.g. 3 phrases give 4 rows; a null list throws at addAll.
	 */
	public void setmChatData(List<ChatEntity> mChatData) {
		ChatEntity defaultEntry = new ChatEntity();
		defaultEntry.setId( -1 );
		defaultEntry.setContent( mContext.getString( R.string.chat_content_custorm ) );
		List<ChatEntity> newChats = new ArrayList<ChatEntity>();
		newChats.add( defaultEntry );
		newChats.addAll( mChatData );
		
		this.mChatData = newChats;
		notifyDataSetChanged();
	}

	public List<ServerEntity> getmServerList() {
		return mServerList;
	}

	/**
	 * The list is kept as given and is shown only in SERVERLIST mode.
	 */
	public void setmServerList(List<ServerEntity> mServerList) {
		this.mServerList = mServerList;
	
		notifyDataSetChanged();
	}
	public int getmBitratePostion() {
		return mBitratePostion;
	}

	/**
	 * A value other than -1 overrides the stored bitrate row for the check mark; -1 goes back to
	 * the stored value.
	 */
	public void setmBitratePostion(int mBitratePostion) {
		this.mBitratePostion = mBitratePostion;
		
		notifyDataSetChanged();
	}

	public String[] getmData() {
		return mData;
	}

	/**
	 * Switches the fallback rows back to strings even if players were set before.
	 */
	public void setmData(String[] mData) {
		this.mData = mData;
		isPlayerList = false;
		notifyDataSetChanged();
	}

	/**
	 * Copies the players one slot to the right behind a placeholder, so 4 players give 5 rows; a
	 * null array throws at .length.
	 */
	public void setmPlayerArray(GsNotify$PlayerInfo$OnePlayerInfo mPlayerArray[]){
		this.mPlayerArray = new GsNotify$PlayerInfo$OnePlayerInfo[ mPlayerArray.length + 1 ];
		
		// Account and index -1 are what getView tests to recognise this row; ONLINE status makes
		// the name branch show its nickname.
		GsNotify$PlayerInfo$OnePlayerInfo rMInfo = new GsNotify$PlayerInfo$OnePlayerInfo();
		rMInfo.s_AccountID = -1;
		rMInfo.s_PlayerIndex = -1;
		rMInfo.s_VIPLevel    = -1;
		rMInfo.s_PlayerStatus = GsNotify$PlayerInfo$PlayerStatus.ONLINE;
		rMInfo.s_NickName      = mContext.getString( R.string.room_manager_lab );
		
		this.mPlayerArray[0] = rMInfo;
		for( int i = 0; i < mPlayerArray.length; ++i ){
			this.mPlayerArray[ i + 1 ] = mPlayerArray[i];
		}
		isPlayerList = true;
		notifyDataSetChanged();
	}


	public GsNotify$PlayerInfo$OnePlayerInfo[] getmPlayerArray() {
		return mPlayerArray;
	}

	public DiloagItemType getmType() {
		return mType;
	}

	/**
	 * Does not notify, so the list only redraws in the new mode after a data setter or another
	 * notify call.
	 */
	public void setmType(DiloagItemType mType) {
		this.mType = mType;
	}

	public boolean isFocuse() {
		return isFocuse;
	}

	/**
	 * Notifies only when the value really changes, which avoids needless redraws.
	 */
	public void setIsFocuse(boolean isFocuse) {
		if( this.isFocuse != isFocuse ){
			this.isFocuse = isFocuse;
			
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// Chat mode counts chat rows, or 0 if none are set; SERVERLIST with no list falls through
		// to the string or player count.
		int count = 0;
		if( mType == DiloagItemType.CHAT ){
			if( mChatData != null ){
				count = mChatData.size();
			}
		}else if( mType == DiloagItemType.SERVERLIST && mServerList != null ){
			count = mServerList.size();
		}
		else{
			if( !isPlayerList ){
				if( mData != null ){
					count = mData.length;
				}
				
			}else{
				if( mPlayerArray != null ){
					count = mPlayerArray.length;
				}
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Follows the same order as getCount; in the fallback a null array or an out-of-range
		// position throws.
		Object data = null;
		if( mType == DiloagItemType.CHAT && mChatData != null ){
			data = mChatData.get( position );
		}
		else  if( mType == DiloagItemType.SERVERLIST && mServerList != null ){
			data = mServerList.get( position );
		}
		else{
			if( !isPlayerList ){
				data = mData[position];
			}
			else {
				data = mPlayerArray[position];
			}
		}
		
		return data;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Reads mData whatever the mode, and returns "" when the array is null or too short.
	 */
	public String getItemString( int pos ){
		String ret = "";
		if( mData != null && mData.length > pos ){
			ret = mData[pos];
		}
		return ret;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutSecondmenuItemHolder itemHolder = null;
		if( convertView == null ){
			convertView = View.inflate( mContext, R.layout.layout_secondmenu_item, null);
			itemHolder = new LayoutSecondmenuItemHolder( convertView );
			convertView.setTag(itemHolder);
		}else{
			itemHolder = (LayoutSecondmenuItemHolder)convertView.getTag();
		}
		// Both flags are reset on every bind so a recycled row never keeps an icon from its last
		// use; the switch at the end may show the check mark again.
		itemHolder.getVipflagIcon().setVisibility( View.INVISIBLE );
		itemHolder.getSelectFlagIcon().setVisibility( View.GONE );
		DebugLog.log( "mType===>?" + mType.toString() );
		if( mType == DiloagItemType.CHAT ){
			ChatEntity entity = mChatData.get(position);
			itemHolder.getChatItemTv().setVisibility( View.VISIBLE );
			itemHolder.getVipIcon().setVisibility( View.GONE );
			itemHolder.getItemPlayerTv().setVisibility( View.GONE );
			itemHolder.getItemTv().setVisibility( View.GONE );
			itemHolder.getVipflagIcon().setVisibility( View.GONE );
			if( isFocuse ){
				
				itemHolder.getSecondItemRootLayout().setBackgroundResource( R.drawable.list_dialog_selector );
			}else{
				itemHolder.getSecondItemRootLayout().setBackgroundResource( R.drawable.gamedialog_1st_normal );	
			}
			itemHolder.getChatItemTv().setText( entity.getContent() );
			// Row 0 is the placeholder from setmChatData, so it shows in brackets.
			if( position == 0 ){
				itemHolder.getChatItemTv().setText("["+ entity.getContent() +"]" );
			}
		}else{
			// Rows follow getCount: servers when the server list is set, else strings or players.
			if( !isPlayerList || ( mType == DiloagItemType.SERVERLIST && mServerList != null ) ){	
				// The visibility of the two text views is swapped only when the item text is
				// hidden, which happens when the row was last used for a player.
				if( itemHolder.getItemTv().getVisibility() == View.GONE ){
					itemHolder.getItemTv().setVisibility( View.VISIBLE );
					itemHolder.getItemPlayerTv().setVisibility( View.GONE );
				}

				itemHolder.getChatItemTv().setVisibility( View.GONE );
				if( isFocuse ){	
					itemHolder.getSecondItemRootLayout().setBackgroundResource( R.drawable.list_dialog_selector );
				}else{
					itemHolder.getSecondItemRootLayout().setBackgroundResource( R.drawable.gamedialog_1st_normal );	
				}
				// Server rows show the entry name; any other case shows the string for this
				// position.
				if( mType != DiloagItemType.SERVERLIST || mServerList == null ){
					itemHolder.getItemTv().setText( mData[position] );
					// Both branches use the same text color; only the high-rate label shows the
					// VIP icon.
					if( mData[ position ].equals( mContext.getString(R.string.height_rate_lab) ) ){
						itemHolder.getItemTv().setTextColor( mContext.getResources().getColor( R.color.game_dialog_selector ) );
						
						itemHolder.getVipIcon().setVisibility(View.VISIBLE);
					}else{
						itemHolder.getItemTv().setTextColor( mContext.getResources().getColor( R.color.game_dialog_selector ) );
					
						 itemHolder.getVipIcon().setVisibility(View.INVISIBLE);
					}
				}else{
					itemHolder.getVipIcon().setVisibility(View.INVISIBLE);
					itemHolder.getItemTv().setTextColor( mContext.getResources().getColor( R.color.game_dialog_selector ));
					itemHolder.getItemTv().setText( mServerList.get( position ).getName() );
				}
				
			}else{
				
				itemHolder.getChatItemTv().setVisibility( View.GONE );
				
				GsNotify$PlayerInfo$OnePlayerInfo mInfo = mPlayerArray[ position ];
				
				if( itemHolder.getItemPlayerTv().getVisibility() == View.GONE ){
					itemHolder.getItemPlayerTv().setVisibility( View.VISIBLE );
					itemHolder.getItemTv().setVisibility( View.GONE );
				}
				
				
				
				// Offline players show "--", and their stored VIP level is set to 0 in
				// mPlayerArray, so later binds also style them as non-VIP.
				if(mInfo.s_PlayerStatus == GsNotify$PlayerInfo$PlayerStatus.ONLINE ){
					itemHolder.getItemPlayerTv().setText( mInfo.s_NickName );
				}else{
					itemHolder.getItemPlayerTv().setText( "--" );
					mInfo.s_VIPLevel = 0;
				}
				
				if( isFocuse ){
					
					// The background id is the base id plus an offset: focused row 1 gets
					// list_dialog_0001 and row 2 the next id; unfocused rows step by 2, so row 2
					// gets browse_top_001 + 2. Row 0 is the placeholder, and the block further
					// down replaces its background.
					itemHolder.getSecondItemRootLayout().setBackgroundResource( R.drawable.list_dialog_0001 + (position-1)   );	
				}else{
					itemHolder.getSecondItemRootLayout().setBackgroundResource( R.drawable.browse_top_001 + ((position-1)*2)  );	
		
				}
				// The row for the current user gets its own background; a user id that is not a
				// number throws NumberFormatException, which is caught so the numbered background
				// stays.
				try {
					if( mInfo.s_AccountID == Integer.parseInt( mMyUser.getUserId() )  ){
						if( isFocuse ){
							itemHolder.getSecondItemRootLayout().setBackgroundResource( R.drawable.list_dialog_isme_selector );	
						}else{
							itemHolder.getSecondItemRootLayout().setBackgroundResource( R.drawable.gamedialog_isme_normal );	
						}
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// Offline rows already have level 0 at this point, so they always fall into the
				// white, no-icon branch.
				if( mInfo.s_VIPLevel  > 0 ){
					itemHolder.getItemPlayerTv().setTextColor(  mContext.getResources().getColor( R.color.topgame_vip_color ));
					itemHolder.getVipIcon().setVisibility( View.VISIBLE );
				}else{

					itemHolder.getItemPlayerTv().setTextColor(  mContext.getResources().getColor( R.color.White ));
					itemHolder.getVipIcon().setVisibility( View.GONE );
				}
				
				// Only the placeholder made in setmPlayerArray has both ids at -1; its text,
				// color, icon and background override everything set above.
				if( mInfo.s_PlayerIndex == -1 && mInfo.s_AccountID == -1 ){

					itemHolder.getItemPlayerTv().setText( R.string.room_manager_lab );
					itemHolder.getItemPlayerTv().setTextColor( mContext.getResources().getColor( R.color.White ));
					itemHolder.getVipIcon().setVisibility( View.INVISIBLE );
					if( isFocuse ){
						
						itemHolder.getSecondItemRootLayout().setBackgroundResource( R.drawable.list_dialog_roommanager_selector );
					}else{
						itemHolder.getSecondItemRootLayout().setBackgroundResource( R.drawable.room_manager_normal );	
					}
				}
				
				// The selected state lets the text view scroll its text if its layout uses
				// marquee.
				itemHolder.getItemPlayerTv().setSelected( true );
				
			}
		}
		
		// Modes without a case here (NOTHING, SERVERLIST, OPTIONTIPS) keep the check mark hidden
		// by the earlier reset.
		switch( mType ){
		case AUTORATE:
			// Auto low rate on checks row 0; off checks row 1.
			boolean isAutoRate = mMyUser.isAutoLowRate();
			if( isAutoRate ){
				if( position == 0 ){
					itemHolder.getSelectFlagIcon().setVisibility( View.VISIBLE );
				}
			}else{
				if( position == 1 ){
					itemHolder.getSelectFlagIcon().setVisibility( View.VISIBLE );
				}
			}
			break;
		case DEFINITION:
			// The stored value defaults to 0. For example, with 2 stored and no override row 2 is
			// checked; after setmBitratePostion(1), row 1 is checked.
			int definition = mSharedPreferences.getInt("VideoBitrate", 0);
			if( mBitratePostion != -1 ){
				definition = mBitratePostion;
			}
			if( position == definition ){
				itemHolder.getSelectFlagIcon().setVisibility( View.VISIBLE );
			}
			
			break;
		case SOFTGAMEPAD:
			// A gamepad value of 1 checks row 0; any other value checks row 1.
			int mPadType = mMyUser.getSupportGamepad();
			if( mPadType == 1 ){
				if( position == 0 ){
					itemHolder.getSelectFlagIcon().setVisibility( View.VISIBLE );
				}
			}else{
				if( position == 1 ){
					itemHolder.getSelectFlagIcon().setVisibility( View.VISIBLE );
				}
			}
			break;
		case PLAYLIST:
			itemHolder.getSelectFlagIcon().setVisibility( View.GONE );
			break;
		case CHAT:
			itemHolder.getSelectFlagIcon().setVisibility( View.GONE );
			break;
		}

		return convertView;
	}

	/** What the rows list; chooses the row binding and the check mark. */
	public enum DiloagItemType { NOTHING, CHAT, SERVERLIST, OPTIONTIPS, PLAYLIST, DEFINITION, AUTORATE, SOFTGAMEPAD }
}
