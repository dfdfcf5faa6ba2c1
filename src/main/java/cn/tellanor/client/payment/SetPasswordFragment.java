package cn.tellanor.client.payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.tellanor.client.activities.MainActivityN;
import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.LoadListener;
import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.qipo14.R;

/**
 * Second page of RegisterActivity: the verify code sent to the account and, when passwordVisible,
 * the new password. Signing in with them (User/login with verify_code) creates the account, sets
 * the password or moves the binding; then a password set from the account page (type 3) or a
 * changed binding goes back, and everything else starts the home screen afresh.
 */
public class SetPasswordFragment extends Fragment implements View.OnClickListener, LoadListener {
	private View rootView;
	private EditText codeEt;
	private EditText pwdEt;
	private final boolean isPhone;
	private final String account;
	private final int bindType;
	private final boolean passwordVisible;
	private final boolean changeBind;

	/**
	 * A recreated page has a null account, type 0 and no password field.
	 */
	public SetPasswordFragment() {
		this(false, null, 0, false, false, false, false);
	}

	public SetPasswordFragment(boolean isPhone, String account, int bindType, boolean passwordVisible, boolean bindFlag,
			boolean hasAccount, boolean changeBind) {
		this.isPhone = isPhone;
		this.account = account;
		this.bindType = bindType;
		this.passwordVisible = passwordVisible;
		this.changeBind = changeBind;
	}

	/** The verify code field, whose window the soft keyboard is hidden from. */
	public View getInputView() {
		return codeEt;
	}

	@Override
	public void onClick(View v) {
		// The code is not checked for emptiness here; the server answers that.
		String code = codeEt.getText().toString().trim();
		String pwd = pwdEt.getText().toString().trim();
		if (passwordVisible && "".equals(pwd)) {
			MessageToast.makeText(getActivity(), R.string.pwd_empty_tips, Toast.LENGTH_LONG).show();
			return;
		}
		// Checked even when the password field is hidden, where it is normally empty.
		if (ClientHelper.containsChinese(pwd)) {
			MessageToast.makeText(getActivity(), R.string.set_pwdparams_tips3, Toast.LENGTH_LONG).show();
			return;
		}
		// A hidden password is sent as null, so stray text in a hidden field is never used.
		ClientHelper.login(getActivity(), true, this, true, account, passwordVisible ? pwd : null, false, true, code);
	}

	@Override
	public void onLoadStart() {
	}

	@Override
	public void onError(int code, String message) {
		// Without a message, only the code goes to the dialog.
		if (message == null) {
			new ErrorDialog(getActivity(), code);
		} else {
			new ErrorDialog(getActivity(), code, message);
		}
	}

	@Override
	public void onWarning(int code, String message) {
	}

	@Override
	public void onFinish() {
		// A type 3 page or a binding change just closes. Every other case replaces the whole task
		// with the home screen, so Back cannot return to registration.
		if (changeBind || bindType == 3) {
			getActivity().finish();
		} else {
			Intent intent = new Intent(getActivity(), MainActivityN.class);
			// CLEAR_TASK takes effect only together with NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Built once and reused after onDestroyView, so a typed code survives Back.
		if (rootView == null) {
			// The bind page's layout: a tip with the account, the code, the password and a button.
			rootView = View.inflate(getActivity(), R.layout.layout_changebindinfo, null);
			((TextView) rootView.findViewById(R.id.tips_tv)).setText(getString(isPhone ? R.string.phone_number : R.string.mail) + "：" + account);
			codeEt = (EditText) rootView.findViewById(R.id.account_etx);
			codeEt.setHint("验证码");
			pwdEt = (EditText) rootView.findViewById(R.id.pwd_etx);
			pwdEt.setVisibility(passwordVisible ? View.VISIBLE : View.GONE);
			Button button = (Button) rootView.findViewById(R.id.bind_btn);
			button.setText(R.string.ok);
			button.setOnClickListener(this);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		rootView = getView();
		super.onDestroyView();
	}
}
