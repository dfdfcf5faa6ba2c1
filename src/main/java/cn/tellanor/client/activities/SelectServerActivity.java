/*
 * Fills the grid from the regions stored in the database, then asks the API for region_list;
 * ServerListCallback passes the reply to setServers, which merges it into the store. A click opens
 * a speed-test dialog whose test thread reports to onProgress, and at 100 ServerTestedRunnable
 * carries the server to onServerTested on the UI thread. ServerStatusReceiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package cn.tellanor.client.activities;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import cn.tellanor.client.adapters.ServerAdapter;
import cn.tellanor.client.entity.ServerEntity;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.DbHelper;
import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.client.utils.SpeedProgressCallback;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.qipo14.R;

import com.tellanor.clientcore.GlsNotify.GlsRegionStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

/**
 * Lists the server regions (stored ones first, then the API's list, which is stored), speed-tests the one clicked
 * and chooses it when it answered; with "select_server_after_back" the screen then closes.
 */
public class SelectServerActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        SpeedProgressCallback {

    /** Queue status per region id, as the lobby last reported it. */
    public static Map<Integer, GlsRegionStatus> regionStatusMap = new HashMap<Integer, GlsRegionStatus>();

    ServerAdapter adapter;
    /**
     * Holds the dialog from the latest click so that onServerTested can dismiss it.
     */
    private GameDialog testDialog;
    private ServerStatusReceiver statusReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_server);
        adapter = new ServerAdapter(this);
        adapter.setmData(DbHelper.getDb(this).findAll(ServerEntity.class));
        GridView grid = (GridView) findViewById(R.id.select_server_gridview);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        statusReceiver = new ServerStatusReceiver(this);
        registerReceiver(statusReceiver, new IntentFilter("refresh_server_status_action"));
        UserSettings settings = UserSettings.getInstance(this);
        AjaxParams params = new AjaxParams();
        params.put("m", "Client");
        params.put("a", "region_list");
        params.put("deviceid", settings.getUuid());
        params.put("logintoken", settings.getLoginTokenAfterSync());
        params.put("province_id", settings.getProvinceId());
        params.put("isp_id", settings.getIspId());
        new HttpTask(this, ConStantUrl.getInstance(this).getApiUrl(), params, true, new ServerListCallback(this)).execute();
    }

    /**
     * For each API region, copies delay, bandwidth and test progress from a stored row with the
     * same id and a nonzero delay, saves the region, and then shows the API's list. Example: a
     * stored id 3 with delay 40 gives API row 3 a delay of 40; a stored row with delay 0 leaves
     * the API row as it came.
     */
    final void setServers(List<ServerEntity> servers) {
        List<ServerEntity> stored = DbHelper.getDb(this).findAll(ServerEntity.class);
        for (ServerEntity server : servers) {
            // The API's rows carry no measurement: the stored one is kept.
            for (ServerEntity measured : stored) {
                // Delay 0 is what onServerTested treats as no answer, so such a row has nothing
                // worth keeping.
                if (measured.getId() == server.getId() && measured.getDelay() != 0) {
                    server.setDelay(measured.getDelay());
                    server.setBandKbps(measured.getBandKbps());
                    server.setBandwidth(measured.getBandwidth());
                    server.setTestProgress(measured.getTestProgress());
                }
            }
            DbHelper.getDb(this).save(server);
        }
        // Regions that were stored earlier but are missing from the API's list are no longer
        // shown.
        adapter.setmData(servers);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        testDialog = new GameDialog(this);
        testDialog.showTestServer((ServerEntity) adapter.getItem(position), this);
        testDialog.show();
    }

    /** Runs on the test thread. */
    @Override
    public void onProgress(ServerEntity server, int progress) {
        // Only the final report is acted on, and only through runOnUiThread, because this method
        // runs off the UI thread.
        if (progress == 100) {
            runOnUiThread(new ServerTestedRunnable(this, server));
        }
    }

    /** Keeps the measured server; one that answered becomes the chosen server. */
    final void onServerTested(ServerEntity server) {
        testDialog.dismiss();
        DbHelper.getDb(this).save(server);
        adapter.notifyDataSetChanged();
        // No answer: the result is still saved and redrawn, but the region is not chosen.
        if (server.getDelay() == 0) {
            MessageToast.makeText(this, R.string.not_connect, Toast.LENGTH_LONG).show();
            return;
        }
        UserSettings.getInstance(this).setSelectServer(server.getId());
        UserSettings.getInstance(this).setSelectServerFlag(2);
        // The screen closes after a choice only when the caller set this extra.
        if (getIntent().getBooleanExtra("select_server_after_back", false)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate; without this call the receiver would outlive
        // the activity.
        unregisterReceiver(statusReceiver);
        super.onDestroy();
    }
}
