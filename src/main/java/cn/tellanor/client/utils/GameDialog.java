/*
 * Builds the app's game dialogs on one Dialog subclass: each show method calls setContentView with
 * its own layout, looks up that layout's views, fills them from its arguments or UserSettings, and
 * attaches listener objects that receive this dialog. Only showLoading and slideIn call show();
 * other show methods only prepare content, so the caller must display the dialog.
 * showLoadingMessage sets the anim and tv fields that showLoading, hideLoading and setMessage use,
 * and showGameList sets gameListView, which slideIn, slideOut and onKeyDown need. Several methods
 * replace or clear the dialog-level key listener that the constructor installs.
 */
package cn.tellanor.client.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.tellanor.client.activities.TellanorApplication;
import cn.tellanor.client.entity.ChargePointsEntity;
import cn.tellanor.client.entity.ServerEntity;
import cn.tellanor.client.view.GameListView;
import cn.tellanor.qipo14.R;

import com.tellanor.clientcore.GlsNotify$GlsRoomInfo;
import com.tellanor.clientcore.GlsNotify;
import com.tellanor.clientcore.GsNotify$PlayerInfo$OnePlayerInfo;
import com.tellanor.clientcore.GsNotify$PlayerInfo$PlayerStatus;

import java.util.Timer;

public class GameDialog extends Dialog {
	Context context;
	Window win;
	/**
	 * Set only by showLoadingMessage from the loading image's background; null until then, so
	 * showLoading and hideLoading skip it.
	 */
	AnimationDrawable anim;
	/**
	 * Non-null only after showGameList; onKeyDown uses this to decide whether Back slides the list
	 * out or falls through to the default handling.
	 */
	GameListView gameListView;
	public ProgressBar progressBar;
	/**
	 * Message view of the loading layout, assigned only in showLoadingMessage and read by
	 * setMessage.
	 */
	private TextView tv;
	private Animation slideDownAnim, slideUpAnim;
	/**
	 * Static, so one value is shared by every GameDialog instance.
	 */
	public static int count=0;
	/**
	 * Static, so one Timer reference is shared by every GameDialog instance.
	 */
	public static Timer timer;
	
	/**
	 * 创建对话框
	 * 
	 * @param context
	 */
	public GameDialog(Context context) {
		// Applies the TellanorDialog style; both slide animations are loaded once here and reused
		// by slideIn and slideOut.
		super(context, R.style.TellanorDialog);
		this.context = context;
		slideDownAnim = AnimationUtils.loadAnimation(context,R.anim.user_layout_down_anim);
		slideUpAnim = AnimationUtils.loadAnimation(context,R.anim.user_layout_up_anim);
		// Default dialog-level key handling; showCheckGamepad and showSetRoomPassword clear it,
		// and other show methods replace it.
		setOnKeyListener(new DialogKeyListener(context));
		setCanceledOnTouchOutside(true);
		
	}
	/**
	 * 显示检测网速框
	 * @param serverEntity
	 * @param speedCallback
	 */
	public void showTestServer (final ServerEntity serverEntity , final SpeedProgressCallback speedCallback){
		// The public progressBar is assigned before the speed-test thread starts, and the thread
		// is given this dialog and the server entry; each call starts a new thread.
		setContentView(R.layout.layout_room_testserver);
		progressBar = (ProgressBar) findViewById(R.id.test_progressBar);
		Button create_room_btn = (Button) findViewById(R.id.create_room_btn);
		create_room_btn.setOnClickListener(new TestServerCreateClickListener(this));
		new ServerSpeedTestThread(this,serverEntity,speedCallback).start();
		
	}
	
