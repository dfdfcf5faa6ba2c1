/*
 * Password-setting page. The button passes both fields to ClientHelper.changePassword unless
 * either is blank. The underlined link asks SetPwdActivity to switch to page 1. The view is
 * inflated once and kept across view destruction.
 */
package cn.tellanor.client.payment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.tellanor.client.activities.SetPwdActivity;
import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.qipo14.R;

public class SetPwdFragment extends Fragment implements View.OnClickListener {

	private View rootView;
	private EditText pwd1Et,pwd2Et;
	private Button setPwdBtn;
	private TextView findPwdTv;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setpwd_btn:
		    String pwd1 = pwd1Et.getText().toString().trim();
		    String pwd2 = pwd2Et.getText().toString().trim();
		    // Values are trimmed first, so a field of only spaces counts as empty and shows the
		    // tips toast instead.
		    if("".equals(pwd1)|| "".equals(pwd2)){
		    	MessageToast.makeText(getActivity(), R.string.set_pwdparams_tips, Toast.LENGTH_LONG).show();
				break;
		    }
		    // No comparison between the two values is made here; both are passed as entered, minus
		    // surrounding spaces.
		    ClientHelper.changePassword(getActivity(), pwd1, pwd2);
			break;
        case R.id.find_pwd_tv:
		    ((SetPwdActivity) getActivity()).switchPage(1);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = View.inflate(getActivity(), R.layout.layout_register_setpwd, null);
			pwd1Et=(EditText)rootView.findViewById(R.id.pwd1_etx);
			pwd2Et=(EditText)rootView.findViewById(R.id.pwd2_etx);
			setPwdBtn=(Button)rootView.findViewById(R.id.setpwd_btn);
			setPwdBtn.setOnClickListener(this);
			findPwdTv=(TextView)rootView.findViewById(R.id.find_pwd_tv);
			// setFlags replaces all paint flags with underline alone, so antialiasing is switched
			// back on in the next step.
			findPwdTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
			findPwdTv.getPaint().setAntiAlias(true);
			findPwdTv.setOnClickListener(this);
		}
		return rootView;
	}
	@Override
	public void onDestroyView() {
		// Saved while getView() still returns it, so the next onCreateView returns the same view
		// and keeps the typed text.
		rootView = getView();
		super.onDestroyView();
	}

}
