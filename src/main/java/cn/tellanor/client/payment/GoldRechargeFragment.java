/*
 * Shows the gold recharge screen: balance and account, a row of bonus tiers fetched from the
 * server, a custom amount item and a recharge button. initViews sends the get_bonus_gold request,
 * and BonusGoldCallback and the listeners it creates then fill and update shared state: the static
 * rechargeGold, rechargeRmb and bonusGoldList, plus the package-visible view fields. The recharge
 * button either asks the server for order data on two named channels or hands a ChargePointsEntity
 * to PayManager.
 */
package cn.tellanor.client.payment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tellanor.client.activities.PhoneRechargeableActivity;
import cn.tellanor.client.entity.BonusGoldEntity;
import cn.tellanor.client.entity.ChargePointsEntity;
import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.DebugLog;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.client.view.RechargeableItemLayout;
import cn.tellanor.client.pay.PayManager;
import cn.tellanor.qipo14.R;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 金币充值界面
 *
 */
public class GoldRechargeFragment extends Fragment implements OnClickListener{
	
	private View rootView;
	Button rechargeButton;
    
	private UserSettings userInfo;

	private TextView balanceTv;
	private TextView accountTv;
	private TextView rechargeCardBtn;
	TextView goldInfoTv;
	
	/**
	 * These are static, so every instance shares them. initViews resets both to 1000, and the tier
	 * and custom-amount listeners overwrite them.
	 */
	public static int rechargeGold=1000;
	public static int rechargeRmb=1000;
	EditText amountEdit;
	private final float centPerYuan=100;
    /**
     * This is null until initViews runs and empty until the bonus reply arrives. While it is null,
     * calcBonusGold returns 0.
     */
    static List<BonusGoldEntity> bonusGoldList;
    
	/**
	 * 按赠送档位（从大到小）计算可获得的赠送金币
	 */
	public static int calcBonusGold(int gold){
		
		
		DebugLog.log("gold==>"+gold);
		if(bonusGoldList==null){
			return 0;
		}
		// With more than one tier, an amount equal to the first tier's gold returns that tier's
		// bonus, and a smaller amount returns 0 before the loop runs.
		if(bonusGoldList!=null&&bonusGoldList.size()>1){
			if(gold==bonusGoldList.get(0).getGold()){
				return bonusGoldList.get(0).getBonus_gold();
			}else if(gold<bonusGoldList.get(0).getGold()){
				return 0;
			}
		}
		
		// Scans from the last tier down, takes as many whole multiples as fit of the first tier
		// that fits, and recurses on the remainder. For example, with tiers [1000 gold, 50 bonus]
		// and [5000, 500], 11000 holds 5000 twice for a bonus of 1000, then the remaining 1000
		// equals the first tier for 50, giving 1050.
		for (int i = bonusGoldList.size()-1; i >= 0; i--) {
    		BonusGoldEntity gift=bonusGoldList.get(i);
			if(gold>=gift.getGold()){
    			int count=gold/gift.getGold();
    			int giftGold=gift.getBonus_gold()*count;
    			return calcBonusGold(gold-gift.getGold()*count)+giftGold;
    		}
		}
		return 0;
	}
	
	private void initViews() {
		
		// Resets the shared amounts and tiers so this screen does not start from another
		// instance's choice.
		rechargeGold=1000;
    	rechargeRmb=1000;
    	bonusGoldList=new ArrayList<BonusGoldEntity>();
    	
    	goldButtonLayout=(LinearLayout) rootView.findViewById(R.id.Gold_btn_layout);
    	rechargeButton=(Button) rootView.findViewById(R.id.rechargeab_btn);
    	rechargeButton.setOnClickListener(this);
    	
    	
    	
    	balanceTv=(TextView) rootView.findViewById(R.id.balance_tv);
    	balanceTv.setText(String.format(getString(R.string.blance_tips), userInfo.getGold()));
    	accountTv=(TextView) rootView.findViewById(R.id.account_tv);
    	accountTv.setText(String.format(getString(R.string.account_tips), userInfo.getUserId()));
    	
    	goldInfoTv=(TextView) rootView.findViewById(R.id.gold_info_tv);
    	
    	rechargeCardBtn=(TextView) rootView.findViewById(R.id.rechargeabcard_btn);
    	rechargeCardBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		rechargeCardBtn.getPaint().setAntiAlias(true);
		rechargeCardBtn.setOnClickListener(this);
		if(ClientHelper.getChannel(getActivity()).equals("coocaa")){
			rechargeCardBtn.setVisibility(View.GONE);
		}
    
		
    	AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("m", "payment");
		ajaxParams.put("a", "get_bonus_gold");
		ajaxParams.put("deviceid", UserSettings.getInstance(getActivity()).getUuid());
		new HttpTask(getActivity(), ConStantUrl.getInstance(getActivity()).getServerUrl(), ajaxParams, true,new BonusGoldCallback(this)).execute();
    }

