/*
 * Drives the room features end to end through the Device harness, with Player standing in for
 * other users on the same lobby and game servers. A test signs the device in, reaches a game by
 * paging the home or through hostFootball, then acts by typing device commands or by calling
 * Player's lobby methods. Results are read from toasts, from the top activity's fields, and from
 * what each Player recorded. GsConnect.received is static input shared by every session, so it is
 * cleared before each launch.
 */
package cn.tellanor.client.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.utils.GsSession;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.qipo14.R;

import com.tellanor.clientcore.GlsConnect;
import com.tellanor.clientcore.GlsNotify;
import com.tellanor.clientcore.GlsNotify$GlsChat;
import com.tellanor.clientcore.GsConnect;
import com.tellanor.clientcore.GsNotify;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import master.flame.danmaku.b.b.c_2;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Device;

/**
 * Jobs 20-24 and 26: the room list and joining a room, hosting one, managing it in the game, chat and danmaku, the
 * in-game menu and watching others play, with the rules they rest on (room password, full room, owner-only kick,
 * taken seat, high quality for VIPs).
 */
@RunWith(RobolectricTestRunner.class)
public class RoomJobsTest {
    /**
     * JUnit builds a new test instance per test method, so each test gets its own Device and
     * server state.
     */
    private final Device device = new Device();

    @Before
    public void launch() throws Exception {
        // Cleared before launch so that the bitrate and pad or key checks see only the input sent
        // during the current test.
        GsConnect.received.clear();
        device.launch();
    }

    @After
    public void close() throws Exception {
        device.close();
    }

    /** A player on another device: his lobby link and game session (started with each ticket), and what he was told. */
    static class Player implements GlsNotify, GsNotify {
        /**
         * The same object serves as both the lobby and the game listener. Because Player
         * implements GlsNotify, nested types such as GlsRoomList can be used without
         * qualification.
         */
        final GlsConnect lobby = new GlsConnect(this);
        final GsConnect game = new GsConnect();
        final List<String> told = new ArrayList<String>();
        final List<String> chats = new ArrayList<String>();
        /**
         * This holds the last room list the lobby pushed, and it is null until the first
         * RequestRoomList reply arrives.
         */
        GlsRoomList rooms;

        Player(int account, String nick) {
            lobby.Connect(account, nick, 1, 0, "token");
        }

        /** Opens a room of 极速狂飙 in region 1 and plays in it. */
        Player host(String name, String pwd, int seats) {
            // The seats value caps the room. Carol's room in the first test has one seat, and
            // Carol herself fills it, so that room is already full for the device.
            lobby.JoinQueue(1, "华北一区", 102, "极速狂飙", seats, name, pwd, 1, -1);
            return this;
        }

        @Override
        public void OnPostMessage(GlsNotify.MSG_DATA_TYPE type, Object param) {
            // Each lobby callback is sorted by the type of its parameter. A join result whose code
            // is not 0 is ignored.
            if (param instanceof GlsRoomList) {
                rooms = (GlsRoomList) param;
            } else if (param instanceof GlsNotify$GlsChat) {
                chats.add(((GlsNotify$GlsChat) param).s_ChatMsg);
            } else if (param instanceof GlsJoinRoomResult && ((GlsJoinRoomResult) param).s_Code == 0) {
                GlsJoinRoomResult ticket = (GlsJoinRoomResult) param;
                // The join ticket's game ID, server address and op token are copied into a session
                // description. The description then starts this player's game session, with the
                // player as its listener.
                GsConnect.Description server = new GsConnect.Description();
                server.GameID = ticket.s_GameID;
                server.GsServerAddr = ticket.s_GsServerAddr;
                server.OpToken = ticket.s_OpToken;
                game.Start(server, this, 1000);
            }
        }

        @Override
        public void OnPostMessage(GsNotify.MSG_DATA_TYPE type, Object param) {
            // Each entry is the type followed by the parameter's toString, so tests search it for
            // substrings such as "JOIN_GAME, s_InitiativePlayer=..." or "KickedReason [...]".
            told.add(type + " " + param);
        }

