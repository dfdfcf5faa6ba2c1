/*
 * Handles the IPC service binding that IpcBindTask requests. On connect it wraps the binder, gets
 * a session id and builds the app's CmdRouter with it. It then registers the broadcast stub under
 * that id, cancels the bind task and marks the app connected. On disconnect it clears the
 * connected flag and asks the connector to unregister the router's source id.
 */
package com.obbetia.framework.skysdk.ipc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.obbetia.framework.skysdk.logger.SkyLogger;

class SkyServiceConnection implements ServiceConnection {

	final SkyApplication app;

	SkyServiceConnection(SkyApplication app) {
		this.app = app;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// 服务已连接：将客户端id及接收者注册到服务端，成功后停止重试绑定
		CmdConnector.connector = IpcConnectorStub.asInterface(service);
		try {
			int appId = CmdConnector.connector.getSessionId();
			// The router and its processor are set up before registerListener, so they exist once
			// the service can send to this app.
			app.cmdRouter = new CmdRouter(appId);
			app.cmdRouter.setProcessor(app);
			SkyLogger.debugDetailed("application", "fakepackage="+ app.getFakePackage());
			CmdConnector.connector.registerListener(appId, app.getAppPackage(), BroadcastTransport.getInstance().getStub());
			// Stops the retry watchdog before onConnected runs; without this it would bind again
			// every 5000 ms.
			app.bindTask.cancel();
			app.connected = true;
			app.onConnected();
		} catch (RemoteException e) {
			// If any call fails, connected stays false and the watchdog, still pending, binds
			// again.
			SkyLogger.error("TIANCI", "bind service throws  RemoteException "+ e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// The binding stays; the system connects it again once the service is back.
		app.connected = false;
		try {
			// Both may still be null if the connection dropped before onServiceConnected finished.
			if ((CmdConnector.connector != null) && (app.cmdRouter != null)) {
				CmdConnector.connector.unregister(app.cmdRouter.getSourceId());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
