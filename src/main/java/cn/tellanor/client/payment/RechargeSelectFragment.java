/*
 * When Next is clicked, reads the chosen carrier and face value from two radio groups, writes them
 * to static fields of PhoneRechargeableActivity, and asks that activity to show step 1. The
 * fragment keeps no state of its own beyond the two groups found in onCreateView, so onClick can
 * only run after the view has been created.
 */
package cn.tellanor.client.payment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.tellanor.client.activities.PhoneRechargeableActivity;
import cn.tellanor.qipo14.R;

/**
 * Step 0 of the phone card recharge: the carrier of the card and its face value; next goes on to
 * entering the card.
 */
public class RechargeSelectFragment extends Fragment implements View.OnClickListener {
	private RadioGroup carrierGroup;
	private RadioGroup amountGroup;

	@Override
	public void onClick(View v) {
		// A checked id other than the two named buttons, including -1 when nothing is checked,
		// falls back to card type 13.
		switch (carrierGroup.getCheckedRadioButtonId()) {
		case R.id.unicom_rb:
			PhoneRechargeableActivity.cardType = 14;
			break;
		case R.id.telecom_rb:
			PhoneRechargeableActivity.cardType = 15;
			break;
		default:
			PhoneRechargeableActivity.cardType = 13;
			break;
		}
		// Each amount button shows its face value in yuan.
		RadioButton amount = (RadioButton) amountGroup.findViewById(amountGroup.getCheckedRadioButtonId());
		PhoneRechargeableActivity.price = Integer.parseInt(amount.getText().toString());
		// Gold is 100 per yuan, so a button showing 50 sets price 50 and goldAmount 5000.
		PhoneRechargeableActivity.goldAmount = PhoneRechargeableActivity.price * 100;
		((PhoneRechargeableActivity) getActivity()).showStep(1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = View.inflate(getActivity(), R.layout.layout_recharge_step0, null);
		carrierGroup = (RadioGroup) rootView.findViewById(R.id.carrier_group);
		amountGroup = (RadioGroup) rootView.findViewById(R.id.amount_group);
		Button nextButton = (Button) rootView.findViewById(R.id.next_btn);
		nextButton.setOnClickListener(this);
		// Focus starts on Next, so the first confirm key press accepts the current choices.
		nextButton.requestFocus();
		return rootView;
	}
}
