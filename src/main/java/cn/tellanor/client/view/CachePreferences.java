package cn.tellanor.client.view;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last game-list answer of each category, so a page can show it before the server answers.
 */
class CachePreferences {
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;

    CachePreferences(Context context) {
        prefs = context.getSharedPreferences("game_list_cache", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    String get(String typeId) {
        return prefs.getString(typeId, null);
    }

    void put(String typeId, String json) {
        // Only stages the value; nothing is stored until save() commits the shared editor.
        editor.putString(typeId, json);
    }

    void save() {
        // commit() writes synchronously on the calling thread.
        editor.commit();
    }
}
