/*
 * Hosts a registration and binding flow in one container by swapping a register fragment (index
 * 0), a set-password fragment (1) and a bind-info fragment (2). Launch extras set the binding
 * state in onCreate. The public show methods update that state and then call showFragment, which
 * builds each fragment from the fields as they are at that moment. onKeyUp reads fragmentType to
 * decide whether back opens a confirmation dialog.
 */
package cn.tellanor.client.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import cn.tellanor.client.payment.BindInfoFragment;
import cn.tellanor.client.payment.RegisterFragment;
import cn.tellanor.client.payment.SetPasswordFragment;
import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.qipo14.R;

public class RegisterActivity extends BaseFragmentActivity {
	
	private RegisterFragment firstFragment;
	private SetPasswordFragment secondFragment;
	private BindInfoFragment thirdFragment;
	/**
	 * Index last passed to showFragment. It starts at 2 when the change_bind_info extra is true,
	 * otherwise at 0.
	 */
	private int fragmentType=0;
	private boolean isPhone=false;
	private String passwordAccount;
	private int bindType=0;
	private boolean passwordVisible=false;
	private boolean bindFlag=false;
	private String account=null;
	private boolean continueBind=false;
	private boolean canEditAccount=true;
	private boolean changeBind=false;
	
	
	@Override
	public void onStarted() {
		
	}

	/**
	 * firstFragment is replaced before showFragment(0) because case 0 builds a new one only when
	 * the field is null. bindFlag and continueBind are reset here.
	 */
	public void showRegisterByType(int type,String account,boolean canEditAccount){
		bindType=type;
		this.account=account;
		this.canEditAccount=canEditAccount;
		continueBind=false;
		bindFlag=false;
		firstFragment=new RegisterFragment(bindType, bindFlag, account, continueBind, canEditAccount);
		showFragment(0);
	}
	
	/**
	 * Unlike showRegisterByType, this keeps the current bindFlag and forces bindType to 0.
	 */
	public void showRegisterByAccount(String account,boolean canEditAccount){
		bindType=0;
		this.account=account;
		this.canEditAccount=canEditAccount;
		continueBind=false;
		firstFragment=new RegisterFragment(bindType, bindFlag, account, continueBind, canEditAccount);
		showFragment(0);
	}
	
	/**
	 * The values are stored first because showFragment(1) reads them from the fields when it
	 * builds the set-password fragment.
	 */
	public void showSetPassword(boolean isPhone,String account,boolean passwordVisible){
		this.isPhone=isPhone;
		passwordAccount=account;
		this.passwordVisible=passwordVisible;
		showFragment(1);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		Intent intent=getIntent();
		bindType=intent.getIntExtra("type", 0);
		bindFlag=intent.getBooleanExtra("Bind", false);
		account=intent.getStringExtra("paccount");
		changeBind=intent.getBooleanExtra("change_bind_info", false);
		continueBind=intent.getBooleanExtra("continue_bind_account", false);
		canEditAccount=intent.getBooleanExtra("can_edit_account", true);
		// The dialog is configured here but not shown; onKeyUp shows it on back from the
		// set-password step.
		backDialog=new GameDialog(this);
		backDialog.showTwoButtonCancelFocus(null,getString(R.string.register_back_tips),new BackConfirmListener(this),getString(R.string.ok),new BackCancelListener(this),getString(R.string.cancel));
		if(changeBind)fragmentType=2;
		showFragment(fragmentType);
	}
	
	GameDialog backDialog;
	
	final void showFragment(int index){
		fragmentType=index;
		FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
		Fragment fragment=getSupportFragmentManager().findFragmentById(R.id.register_layout);
		switch (index) {
		case 0:
			if(firstFragment==null)
				firstFragment=new RegisterFragment(bindType, bindFlag, account, continueBind, canEditAccount);
			fragment=firstFragment;
			break;
		case 1:
			// Cases 1 and 2 always build a fresh fragment. The sixth argument tells it whether an
			// account string is known.
			secondFragment=new SetPasswordFragment(isPhone,passwordAccount,bindType,passwordVisible,bindFlag,account!=null,changeBind);
			fragment=secondFragment;
			break;
		case 2:
			thirdFragment=new BindInfoFragment(bindType,account);
			fragment=thirdFragment;
			break;
		default:
			break;
		}
		fragmentTransaction.replace(R.id.register_layout,fragment);
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		// commitAllowingStateLoss lets the swap go through even after the activity state has been
		// saved, where a plain commit would throw.
		fragmentTransaction.commitAllowingStateLoss();
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret=true;
		int button = KeyMapper.mapKey(event, this);
		int key = KeyMapper.keyMap.get(button);

		// Back, or mapped button 8192, gets special handling only on step 1. Any exception while
		// hiding the keyboard or showing the dialog is caught, and the key then goes to the
		// superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || key == 8192
				|| event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			try {
				switch (fragmentType) {
				case 1:
					ClientHelper.hideSoftInput(this,secondFragment.getInputView().getWindowToken());
					backDialog.show();
					return ret;
				default:
					break;
				}

			} catch (Exception e) {
				
			}
		}
		ret=super.onKeyUp(keyCode, event);
		return ret;
	}
	
	
}
