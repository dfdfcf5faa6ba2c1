package cn.tellanor.client.activities;

import android.os.Bundle;

import cn.tellanor.client.entity.OrderEntity;
import cn.tellanor.client.payment.GoldRechargeFragment;
import cn.tellanor.client.payment.PaymentFragment;
import cn.tellanor.client.payment.SingleGameFragment;
import cn.tellanor.qipo14.R;

/**
 * Recharges gold (GoldRechargeFragment) or, with "is_Single", buys the single-game package (SingleGameFragment);
 * startPay pays a charge point through the pay SDK's page (PaymentFragment), Back returns from it.
 */
public class RechargeableActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechargeable);
        getSupportFragmentManager().beginTransaction().add(R.id.rechargeable_layout,
                getIntent().getBooleanExtra("is_Single", false) ? new SingleGameFragment() : new GoldRechargeFragment())
                .commit();
    }

    @Override
    public void onStarted() {
    }

    /**
     * Pays the charge point chargepointId (of type type, 3 the single-game package) with the pay SDK's product
     * xiaomiCode at rmb cents.
     */
    public void startPay(int type, String chargepointId, String xiaomiCode, int rmb) {
        OrderEntity order = new OrderEntity();
        // Appending the current milliseconds gives each attempt its own order id, for example
        // "cp7-1234567890123".
        order.setOrder_id(chargepointId + "-" + System.currentTimeMillis());
        order.setCode(xiaomiCode);
        // The product code also serves as the goods name.
        order.setGood_name(xiaomiCode);
        order.setRmb(rmb);
        // Without addToBackStack, Back would finish the activity instead of leaving the payment
        // page.
        getSupportFragmentManager().beginTransaction().replace(R.id.rechargeable_layout, new PaymentFragment(order))
                .addToBackStack(null).commit();
    }
}
