/*
 * Starts with only the no-save row, then asks the API for the user's saves of gameid; the list is
 * rebuilt when SaveListCallback hands those saves to setSaves. The saves array and the adapter
 * rows stay aligned with an offset of one. onItemClick relies on that offset to map a tapped row
 * back to its save.
 */
package cn.tellanor.client.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.tellanor.client.payment.GameSaveMarketFragment;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.qipo14.R;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chooses how to start a game: without a save or with one of the user's saves of it (GameSave/save_list), and
 * sells its saves (GameSaveMarketFragment) when some are on sale. Returns the choice as the Bundle "save_data".
 */
public class SaveActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    private String gameId;
    private ArrayAdapter<String> saveAdapter;
    /**
     * Starts empty so onItemClick always has an array; until the list loads, only row 0 exists.
     */
    private JSONArray saves = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        gameId = getIntent().getStringExtra("gameid");
        ((TextView) findViewById(R.id.save_game_name_tv)).setText(getIntent().getStringExtra("game_info"));
        saveAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ListView saveList = (ListView) findViewById(R.id.save_list_lv);
        saveList.setAdapter(saveAdapter);
        saveList.setOnItemClickListener(this);
        // The no-save row is shown at once, before any network answer.
        saveAdapter.add(getString(R.string.save_new_game));
        // The market is added only when the caller passed a positive sale_save_count; a missing
        // extra counts as 0.
        if (getIntent().getIntExtra("sale_save_count", 0) > 0) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.save_market_layout, new GameSaveMarketFragment(gameId)).commit();
        }
        loadSaves();
    }

    @Override
    public void onStarted() {
    }

    private void loadSaves() {
        UserSettings settings = UserSettings.getInstance(this);
        AjaxParams params = new AjaxParams();
        params.put("m", "GameSave");
        params.put("a", "save_list");
        params.put("deviceid", settings.getUuid());
        params.put("logintoken", settings.getLoginTokenAfterSync());
        params.put("gameid", gameId);
        new HttpTask(this, ConStantUrl.getInstance(this).getApiUrl(), params, true, new SaveListCallback(this)).execute();
    }

    /** Lists the own saves after the row for starting without a save. */
    final void setSaves(JSONArray gameSaves) throws JSONException {
        saves = gameSaves;
        // Clearing the adapter and adding row 0 again keeps the offset of one when the list is
        // reloaded after a purchase.
        saveAdapter.clear();
        saveAdapter.add(getString(R.string.save_new_game));
        for (int i = 0; i < saves.length(); i++) {
            // Row i+1 shows save i's name_for_user; a save without that key throws JSONException
            // to the caller.
            saveAdapter.add(saves.getJSONObject(i).getString("name_for_user"));
        }
    }

    /** A save bought in the market joins the own saves. */
    public void onSavePurchased() {
        loadSaves();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle saveData = new Bundle();
        // These defaults describe a fresh start, with both ids at -1 and mode 0, and row 0 returns
        // them unchanged.
        saveData.putInt("serials_id", -1);
        saveData.putInt("saveid", -1);
        saveData.putInt("mode", 0);
        try {
            if (position > 0) {
                // Row position maps to save position-1; for example, tapping row 2 picks the
                // second save.
                JSONObject save = saves.getJSONObject(position - 1);
                saveData.putInt("serials_id", save.getInt("serial_id"));
                saveData.putInt("saveid", save.getInt("save_id"));
                saveData.putInt("mode", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // For a malformed save the tap is ignored and the screen stays open.
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("save_data", saveData));
        finish();
    }
}
