/*
 * Lists game rooms for the game id given at launch and lets the user pick one to join. Room lists
 * arrive through the RoomListener callbacks registered on GlsConnectionManager and are handed to
 * the UI thread. Refreshes come from onCreate, pull-to-refresh and a mapped key, and a Timer task
 * runs while the activity is resumed. refreshRooms throttles requests through lastRefreshTime and
 * counts too-early calls in retryCount. requestSpeedTest sends an HTTP request for a chosen room
 * and passes that room and its password to the callback.
 */
package cn.tellanor.client.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.tellanor.client.adapters.RoomAdapter;
import cn.tellanor.client.entity.ServerEntity;
import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.DbHelper;
import cn.tellanor.client.utils.DebugLog;
import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.client.utils.GlsConnectionManager;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.client.utils.NetworkType;
import cn.tellanor.client.utils.RoomListener;
import cn.tellanor.client.utils.ServerSpeedTester;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.client.view.BottomVirtualKeyView;
import cn.tellanor.client.view.SwipeRefreshLayout;
import cn.tellanor.client.view.SwipeRefreshLayout.Mode;
import cn.tellanor.client.view.SwipeRefreshLayout.OnLoadListener;
import cn.tellanor.client.view.SwipeRefreshLayout.OnRefreshListener;
import cn.tellanor.qipo14.R;

import com.tellanor.clientcore.GlsNotify.GlsJoinRoomResult;
import com.tellanor.clientcore.GlsNotify.GlsRoomList;
import com.tellanor.clientcore.GlsNotify.GlsRoomList.Room;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import net.tsz.afinal.http.AjaxParams;

@SuppressLint("ResourceAsColor")
public class RoomActivity extends BaseActivity implements AdapterView.OnItemClickListener,RoomListener, OnLoadListener, OnRefreshListener {
	GridView gridView;
	SwipeRefreshLayout refreshLayout;
	GameDialog loadingDialog;
	GlsConnectionManager clientManager;
	List<Room> rooms;
	private Timer refreshTimer;
	RoomAdapter roomAdapter;
	RelativeLayout emptyLayout;
	UserSettings userSession;
	Room selectedRoom;
	/**
	 * Delay and period of the timer set up in onResume.
	 */
	private final long refreshIntervalMs=5000;
	public NetworkType networkType;
	HashMap<Integer,Integer> slotIndexMap=new HashMap<Integer,Integer>();
	/**
	 * Counts refreshRooms calls made within minRefreshIntervalMs of the previous one. Once it
	 * reaches maxRetryCount, the refresh key shows maxUsersDialog instead of refreshing.
	 */
	private int retryCount=0;
	private int gameId=0;
	private long lastRefreshTime=0;
	private final long minRefreshIntervalMs=1500;
	private final int maxRetryCount=100;
	
	/**
	 * Static, so it is shared by every instance and outlives this activity. onCreate adds each
	 * stored ServerEntity by id, and a later row with the same id overwrites an earlier one.
	 */
	public static HashMap<Integer,ServerEntity>serverCache=new HashMap<Integer, ServerEntity>();
	
	GameDialog passwordDialog;
	GameDialog maxUsersDialog;
	
