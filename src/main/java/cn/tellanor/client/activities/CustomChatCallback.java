/*
 * Handles the text typed into the custom-chat input dialog. It keeps up to three recent custom
 * messages in a JSON cache in UserSettings and rebuilds the chat list shown in the second dialog
 * from that cache and the activity's preset chat list. It then sends the text to the room, at most
 * once per 3000 ms. It shares mChatTime with GameDialogItemClickListener, so both send paths
 * follow the same rate limit.
 */
package cn.tellanor.client.activities;

import android.widget.Toast;

import cn.tellanor.client.entity.ChatEntity;
import cn.tellanor.client.utils.ChatCallback;
import cn.tellanor.client.utils.GlsConnectionManager;
import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.qipo14.R;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

class CustomChatCallback implements ChatCallback {
    
    private final GameDialogItemClickListener itemClick;
    
    CustomChatCallback(GameDialogItemClickListener itemClick) {
        super();
        this.itemClick = itemClick;
    }

    @Override
    public void onChatInput(String content) {
        ChatEntity entity = new ChatEntity();
        entity.setContent(content);
        // The id -2 marks a typed entry; -1 is reserved for the row that opens this input, and
        // preset entries are sent with a flag based on id > 0.
        entity.setId(-2);
        String cache = UserSettings.getInstance(
                itemClick.activity).getChatMsgCache();
        boolean isAdd = true;
        List<ChatEntity> cacheList = new ArrayList<ChatEntity>();
        // With no cache yet, the new entry becomes the only cached item. Otherwise the stored JSON
        // array is parsed and checked for the same text.
        if (!"".equals(cache)) {
            cacheList = JSON.parseArray(cache,
                    ChatEntity.class);
            for (int i = 0; i < cacheList
                    .size(); i++) {
                // A duplicate text is neither added nor moved to the front, so the cache order
                // stays as it was.
                if (cacheList.get(
                                i).getContent().equals(
                                content)) {
                    isAdd = false;
                    break;
                }
            }
            if (isAdd) {
                // The cache holds at most three entries, newest first. For example, with [a,b,c],
                // typing d drops c and gives [d,a,b].
                if (cacheList.size() >= 3) {
                    cacheList.remove(cacheList
                            .size() - 1);
                    cacheList.add(0,
                            entity);
                } else {
                    cacheList.add(0,
                            entity);
                }
            }
        } else {
            cacheList.add(0, entity);
        }
        itemClick.activity.mCurstumChat1st =entity;
        UserSettings.getInstance(
                itemClick.activity).setChatMsgCache(
                JSON.toJSONString(
                        cacheList, true));
        // The saved cache is written before the activity's list is appended, so only custom
        // entries are persisted. Index 0 is then dropped from the displayed list.
        cacheList.addAll(itemClick.activity.mChatList);
        cacheList.remove(0);
        itemClick.activity.mSecondDialogAdapter.setmChatData(cacheList);
        // 直接发送聊天
        long currenttime = System.currentTimeMillis();
        // Sends only when at least 3000 ms have passed since the last send from either chat path.
        // mChatTime is updated only on a send, so a rejected attempt does not restart the wait.
        if (currenttime - itemClick.activity.mChatTime >= 3000) {
            itemClick.activity.mChatTime = currenttime;
            GlsConnectionManager.getInstance().chat(itemClick.activity.mRoomId,
                    false, content);
        } else {
            MessageToast.makeText(itemClick.activity, R.string.chat_busy_tips, Toast.LENGTH_LONG).show();
        }
    }
}
