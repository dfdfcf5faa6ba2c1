/*
 * Tests SkyApplication's IPC path under Robolectric. TvSystem is bound in place of the IPC
 * service, records every command the app sends and keeps the CmdReceiver the app registers, so the
 * test can drive it directly. The tests cover a broadcast command answered through sendCommand, a
 * binder query answered with a marshalled Parcel, and routing to a named listener. They also cover
 * retries when binding fails or registration throws, the reset of connected when the service is
 * lost, and SkyCmdUri parsing of parameters without values.
 */
package com.obbetia.framework.skysdk.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.obbetia.framework.skysdk.schema.CmdSerializer;
import com.obbetia.framework.skysdk.schema.SkyCmdHeader;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SkyIpcTest.TvApp.class)
// by name: the broadcast receiver is registered once per process, with the first test that connects
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SkyIpcTest {
	/**
	 * The component the app binds to; each test either maps it to a TvSystem or declares it
	 * unbindable.
	 */
	static final ComponentName IPC_SERVICE = new ComponentName("com.tianci.ipc", "com.obbetia.tvos.ipcservice.SkyIPCService");

	/** The app: answers each command with "<cmd> <body> done". */
	public static class TvApp extends SkyApplication {
		@Override
		public CmdMessage process(CmdMessage cmd) {
			// The reply reuses the command name with an empty second field and NORMAL priority;
			// for example, cmd "volume" with body "up" gives body "volume up done".
			String cmdName = cmd.getHeader().getCmd();
			return new CmdMessage(new SkyCmdHeader(cmdName, "", SkyCmdHeader.Priority.NORMAL, false, false),
					(cmdName + " " + new String(cmd.getBody()) + " done").getBytes());
		}
	}

	/** The TV system's IPC service as the app sees it over the binder: session 42, records what it is sent. */
	static class TvSystem extends IpcConnectorStub {
		/**
		 * Each entry is {cmdId, header bytes, body bytes}; the blocking queue lets the test wait
		 * with a timeout for a reply sent from any thread.
		 */
		final BlockingQueue<Object[]> sent = new LinkedBlockingQueue<Object[]>();
		CmdReceiver receiver;
		String packageName;

		/**
		 * The session id that the app copies into a reply header as its source id, checked as "42"
		 * below.
		 */
		public int getSessionId() { return 42; }
		public int getPackageId(String packageName) { return 0; }
		public void unregister(int sourceId) {}
		/**
		 * Keeps the package name and receiver so the test can assert which package registered and
		 * call onQuery and onCommand on the receiver itself.
		 */
		public void registerListener(int sourceId, String packageName, CmdReceiver listener) throws RemoteException {
			this.packageName = packageName;
			receiver = listener;
		}
		public void sendCommand(int cmdId, byte[] header, byte[] body) { sent.add(new Object[] {cmdId, header, body}); }
		public byte[] sendQuery(int cmdId, byte[] header, byte[] body) { return null; }
		public IBinder asBinder() { return this; }
	}

	@Test
	public void tvCommandIsProcessedAndAnswered() throws Exception {
		TvApp app = (TvApp) RuntimeEnvironment.getApplication();
		TvSystem tv = new TvSystem();
		// After this mapping, bindService for IPC_SERVICE hands tv to the app; idling the main
		// looper runs the queued connection and registration before the package is checked.
		shadowOf(app).setComponentNameAndServiceForBindService(IPC_SERVICE, tv);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("cn.tellanor.qipo14", tv.packageName);

		// a command as a broadcast, answered through the service
		SkyCmdHeader ask = new SkyCmdHeader("volume", "", SkyCmdHeader.Priority.NORMAL, false, true);
		ask.setRequestId("r1");
		byte[] askBytes = CmdSerializer.serialize(ask);
		// Extra "source" 7 comes back as the reply's cmdId, and "cmdheader" carries the serialized
		// header with request id "r1".
		app.sendBroadcast(new Intent("com.obbetia.tianci.servicebroadcast").putExtra("source", 7)
				.putExtra("cmdheader", askBytes).putExtra("cmdbody", "up".getBytes()));
		shadowOf(Looper.getMainLooper()).idle();
		// Waits up to 5 seconds for the answer that the broadcast's processing sends through tv.
		Object[] reply = tv.sent.poll(5, TimeUnit.SECONDS);
		assertEquals(7, reply[0]);
		SkyCmdHeader replyHeader = CmdSerializer.deserialize((byte[]) reply[1], SkyCmdHeader.CREATOR);
		assertEquals("r1", replyHeader.getRequestId());
		assertEquals("42", replyHeader.getSourceId());
		assertEquals("volume up done", new String((byte[]) reply[2]));

		// a query over the binder, answered in place
		Parcel answer = Parcel.obtain();
		// onQuery returns raw Parcel bytes; after unmarshall the position must go back to 0 before
		// reading the header array and then the body array, in that order.
		byte[] answerBytes = tv.receiver.onQuery(7, askBytes, "down".getBytes());
		answer.unmarshall(answerBytes, 0, answerBytes.length);
		answer.setDataPosition(0);
		assertEquals("volume", CmdSerializer.deserialize(answer.createByteArray(), SkyCmdHeader.CREATOR).getCmd());
		assertEquals("volume down done", new String(answer.createByteArray()));

		// a command for a named listener goes to it, not to the app
		final CmdMessage[] heard = new CmdMessage[1];
		// cmdRouter exists only once connected; the key "player" matches the header's second field
		// in the command below.
		app.cmdRouter.addListener("player", new CmdListener() {
			public void onCommand(CmdMessage cmd) { heard[0] = cmd; }
		});
		tv.receiver.onCommand(7, CmdSerializer.serialize(
				new SkyCmdHeader("pause", "player", SkyCmdHeader.Priority.HIGH, false, true)), new byte[0]);
		assertEquals("pause", heard[0].getHeader().getCmd());
		// Nothing arrives within 200 ms, so a command handled by a listener is not answered
		// through sendCommand.
		assertNull(tv.sent.poll(200, TimeUnit.MILLISECONDS));
	}

	@Test
	public void withoutTvSystemTheAppKeepsRetrying() {
		TvApp app = (TvApp) RuntimeEnvironment.getApplication();
		// Binding now fails; 3 seconds of looper time runs any retries due, yet the app stays
		// unconnected and never builds cmdRouter.
		shadowOf(app).declareComponentUnbindable(IPC_SERVICE);
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		assertFalse(app.connected);
		assertNull(app.cmdRouter);
	}

	@Test
	public void unregisteredAppRetriesAndALostServiceUnmarksIt() {
		TvApp app = (TvApp) RuntimeEnvironment.getApplication();
		// The first registerListener throws, so the first idle leaves the app unconnected; later
		// calls register normally, and 6 seconds of looper time lets a retry succeed.
		TvSystem tv = new TvSystem() {
			int calls;
			public void registerListener(int sourceId, String packageName, CmdReceiver listener) throws RemoteException {
				if (calls++ == 0) throw new RemoteException("busy");
				super.registerListener(sourceId, packageName, listener);
			}
		};
		shadowOf(app).setComponentNameAndServiceForBindService(IPC_SERVICE, tv);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(app.connected);
		shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
		assertTrue(app.connected);
		assertEquals("cn.tellanor.qipo14", tv.packageName);

		// The app's own ServiceConnection is called as the system would call it on losing the
		// service.
		app.serviceConnection.onServiceDisconnected(IPC_SERVICE);
		assertFalse(app.connected);
	}

	@Test
	public void cmdUriWithAParameterWithoutValue() throws Exception {
		// "silent" has no "=", "&&" gives an empty pair and "level=" an empty value; none of these
		// stops cmd from being read.
		assertEquals("volume", new SkyCmdUri("tianci://com.skytvos.servicebroadcast/broadcast?cmd=volume&silent").getCmd());
		assertEquals("mute", new SkyCmdUri("tianci://com.skytvos.servicebroadcast/broadcast?cmd=mute&&level=").getCmd());
	}
}
