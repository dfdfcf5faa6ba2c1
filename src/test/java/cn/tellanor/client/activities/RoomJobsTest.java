package cn.tellanor.client.activities;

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

    private void run(String... cmds) throws Exception {
        java.lang.reflect.Method p = Device.class.getDeclaredMethod("print");
        p.setAccessible(true);
        for (String c : cmds) {
            System.out.println("> " + c);
            if (device.command(c)) p.invoke(device);
        }
    }

    static final java.util.List<Object> otherMsgs = new java.util.ArrayList<Object>();

    /** A second player on another device: creates a room and starts its game. */
    static com.tellanor.clientcore.GsConnect other(String room, String pwd) {
        final com.tellanor.clientcore.GlsNotify.GlsJoinRoomResult[] ticket = new com.tellanor.clientcore.GlsNotify.GlsJoinRoomResult[1];
        com.tellanor.clientcore.GlsConnect gls = new com.tellanor.clientcore.GlsConnect(new com.tellanor.clientcore.GlsNotify() {
            public void OnPostMessage(MSG_DATA_TYPE type, Object param) {
                otherMsgs.add(type + " " + param);
                if (type == MSG_DATA_TYPE.connect_gs) ticket[0] = (GlsJoinRoomResult) param;
            }
        });
        gls.Connect(20002, "Bob", 3, 0, "token");
        gls.JoinQueue(1, "华北一区", 102, "极速狂飙", 4, room, pwd);
        com.tellanor.clientcore.GsConnect gs = new com.tellanor.clientcore.GsConnect();
        com.tellanor.clientcore.GsConnect.Description d = new com.tellanor.clientcore.GsConnect.Description();
        d.GameID = ticket[0].s_GameID; d.GsServerAddr = ticket[0].s_GsServerAddr; d.OpToken = ticket[0].s_OpToken;
        gs.Start(d, new com.tellanor.clientcore.GsNotify() {
            public void OnPostMessage(MSG_DATA_TYPE type, Object param) { otherMsgs.add(type + " " + param); }
        }, 1000);
        return gs;
    }

    @Test
    public void explore() throws Exception {
        String script = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("/tmp/jr-script.txt")), "UTF-8");
        if (script.contains("LOG")) ShadowLog.stream = System.out;
        if (script.contains("OTHER")) other("Bob room", "AB");
        try { run(script.replace("LOG\n", "").replace("OTHER\n", "").trim().split("\n")); } finally { System.out.println("OTHER MSGS " + otherMsgs); }
    }
}
