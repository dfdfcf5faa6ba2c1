/*
 * Shows one order and pays for it through the Commplatform SDK. onCreateView fills in the order
 * and user fields, wires the buy button and calls initSdk. initSdk shows a loading dialog, which
 * SdkInitCallback hides when initialization reports back. Pressing buy turns the order into a
 * Payment for uniPayExt, whose outcome returns through PayResultCallback as a toast.
 */
package cn.tellanor.client.payment;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.tellanor.client.entity.OrderEntity;
import cn.tellanor.client.utils.DebugLog;
import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.qipo14.R;

import com.sdk.commplatform.Commplatform;
import com.sdk.commplatform.entry.AppInfo;
import com.sdk.commplatform.entry.Payment;

public class PaymentFragment extends  Fragment implements android.view.View.OnClickListener{
	
	
	private TextView orderIdLabel;
	private TextView usernameTv;
	private TextView useridTv;
	private TextView priceTv;
	private UserSettings userInfo;
	private GameDialog loadingDialog;
	Button buyButton;
	private OrderEntity order;

	
	/**
	 * Leaves order null. onCreateView and onClick both dereference it, so only the one-argument
	 * constructor gives a working screen.
	 */
	public PaymentFragment(){
		
	}
	
	public PaymentFragment(OrderEntity order) {
		this.order = order;
	}
	
	/**
	 * Does nothing if the dialog has not been created yet or is already showing.
	 */
	private void showLoading(){
		if(loadingDialog!=null&&!loadingDialog.isShowing()){
			loadingDialog.showLoading();
		}
	}
	
	/**
	 * Package-visible so SdkInitCallback can call it when initialization reports back.
	 */
	final void hideLoading(){
		if(loadingDialog!=null&&loadingDialog.isShowing()){
			loadingDialog.hideLoading();
		}
	}
	
	private void initSdk() {
		showLoading();
		AppInfo appInfo = new AppInfo();
		appInfo.setAppId("YOUR_APP_ID"); // 开发者应用id
		appInfo.setAppKey("YOUR_APP_KEY");
		appInfo.setCtx(getActivity());
		appInfo.setVersionCheckStatus(0) ;
		// SdkInitCallback receives the init result; it hides the loading dialog shown above and
		// posts the result to the UI thread.
		Commplatform.getInstance().Init(0, appInfo,new SdkInitCallback(this));

	}

	/**
	 * Looks up this app's own ApplicationInfo by package name and returns its label, which the
	 * payment sends as the third-party app name.
	 */
	public String getAppLabel(){
		PackageManager pm = null;
		ApplicationInfo ai = null;
		try {
			pm = getActivity().getPackageManager();
			ai = pm.getApplicationInfo(getActivity().getPackageName(), 0);
		} catch (final PackageManager.NameNotFoundException e) {

		}
		return (String) pm.getApplicationLabel(ai);
	}

	@Override
	public void onClick(View v) {
		DebugLog.log("mOrderEntity===?>"+order.toString());
		Payment pm = new Payment();
		pm.setTradeNo(order.getOrder_id());
		pm.setProductId(order.getCode());
		pm.setSubject(order.getGood_name());
		pm.setAmount(1.0);
		pm.setDesc(order.getGood_name());
		pm.setCurrency("CNY");
		pm.setNote(order.getGood_name());
		pm.setThirdAppId("YOUR_THIRD_APP_ID");
		pm.setThirdAppId("YOUR_APP_ID");
		pm.setThirdAppName(getAppLabel());
		pm.setThirdAppPkgname(getActivity().getPackageName());
		pm.setNotifyURL(order.getNotify_url());
		// The payment outcome comes back through PayResultCallback, which shows it as a toast only
		// while this fragment is attached.
		Commplatform.getInstance().uniPayExt(pm, getActivity(), new PayResultCallback(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=View.inflate(getActivity(), R.layout.layout_xiaomipay_fragment, null);
		// Created here, before initSdk runs, because showLoading does nothing while loadingDialog
		// is null.
		loadingDialog=new GameDialog(getActivity());
        loadingDialog.showLoadingMessage(null);
        userInfo=UserSettings.getInstance(getActivity());
        orderIdLabel=(TextView) view.findViewById(R.id.order_id_lab);
        usernameTv=(TextView)view.findViewById(R.id.username_tv);
        usernameTv.setText(userInfo.getNickname());
        useridTv=(TextView)view.findViewById(R.id.userid_tv);
        useridTv.setText(userInfo.getUserId());
        priceTv=(TextView)view.findViewById(R.id.price_tv);
        orderIdLabel.setText(order.getOrder_id());
        // rmb is divided by 100.0f before formatting, so a stored 650 is shown as 6.5.
        priceTv.setText(String.format(getString(R.string.order_price_tips), ""+order.getRmb()/100.0f));
        buyButton=(Button) view.findViewById(R.id.buy_btn);
        buyButton.setOnClickListener(this);
        initSdk();
		return view;
	}
}
