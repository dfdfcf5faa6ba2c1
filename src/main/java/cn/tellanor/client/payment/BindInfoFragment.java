/*
 * Shows a form for binding a phone number or an email with a password. When the button is pressed,
 * it checks the account against the bind type and checks that the password is not empty, then
 * posts a get_verify_code request whose reply VerifyCodeCallback handles. The bind type and the
 * currently bound value come from the two-argument constructor, and they set the hint and the tips
 * text each time the view is created. The inflated view is kept in rootView after the view is
 * destroyed, so later onCreateView calls reuse the same widgets and listeners.
 */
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
import cn.tellanor.client.wxapi.PwdEncryptor;
import cn.tellanor.qipo14.R;

import net.tsz.afinal.http.AjaxParams;

/**绑定手机或邮箱的页面
 */
public class BindInfoFragment extends Fragment implements View.OnClickListener {
	private View rootView;

	private TextView tipsTv;
	private Button bindBtn;
	private EditText accountEt;
	private EditText pwdEt;
	private UserSettings userInfo;
	/**
	 * Picks the validation, hint and tips text: 1 expects a phone number and 2 an email; any other
	 * value fails validation in onClick and shows the email error message.
	 */
	int bindType = 1;//1.手机，2.邮箱绑定
	
	/**
	 * Goes into the tips text as the first format argument.
	 */
	private String bindValue;//需要绑定的值
	public BindInfoFragment(){
	}

	/**
	 * Sets the bind type and the value to show; the no-argument constructor leaves type 1 and no
	 * value.
	 */
	public BindInfoFragment(int type,String bindValue){
		this.bindType = type;
		this.bindValue = bindValue;
	}
	
	/**
	 * 请求验证码接口
	 * @param username
	 * @param pwd
	 */
	private void requestVerifyCode(String username,String pwd) {
		// A password containing Chinese characters is rejected before any request is sent.
		if(ClientHelper.containsChinese(pwd)){
			MessageToast.makeText(getActivity(), R.string.set_pwdparams_tips3, Toast.LENGTH_LONG).show();
			return;
		}
		AjaxParams params = new AjaxParams();
		params.put("deviceid",userInfo.getUuid());// 设备ID
		params.put("m","User");
		params.put("a","get_verify_code");
		// Besides the account, the request carries the device id, the version code and the
		// channel, with type "4"; the password is sent only as PwdEncryptor.encrypt produces it
		// from its default-charset bytes.
		params.put("ver", "" + AppInfo2.getVersionCode(getActivity()));
		params.put("pid", ClientHelper.getChannel(getActivity()));
		params.put("type","4");
		params.put("password",PwdEncryptor.encrypt(pwd.getBytes()));// 密码
		params.put("username", username);// username
		// The callback gets this fragment and the account, so the response handler can read
		// bindType and pass the account on.
		new HttpTask(getActivity(), ConStantUrl.getInstance(getActivity()).getApiUrl(), params, true, new VerifyCodeCallback(this,username)).execute();
	}

	@Override
	public void onClick(View v) {
		// All spaces are removed from the account, so "138 0013 8000" is validated as
		// "13800138000"; the password is only trimmed at its ends.
		String text = accountEt.getText().toString().replace(" ", "");
		String pwd = pwdEt.getText().toString().trim();
		if((bindType==1 && ClientHelper.isPhoneNumber(text)) || (bindType==2 && ClientHelper.isEmail(text))){
			// A password made only of spaces trims to empty and shows the empty-password toast.
			if(!"".equals(pwd)){
				requestVerifyCode(text,pwd);
			}else {
				MessageToast.makeText(getActivity(), R.string.pwd_empty_tips,Toast.LENGTH_LONG).show();
			}
		}else{
			MessageToast.makeText(getActivity(), (bindType==1)?R.string.phone_unlaw:R.string.bind_mail_tips2,Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup paramViewGroup,
			Bundle paramBundle) {
		// Widgets and UserSettings are set up only once; on later calls the kept rootView is
		// reused and only the hint and tips text are refreshed.
		if (rootView == null) {
			rootView = View.inflate(getActivity(), R.layout.layout_changebindinfo,null);
			tipsTv= (TextView) rootView.findViewById(R.id.tips_tv);
			bindBtn = (Button) rootView.findViewById(R.id.bind_btn);
			bindBtn.setOnClickListener(this);
			accountEt = (EditText) rootView.findViewById(R.id.account_etx);
			pwdEt = (EditText) rootView.findViewById(R.id.pwd_etx);
			userInfo = UserSettings.initPrefs(getActivity());
		}
		accountEt.setHint((bindType==1)?R.string.phone_hint:R.string.mail_hint);
		// The tips string gets the bound value first, then the localized name of the bind kind.
		tipsTv.setText(String.format(getString(R.string.change_bind_tips),bindValue,(bindType==1)?getString(R.string.phone_number):getString(R.string.mail)));
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Keeps the current view so the next onCreateView skips inflation and reuses the same
		// widgets.
		rootView = getView();
		super.onDestroyView();
	}
	
}
