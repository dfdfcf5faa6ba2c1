/*
 * Only runs the base class setup; it sets no layout and keeps no state.
 */
package cn.tellanor.client.activities;

import android.os.Bundle;

public class OnLookerListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
