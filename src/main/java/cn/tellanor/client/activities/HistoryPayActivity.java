package cn.tellanor.client.activities;

import android.os.Bundle;
import android.view.View;

import cn.tellanor.client.payment.PayHistoryFragment;
import cn.tellanor.qipo14.R;

/**
 * Pay history in three tabs: coin payments (1), card recharges (2) and RMB recharges (3); a tab
 * loads its list the first time it is shown.
 */
public class HistoryPayActivity extends BaseFragmentActivity implements View.OnClickListener {
    private final int[] tabIds = {R.id.coin_history_btn, R.id.card_history_btn, R.id.rmb_history_btn};
    private final PayHistoryFragment[] pages = {new PayHistoryFragment(), new PayHistoryFragment(),
            new PayHistoryFragment()};
    private int current;

    @Override
    public void onStarted() {
        // The page's views exist once the screen has started; only the first call loads.
        pages[current].setPayType(current + 1, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_pay);
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
        // All three stay added, so each keeps its list and page while another is shown.
        getSupportFragmentManager().beginTransaction().add(R.id.history_layout, pages[0])
                .add(R.id.history_layout, pages[1]).hide(pages[1]).add(R.id.history_layout, pages[2])
                .hide(pages[2]).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == v.getId()) {
                getSupportFragmentManager().beginTransaction().hide(pages[current]).show(pages[i])
                        .commitAllowingStateLoss();
                current = i;
                onStarted();
            }
        }
    }
}