        /** The names of the rooms of a game, as the lobby lists them. */
        List<String> roomNames(int gameId) {
            // rooms is read right after the request, so the reply must already have come through
            // OnPostMessage. Otherwise a null list would throw here.
            lobby.RequestRoomList(gameId);
            List<String> names = new ArrayList<String>();
            for (GlsRoomList.Room room : rooms.s_Rooms) {
                names.add(room.s_RoomBaseInfo.s_RoomName);
            }
            return names;
        }
    }

    /** A visitor reaches the home and pages the game list down: 4 pages show 街机 first, 5 pages 联机对战. */
    private void visitorPagesDown(int pages) throws Exception {
        // The 1500 ms wait gets past the splash to the chooser. Each R1 key then moves the game
        // list down one page.
        device.commands("wait 1500", "click welcome_visitor_btn");
        for (int i = 0; i < pages; i++) {
            device.command("key BUTTON_R1");
        }
    }

    /**
     * Hosts 足球大师 from the 联机对战 page: a host has no free trial, so he redeems coins and buys a day on its detail,
     * then a server and his room; ends in the game.
     */
    private GameActivity hostFootball() throws Exception {
        // GIFT credits 0 gold and 6 coins, which pays for the day bought with coins. The five R1
        // keys reach the 联机对战 page, where gallery item 2 is 足球大师.
        device.server.addRedeemCode("GIFT", 0, 6);
        device.commands("wait 1500", "click welcome_visitor_btn", "click main_n_recharge_btn", "click user_recharge_code_btn",
                "text conversion_code_etx GIFT", "click conversion_btn", "key BUTTON_R1", "key BUTTON_R1", "key BUTTON_R1",
                "key BUTTON_R1", "key BUTTON_R1", "click game_gallery 2", "click buy_btn", "key DPAD_CENTER",
                "click use_coin_buy_btn", "click start_game_btn", "click select_server_gridview 0", "wait 500",
                "click start_game_btn", "click create_room_btn", "key DPAD_CENTER");
        // The cast throws if the command flow did not end in the game screen.
        return (GameActivity) device.top();
    }

    private String string(int id) {
        return device.top().getString(id);
    }