	public EditText getAmountEdit() {
		return amountEdit;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rechargeab_btn:
			// A zero amount, such as an emptied custom field, is refused with a toast.
			if(rechargeGold==0){
				MessageToast.makeText(getActivity(), R.string.recharge_fail_tips1, Toast.LENGTH_LONG).show();
				return;
			}
			// On these two channels the order is created through the server. The price is sent in
			// yuan, for example rechargeRmb 1000 divided by centPerYuan 100 gives "10.0", and
			// OrderDataCallback handles the reply.
			if(ClientHelper.getChannel(getActivity()).equals("tianjinunicom")||ClientHelper.getChannel(getActivity()).equals("coocaa")){
				AjaxParams ajaxParams=new AjaxParams();
				ajaxParams.put("logintoken",UserSettings.getInstance(getActivity()).getLoginTokenAfterSync());
				ajaxParams.put("deviceid",UserSettings.getInstance(getActivity()).getUuid());
				ajaxParams.put("a", "get_order_data");
				ajaxParams.put("m", "payment");
				ajaxParams.put("pay_channel", ClientHelper.getChannel(getActivity()));
				ajaxParams.put("account_id", UserSettings.getInstance(getActivity()).getUserId());
				ajaxParams.put("price", (rechargeRmb/centPerYuan)+"");
				new HttpTask(getActivity(), ConStantUrl.getInstance(getActivity()).getServerUrl(), ajaxParams, true, new OrderDataCallback(GoldRechargeFragment.this)).execute();
				return;
			}
				ChargePointsEntity  chargePoint=new ChargePointsEntity();
				chargePoint.setName(String.format(getString(R.string.rechargeable_subject), rechargeGold));
				chargePoint.setRmb(rechargeRmb);
					// -999 is the id given to every charge point built here, whether it came from
					// a tier or from a custom amount.
					chargePoint.setId(-999);
				chargePoint.setGold(rechargeGold);
				if(bonusGoldList!=null&&bonusGoldList.size()>0){
					BonusGoldEntity bonusGoldEntity=bonusGoldList.get(0);
					if(bonusGoldEntity.getDiscount()>0&&bonusGoldEntity.getDiscount()<1.0f){
						chargePoint.setDiscount(bonusGoldEntity.getDiscount());
					}
						
				}
				if(bonusGoldList!=null&&bonusGoldList.size()>0){
					chargePoint.setDiscount(bonusGoldList.get(0).getDiscount());
				}
				new PayManager(getActivity()).startPay(chargePoint,new RechargeSubmitCallback(GoldRechargeFragment.this));
			
			break;
		case R.id.rechargeabcard_btn:
			startActivity(new Intent(getActivity(), PhoneRechargeableActivity.class));
			break;
		default:
			break;
		}
		
	}
	LinearLayout goldButtonLayout;
	RechargeableItemLayout customItemLayout;
	 BonusGoldEntity selectedBonus;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// rootView outlives onDestroyView, so initViews and the bonus request run only for the
		// first view. A later view just refocuses the recharge button.
		if (rootView == null) {
			userInfo=UserSettings.getInstance(getActivity());
			rootView = View.inflate(getActivity(), R.layout.layout_rechargeable, null);
			initViews();
		}else{
			if(rechargeButton!=null){
				rechargeButton.setFocusable(true);
				rechargeButton.requestFocus();
			}
			
		}
		rootView.findViewById(R.id.rechargeable_tips_tv).setVisibility(View.GONE);
		return rootView;
	}
	@Override
	public void onDestroyView() {
		// Keeps the current view so the next onCreateView reuses it instead of inflating it and
		// requesting the tiers again.
		rootView = getView();
		super.onDestroyView();
	}
}
