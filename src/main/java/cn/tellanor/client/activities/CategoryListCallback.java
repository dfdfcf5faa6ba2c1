/*
 * Turns the API's reply into the home screen's category list or into an error dialog: no reply
 * gives 998, a nonzero ret shows that code with the server's msg, and unparseable JSON gives 997.
 */
package cn.tellanor.client.activities;

import cn.tellanor.client.entity.CategoryEntity;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the home's game list once the API has listed the game categories.
 */
class CategoryListCallback implements StringCallback {
    final MainActivityN activity;

    CategoryListCallback(MainActivityN mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onResult(String result) {
        // An empty body, a null and the literal text "null" all count as no reply.
        if (result == null || "null".equals(result) || "".equals(result)) {
            new ErrorDialog(activity, 998);
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            int ret = json.getInt("ret");
            if (ret != 0) {
                new ErrorDialog(activity, ret, json.getString("msg"));
                return;
            }
            // The cats array goes back to text for parseArray, which yields the CategoryEntity
            // list handed to showGameList.
            activity.showGameList(com.a.a.JSON.parseArray(json.getJSONArray("cats").toString(), CategoryEntity.class));
        } catch (JSONException e) {
            new ErrorDialog(activity, 997);
            e.printStackTrace();
        }
    }
}