    private int roomIndex(String name) {
        // The position found here is what "click room_gridview N" takes. The method returns -1
        // when the current list does not hold the name.
        List<GlsNotify.GlsRoomList.Room> rooms = ((RoomActivity) device.top()).rooms;
        for (int i = 0; i < rooms.size(); i++) {
            if (rooms.get(i).s_RoomBaseInfo.s_RoomName.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void roomListJoinsARoomWithItsPasswordButNotAFullOne() throws Exception {
        // The field is static and would otherwise carry over from an earlier test.
        GameActivity.m_GameInfo.game_id = 0; // as at the app's start: no game detail was opened
        Player bob = new Player(20002, "Bob").host("Bob room", "AB", 4);
        visitorPagesDown(5);
        device.commands("click game_gallery 0");
        assertEquals(0, roomIndex("Bob room"));
        new Player(20003, "Carol").host("Carol room", "", 1);
        // An X press this soon after the list was requested does not refresh it, so Carol's new
        // room stays absent. After 1600 ms the refresh goes through.
        device.commands("key BUTTON_X"); // too soon after the list was asked for
        assertEquals(-1, roomIndex("Carol room"));
        device.commands("wait 1600", "key BUTTON_X");
        // Carol's one-seat room is already full, so only a toast follows and no join is attempted.
        device.commands("click room_gridview " + roomIndex("Carol room"));
        assertEquals(string(R.string.room_is_full_tips), ShadowToast.getTextOfLatestToast());
        // Pressing only a_icon does not match Bob's password "AB", so the server refuses the join
        // with error 2.
        device.commands("click room_gridview 0", "click a_icon", "click finish_btn", "wait 1000");
        assertEquals("出错了：加入房间（错误码：2）", ShadowToast.getTextOfLatestToast());
        // Pressing a_icon then b_icon enters AB, and the join succeeds.
        device.commands("click room_gridview 0", "click a_icon", "click b_icon", "click finish_btn", "wait 1000");
        assertEquals(GameActivity.class, device.top().getClass());
        // Bob is told that account 10001, the device's visitor, joined at index 1.
        assertTrue(bob.told.toString(), bob.told.toString().contains("JOIN_GAME, s_InitiativePlayer=PlayerInfo [s_Index=1, s_AccountID=10001"));
        assertEquals("大家好！", ((GameActivity) device.top()).mChatList.get(0).getContent()); // the room's game's chat lines
    }

    @Test
    public void hostNamesARoomWithAPasswordThatOthersFindAndJoin() throws Exception {
        visitorPagesDown(4);
        device.commands("click game_gallery 0", "click select_server_gridview 0", "wait 500", "click game_gallery 0");
        // The x and y icons set the password to XY, which Bob then uses to join.
        device.commands("click set_room_pwd_btn", "click x_icon", "click y_icon", "click finish_btn", "text room_name_etx Fun room",
                "click create_room_btn");
        assertEquals(GameActivity.class, device.top().getClass());
        Player bob = new Player(20002, "Bob");
        assertEquals(Arrays.asList("Fun room"), bob.roomNames(104));
        assertTrue(bob.rooms.s_Rooms[0].s_RoomBaseInfo.s_NeedPasswd);
        // Bob joins through the lobby, and the device only sees the toast announcing him in seat
        // 2.
        bob.lobby.JoinRoom(bob.rooms.s_Rooms[0].s_RoomBaseInfo.s_RoomID, "XY");
        device.commands("wait 100");
        assertEquals("Bob加入了游戏（2号位）", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownerRenamesKicksAndHandsOverTheRoomThenMayNotKickNorTakeATakenSeat() throws Exception {
        GameActivity game = hostFootball();
        Player bob = new Player(20002, "Bob");
        bob.lobby.JoinRoom(game.mRoomId, "");
        // Menu entry 2 opens room management, and its entry 0 renames the room. The new name is
        // checked from Bob's side through the lobby list for game 105.
        device.commands("key MENU", "click dialog_listview 2", "click second_listview 0", "text room_name_etx Our room", "click ok_btn");
        assertEquals(Arrays.asList("Our room"), bob.roomNames(105));
        // Entry 2 here is Bob's seat. The kick reaches Bob as KICKED_BY_OWNER.
        device.commands("click second_listview 2", "click kick_btn", "click ok_btn");
        assertTrue(bob.told.toString(), bob.told.toString().contains("KickedReason [s_Code=KICKED_BY_OWNER]"));
        bob.lobby.JoinRoom(game.mRoomId, "");
        // Handing over the room makes Bob owner, and he moves to player index 0.
        device.commands("click second_listview 2", "click switch_btn", "click ok_btn");
        assertEquals(20002, game.mPlayerArray[0].s_AccountID);
        device.commands("click second_listview 1");
        // Once the device is no longer owner, Bob's seat offers no kick button.
        assertNull(device.find("kick_btn"));
        device.commands("click second_listview 3");
        // Carol takes seat 3 between the device choosing it and confirming, so the switch is
        // refused.
        new Player(20003, "Carol").lobby.JoinRoom(game.mRoomId, "");
        device.commands("click ok_btn");
        assertEquals(string(R.string.switch_postion_permission_denied), ShadowToast.getTextOfLatestToast());
        device.commands("click second_listview 4", "click ok_btn");
        // Seat 4 is index 3 in mPlayerArray.
        assertEquals("已切换到4号位", ShadowToast.getTextOfLatestToast());
        assertEquals(10001, game.mPlayerArray[3].s_AccountID);
    }

    @Test
    public void presetAndOwnChatLinesReachTheRoomAndShowAsDanmaku() throws Exception {
        GameActivity game = hostFootball();
        Player bob = new Player(20002, "Bob");
        bob.lobby.JoinRoom(game.mRoomId, "");
        // Chat entry 1 sends the preset line 大家好！. The 3000 ms wait separates it from the device's
        // own line.
        device.commands("key MENU", "click dialog_listview 3", "click second_listview 1", "wait 3000");
        device.commands("key MENU", "click dialog_listview 3", "click second_listview 0", "text chat_etx Hello all",
                "click send_chant_msg_btn");
        bob.lobby.Chat(game.mRoomId, "Hi");
        device.commands("wait 100");
        assertEquals(Arrays.asList("大家好！", "Hello all", "Hi"), bob.chats);
        // The private items list of DanmakuView is read by reflection, and each item's b is turned
        // into a string.
        Field items = DanmakuView.class.getDeclaredField("items");
        items.setAccessible(true);
        List<String> danmaku = new ArrayList<String>();
        for (Object item : (List<?>) items.get(device.find("sv_danmaku"))) {
            danmaku.add(((c_2) item).b.toString());
        }
        // The device's lines show under its visitor name 玩家10001, and Bob's line shows under his
        // nickname.
        assertTrue(danmaku.toString(), danmaku.containsAll(Arrays.asList("玩家10001:大家好！", "玩家10001:Hello all", "Bob:Hi")));
    }

    @Test
    public void menuSetsQualityButHighOnlyForVipsAutoLoweringPadAndTips() throws Exception {
        GameActivity game = hostFootball();
        // Quality entry 1 is high. A non-VIP gets the tip, and no "bitrate 4000" is sent.
        device.commands("key MENU", "click dialog_listview 4", "click second_listview 1");
        assertEquals(string(R.string.not_vip_use_hightbitrate_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(GsConnect.received.toString(), GsConnect.received.contains("bitrate 4000"));
        device.commands("click second_listview 2");
        assertTrue(GsConnect.received.toString(), GsConnect.received.contains("bitrate 2500"));
        device.commands("click dialog_listview 5", "click second_listview 0");
        assertTrue(UserSettings.getInstance(game).isAutoBitrateEnabled());
        // Entries 5 and 6 store their choice in UserSettings, and entry 1 shows control_img.
        device.commands("click dialog_listview 6", "click second_listview 0");
        assertEquals(1, UserSettings.getInstance(game).getSupportGamePad());
        device.commands("click dialog_listview 1", "click second_listview 0");
        assertEquals(View.VISIBLE, device.find("control_img").getVisibility());
    }

    @Test
    public void watchesARunningGameWithoutPlayingUntilItsPlayersLeave() throws Exception {
        device.commands("wait 1500", "click welcome_visitor_btn");
        // With no game running yet, the spectator list request fails with the error toast.
        ClientHelper.loadOnlookerList(device.top(), 1, true);
        device.commands("wait 100");
        assertEquals(string(R.string.request_onlooker_list_error), ShadowToast.getTextOfLatestToast());
        Player bob = new Player(20002, "Bob").host("Bob room", "", 4);
        ClientHelper.loadOnlookerList(device.top(), 1, true);
        device.commands("wait 100", "key DPAD_CENTER", "key BUTTON_A");
        assertEquals(GameActivity.class, device.top().getClass());
        String input = GsConnect.received.toString();
        // A spectator must send no pad or key input to the game server.
        assertFalse(input, input.contains("pad ") || input.contains("key "));
        // When Bob's session stops, the spectator is left alone and gets the dialog that ends the
        // watching.
        bob.game.Stop(true);
        device.commands("wait 100");
        assertEquals(string(R.string.kick_only_spectator_left), ((TextView) device.find("dialog_message")).getText().toString());
    }

    /** Job 22: a leave or a drop that names no player is not announced, and the game goes on. */
    @Test
    public void leaveOrDropNamingNoPlayerLeavesTheGameRunning() throws Exception {
        GameActivity game = hostFootball();
        for (GsNotify.BroadcastPlayerChanged.Code code : new GsNotify.BroadcastPlayerChanged.Code[] {
                GsNotify.BroadcastPlayerChanged.Code.LEAVE_GAME, GsNotify.BroadcastPlayerChanged.Code.DISSCONNECT }) {
            // The change carries only a code and names no player.
            GsNotify.BroadcastPlayerChanged changed = new GsNotify.BroadcastPlayerChanged();
            changed.s_Code = code;
            // Posted straight to the device's game session, bypassing the network.
            GsSession.getInstance(game).OnPostMessage(GsNotify.MSG_DATA_TYPE.player_changed, changed);
        }
        // The game activity is still on top after pending work has run, so nothing closed it.
        device.settle();
        assertEquals(game, device.top());
    }
}
