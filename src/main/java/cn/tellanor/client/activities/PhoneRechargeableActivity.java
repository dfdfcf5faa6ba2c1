package cn.tellanor.client.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.tellanor.client.payment.RechargeCardFragment;
import cn.tellanor.client.payment.RechargeSelectFragment;
import cn.tellanor.client.payment.RechargeSuccessFragment;
import cn.tellanor.qipo14.R;

/**
 * Phone card recharge in three steps: choose the card and its value (0), enter the card (1), the
 * submitted bill (2). The choice and the bill number are kept in statics the step pages read.
 */
public class PhoneRechargeableActivity extends BaseFragmentActivity {
    /** Carrier of the card: 13 China Mobile, 14 China Unicom, 15 China Telecom. */
    public static int cardType = 13;
    /** Face value of the card in yuan. */
    public static int price;
    /** Gold the card gives, 100 to the yuan. */
    public static int goldAmount;
    /** Bill number the card gateway gave the submitted card. */
    public static String billNo;

    @Override
    public void onStarted() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_rechargeable);
        // Each creation starts at step 0. The statics are not reset here, so values from an
        // earlier visit remain until they are written again.
        showStep(0);
    }

    /**
     * Any step other than 1 or 2 shows the choice page. Pages are replaced without a back stack,
     * so Back leaves the activity rather than going back a step.
     */
    public void showStep(int step) {
        Fragment fragment;
        switch (step) {
            case 1:
                fragment = new RechargeCardFragment();
                break;
            case 2:
                fragment = new RechargeSuccessFragment();
                break;
            default:
                fragment = new RechargeSelectFragment();
                break;
        }
        // Allowing state loss lets a step change that comes after the state was saved go through
        // without throwing; such a change is not restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.recharge_layout, fragment)
                .commitAllowingStateLoss();
    }
}
