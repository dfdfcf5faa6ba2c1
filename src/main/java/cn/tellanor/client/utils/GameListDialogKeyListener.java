/*
 * Turns gamepad buttons pressed while a game-list dialog is open into dialog actions. Each raw
 * event is mapped through KeyMapper to a bit flag, and only gamepad button codes are handled.
 * Depending on the flag, a button becomes D-pad center, Back or Delete, opens the line-up screen,
 * broadcasts a conversion request, or pages the GameListView pager up or down. At either end of
 * the pager it falls back to the gallery's first or last item. Handled buttons return true so the
 * dialog skips its own processing, except BUTTON_3 on the center flag; other keys return false.
 */
package cn.tellanor.client.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import cn.tellanor.client.activities.KeyMapper;
import cn.tellanor.client.activities.LineUpActivity;
import cn.tellanor.client.view.GameListGallery;
import cn.tellanor.client.view.GameListView;

public class GameListDialogKeyListener implements DialogInterface.OnKeyListener {

	private GameListView gameList;
	private Context context;
	public GameListDialogKeyListener(GameListView gameList, Context context){
		this.gameList = gameList;
		this.context = context;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean ret = false;
		int realKeyCode = KeyMapper.mapKey(event, context);
		int action = event.getAction();
		// The mapped value is a single-bit flag, e.g. 0x01 << 0x0c = 4096; each branch below
		// compares against one bit.
		int key = KeyMapper.keyMap.get(realKeyCode);
		DebugLog.logWithTag("DialogKeyListener", "onKey. keycode: " + event.getKeyCode() + " scancode: " + event.getScanCode() + " action: " + event.getAction());
		
		// 只处理手柄按键
		if ((realKeyCode >= KeyEvent.KEYCODE_BUTTON_A && realKeyCode <= KeyEvent.KEYCODE_BUTTON_MODE)
				|| (realKeyCode >= KeyEvent.KEYCODE_BUTTON_1 && realKeyCode <= KeyEvent.KEYCODE_BUTTON_16)) {
			// Both the press and the release are re-sent as DPAD_CENTER, so the focused item sees
			// a full click.
			if (key == 0x01 << 0x0c) {
				if (action == KeyEvent.ACTION_DOWN) {
					((Dialog) dialog).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
				} else if (action == KeyEvent.ACTION_UP) {
					((Dialog) dialog).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
				}
				
				// BUTTON_3 returns false after the synthetic press, letting the dialog also
				// process the original key.
				if (realKeyCode == KeyEvent.KEYCODE_BUTTON_3)
					return ret;
			} else if (key == 0x01 << 0x0d || key == 0x01 << 0x05) { // exit/back
				((Dialog) dialog).dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
			} else if (key == 0x01 << 0x0e){//退入队排队提示
				// On release the line-up screen opens only while LineUpTipsServer is running; on
				// press the key is sent as DEL instead.
				if(event.getAction() == KeyEvent.ACTION_UP){
					boolean running = ClientHelper.isServiceRunning(context, "cn.tellanor.client.service.LineUpTipsServer");
					if(running){
						Intent intent = new Intent(context, LineUpActivity.class);
						context.startActivity(intent);
					}
				}else{
					((Dialog) dialog).dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_DEL));
				}
			} else if (key == 0x01 << 0x0f){//退出兑换
				// Only the release broadcasts, so one press sends one conversion intent.
				if(event.getAction() == KeyEvent.ACTION_UP){
					Intent intent = new Intent("cn.tellanor.to_conversion");
					context.sendBroadcast(intent);
				}
			} else if(key == 0x01 << 0x09 && event.getAction() ==  KeyEvent.ACTION_DOWN){//下移
				// Moving down pages forward unless the pager is on its last page, where the
				// current gallery selects its last item; e.g. with 3 pages at position 2 it calls
				// selectLast.
				int position = gameList.getmPager().getCurrentItem();
				if(position+1 != gameList.getmAdapter().getCount()){
					gameList.getmPager().setCurrentItem(position+1);
				}else{
					GameListGallery gallery = (GameListGallery) gameList.getmAdapter().getmViews().get(position);
					gallery.selectLast();
				}
			} else if(key == 0x01 << 0x08 && event.getAction() ==  KeyEvent.ACTION_DOWN){//上移
				// Moving up mirrors this: on page 0 the gallery selects its first item.
				int position = gameList.getmPager().getCurrentItem();
				if(position != 0){
					gameList.getmPager().setCurrentItem(position-1);
				}else{
					GameListGallery gallery = (GameListGallery) gameList.getmAdapter().getmViews().get(position);
					gallery.selectFirest();
				}
			}
			// Any gamepad button is consumed here, whether or not a branch above matched.
			ret = true;
		}
		return ret;
	}

}
