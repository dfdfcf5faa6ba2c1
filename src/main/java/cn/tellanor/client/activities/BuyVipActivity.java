package cn.tellanor.client.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.tellanor.client.entity.VipInfoEntity;
import cn.tellanor.client.payment.BuyVipFragment;
import cn.tellanor.client.payment.BuyVipResultFragment;
import cn.tellanor.client.payment.VipJurisdictionFragment;
import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.qipo14.R;

import java.util.List;

/**
 * Buys VIP time with gold in three pages: the VIP privileges, the choice of a VIP offer, the result. The pages
 * share the offers and the purchase's values through the public fields.
 */
public class BuyVipActivity extends BaseFragmentActivity {

    /** The VIP offers (money/vip_chargepoints). */
    public List<VipInfoEntity> vipInfoList;
    /** Seconds of VIP time and gold of the offer being bought. */
    public long buyDeadline;
    public int buyGold;
    /** End of the VIP time after a purchase, in seconds; 0 until one succeeded. */
    public long vipValidTime;
    /** The purchase's answer: the API's ret, or 997/998. */
    public int resultCode;
    public String resultMsg;
    private final Fragment[] pages = new Fragment[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_vip);
        // Page 0 shows at once while the offers load; VipInfoCallback fills vipInfoList later.
        showFragment(0);
        ClientHelper.requestVipChargePoints(this, new VipInfoCallback(this));
    }

    /**
     * Nothing to reload on start; the pages read the shared fields themselves.
     */
    @Override
    public void onStarted() {
    }

    /** Shows page 0 the VIP privileges, 1 the VIP offers, 2 the purchase's result. */
    public void showFragment(int index) {
        // Each page is made once and reused, so returning to a page keeps its fragment; an index
        // outside 0..2 throws.
        if (pages[index] == null) {
            pages[index] = index == 0 ? new VipJurisdictionFragment()
                    : index == 1 ? new BuyVipFragment() : new BuyVipResultFragment();
        }
        // Allows a page change from a late callback after the state was saved; such a change may
        // be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.buy_vip_layout, pages[index])
                .commitAllowingStateLoss();
    }
}
