/*
 * Shows the VIP plans from BuyVipActivity.vipInfoList in a grid, together with the user's gold
 * balance, and tracks the chosen plan in selectedVip. The buy button posts a gold purchase for
 * that plan's charge point, and BuyVipCallback handles the reply. The package-private fields are
 * shared with VipInfoAdapter, VipItemClickListener and BuyVipCallback, which read the list and
 * change the selection, gridFocused and the user data. gridFocused records whether the grid or the
 * buy button should look focused; the adapter's notifyDataSetChanged applies it to the item
 * backgrounds and the button and moves focus to match. Each time the view is shown, the activity's
 * validity time, deadline and gold fields are set to zero, so the result page sees only this
 * purchase.
 */
package cn.tellanor.client.payment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cn.tellanor.client.activities.BuyVipActivity;
import cn.tellanor.client.entity.VipInfoEntity;
import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.DebugLog;
import cn.tellanor.client.utils.GridUtils;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.qipo14.R;

import java.util.LinkedList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class BuyVipFragment extends Fragment implements View.OnClickListener,View.OnFocusChangeListener{
	private View rootView;
	GridView vipGridView;
	Button buyButton;
	TextView priceTv;
	private TextView balanceTv;
	List<VipInfoEntity> vipList;
	VipInfoEntity selectedVip;
	UserSettings userInfo;
	VipInfoAdapter adapter;
	/**
	 * True when the grid should hold focus and false when the buy button should; VipInfoAdapter
	 * reads it to pick backgrounds and focus.
	 */
	boolean gridFocused = true;//vip等级列表有焦点
	/**
	 * Times of the last handled focus change for the button and for the grid, used to ignore
	 * repeats that come within 300 ms.
	 */
	private long lastButtonFocusMs = 0;
	private long lastGridFocusMs = 0;
	/**
	 * 更新用户金币余额
	 */
	public void updateBalance() {
		// Fills in the balance string with the current gold from UserSettings; it needs balanceTv,
		// which onCreateView sets.
		balanceTv.setText(Html.fromHtml(String.format(getString(R.string.buy_vip_balance), userInfo.getGold())));
	}
	@Override
	public void onClick(View v) {
		Log.e("BuyVip", "ONCLICK....");
		// The chosen plan's deadline increase and gold price are stored on the activity before the
		// request is sent, so the result page can show them whatever the reply; any exception
		// while building the request is only printed, and then nothing is sent.
		try {
			((BuyVipActivity)getActivity()).buyDeadline = selectedVip.getDeadline_time_increase();
			((BuyVipActivity)getActivity()).buyGold = selectedVip.getGold();
			AjaxParams params = new AjaxParams();
			params.put("a", "purchase");
			params.put("m", "money");
			// The plan is identified to the server by its charge point id.
			params.put("logintoken", userInfo.getLoginTokenAfterSync() );
			params.put("deviceid", userInfo.getUuid());
			params.put("chargepointid", selectedVip.getChargepoint_id()+"");
			params.put("money", "gold");
			new HttpTask(getActivity(), ConStantUrl.getInstance(getActivity()).getApiUrl(), params,true, new BuyVipCallback(this)).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// UserSettings is fetched again on every call, but the layout is inflated only once and
		// kept after the view is destroyed.
		userInfo = UserSettings.initPrefs(getActivity());
		if (rootView == null) {
			vipList = ((BuyVipActivity)getActivity()).vipInfoList;
			// Phone devices get their own layout; both layouts must provide the same view ids.
			if(userInfo.isPhone()){
				rootView = View.inflate(getActivity(), R.layout.layout_buy_vip_phone, null);
			}else{
				rootView = View.inflate(getActivity(), R.layout.layout_buy_vip, null);
			}
			
			balanceTv = (TextView) rootView.findViewById(R.id.balance_tv);
			vipGridView = (GridView) rootView.findViewById(R.id.vip_jurisdiction_gridview);
			
			priceTv = (TextView)rootView.findViewById(R.id.vip_price_tv);
			// The price line starts with the first plan and shows its deadline increase converted
			// to months and its gold price.
			if(vipList!=null && vipList.size()>0){
				selectedVip = vipList.get(0);
				priceTv.setText(Html.fromHtml(String.format(getString(R.string.buy_vip_time_tips), ClientHelper.secondsToMonths(selectedVip.getDeadline_time_increase())+"",selectedVip.getGold())));
			}
			
			vipGridView.setOnItemClickListener(new VipItemClickListener(this));
			vipGridView.setOnItemSelectedListener(new VipItemSelectedListener(this));
			// A null list becomes an empty one so the adapter's getCount can run; in that case no
			// plan is selected.
			if(vipList==null){
				vipList = new LinkedList<VipInfoEntity>();
			}
			 adapter = new VipInfoAdapter(this);
			vipGridView.setAdapter(adapter);
			GridUtils.setupGrid(vipGridView, 4);
			if(vipList.size()>0){
				selectedVip = vipList.get(0);
			}
			buyButton = (Button) rootView.findViewById(R.id.buy_vip_btn);
			buyButton.setOnClickListener(this);
		}
		// The balance and the button label are refreshed every time the view is shown, since
		// BuyVipCallback may have changed the gold and VIP fields.
		balanceTv.setText(Html.fromHtml(String.format(getString(R.string.buy_vip_balance), userInfo.getGold())));
		((BuyVipActivity)getActivity()).vipValidTime = 0;
		((BuyVipActivity)getActivity()).buyDeadline = 0; 
		((BuyVipActivity)getActivity()).buyGold = 0; 
		// An expired VIP, or a VIP level of 0 or below, gets the buy-now label; anyone else gets
		// the renew label.
		if(userInfo.isVipExpire()||!(userInfo.getVipLevel() > 0)){
			buyButton.setText(R.string.buy_vip_now);
		}else{
			buyButton.setText(R.string.continue_buy_vip);
		}
		// Pressing down from the grid goes to the buy button, and up from the button goes back to
		// the grid.
		vipGridView.setNextFocusDownId(R.id.buy_vip_btn);
		buyButton.setNextFocusUpId(R.id.vip_jurisdiction_gridview);
		buyButton.setOnFocusChangeListener(this);
		vipGridView.requestFocus();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		rootView = getView();
		super.onDestroyView();
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// For the button, gridFocused is first set to match its focus and redrawn through the
		// adapter, which also moves focus. The debounced part then repeats this and sets the
		// button background only when at least 300 ms have passed since the last handled button
		// change.
		switch (v.getId()) {
		case R.id.buy_vip_btn:
			DebugLog.log("buy_vip_btn==>"+hasFocus);
			long currentTimeMillisBt = System.currentTimeMillis();
			if(hasFocus){
				gridFocused = false;
				adapter.notifyDataSetChanged();
			}else{
				gridFocused = true;
				adapter.notifyDataSetChanged();
			}
			// For example, with changes at 1000 ms and 1200 ms, the second comes 200 ms later, so
			// it stops after the first redraw and lastButtonFocusMs stays at 1000.
			if(currentTimeMillisBt - lastButtonFocusMs < 300) //防抖
			{
				break;
			}
			lastButtonFocusMs = currentTimeMillisBt;
			if(hasFocus)
			{
				buyButton.setBackgroundResource(R.drawable.buy_vip_btn_selector_1);
				gridFocused = false;
			}else{
				gridFocused = true;
			}
			adapter.notifyDataSetChanged();
			DebugLog.logWithTag("BuyVip", "hasFocus==>"+hasFocus+"----"+vipGridView.isFocused());
			break;
		// For the grid, a focus gain counts only when 300 ms have passed since the last one it
		// handled; losing focus changes nothing here.
		case R.id.vip_jurisdiction_gridview:
			long currentTimeMillisGrid = System.currentTimeMillis();
			if(currentTimeMillisGrid - lastGridFocusMs < 300) //防抖
			{
				break;
			}
			lastGridFocusMs = currentTimeMillisGrid;
			
			DebugLog.logWithTag("BuyVip", "hasFocus--------------->"+hasFocus);
			if(hasFocus)
			{
				gridFocused = true;
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
}
