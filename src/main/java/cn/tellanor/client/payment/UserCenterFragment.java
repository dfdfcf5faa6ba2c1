/*
 * Builds the user center screen: a UserCenterLayout filled from the UserSettings session is added
 * into the inflated container, and its clicks go to UserCenterClickListener. The nickname dialog
 * is created with the view and filled on demand by showNickDialog. Its submit and cancel
 * listeners, and NickChangeCallback, reach back into userSession, nickDialog and refreshUserInfo.
 */
package cn.tellanor.client.payment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.utils.DialogKeyListener;
import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.client.view.UserCenterLayout;
import cn.tellanor.qipo14.R;

public class UserCenterFragment extends Fragment {
	private View rootView;
	private LinearLayout itemContainer;
	private UserCenterLayout userCenterLayout;
	UserSettings userSession;
	/**
	 * Created in onCreateView. showNickDialog and both nickname listeners use it, so they work
	 * only after the view has been built.
	 */
	GameDialog nickDialog;

	/**
	 * Inflates a fresh dialog body each time, filled with the current nickname and with the cursor
	 * at its end. Input is capped through ClientHelper.limitInputLength with a limit of 24.
	 */
	final void showNickDialog() {
		View nickView = View.inflate(getActivity(),
				R.layout.layout_dialog_change_nick, null);
		EditText nickText = (EditText) nickView
				.findViewById(R.id.nick_edittext);
		nickText.setHint(getString(R.string.please_input_nick));
		nickText.setText(userSession.getNickname());
		nickText.setSelection(nickText.getText().toString().length());
		ClientHelper.limitInputLength(getActivity(), nickText, 24);
		Button submitBtn = (Button) nickView.findViewById(R.id.ok_btn);
		submitBtn.setText(getString(R.string.dialog_change));
		submitBtn
				.setOnClickListener(new NickSubmitListener(this, nickText));
		Button cancelBtn = (Button) nickView.findViewById(R.id.cancel_btn);
		cancelBtn.setText(getString(R.string.dialog_cancel));
		cancelBtn.setOnClickListener(new NickCancelListener(this));
		nickDialog.setContentView(nickView);
		nickDialog.setOnKeyListener(new DialogKeyListener(getActivity(), nickText));
		nickDialog.show();
	}

	/**
	 * Redraws the header from the session. It is called from onResume and after a successful
	 * nickname change, and it needs the userCenterLayout set in onCreateView.
	 */
	public void refreshUserInfo() {
		userCenterLayout.updateData();
		userCenterLayout.setUserName(userSession.getNickname());
		userCenterLayout.setUserId(userSession.getUserId());
		userCenterLayout.setUnbindTips();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		userSession = UserSettings.getInstance(getActivity());
		nickDialog = new GameDialog(getActivity());
		rootView = inflater.inflate(R.layout.layout_usercenter, null);
		itemContainer = (LinearLayout) rootView.findViewById(R.id.layout_item);
		userCenterLayout = new UserCenterLayout(getActivity());
		userCenterLayout.initListener(new UserCenterClickListener(this));
		userCenterLayout.setUserName(userSession.getNickname());
		userCenterLayout.setUserId(userSession.getUserId());
		userCenterLayout.setUnbindTips();
		itemContainer.addView(userCenterLayout);
		return rootView;
	}

	/** Back from a screen that changed the account (VIP bought, binding), the header shows it. */
	@Override
	public void onResume() {
		super.onResume();
		refreshUserInfo();
	}

	@Override
	public void onDestroyView() {
		// Stores the live view in rootView before the base class detaches it.
		rootView = getView();
		super.onDestroyView();
	}
}
