package cn.tellanor.client.activities;

import com.tellanor.clientcore.GlsConnect;
import com.tellanor.clientcore.GlsNotify;
import com.tellanor.clientcore.GsConnect;
import com.tellanor.clientcore.GsNotify;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.Device;

@RunWith(RobolectricTestRunner.class)
public class RoomJobsTest {
    private final Device device = new Device();

    @Before
    public void launch() throws Exception {
        device.launch();
    }

    @After
    public void close() throws Exception {
        device.close();
    }

    /** A player on another device: a lobby link, a game session and what both told him. */
    static class Player implements GlsNotify, GsNotify {
        final GlsConnect lobby = new GlsConnect(this);
        final GsConnect game = new GsConnect();
        final List<String> told = new ArrayList<String>();

        Player(int account, String nick) {
            lobby.Connect(account, nick, 1, 0, "token");
        }

        @Override
        public void OnPostMessage(GlsNotify.MSG_DATA_TYPE type, Object param) {
            told.add(type + " " + param);
            if (param instanceof GlsJoinRoomResult && ((GlsJoinRoomResult) param).s_Code == 0) {
                GlsJoinRoomResult ticket = (GlsJoinRoomResult) param;
                GsConnect.Description d = new GsConnect.Description();
                d.GameID = ticket.s_GameID;
                d.GsServerAddr = ticket.s_GsServerAddr;
                d.OpToken = ticket.s_OpToken;
                game.Start(d, this, 1000);
            }
        }

        @Override
        public void OnPostMessage(GsNotify.MSG_DATA_TYPE type, Object param) {
            told.add(type + " " + param);
        }
    }

    private void run(String... cmds) throws Exception {
        java.lang.reflect.Method p = Device.class.getDeclaredMethod("print");
        p.setAccessible(true);
        for (String c : cmds) {
            System.out.println("> " + c);
            if (c.startsWith("BOBJOIN")) {
                new Player(20002, "Bob").lobby.JoinRoom(((GameActivity) device.top()).mRoomId, "");
                device.command("wait 100");
                p.invoke(device);
            } else if (device.command(c)) p.invoke(device);
        }
    }

    @Test
    public void explore() throws Exception {
        String script = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("/tmp/jr-script.txt")), "UTF-8");
        if (script.contains("LOG")) ShadowLog.stream = System.out;
        run(script.replace("LOG\n", "").trim().split("\n"));
    }
}
