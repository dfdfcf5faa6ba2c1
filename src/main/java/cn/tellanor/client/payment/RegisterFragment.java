package cn.tellanor.client.payment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.tellanor.client.utils.AppInfo2;
import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.qipo14.R;

import net.tsz.afinal.http.AjaxParams;

/**
 * First page of RegisterActivity: takes the phone number or email and asks the server for a verify
 * code of the page's type (0 register, 3 set a password, 4 recover a password). Binding needs no
 * step of its own here: the server binds a new account to the device's visitor account, so
 * bindFlag and continueBind change nothing on this page.
 */
public class RegisterFragment extends Fragment implements View.OnClickListener {
	private View rootView;
	private EditText accountEt;
	/**
	 * Sent as the verify code's type. The no-arg constructor uses 0.
	 */
	private final int bindType;
	private final String account;
	private final boolean canEditAccount;

	/**
	 * The framework recreates fragments through this constructor. A restored page therefore has
	 * type 0 and an empty, editable account.
	 */
	public RegisterFragment() {
		this(0, false, null, false, true);
	}

	public RegisterFragment(int bindType, boolean bindFlag, String account, boolean continueBind, boolean canEditAccount) {
		this.bindType = bindType;
		this.account = account;
		this.canEditAccount = canEditAccount;
	}

	@Override
	public void onClick(View v) {
		// Spaces anywhere are dropped before the format checks.
		String text = accountEt.getText().toString().replace(" ", "");
		if (!ClientHelper.isPhoneNumber(text) && !ClientHelper.isEmail(text)) {
			MessageToast.makeText(getActivity(), R.string.account_format_error_tips, Toast.LENGTH_LONG).show();
			return;
		}
		AjaxParams params = new AjaxParams();
		params.put("deviceid", UserSettings.getInstance(getActivity()).getUuid());
		params.put("m", "User");
		params.put("a", "get_verify_code");
		params.put("ver", "" + AppInfo2.getVersionCode(getActivity()));
		params.put("pid", ClientHelper.getChannel(getActivity()));
		params.put("type", "" + bindType);
		params.put("username", text);
		// The callback gets the stripped text, not the field's text, as the account.
		new HttpTask(getActivity(), ConStantUrl.getInstance(getActivity()).getApiUrl(), params, true, new RegisterVerifyCodeCallback(this, text)).execute();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is kept across onDestroyView, so coming back with Back reuses it and its typed
		// text instead of rebuilding it.
		if (rootView == null) {
			// The bind page's layout without its password field: a tip, the account and a button.
			rootView = View.inflate(getActivity(), R.layout.layout_changebindinfo, null);
			((TextView) rootView.findViewById(R.id.tips_tv)).setText(bindType == 0 ? R.string.new_use_register_title : R.string.code_login);
			accountEt = (EditText) rootView.findViewById(R.id.account_etx);
			accountEt.setHint("手机号或邮箱");
			accountEt.setText(account);
			accountEt.setEnabled(canEditAccount);
			rootView.findViewById(R.id.pwd_etx).setVisibility(View.GONE);
			Button button = (Button) rootView.findViewById(R.id.bind_btn);
			button.setText(R.string.ok);
			button.setOnClickListener(this);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// getView() is still set before super runs. It is saved so onCreateView can return the
		// same view.
		rootView = getView();
		super.onDestroyView();
	}
}
