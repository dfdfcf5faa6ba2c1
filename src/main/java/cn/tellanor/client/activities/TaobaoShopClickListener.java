/*
 * Click handler that closes the activity's mOpenTaoBaoUrlDialog and then opens a fixed shop page
 * in a browser through ClientHelper.openInBrowser.
 */
package cn.tellanor.client.activities;

import android.view.View;

import cn.tellanor.client.utils.ClientHelper;

// <<<<<<<<<<<<<<<<<<<<<事件处理监听<<<<<<<<<<<<<<<<<<<<<
class TaobaoShopClickListener implements View.OnClickListener {
    final GameActivity activity;

    TaobaoShopClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mOpenTaoBaoUrlDialog.dismiss();
        ClientHelper.openInBrowser(activity, "http://shop.example");
    }
}