	private NetworkChangeReceiver networkReceiver;
	 @Override			
	    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
		 // Clicks made before any list has arrived, or past the end of the current list, are
		 // ignored.
		 if(rooms!=null&&rooms.size()>position){
			 Room roomInfo=rooms.get(position);
			 // A room counts as full when its user array is as long as the game's max users, for
			 // example 4 of 4.
			 if(roomInfo.s_RoomGame.s_MaxUsers==roomInfo.s_Users.length){
				 MessageToast.makeText(this, R.string.room_is_full_tips,Toast.LENGTH_LONG).show();
				 return;
			 }
			 // Rooms without a password get a join confirmation. On a mobile network, unless the
			 // 3G tip is suppressed, the 3G warning dialog is shown instead and passwordDialog is
			 // not shown here.
			 if(!roomInfo.s_RoomBaseInfo.s_NeedPasswd){
				 passwordDialog=new GameDialog(this);
				 passwordDialog.showTwoButtonDefault(String.format(getString(R.string.join_game_lab),roomInfo.s_RoomGame.s_GameName),getString(R.string.join_game_tips),new JoinConfirmListener(this,roomInfo),getString(R.string.join_room_lab),new JoinCancelListener(this),getString(R.string.cancel));
				 if (isMobileNetwork&&!ClientHelper.use3gTipsSuppressed) {
					 ClientHelper.show3gDialog(this, new JoinWarningCallback(this));
				 }
				 else {
					 passwordDialog.show();
				 }
			 }
			 else {
				 GameDialog gameDialog=new GameDialog(this);
				 // Password rooms open an input dialog with an empty StringBuilder, and the
				 // callback gets both the dialog and the room.
				 gameDialog.showSetRoomPassword(new StringBuilder(), new RoomPasswordCallback(this,gameDialog,roomInfo));
				 gameDialog.show();
			 }
		 }
	 }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_room);
		Intent intent=getIntent();
		gameId=intent.getIntExtra("gameid",0);
		DebugLog.log("GAMEID====>"+gameId);
		loadRegionList();
		userSession=UserSettings.getInstance(this);
		clientManager =GlsConnectionManager.getInstance();
		clientManager.setRoomListener(this);
		clientManager.setContext(this);

		// The receiver registered here is unregistered in onDestroy, so the two calls pair over
		// one instance lifetime.
		networkReceiver=new NetworkChangeReceiver(this);
		IntentFilter networkChangeFilter=new IntentFilter();
		networkChangeFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, networkChangeFilter);
		List<ServerEntity>lists=DbHelper.getDb(this).findAll(ServerEntity.class);
		for (int i = 0; i < lists.size(); i++) {
			ServerEntity entity=lists.get(i);
			serverCache.put(entity.getId(), entity);
		}
		ServerSpeedTester.getInstance(this);
		// Views are built before the first refresh so that later callbacks find gridView,
		// emptyLayout and refreshLayout already set.
		initViews();
		refreshRooms();
	}
	
	@Override
	protected void onDestroy() {
		if(networkReceiver!=null){
			unregisterReceiver(networkReceiver);
		}
		super.onDestroy();
	}
	
	 // Returns the first slot index not taken by any user in the room.
	 private int findFreeSlot(Room selectedRoom) {
			int roomMaxUsers=selectedRoom.s_RoomGame.s_MaxUsers;
	    	boolean isExit=false;
	    	int index=0;
	    	for (int i = 0; i < roomMaxUsers; i++) {
				for (int j = 0; j < selectedRoom.s_Users.length; j++) {
					if(i==selectedRoom.s_Users[j].s_Index){
						isExit=true;
						break;
					}
					else {
						isExit=false;
					}
				}
				if(!isExit){
					index=i;
					break;
				}
			}	    	
	    	return index;
		}
	
	private boolean isMobileNetwork=false;

	final void openServerSelect(){
		Intent intent = new Intent(this, SelectServerActivity.class);
		intent.putExtra("select_server_after_back", true);
		startActivity(intent);
	}

	/**
	 * isMobileNetwork changes only here, so it starts false and onItemClick sees whatever the last
	 * call set.
	 */
	final void updateNetworkType() {
		networkType = ClientHelper.getNetworkTypeOrNone(this);
		if (networkType == NetworkType.MOBILE) {
			isMobileNetwork = true;
		}
		else {
			isMobileNetwork = false;
		}

	}

	@Override
	public void onJoinRoomResult(GlsJoinRoomResult result) {
		
		runOnUiThread(new JoinResultRunnable(this,result));

	}

	@Override
	public void onRoomListReceived(GlsRoomList list){
		// A non-null list goes to the UI thread. A null list shows the empty layout and hides the
		// grid directly in this call.
		if(list!=null)
			runOnUiThread(new RoomListRunnable(this, list));
		else {
			DebugLog.log("list is null................");
			if(emptyLayout.getVisibility()!=View.VISIBLE){
				emptyLayout.setVisibility(View.VISIBLE);
			}
			gridView.setVisibility(View.GONE);
		}
	}
	
	
	
	final void requestSpeedTest(Room selectedRoom,String roomPwd){
		
		// Nothing is sent until a room list has arrived. The room is kept in selectedRoom before
		// the request goes out.
		if(rooms!=null){
			DebugLog.log("加入房间密码=>***");
			this.selectedRoom=selectedRoom;
			AjaxParams ajaxParams = new AjaxParams();
			ajaxParams.put("a", "get_speed_test");
			ajaxParams.put("m", "Anony");
			ajaxParams.put("deviceid", userSession.getDeviceId());
			ajaxParams.put("logintoken", userSession.getLoginToken());
			ajaxParams.put("region_id", selectedRoom.s_RoomRegion.s_RegionID+"");
			ajaxParams.put("province_id", userSession.getProvinceId());
			ajaxParams.put("isp_id", userSession.getIspId());
			HttpTask httpTask = new HttpTask(this, ConStantUrl.getInstance(this).getApiUrl(), ajaxParams, true, new SpeedTestCallback(this,selectedRoom,roomPwd));
			httpTask.execute();
		}
	}
	
	private void loadRegionList(){
		UserSettings session=UserSettings.getInstance(this);
		AjaxParams params = new AjaxParams();
		params.put("m", "Client");
		params.put("deviceid", UserSettings.getInstance(this).getDeviceId());
		params.put("a", "region_list");
		params.put("logintoken", UserSettings.getInstance(this).getLoginToken());
		params.put("province_id", session.getProvinceId());
	    params.put("isp_id", session.getIspId());
		new HttpTask(this, ConStantUrl.getInstance(this).getApiUrl(), params, false,new RegionListCallback(this)).execute();
	}

	@Override
	protected void onResume() {
		if(refreshTimer==null){
			refreshTimer=new Timer();
			// The first run and each later run are 5000 ms apart. A timer is created only when
			// none exists, so repeated onResume calls do not stack tasks.
			refreshTimer.schedule(new RoomRefreshTask(this), refreshIntervalMs,refreshIntervalMs);
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		if(refreshTimer!=null){
			// A cancelled Timer cannot schedule again, so the field is cleared and onResume builds
			// a new one.
			refreshTimer.cancel();
			refreshTimer=null;
		}
		super.onPause();
	}

	Comparator roomComparator=new RoomSlotComparator(this);

	@Override 
	public void onLoad() {

	}

	@Override
	public void onRefresh() {
		refreshRooms();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret=true;
		int keyValue = KeyMapper.mapKey(event, this);
		int button = KeyMapper.keyMap.get(keyValue);
		switch (button) {
		// If input is not blocked, mapped button 16384 either shows maxUsersDialog once retryCount
		// has reached maxRetryCount, or refreshes on key up when more than minRefreshIntervalMs
		// has passed. If input is blocked or too little time has passed, control falls through to
		// default.
		case 16384:
			if(!isInputBlocked()){
				if(retryCount>=maxRetryCount){
					if(maxUsersDialog!=null&&!maxUsersDialog.isShowing()&&!isFinishing())
					maxUsersDialog.show();
					break;
				}
				if(System.currentTimeMillis()-lastRefreshTime>minRefreshIntervalMs){
					if (event.getAction() == KeyEvent.ACTION_UP) {
						refreshRooms();
						refreshLayout.setRefreshing(true);
					}
					break;
				}
			}
			// otherwise handled like any other key

		default:
			// Back finishes the activity here and also in onKeyDown; other keys go to the
			// superclass.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				finish();
			}
			else ret=super.onKeyUp(keyCode, event);
			break;
		}
		return ret;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret=true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		else ret= super.onKeyDown(keyCode, event);
		return ret;
	}
	final void refreshRooms(){
		long nowTime=System.currentTimeMillis();
		long td=nowTime-lastRefreshTime;
		// Example: last refresh at 10000 ms and a call at 11000 ms gives 1000 < 1500, so
		// retryCount rises and lastRefreshTime becomes 11000. A call at 12600 ms then gives 1600
		// and sends the request. Because a too-early call also moves lastRefreshTime, presses that
		// keep coming under 1500 ms apart never get through.
		if(td<minRefreshIntervalMs){
			retryCount++;
			lastRefreshTime=nowTime;
			refreshLayout.setRefreshing(false);
		}else {
			lastRefreshTime=nowTime;
			int res=clientManager.requestRoomList(0, gameId, false);
			if(res!=0){
				runOnUiThread(new ShowToastRunnable(this, res));
			}
		}
	}
	

	private void initViews() {

		// Prepared here but not shown; onKeyUp shows it when retryCount reaches maxRetryCount.
		maxUsersDialog=new GameDialog(this);
		maxUsersDialog.showMessage(getString(R.string.key_x_ismax_tips), new FullRoomCallback(this), getString(R.string.ok));
		emptyLayout=(RelativeLayout) findViewById(R.id.empty_layout);
		loadingDialog=new GameDialog(this);
		loadingDialog.showLoadingMessage(getString(R.string.loading));
		loadingDialog.showLoading();
		//刷新控件 
		refreshLayout=(SwipeRefreshLayout) findViewById(R.id.swiperefresh);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,android.R.color.holo_orange_light, android.R.color.holo_red_light);
		refreshLayout.setMode(Mode.PULL_FROM_START);
		refreshLayout.setLoadNoFull(false);
		gridView=(GridView) findViewById(R.id.room_gridview);
		roomAdapter=new RoomAdapter(this);
		gridView.setAdapter(roomAdapter);
		gridView.setOnItemClickListener(this);
		// The bottom hint bar shows only the X key, labelled as refresh.
		BottomVirtualKeyView bottomVirtualKeyView = (BottomVirtualKeyView) findViewById(R.id.bottom_key_tips);
		bottomVirtualKeyView.setLBVisibility(false);
		bottomVirtualKeyView.setRBVisibility(false);
		bottomVirtualKeyView.setXVisibility(true);
		bottomVirtualKeyView.setXtipsTv(getString(R.string.user_refresh));
		// This loop only logs each stored server entry and changes no state.
		List<ServerEntity>list=DbHelper.getDb(this).findAll(ServerEntity.class);
		for (int i = 0; i < list.size(); i++) {
			ServerEntity entity=list.get(i);
			DebugLog.log(list.size()+"  entity===>"+entity.toString());
		}
	}

}
