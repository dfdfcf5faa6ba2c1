/*
 * Handles item clicks in the second-level dialog list of the game screen. The branch is chosen in
 * this order: the chat list when the adapter type is CHAT, then the room player list when
 * mSelectPlayerList is set, and otherwise the clicked row's text compared with entries of the
 * second_menud_all_data array. Each branch changes state on the activity: sending chat, seat and
 * host actions, bitrate and gamepad settings, or the loading-overlay images. Chat, kick and
 * seat-switch dialogs receive this listener so that their callbacks reach the activity through its
 * field. Both adapters are refreshed at the end unless a branch returns early.
 */
package cn.tellanor.client.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.tellanor.client.adapters.SecondDialogAdapter.DiloagItemType;
import cn.tellanor.client.entity.ChatEntity;
import cn.tellanor.client.utils.DebugLog;
import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.client.utils.GlsConnectionManager;
import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.qipo14.R;

import com.tellanor.clientcore.GsNotify$PlayerInfo$OnePlayerInfo;
import com.tellanor.clientcore.GsNotify$PlayerInfo$PlayerStatus;

class GameDialogItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Package-visible so that CustomChatCallback, KickPlayerClickListener,
     * SwitchPositionClickListener and DismissClickListener can reach the activity through this
     * listener.
     */
    final GameActivity activity;
    
    GameDialogItemClickListener(GameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
            int position, long id) {
        // Any click sends a mouse position of (0,0) and records the click time in mActivityTime,
        // but only when a stream session object exists.
        if (activity.mStartGameUtils1 != null) {
            activity.mStartGameUtils1.sendMousePos(0,0);
            activity.mActivityTime = System.currentTimeMillis();
        }
        if (activity.mSecondDialogAdapter != null) {
            // The row's display text is what the settings branches below compare against, so the
            // order of menu strings in the array decides which action runs.
            String itemName = activity.mSecondDialogAdapter.getItemString(
                    position);
            if (activity.mListDialogAdapter != null) {
                activity.mListDialogAdapter.setIsFocuse(false);
            }
            if (activity.mSecondDialogAdapter != null) {
                activity.mSecondDialogAdapter.setIsFocuse(true);
            }

            String[] menuItems = activity.getResources().getStringArray(
                    R.array.second_menud_all_data);
            if (activity.mSecondDialogAdapter.getmType() == DiloagItemType.CHAT) {
                if (activity.mSecondDialogAdapter.getmChatData() != null) {
                    ChatEntity entity = activity.mSecondDialogAdapter.getmChatData()
                            .get(position);
                    // The row with id -1 opens a text input prefilled with the last custom
                    // message, or empty if none was typed yet.
                    if (entity.getId() == -1) {
                        // 自定义聊天
                        GameDialog dialog = new GameDialog(activity);
                        dialog.showChatInput(activity.getString(R.string.chat_content_custorm), activity.mCurstumChat1st==null? "": activity.mCurstumChat1st.getContent(), 
                                new CustomChatCallback(this));
                        dialog.show();
                    } else {
                        // 直接发送聊天
                        long currenttime = System.currentTimeMillis();
                        // The same 3000 ms limit as CustomChatCallback applies, because both read
                        // and write mChatTime.
                        if (currenttime - activity.mChatTime >= 3000) {
                            activity.mChatTime = currenttime;
                            int result = GlsConnectionManager.getInstance().chat(activity.mRoomId,
                                    entity.getId() > 0, entity.getContent());
                            DebugLog.log("聊天返回值=" + result);
                        } else {
                            MessageToast.makeText(activity, R.string.chat_busy_tips, Toast.LENGTH_LONG).show();
                        }

                    }
                }
                // The left dialog slides out after any chat row, including a rate-limited one.
                activity.mLeftTellanorDialog.slideOut();
            } else if (activity.mSelectPlayerList) {
                // Row 0 is a refresh row, and row n maps to mPlayerArray[n-1]. For example, with 4
                // seats, rows 1 to 4 map to indexes 0 to 3.
                if (activity.mPlayerArray != null
                        && position <= activity.mPlayerArray.length) {
                    // The current user is host only when they occupy seat index 0 of the array and
                    // that entry's player index is 0.
                    boolean ishost = activity.mPlayerArray[0].s_AccountID == Integer
                            .parseInt(activity.mMyUser.getUserId())
                            && activity.mPlayerArray[0].s_PlayerIndex == 0;
                    if (position == 0) {
                        //刷新房间状态
                        int ret = GlsConnectionManager.getInstance().queryRoomInfo(activity.mRoomId);
                        if(ret!=0){
                            MessageToast.makeText(activity, String.format(activity.getString(R.string.request_roominfo_fail), ret), Toast.LENGTH_LONG).show();
                        }
                        // Returning here skips the adapter refresh at the end of the method.
                        return;
                    } else {
                        int index = position - 1;
                        if (index < 0) {
                            index = 0;
                        }
                        GsNotify$PlayerInfo$OnePlayerInfo info = activity.mPlayerArray[index];
                        try {
                            DebugLog.log("info===>" + info.toString());
                            // Clicking the user's own seat has no effect.
                            if (info.s_AccountID != Integer.parseInt(activity.mMyUser.getUserId())) {
                                if (ishost) {
                                    // 切换房主，请求切换座位，转让房主，踢人
                                    DebugLog.log("房主点击了。。。。");
                                    // A host clicking an empty seat switches to it directly with
                                    // the host flag set. Otherwise the host gets a dialog to kick
                                    // the player, switch seats or cancel.
                                    // SwitchPositionClickListener receives the row position and
                                    // subtracts 1 itself.
                                    if (info.s_PlayerStatus == GsNotify$PlayerInfo$PlayerStatus.EMPTY) {
                                        // 请求切换座位
                                        activity.switchPlyerPostion(position - 1, true);
                                    } else {
                                        // 转让房主
                                        GameDialog dialog = new GameDialog(
                                                activity);
                                        dialog.showGameMasterSwitch(activity.mPlayerArray, info, 
                                                new KickPlayerClickListener(this, dialog, info),
                                                new SwitchPositionClickListener(this, dialog, position),
                                                new DismissClickListener(this, dialog));
                                        dialog.show();
                                    }
                                } else {
                                    // 请求切换座位
                                    if (info.s_PlayerStatus == GsNotify$PlayerInfo$PlayerStatus.EMPTY) {
                                        // 请求切换座位
                                        activity.switchPlyerPostion(position - 1, false);
                                    }
                                }
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (menuItems[0].equals(itemName)) {
                // The first menu entry turns automatic rate on, stores a VideoBitrate of 0 in
                // preferences, clears mVNLData and applies definition 0.
                activity.mMyUser.setAutoSetRate(true);
                activity.mSharedPreferences.edit().putInt("VideoBitrate", 0).commit();
                activity.mVNLData.clear();
                activity.setDefintion(0, true);
            } else if (menuItems[1].equals(itemName)) {
                // The second entry is refused with a toast when isVipExpire() returns true. It
                // returns before any setting changes or the adapter refresh.
                if (activity.mMyUser.isVipExpire()) {
                    MessageToast.makeText(activity, R.string.not_vip_use_hightbitrate_tips, Toast.LENGTH_LONG)
                            .show();
                    return;
                }
                activity.mMyUser.setAutoSetRate(false);
                activity.mVNLData.clear();
                activity.setDefintion(1, true);
            } else if (menuItems[2].equals(itemName)) {
                // The third and fourth entries set a fixed definition of 2 or 3 without the VIP
                // check.
                activity.mMyUser.setAutoSetRate(false);
                activity.mVNLData.clear();
                activity.setDefintion(2, true);
            } else if (menuItems[3].equals(itemName)) {
                activity.mMyUser.setAutoSetRate(false);
                activity.mVNLData.clear();
                activity.setDefintion(3, true);
            } else if (menuItems[4].equals(itemName)) {
                // The fifth entry turns the automatic low rate on.
                activity.mMyUser.setAutoLowRate(true);
            } else if (menuItems[5].equals(itemName)) {
                // The sixth entry acts on row 0's text. If row 0 is the fifth entry, it turns the
                // automatic low rate off. If row 0 is the seventh entry, it sets gamepad support
                // to 2 and hides a visible gamepad layout.
                String rate = activity.mSecondDialogAdapter.getItemString(0);
                if (menuItems[4].equals(rate)) {
                    activity.mMyUser.setAutoLowRate(false);
                }else if (menuItems[6].equals(rate)) {
                    activity.mMyUser.setSupportGamepad(2);
                    if (activity.mGamePadControlLayout.getVisibility() == View.VISIBLE) {
                        activity.mGamePadControlLayout.setVisibility(View.GONE);
                    }
                }
            }  else if (menuItems[6].equals(itemName)) {
                // The seventh entry sets gamepad support to 1.
                activity.mMyUser.setSupportGamepad(1);
            } else if (menuItems[7].equals(itemName)) {
                // The eighth entry toggles the control image in the loading overlay. A hidden
                // overlay is shown with only the control image. A shown overlay whose progress
                // area is hidden is closed if the control image is up, or switched from the room
                // image to the control image.
                if (activity.mLoadingLayout.getVisibility() == View.GONE) {
                    activity.mLoadingLayout.setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.loadbottom_layout).setVisibility(
                            View.GONE);
                    activity.findViewById(R.id.progress_layout).setVisibility(
                            View.GONE);
                    activity.findViewById(R.id.control_img).setVisibility(
                            View.VISIBLE);
                    activity.findViewById(R.id.room_img).setVisibility(View.GONE);
                } else {
                    if (activity.findViewById(R.id.progress_layout)
                            .getVisibility() == View.GONE) {
                        if (activity.findViewById(R.id.control_img)
                                .getVisibility() == View.VISIBLE) {
                            activity.mLoadingLayout.setVisibility(View.GONE);
                        } else if (activity.findViewById(R.id.room_img)
                                .getVisibility() == View.VISIBLE) {
                            activity.findViewById(R.id.control_img).setVisibility(
                                    View.VISIBLE);
                            activity.findViewById(R.id.room_img)
                                    .setVisibility(View.GONE);
                        }
                    }
                }
                activity.mLeftTellanorDialog.slideOut();
            } else if (menuItems[8].equals(itemName)) {
                // The ninth entry mirrors the eighth for the room image. It closes the overlay if
                // the room image is up, or switches from the control image to the room image.
                if (activity.mLoadingLayout.getVisibility() == View.GONE) {
                    activity.mLoadingLayout.setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.loadbottom_layout).setVisibility(
                            View.GONE);
                    activity.findViewById(R.id.progress_layout).setVisibility(
                            View.GONE);
                    activity.findViewById(R.id.control_img)
                            .setVisibility(View.GONE);
                    activity.findViewById(R.id.room_img).setVisibility(View.VISIBLE);
                } else {
                    if (activity.findViewById(R.id.progress_layout)
                            .getVisibility() == View.GONE) {
                        if (activity.findViewById(R.id.room_img)
                                .getVisibility() == View.VISIBLE) {
                            activity.mLoadingLayout.setVisibility(View.GONE);
                        } else if (activity.findViewById(R.id.control_img)
                                .getVisibility() == View.VISIBLE) {
                            activity.findViewById(R.id.control_img)
                                    .setVisibility(View.GONE);
                            activity.findViewById(R.id.room_img).setVisibility(
                                    View.VISIBLE);
                        }
                    }
                }
                activity.mLeftTellanorDialog.slideOut();
            }
            activity.mSecondDialogAdapter.notifyDataSetChanged();
            activity.mListDialogAdapter.notifyDataSetChanged();
        }
    }

}