	/**
	 * Starts the frame animation only if showLoadingMessage has already run; any exception from
	 * show() is printed and swallowed so the caller continues.
	 */
	public void showLoading() {
		if(anim!=null){
			anim.start();
		}
		try {
			show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setCustomView (View v){
		setContentView(v);
	}
	/**
	 * 检测手柄的窗口
	 */
	public void showCheckGamepad(final GamepadCheckCallback civ) {
		// Gamepad check: the OK button takes both clicks and key events, and the "press A" image
		// has its own key listener, all reporting to the same callback.
		setContentView(R.layout.layout_checkgamepad_dialog);
		final Button ok_btn = (Button) findViewById(R.id.ok_btn);
		ok_btn.setOnClickListener(new GamepadOkClickListener(this,civ));
		ok_btn.setOnKeyListener(new GamepadOkKeyListener(this,civ));
		// Clears the constructor's dialog-level key listener so key presses are handled by the
		// button and image listeners and the default Dialog behaviour.
		GameDialog.this.setOnKeyListener(null);
		final ImageView imageView = (ImageView) findViewById(R.id.press_a_img);
		imageView.setOnKeyListener(new GamepadPressAKeyListener(this,civ));
		
	}
	/**
	 * 显示创建房间的窗口
	 */
	
	public void showHostDialog(final InputCallback back) {
		// Room password buffer shared by the set-password and create-room listeners, so a password
		// entered through one is read by the other; it starts empty.
		StringBuilder roomPwd=new StringBuilder();
		final UserSettings userSettings = UserSettings.getInstance(context);
		setContentView(R.layout.layout_hostdialog);
		final LinearLayout keyLayout=(LinearLayout)findViewById(R.id.show_key_layout);
		 final LinearLayout m_KeyTipsLayout = (LinearLayout) findViewById(R.id.showkey_layout);
		TextView setroom_pwd_tips = (TextView) findViewById(R.id.setroom_pwd_tips);
		final EditText room_name_etx = (EditText) findViewById(R.id.room_name_etx);
		// Room names are capped at 30 characters through ClientHelper.
		ClientHelper.limitInputLength(context, room_name_etx, 30);
		final Button create_room_btn = (Button) findViewById(R.id.create_room_btn);
		GameDialog.this.setOnKeyListener(new DialogKeyListener(context,room_name_etx));
		
		// Default room name is the room_name format string filled with the user's nickname.
		room_name_etx.setText(String.format(context.getString(R.string.room_name),
				userSettings.getNickName()));
		
		// When the room name is locked the field is disabled and unfocusable; otherwise it stays
		// editable and keeps the DialogKeyListener bound to it.
		if(userSettings.isRoomNameLocked()){
			room_name_etx.setEnabled(false);
			room_name_etx.setFocusable(false);
		} 
		else {
			GameDialog.this.setOnKeyListener(new DialogKeyListener(context,
					room_name_etx));
			room_name_etx.setEnabled(true);
			room_name_etx.setFocusable(true);
		}
		room_name_etx.clearFocus();
		// Moves initial focus off the text field onto the create button, so a gamepad user lands
		// on the action rather than in text entry.
		create_room_btn.requestFocus();
		Button set_room_pwd_btn = (Button)findViewById(R.id.set_room_pwd_btn);
		// Gets the views for the key layout, password tips and create button, so it can update the
		// password area and focus after the password is set.
		set_room_pwd_btn.setOnClickListener(new SetRoomPwdClickListener(this,userSettings,roomPwd,keyLayout,set_room_pwd_btn,setroom_pwd_tips,m_KeyTipsLayout,create_room_btn));
		create_room_btn.setOnClickListener(new CreateRoomClickListener(this,roomPwd,back,userSettings,room_name_etx));
		// Focus is reset again after the listeners are attached, so the create button still holds
		// focus when the dialog opens.
		room_name_etx.clearFocus();
		create_room_btn.requestFocus();
	}
	/**
	 * 显示游戏列表的窗口
	 */
	public void showGameList(final GameListView gameListView) {
		
		 // Stores the list view so slideIn, slideOut and onKeyDown can animate it and handle Back.
		 this.gameListView=gameListView;
		 setContentView(this.gameListView); 
		 setCanceledOnTouchOutside(true); 
		 win = this.getWindow();
		 // The window is anchored to the bottom of the screen and spans full width; only its
		 // height is tuned below.
		 win.setGravity(Gravity.BOTTOM);
		 // Starting height comes from the game_list_dialog_hight integer resource and is then
		 // adjusted for screen density and size.
		 int d_height=getContext().getResources().getInteger(R.integer.game_list_dialog_hight);
		 // Density strictly between 1 and 1.5 with screen height up to 720 caps the height at 600;
		 // e.g. density 1.33, height 720 and resource value 700 gives 600.
		 if(TellanorApplication.density>1&&TellanorApplication.density<1.5&&
				 TellanorApplication.screenHeight<721&&d_height>600){
			 d_height=600;
		 }
		  else if(TellanorApplication.density==1.5f&&TellanorApplication.screenWidth<=800){
			 d_height=360;
		 }
		 else {
			 // Reached only when neither case above matched; screens taller than 1500 use 1250,
			 // and others keep the resource value.
			 if(TellanorApplication.screenHeight>1500){
				 d_height=1250;
			 }
		 }
		 win.setLayout(LayoutParams.MATCH_PARENT, d_height);
		 gameListView.requestFocus(); 
		 // Back and other keys are routed through a listener bound to the list view.
		 setOnKeyListener(new GameListDialogKeyListener(this.gameListView,context));
	}
	/**
	 * 显示购买VIP信息的窗口
	 * @param message
	 */
	public void showBuyVip(final String message) {
		// The bounds are set so the drawable has a size; showTwoButtonDialog only checks it for
		// null, and any non-null value turns the OK text the VIP colour.
		Drawable dra = getContext().getResources().getDrawable(R.drawable.vip_icon);  
        dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());  
		
		showTwoButtonDialog(context.getString(R.string.buy_vip_dialog_title), message , 
				new BuyVipOkClickListener(this),
				context.getString(R.string.buyvip_dialog_ok_str),
				new BuyVipCancelClickListener(this),
				context.getString(R.string.cancel),dra);
	}
	/**
	 * 显示不带标题的购买窗口
	 */
	public void showBuyPrompt(String message,long deadline_time,boolean unlimitedTime,ChargePointsEntity chargePointsInfo,
			View.OnClickListener buyWithCoin,View.OnClickListener buyWithGold){
		// A null title leaves the buy layout's own title text in place.
		showBuyGame(null,message,deadline_time,unlimitedTime,chargePointsInfo,
				buyWithCoin,buyWithGold);
	}
	
	/**
	 * 显示消息
	 * 
	 * @param message
	 */
	public void showMessage(String message, final View.OnClickListener listener,String title) {
		// Argument order differs: the message comes first here but second in showOneButton, and
		// the title argument becomes the button text, not a dialog title.
		showOneButton(null,message, listener,title);
	}
	/**
	 * 提示框
	 * 
	 * @param message
	 * @param BtnListener0
	 * @param BtnListener1
	 */
	public void showConfirm(String message, final View.OnClickListener BtnListener0,String Ok,
			final View.OnClickListener BtnListener1,String cancel) {
		// Passes a null title so the layout's default title stays.
		showTwoButtonDefault(null,message, BtnListener0, Ok,BtnListener1, cancel);
	}
	/**
	 * 提示金币不足是否跳转到签到界面
	 * @param title
	 */
	public void showNoCoin(String title,final View.OnClickListener listener,boolean isGold){
		setContentView(R.layout.layout_buygam_nomoney_dialog);
		TextView textView = (TextView)findViewById(R.id.nomoney_tips_tv);
		// A custom title shows only for the gold case, because the coin branch below replaces the
		// text with no_coin_tips.
		if(title!=null){
			textView.setText(title);
		}
		ImageView nomoney_icon = (ImageView) findViewById(R.id.tips_icon_img);
		Button no_money_btn = (Button) findViewById(R.id.no_money_btn);
		// Coin case swaps text, button label and icon to the sign-in prompt; the gold case keeps
		// the layout defaults apart from the optional title.
		if(!isGold){
			textView.setText(R.string.no_coin_tips);
			no_money_btn.setText(R.string.go_sign);
			nomoney_icon.setImageResource(R.drawable.no_coin_icon);
		}
		no_money_btn.setOnClickListener(listener);
	}
	
	public void showBuyGame(String dialogTitle, String kickNickName,
			long deadline_time, boolean unlimitedTime,
			ChargePointsEntity chargePointsInfo, final View.OnClickListener buyWithCoin, 
			final View.OnClickListener buyWithGold) {
		setContentView(R.layout.layout_buydialog);
		TextView timeTv = (TextView) findViewById(R.id.time_tv);
		TextView name_tv = (TextView) findViewById(R.id.buyname_tv);
		TextView title_tv = (TextView) findViewById(R.id.title_tv);
		if(dialogTitle!=null){
			title_tv.setText(dialogTitle);
		}
		name_tv.setText(kickNickName);

		// Seconds of validity the purchase adds, taken from the charge point entry.
		long delay_second = chargePointsInfo.getDeadline_time_increase();

		// newTime is now plus the increase; it is shown as the resulting deadline only when
		// unlimitedTime is true.
		String newTime = AppInfo2.formatDate(System.currentTimeMillis() + (delay_second * 1000));
		String oldTime = newTime;
		if (!unlimitedTime) {
			// Otherwise the increase is added to the existing deadline in seconds and converted to
			// milliseconds; e.g. delay 86400 and deadline 1000000 formats 1086400000 ms.
			oldTime = AppInfo2.formatDate((delay_second + deadline_time) * 1000);
		}
		// The tip shows the increase converted to days by ClientHelper and the resulting deadline.
		timeTv.setText(String.format(context.getString(R.string.buy_game_tips),
				ClientHelper.secondsToDays(delay_second), oldTime));

		// A deadline_time of -1 hides the validity text entirely.
		if (deadline_time != -1) {

			timeTv.setVisibility(View.VISIBLE);
		} else {
			timeTv.setVisibility(View.GONE);
		}
		
		//获取点数帐号信息
		UserSettings userSettings = UserSettings.getInstance(context);
		TextView balance_tv = (TextView) findViewById(R.id.coin_balance_tv);
		// Balances are read from UserSettings at the time the dialog is built, not refreshed
		// later.
		balance_tv.setText(""+userSettings.getCoinBalance());
		//设置文本滚动
		balance_tv.setSelected(true);
		TextView price_tv = (TextView) findViewById(R.id.coin_price_tv);
		// A price of -1 marks the currency as unavailable: no_price is shown and the buy button is
		// disabled and unfocusable.
		price_tv.setText(chargePointsInfo.getCoin()==-1?context.getString(R.string.no_price):
			""+chargePointsInfo.getCoin());
		Button buy_btn = (Button) findViewById(R.id.use_coin_buy_btn);
		if(chargePointsInfo.getCoin()==-1){
			buy_btn.setEnabled(false);
			buy_btn.setFocusable(false);
		}
		else {
			buy_btn.setEnabled(true);
			buy_btn.setFocusable(true);
		}
		// Spare dialog handed to the not-enough-funds listeners; it is created here but not shown.
		final GameDialog gameDialog = new GameDialog(context);
		// A balance at or above the price binds the caller's buy action; e.g. balance 50 with
		// price 80 binds NoCoinClickListener instead.
		if(userSettings.getCoinBalance()>=chargePointsInfo.getCoin()){
			buy_btn.setOnClickListener(buyWithCoin);
		}
		else{
			buy_btn.setOnClickListener(new NoCoinClickListener(this,gameDialog));
		}
		// The same price, enable and balance rules are applied again to the gold views, reusing
		// the local view variables.
		balance_tv = (TextView) findViewById(R.id.gold_balance_tv);
		balance_tv.setText(""+userSettings.getGoldBalance());
		//设置文本滚动
		balance_tv.setSelected(true);
		price_tv = (TextView) findViewById(R.id.gold_price_tv);
		price_tv.setText(chargePointsInfo.getGold()==-1?context.getString(R.string.no_price):
			""+chargePointsInfo.getGold());
		buy_btn = (Button) findViewById(R.id.use_gold_buy_btn);
		if(chargePointsInfo.getGold()==-1){
			buy_btn.setEnabled(false);
			buy_btn.setFocusable(false);
		}
		else {
			buy_btn.setEnabled(true);
			buy_btn.setFocusable(true);
		}
		// Gold balance below the gold price routes the click to NoGoldClickListener with the spare
		// dialog.
		if(userSettings.getGoldBalance()>=chargePointsInfo.getGold()){
			buy_btn.setOnClickListener(buyWithGold);
		}
		else {
			buy_btn.setOnClickListener(new NoGoldClickListener(this,gameDialog));
		}
		
	}
	
	/**
	 * 带一个按钮的对话框
	 * 
	 * @param title
	 * @param message
	 * @param BtnListener0
	 * @param Ok
	 */
	public void showOneButton(String title,String message,
			final View.OnClickListener BtnListener0, String Ok) {
		// Message is parsed as HTML because isMessage is false.
		showOneButtonText(title,message, BtnListener0, Ok,false);
	}
	/**
	 * 默认带两个按钮的对话框
	 * @param title
	 * @param message
	 * @param BtnListener0
	 * @param Ok
	 * @param BtnListener1
	 * @param cancel
	 */
	public void showTwoButtonDefault(String title, String message, final View.OnClickListener BtnListener0, String Ok,
			final View.OnClickListener BtnListener1, String cancel){
		// A null drawable keeps the default OK text colour.
		showTwoButtonDialog(title, message, BtnListener0, Ok, BtnListener1, cancel,null);
	}
	/**
	 * 带两个按钮的对话框
	 * 
	 * @param title
	 * @param message
	 * @param BtnListener0
	 * @param Ok
	 * @param BtnListener1
	 * @param cancel
	 * @param draw
	 */
	public void showTwoButtonDialog(String title, String message,
			final View.OnClickListener BtnListener0, String Ok,
			final View.OnClickListener BtnListener1, String cancel,Drawable draw) {
		setContentView(R.layout.layout_dialog);
		TextView tv = (TextView) findViewById(R.id.dialog_message);
		TextView title_tv = (TextView) findViewById(R.id.title_tv);
		if(title!=null){
			title_tv.setText(title);
		}
		// Message is parsed as HTML, so markup such as <br> or <font> in the string is rendered
		// and literal angle brackets must be escaped.
		tv.setText(Html.fromHtml(message));
		Button ok_btn = (Button) findViewById(R.id.ok_btn);
		if(draw!=null){
			ok_btn.setTextColor(getContext().getResources().getColor(R.color.topgame_vip_color));
		}
		ok_btn.setText(Ok);
		
		ok_btn.setOnClickListener(BtnListener0);
		// Initial focus goes to the confirm button.
		ok_btn.requestFocus();
		Button cancel_btn = (Button) findViewById(R.id.cancel_btn);
		cancel_btn.setText(cancel);
		cancel_btn.setOnClickListener(BtnListener1);
		
	}
	/**
	 * 带三个按钮的对话框
	 */
	public void showThreeButtonDialog(String title, String message, final View.OnClickListener BtnListener0, String Ok,
			final View.OnClickListener BtnListener1, String cancel,final View.OnClickListener BtnListener2,String no_show){
		setContentView(R.layout.layout_dialog_three);
		TextView tv = (TextView) findViewById(R.id.dialog_message);
		// Unlike the two-button variants, the message is set as plain text, so HTML tags appear
		// literally.
		tv.setText(message);
		TextView title_tv = (TextView) findViewById(R.id.title_tv);
		if(title!=null){
			title_tv.setText(title);
		}
		Button ok_btn = (Button) findViewById(R.id.ok_btn);
		ok_btn.setText(Ok);
		ok_btn.setOnClickListener(BtnListener0);
		ok_btn.requestFocus();
		Button cancel_btn = (Button) findViewById(R.id.cancel_btn);
		cancel_btn.setText(cancel);
		cancel_btn.setOnClickListener(BtnListener1);
		Button no_show_btn = (Button) findViewById(R.id.no_show_btn);
		no_show_btn.setText(no_show);
		// The third button's label and action come from no_show and BtnListener2.
		no_show_btn.setOnClickListener(BtnListener2);
	}
	
	/**
	 * 带一个确定按钮的对话框
	 * 
	 * @param title
	 * @param message
	 * @param BtnListener0
	 * @param Ok
	 * @param isMessage 为true时按纯文本显示, 否则按HTML显示
	 */
	public void showOneButtonText(String title,String message,
			final View.OnClickListener BtnListener0, String Ok,boolean isMessage) {
		setContentView(R.layout.layout_one_btn_dialog);
		TextView title_tv = (TextView) findViewById(R.id.title_tv);
		if(title!=null){
			title_tv.setText(title);
		}
		
		TextView tv = (TextView) findViewById(R.id.dialog_message);
		// isMessage true shows the text as is; false renders it as HTML.
		tv.setText(isMessage?message:Html.fromHtml(message));
		Button ok_btn = (Button) findViewById(R.id.ok_btn);
		ok_btn.setText(Ok);
		ok_btn.setOnClickListener(BtnListener0);
		ok_btn.requestFocus();
	}
	/**
	 * 显示聊天输入框
	 * @param msg
	 * @param callback
	 */
	public void showChatInput(String title,String msg,final ChatCallback callback){
		// Uses chat_msg_empty_tips as the hint, which is passed to the send listener.
		showChatInputWithHint(title,msg, context.getString(R.string.chat_msg_empty_tips), callback);
	}
	
	public void showChatInputWithHint(String title,String msg,String hint,final ChatCallback callback){
		setContentView(R.layout.layout_chatmsg_dialog);
		TextView title_tv = (TextView) findViewById(R.id.title_tv);
		// Title is set unconditionally, unlike the other dialogs that keep the layout title on
		// null.
		title_tv.setText(title);
		final EditText chat_etx = (EditText) findViewById(R.id.chat_etx);
		// Chat input is capped at 60 characters through ClientHelper before the initial text is
		// filled in.
		ClientHelper.limitInputLength(context, chat_etx, 60);
		chat_etx.setText(msg);
		Button send_btn = (Button) findViewById(R.id.send_chant_msg_btn);
		Button cancel_btn = (Button) findViewById(R.id.cancel_btn);
		cancel_btn.setOnClickListener(new ChatCancelClickListener(this));
		// The send listener gets the edit text, callback and hint; cancel gets only this dialog.
		send_btn.setOnClickListener(new ChatSendClickListener(this,chat_etx,callback,hint));
		
	}
	
	/**
	 * 显示设置房间密码的窗口
	 */

	public void showSetRoomPassword(StringBuilder roomPWD,
			final RoomPwdCallback callback) {
		setContentView(R.layout.layout_setroompwd_dialog);
		// Edits go to this copy, and the caller's roomPWD is passed separately to the clear
		// listeners so both buffers are available there.
		StringBuilder tempSb = new StringBuilder();
		tempSb.append(roomPWD);
		DebugLog.log("tempSb length==>" + roomPWD.length());
		LinearLayout room_name_layout = (LinearLayout) findViewById(R.id.roomname_layout);
		final FrameLayout key_tips_layout = (FrameLayout) findViewById(R.id.key_tips_layout);
		room_name_layout.setOnFocusChangeListener(new PwdLayoutFocusListener(this,
				key_tips_layout));
		final Button finish_btn = (Button) findViewById(R.id.finish_btn);
		if (tempSb != null && tempSb.length() > 0) {
			// Each stored character lights the child image at the same position; e.g. "AXY" shows
			// children 0 to 2 with the A, X and Y drawables.
			for (int i = 0; i < tempSb.length(); i++) {
				char keyChar = tempSb.charAt(i);
				ImageView childImg = (ImageView) room_name_layout
						.getChildAt(i);
				// getChildAt returns null past the last child, so characters beyond the number of
				// slots are skipped.
				if (childImg != null) {
					childImg.setVisibility(View.VISIBLE);
					// Characters other than A, B, X and Y make the slot visible without changing
					// its background.
					switch (keyChar) {
					case 'A':
						childImg.setBackgroundResource(R.drawable.room_pwd_a);
						break;
					case 'B':
						childImg.setBackgroundResource(R.drawable.room_pwd_b);
						break;
					case 'X':
						childImg.setBackgroundResource(R.drawable.room_pwd_x);
						break;
					case 'Y':
						childImg.setBackgroundResource(R.drawable.room_pwd_y);
						break;

					}

				}
			}
		}
		
		ImageView a_icon = (ImageView) findViewById(R.id.a_icon);
		// The A, B, X and Y icons each append through their own listener to the shared tempSb and
		// update the slots and finish button.
		a_icon.setOnClickListener(new PwdKeyAClickListener(this,tempSb,finish_btn,room_name_layout));
		ImageView b_icon = (ImageView) findViewById(R.id.b_icon);
		b_icon.setOnClickListener(new PwdKeyBClickListener(this,tempSb,finish_btn,room_name_layout));
		ImageView x_icon = (ImageView) findViewById(R.id.x_icon);
		x_icon.setOnClickListener(new PwdKeyXClickListener(this,tempSb,finish_btn,room_name_layout));
		ImageView y_icon = (ImageView) findViewById(R.id.y_icon);
		y_icon.setOnClickListener(new PwdKeyYClickListener(this,tempSb,finish_btn,room_name_layout));
		// The dialog-level listener is cleared so key input goes to the password layout's own key
		// listener.
		GameDialog.this.setOnKeyListener(null);
		room_name_layout.setOnKeyListener(new PwdLayoutKeyListener(this,tempSb,finish_btn,room_name_layout));
		Button clear_pwd_btn = (Button) findViewById(R.id.clear_pwd_btn);
		clear_pwd_btn.setOnKeyListener(new ClearPwdKeyListener(this,room_name_layout,roomPWD,tempSb));
		clear_pwd_btn.setOnClickListener(new ClearPwdClickListener(this,room_name_layout,roomPWD,tempSb));
		// Without a callback the finish button uses the plain FinishPwdClickListener; with one it
		// passes the edited buffer to that callback.
		if(callback==null){
			finish_btn.setOnClickListener(new FinishPwdClickListener(this));
		}
		else {
			finish_btn.setOnClickListener(new FinishPwdCallbackClickListener(this,callback,tempSb));
		}
		
	}
	/**
	 * 显示房间管理的窗口
	 * @param member
	 * @param roomInfoCallback
	 * @param roomInfoData
	 */

	public void showRoomManager(GsNotify$PlayerInfo$OnePlayerInfo[] member,

	GlsNotify$GlsRoomInfo roomInfoData,
			final RoomInfoCallback roomInfoCallback) {
		 
		setContentView(R.layout.layout_roommanager_dialog);
		 
		final	LinearLayout player_postion_Layout=(LinearLayout)findViewById(R.id.player_postion_Layout);
		EditText room_name_etx = (EditText) findViewById(R.id.room_name_etx);
		ClientHelper.limitInputLength(context, room_name_etx, 30);
		TextView reggion_name_tv = (TextView) findViewById(R.id.reggion_name_tv);
		TextView room_time_tv = (TextView) findViewById(R.id.room_time_tv);
		TextView room_comincount_tv = (TextView) findViewById(R.id.room_comincount_tv);
		ImageView room_lock_icon = (ImageView) findViewById(R.id.room_lock_icon);
		ImageView room_full_icon = (ImageView) findViewById(R.id.room_full_icon);
		
		Button changePasswordButton = (Button) findViewById(R.id.change_pwd_btn);
		Button ok_Button = (Button) findViewById(R.id.ok_btn);
		UserSettings userSettings = UserSettings.getInstance(context);
		// member must have at least one entry; the first entry decides mastership.
		final GsNotify$PlayerInfo$OnePlayerInfo mPlayerOnePlayerInfo = member[0];
		boolean isMaster = false;
		// The user is master only when the first member is both their account and at player index
		// 0; the stored account id must parse as an integer.
		if(mPlayerOnePlayerInfo.s_AccountID==Integer.parseInt(userSettings.getAccountId())&&
				mPlayerOnePlayerInfo.s_PlayerIndex==0){
			isMaster = true;
		}
		else {
			isMaster = false;
		}
		LinearLayout room_pwd_layout=(LinearLayout)findViewById(R.id.room_pwd_layout);
		TextView not_roompwd_tv=(TextView)findViewById(R.id.not_roompwd_tv);
		
		
		// Locked names are disabled; otherwise the dialog key listener is bound to the name field.
		if(userSettings.isRoomNameLocked()){
			room_name_etx.setEnabled(false);
			room_name_etx.setFocusable(false);
		}
		else {
			GameDialog.this.setOnKeyListener(new DialogKeyListener(
					context,room_name_etx));
		}
		room_name_etx.clearFocus();
		ok_Button.requestFocus();
		
		// Three helper dialogs are prepared here but not shown; they are passed to the listeners
		// so those can display them later.
		final GameDialog innerGameDialog = new GameDialog(
				context);
		// VIP upgrade prompt with now and later actions.
		innerGameDialog.showTwoButtonDefault(context.getString(R.string.buyvip_dialog_ok_str),
				context.getString(R.string.buy_vip_ingame),
				new UpdateVipNowClickListener(this,innerGameDialog),
				context.getString(R.string.now_update_vip_lab),
				new UpdateVipLaterClickListener(this,innerGameDialog), 
				context.getString(R.string.after_update_vip_lab));
		
		final GameDialog advRoomManagerDialog = new GameDialog(
				context);
		// Advanced room manager prompt, given the VIP prompt so its OK action can open it.
		advRoomManagerDialog.showTwoButtonDefault(context.getString(R.string.
				adv_room_manager_title), 
				context.getString(R.string.adv_room_manager_tips), 
				new AdvRoomManagerOkClickListener(this,advRoomManagerDialog,innerGameDialog), 
				context.getString(R.string.buyvip_dialog_ok_str), 
				new AdvRoomManagerCancelClickListener(this,advRoomManagerDialog), 
				context.getString(R.string.cancel));
		
		final GameDialog master_GameDialog = new GameDialog(
				context);
		// Notice shown to a non-master who tries to change settings.
		master_GameDialog.showOneButton(context.getString(R.string.not_limits_lab), context.getString(R.string.not_roommaster_lab), 
				new NotMasterOkClickListener(this,master_GameDialog),
				context.getString(R.string.ok));
		// The delete on a new builder has no effect; the buffer starts with the current room
		// password (empty when none is set).
		StringBuilder tempSb = new StringBuilder();
		tempSb.delete(0, tempSb.length());
		if (roomInfoData.s_RoomPasswd != null) {
			tempSb.append(roomInfoData.s_RoomPasswd);
		}
		// The change-password listener gets mastership, the password buffer, the lock and password
		// views, and the two prompt dialogs.
		changePasswordButton
				.setOnClickListener(new ChangePwdClickListener(this,isMaster,userSettings,tempSb,room_lock_icon,room_pwd_layout,not_roompwd_tv,advRoomManagerDialog,master_GameDialog));
		// Player icons are rebuilt from scratch on each call.
		player_postion_Layout.removeAllViews();
		 boolean isFull = true;
		 for(int i= 0;i<member.length;i++){
			 
             ImageView playerImageView = new ImageView(getContext());
         	
     		 GsNotify$PlayerInfo$OnePlayerInfo info = member[i];
     		 // The user's own slot uses the blue drawable offset by player index; this relies on
     		 // the fire drawables having consecutive resource IDs, e.g. index 2 selects the ID two
     		 // after blue_fire_1.
     		 if(info.s_AccountID==Integer.parseInt(UserSettings.getInstance(context).getAccountId())){
 				 playerImageView.setImageResource(R.drawable.blue_fire_1+info.s_PlayerIndex);
         	 }
     		 else {
     			playerImageView.setImageResource(R.drawable.green_fire_1+info.s_PlayerIndex);
     		}
     		 // EMPTY status overrides the colour chosen above with the empty icon and marks the
     		 // room as not full.
     		 if(info.s_PlayerStatus == GsNotify$PlayerInfo$PlayerStatus.EMPTY){
                  playerImageView.setImageResource(R.drawable.empty_fire_1+info.s_PlayerIndex);
                  isFull = false;
             }
			 
			 player_postion_Layout.addView(playerImageView);
			
            // Layout params are read after addView because the parent assigns default LinearLayout
            // params at that point; then a 5 pixel left margin is applied.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)playerImageView.getLayoutParams();
            layoutParams.leftMargin = 5;
            playerImageView.setLayoutParams(layoutParams);
            
		 }
		 // Room name, visit count, elapsed time and region are filled from the room info.
		 GlsNotify.GlsRoomList.Room roomList = roomInfoData.s_RoomInfo;
		 room_name_etx.setText(roomList.s_RoomBaseInfo.s_RoomName);
		 // The locked-name check runs again after the name text is set, with the same effect as
		 // the earlier check.
		 if(userSettings.isRoomNameLocked()){
				room_name_etx.setEnabled(false);
				room_name_etx.setFocusable(false);
			}
			else {
				GameDialog.this.setOnKeyListener(new DialogKeyListener(
						context,room_name_etx));
			}
		 room_comincount_tv.setText(String.format(context.getString(R.string.room_comein_count), 
				 roomList.s_RoomBaseInfo.s_AccessTimes));
		 room_time_tv.setText(ClientHelper.formatDuration(context, 
				 roomList.s_RoomBaseInfo.s_ElapsedTime));
		 reggion_name_tv.setText(roomList.s_RoomRegion.s_RegionName);
		 // Password rooms show the password slots and lock icon; others show the no-password text.
		 if(roomList.s_RoomBaseInfo.s_NeedPasswd){
			 room_pwd_layout.setVisibility(View.VISIBLE);
			 not_roompwd_tv.setVisibility(View.GONE);
			 room_lock_icon.setVisibility(View.VISIBLE);
			 String pwd =  roomInfoData.s_RoomPasswd;
			 DebugLog.log("pwd length==>"+(pwd!=null?pwd.length():0));
			 if(pwd!=null){
				 // Each password character needs a matching child in room_pwd_layout, because the
				 // child is used without a null check.
				 for (int i = 0; i < pwd.length(); i++) {
						char keyChar = pwd.charAt(i);
						ImageView childImg = (ImageView) room_pwd_layout
								.getChildAt(i);
						childImg.setVisibility(View.VISIBLE);
						switch (keyChar) {
						case 'A':
							childImg.setBackgroundResource(R.drawable.room_pwd_a);
							break;
						case 'B':
							childImg.setBackgroundResource(R.drawable.room_pwd_b);
							break;
						case 'X':
							childImg.setBackgroundResource(R.drawable.room_pwd_x);
							break;
						case 'Y':
							childImg.setBackgroundResource(R.drawable.room_pwd_y);
						}
					}
			 }
			 
		 }
		 else {
			 room_pwd_layout.setVisibility(View.GONE);
			 not_roompwd_tv.setVisibility(View.VISIBLE);
			 room_lock_icon.setVisibility(View.GONE);
		}
		 // The full icon shows only when no member has EMPTY status.
		 room_full_icon.setVisibility(isFull?View.VISIBLE:View.GONE);
		 
		 // The OK listener gets mastership, the callback, the name field, the password buffer and
		 // the not-master notice.
		 ok_Button.setOnClickListener(
				 new RoomManagerOkClickListener(this,isMaster,roomInfoCallback,room_name_etx,tempSb,master_GameDialog));
		 
		
	}
	
	
	/**
	 * 显示管理玩家(切换/踢出)的窗口
	 * @param member
	 * @param m_master
	 * @param BtnListener0
	 * @param BtnListener1
	 * @param BtnListener2
	 */

	public void showGameMasterSwitch(GsNotify$PlayerInfo$OnePlayerInfo[] member,
			final GsNotify$PlayerInfo$OnePlayerInfo m_master,
			final View.OnClickListener BtnListener0, final View.OnClickListener BtnListener1
			,final View.OnClickListener BtnListener2) {
		setContentView(R.layout.layout_gamemaster_switch_dialog);
		 
		final	LinearLayout player_postion_Layout=(LinearLayout)findViewById(R.id.player_postion_Layout);
		player_postion_Layout.removeAllViews();
		
		 // Slots are coloured against m_master rather than the current user: the matching account
		 // is blue, and other slots are empty or green by status.
		 for(int i= 0;i<member.length;i++){
			 
            ImageView playerImageView = new ImageView(getContext());
        	
    		 GsNotify$PlayerInfo$OnePlayerInfo info = member[i];
    		 if(info.s_AccountID==m_master.s_AccountID){
				 playerImageView.setImageResource(R.drawable.blue_fire_1+info.s_PlayerIndex);
        	 }
    		 else {
    			 if(info.s_PlayerStatus==GsNotify$PlayerInfo$PlayerStatus.EMPTY){
    				 playerImageView.setImageResource(R.drawable.empty_fire_1+info.s_PlayerIndex);
    			 }
    			 else {
    				 playerImageView.setImageResource(R.drawable.green_fire_1+info.s_PlayerIndex);
				}
    			
			}
    		 
			 player_postion_Layout.addView(playerImageView);
			
           LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)playerImageView.getLayoutParams();
           layoutParams.leftMargin = 5;
           playerImageView.setLayoutParams(layoutParams);
           
		 }
		 TextView nick_name_tv = (TextView) findViewById(R.id.player_nick_tv);
		 Drawable dra = getContext().getResources().getDrawable(R.drawable.vip_icon);  
			//调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示  
		    dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());  
		    nick_name_tv.setText(m_master.s_NickName);
		    // VIP level above 0 gives the VIP text colour and the icon on the left; otherwise
		    // white text and no icon.
		    if(m_master.s_VIPLevel>0){
		    	nick_name_tv.setTextColor(getContext().getResources().getColor(R.color.topgame_vip_color)); 
		    	 nick_name_tv.setCompoundDrawables(dra,null, null, null);  
		    }
		    else {
		    	nick_name_tv.setTextColor(getContext().getResources().getColor(R.color.White));
		    	 nick_name_tv.setCompoundDrawables(null,null, null, null);  
			}
		    TextView  tips_info_tv = (TextView)findViewById(R.id.tips_info_tv);
		    // Tips show the player's level and two durations formatted by ClientHelper.
		    tips_info_tv.setText(String.format(getContext().getString(R.string.game_master_dialog_tips),
		    		m_master.s_Level,ClientHelper.formatDuration(getContext(), m_master.s_SecGame),
		    		ClientHelper.formatDuration(getContext(), m_master.s_SecNoop)));
		    Button switch_btn = (Button) findViewById(R.id.switch_btn);
		    // BtnListener1 is bound to switch and BtnListener0 to kick, so their order differs
		    // from the layout's button order.
		    switch_btn.setOnClickListener(BtnListener1);
		    Button kick_btn = (Button) findViewById(R.id.kick_btn);
		    kick_btn.setOnClickListener(BtnListener0);
		    Button cancel_btn = (Button) findViewById(R.id.cancel_btn);
		    cancel_btn.setOnClickListener(BtnListener2);
	}
	/**
	 * 隐藏Dialog
	 */
	public void hideLoading() {
		// Stops the loading animation if one exists; any exception from dismiss() is printed and
		// swallowed.
		if(anim!=null){
			anim.stop();
		}
		try {
			dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示加载框
	 * 
	 * @param message
	 */
	public void showLoadingMessage(String message ) {
	    setContentView(R.layout.layout_dialog_load);
		 ImageView load_image = (ImageView) findViewById(R.id.loadiage);  
        // The loading image's background must be an AnimationDrawable or this cast fails;
        // showLoading starts it later.
        anim = (AnimationDrawable)load_image.getBackground();  
        tv = (TextView) findViewById(R.id.dialog_message);
		// A null message keeps the layout's default text.
		if (message != null) {
			tv.setText(message);
		}
	}

	/**
	 * 显示消息框
	 * 
	 * @param message
	 */
	public void showHtmlTwoButtons(String message,
			final View.OnClickListener BtnListener0, String Ok,
			final View.OnClickListener BtnListener1, String cancel) {
		// Same as the two-button dialog without title handling; the message is parsed as HTML.
		setContentView(R.layout.layout_dialog);
		TextView tv = (TextView) findViewById(R.id.dialog_message);
		tv.setText(Html.fromHtml(message));
		Button ok_btn = (Button) findViewById(R.id.ok_btn);
		ok_btn.setText(Ok);
		ok_btn.setOnClickListener(BtnListener0);
		ok_btn.requestFocus();
		Button cancel_btn = (Button) findViewById(R.id.cancel_btn);
		cancel_btn.setText(cancel);
		cancel_btn.setOnClickListener(BtnListener1);
	}

	/**
	 * 默认焦点放在CANCEL按钮上
	 */
	public void showTwoButtonCancelFocus(String title, String message,
			final View.OnClickListener BtnListener0, String Ok,
			final View.OnClickListener BtnListener1, String cancel) {
		setContentView(R.layout.layout_dialog);
		TextView tv = (TextView) findViewById(R.id.dialog_message);
		TextView title_tv = (TextView) findViewById(R.id.title_tv);
		if(title!=null){
			title_tv.setText(title);
		}
		tv.setText(Html.fromHtml(message));
		Button ok_btn = (Button) findViewById(R.id.ok_btn);
		ok_btn.setText(Ok);
		ok_btn.setOnClickListener(BtnListener0);
		ok_btn.clearFocus();
		Button cancel_btn = (Button) findViewById(R.id.cancel_btn);
		cancel_btn.setText(cancel);
		cancel_btn.setOnClickListener(BtnListener1);
		// Focus starts on cancel, so an accidental confirm press does not trigger the OK action.
		cancel_btn.requestFocus();
	}
	
	 /** 
     * 动画方式显示DIALOG 
     */  
    public void slideIn()  
    {  
        // Requires showGameList first, since gameListView is the view that animates down after the
        // dialog is shown.
        show();  
        gameListView.startAnimation(slideDownAnim);
    }  
	
    /** 
     * 设置消息 
     *  
     * @param msg 
     */  
    public void setMessage(final String msg)  
    {  
        // Requires showLoadingMessage first, since that is where tv is assigned.
        tv.setText(msg);  
    }  
  
    /** 
     * 动画方式隐藏DIALOG 
     */  
    public void slideOut()  
    {  
        // The listener is attached before the animation starts so it receives that animation's
        // callbacks.
        slideUpAnim.setAnimationListener(new SlideOutAnimationListener(this));  
  
        // A new slide-up starts only when the list has no animation attached, so repeated Back
        // presses do not restart it.
        if (gameListView.getAnimation() == null)  
        {
        	gameListView.startAnimation(slideUpAnim); 
        }
  
    }  
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		// Back with a game list slides it out and consumes the key; without a list, or for any
		// other key, the default Dialog handling runs.
		case KeyEvent.KEYCODE_BACK: {
			if (gameListView != null) {
				slideOut();
            	result = true;
			}else {
				result = super.onKeyDown(keyCode, event);
			}
		} break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
}
