/*
 * Lets the user enter a prepaid card number and password for the card type and price held in
 * PhoneRechargeableActivity's static fields. onCreateView builds the tips line from those statics.
 * onClick checks the lengths for the chosen type and posts the card to the API, and
 * RechargeResponseCallback handles the reply. The back button returns the activity to step 0.
 */
package cn.tellanor.client.payment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.tellanor.client.activities.PhoneRechargeableActivity;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.qipo14.R;

import net.tsz.afinal.http.AjaxParams;

public class RechargeCardFragment extends Fragment implements OnClickListener {
	private View rootView;
	private EditText cardNumEdit;
	private EditText cardPwdEdit;
	private Button backButton;
	private Button submitButton;
	private TextView tipsView;
	/**
	 * Set only as a side effect of getCardTypeLabel. It stays null for an unknown card type, and
	 * then the tips view keeps the text its layout gives it.
	 */
	private Bitmap cardIcon;

	public EditText getCardNumView() {
		return cardNumEdit;
	}

	/**
	 * Maps the card type to a label string. For types 13, 14 and 15 it also decodes the matching
	 * icon into cardIcon. Any other type gets the type-13 label and no icon, so cardIcon should be
	 * read only after this call.
	 */
	public String getCardTypeLabel(int cardType) {
		String cardLabel;
		switch (cardType) {
			case 13:
				cardIcon = BitmapFactory.decodeResource(getResources(), R.drawable.cmcc_icon);
				cardLabel = getString(R.string.cmcc_mobile_lab);
				break;
			case 14:
				cardIcon = BitmapFactory.decodeResource(getResources(), R.drawable.unicom_icon);
				cardLabel = getString(R.string.unicom_mibile_lab);
				break;
			case 15:
				cardIcon = BitmapFactory.decodeResource(getResources(), R.drawable.telecom_icon);
				cardLabel = getString(R.string.telecom_mobile_lab);
				break;
			default:
				cardLabel = getString(R.string.cmcc_mobile_lab);
				break;
		}

		return cardLabel;
	}

	public EditText getCardPwdView() {
		return cardPwdEdit;
	}

	@Override
	public void onClick(View v) {
		String cardNum;
		String cardPwd;
		switch (v.getId()) {
			case R.id.submit_btn:
				cardNum = cardNumEdit.getText().toString().trim();
				cardPwd = cardPwdEdit.getText().toString().trim();
				// Each known type needs exact trimmed lengths: type 13 needs a 17-character number
				// and an 18-character password, and type 14 needs 15 and 19. A failed check breaks
				// out of the switch before any request is built. Other type values skip all
				// checks.
				if (PhoneRechargeableActivity.cardType == 13) {
					if (cardNum.length() != 17 || cardPwd.length() != 18) {
						MessageToast.makeText(getActivity(), R.string.cmcc_card_tips,
								Toast.LENGTH_LONG).show();
						break;
					}
				} else if (PhoneRechargeableActivity.cardType == 14) {
					if (cardNum.length() != 15 || cardPwd.length() != 19) {
						MessageToast.makeText(getActivity(), R.string.unicom_card_tips,
								Toast.LENGTH_LONG).show();
						break;
					}
				} else if (PhoneRechargeableActivity.cardType == 15) {
					// Type 15 needs 19 and 18 plus a '1' at index 3. The length test comes first,
					// so charAt(3) only runs on a 19-character number.
					if (cardNum.length() != 19 || cardPwd.length() != 18
							|| cardNum.charAt(3) != '1') {
						MessageToast.makeText(getActivity(),
								R.string.telecom_card_tips,
								Toast.LENGTH_LONG).show();
						break;
					}
				}

				// The card type and price come from the same static fields that the tips line was
				// built from.
				AjaxParams param = new AjaxParams();
				param.put("m", "HeePay");
				param.put("a", "requesthee");
				param.put("deviceid", UserSettings.getInstance(getActivity()).getUuid());
				param.put("logintoken", UserSettings.getInstance(getActivity()).getLoginTokenAfterSync());
				param.put("card_type", PhoneRechargeableActivity.cardType + "");
				param.put("card_num", cardNum);
				param.put("card_sec", cardPwd);
				param.put("price", PhoneRechargeableActivity.price + "");
				HttpTask task = new HttpTask(getActivity(),
						ConStantUrl.getInstance(getActivity()).getApiUrl(),
						param, true, new RechargeResponseCallback(this));
				task.execute();
				break;
			// Back asks the host activity to show step 0, and the cast requires a
			// PhoneRechargeableActivity host.
			case R.id.back_btn:
				((PhoneRechargeableActivity) getActivity()).showStep(0);
				break;
			default:
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Phone devices get a separate layout. Both layouts need the same view IDs, because the
		// lookups below are shared.
		if (UserSettings.getInstance(getActivity()).isPhone()) {
			rootView = View.inflate(getActivity(),
					R.layout.layout_rechargecard_input_phone, null);
		} else {
			rootView = View.inflate(getActivity(),
					R.layout.layout_rechargecard_input, null);
		}
		cardNumEdit = (EditText) rootView.findViewById(R.id.cardnum_etx);
		cardPwdEdit = (EditText) rootView.findViewById(R.id.cardpwd_etx);
		backButton = (Button) rootView.findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		backButton.requestFocus();
		submitButton = (Button) rootView.findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(this);
		tipsView = ((TextView) rootView.findViewById(R.id.tips_tv));
		// The format takes the card label and then the price. Calling getCardTypeLabel here also
		// fills cardIcon for the check below.
		String tipsText = String.format(
				getString(R.string.rechargeselect_tips),
				getCardTypeLabel(PhoneRechargeableActivity.cardType),
				PhoneRechargeableActivity.price);
		if (cardIcon != null) {
			SpannableString spannableString = new SpannableString(tipsText);
			spannableString.setSpan(new ImageSpan(getActivity(), cardIcon, ImageSpan.ALIGN_BASELINE),
					tipsText.indexOf("I"), tipsText.indexOf("I") + 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tipsView.setText(spannableString);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Stores the live view in rootView before the base class detaches it.
		rootView = getView();
		super.onDestroyView();
	}
}
