/*
 * Handles the server-region list answer by putting each listed ServerEntity into RoomActivity's
 * static serverCache, keyed by its id; every failure shows an ErrorDialog instead.
 */
package cn.tellanor.client.activities;

import cn.tellanor.client.entity.ServerEntity;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the server regions the API lists in RoomActivity.serverCache, by id.
 */
class RegionListCallback implements StringCallback {
    final RoomActivity activity;

    RegionListCallback(RoomActivity roomActivity) {
        this.activity = roomActivity;
    }

    @Override
    public void onResult(String result) {
        // A missing, empty or literal "null" body gets the local error code 998.
        if (result == null || "null".equals(result) || "".equals(result)) {
            new ErrorDialog(activity, 998);
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            int ret = json.getInt("ret");
            // A nonzero ret shows the server's own code and message, and the cache is left
            // unchanged.
            if (ret != 0) {
                new ErrorDialog(activity, ret, json.getString("msg"));
                return;
            }
            // Entries are put one at a time, so a cached id is replaced and regions missing from
            // this answer stay in the cache.
            for (ServerEntity server : com.a.a.JSON.parseArray(json.getJSONArray("regions").toString(), ServerEntity.class)) {
                RoomActivity.serverCache.put(server.getId(), server);
            }
        } catch (JSONException e) {
            // Unparsable JSON or a missing key gives code 997.
            new ErrorDialog(activity, 997);
            e.printStackTrace();
        }
    }
}
