/*
 * Makes a dialog ListView wrap its selection at both ends. A key press is translated through
 * KeyMapper into a direction. Down on the last row jumps to row 0, and up on row 0 jumps to the
 * last row. Every other key is left to the ListView.
 */
package cn.tellanor.client.activities;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

class DialogKeyListener implements View.OnKeyListener {
    private final ListView listView;
    private final int itemCount;
    private final GameActivity activity;
    
    DialogKeyListener(GameActivity activity, ListView listView, int itemCount) {
        super();
        this.activity = activity;
        this.listView = listView;
        this.itemCount = itemCount;
    }
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // The raw event is first normalised by KeyMapper using the activity, so remapped
            // controller keys wrap the same way as arrow keys.
            int key = KeyMapper.mapKey(event, activity);
            // A key without an entry in keyMap gives 0, which neither wraps.
            int direction = KeyMapper.keyMap.get(key);
            // 2: down, 1: up
            if (direction == 2) {
                int position = listView.getSelectedItemPosition();

                // The wrap depends on itemCount as passed in at construction. For example, with
                // itemCount 5, down on row 4 selects row 0.
                if (position == itemCount - 1) { // 最后一个
                    listView.setSelection(0);
                    return true;
                }
            } else if (direction == 1) {
                int position = listView.getSelectedItemPosition();
                if (position == 0) { // 第一个
                    listView.setSelection(itemCount - 1);
                    return true;
                }
            }
        }

        // Returning false lets the ListView do its normal one-row move and any other key handling.
        return false;
    }
}
