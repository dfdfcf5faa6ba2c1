/*
 * Lists the saves on sale for one game and buys them. onCreateView builds the list once and calls
 * loadSaleList, whose SaleListCallback fills saveList and the adapter. A row click goes one of two
 * ways. When WelcomeBaseActivity.isUpdating is set, it goes to RechargeableActivity or the
 * not-supported dialog; otherwise it opens purchaseDialog with coin and gold buttons. Those
 * buttons call purchaseSave, which checks ownership and balance again before posting.
 * PurchaseCallback then reloads the list and the stored account values.
 */
package cn.tellanor.client.payment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.tellanor.client.activities.RechargeableActivity;
import cn.tellanor.client.activities.WelcomeBaseActivity;
import cn.tellanor.client.adapters.BuyGameSaveAdapter;
import cn.tellanor.client.entity.ChargePointsEntity;
import cn.tellanor.client.entity.GameSaveEntity;
import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.qipo14.R;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * The only constructor takes the game id, so there is no no-argument constructor; the annotation
 * silences that lint check.
 */
@SuppressLint("ValidFragment")
public class GameSaveMarketFragment extends Fragment implements AdapterView.OnItemClickListener
{
	private View contentView;
	private ListView listView;
	private String gameId;
	private HttpTask saleListTask;
	BuyGameSaveAdapter saveAdapter;
	UserSettings userInfo;
	/**
	 * Starts empty and is replaced by SaleListCallback; onItemClick uses the clicked position as
	 * an index into it.
	 */
	List<GameSaveEntity> saveList;
	GameDialog purchaseDialog;
	GameDialog notSupportDialog;
	
	public GameSaveMarketFragment(String gameid){
		super();
		gameId=gameid;
		saveList=new ArrayList<GameSaveEntity>();
	}
	
	/**
	 * Checks run in order: a null entity or id ends silently, an owned save shows a toast, then
	 * the chosen currency's balance is compared with the price. Only then is the request sent.
	 */
	final void purchaseSave(GameSaveEntity entity,boolean paybycoin){
		// Read before the null check; userInfo is assigned in onCreateView, so this must not run
		// before the view exists.
		int usercoin=userInfo.getGiftCoin();
		if(entity==null||entity.getId()==null)return;
		if(entity.getBought()==1){
			MessageToast.makeText(getActivity(),R.string.bought_exist, Toast.LENGTH_LONG).show();		
			return;
		}
		if(paybycoin){
			if(usercoin<entity.getCoin()){
				ClientHelper.showBalanceDialog(getActivity(), paybycoin);
				return;
			}
		}else{
			if(userInfo.getGold()<entity.getGold()){
				ClientHelper.showBalanceDialog(getActivity(), paybycoin);
				return;
			}
		}
		
		AjaxParams params = new AjaxParams();
        params.put("a", "purchase");
        params.put("m", "money");
        params.put("logintoken", userInfo.getLoginTokenAfterSync());
		params.put("deviceid", userInfo.getUuid());
		params.put("chargepointid", ""+entity.getChargepoint_id());
        // paybycoin chooses the currency sent to the server, matching the balance checked above:
        // true sends "coin", false sends "gold".
        params.put("money", paybycoin?"coin":"gold");
        HttpTask purchaseTask=new HttpTask(getActivity(), ConStantUrl.getInstance(getActivity()).getApiUrl(),
		        params, true, new PurchaseCallback(this));
        purchaseTask.execute();
	}
	
	private void showNotSupportDialog(){
		notSupportDialog=new GameDialog(getActivity());
		notSupportDialog.showOneButton(getString(R.string.not_support_buy), getString(R.string.singlegame_buysave_notsupport_tips),
				new NotSupportDismissListener(this), getString(R.string.ok));
	}
	
	/**
	 * Also called by PurchaseCallback after a successful buy, so the bought flags shown in the
	 * list get refreshed.
	 */
	public void loadSaleList() {
        AjaxParams params = new AjaxParams();
        params.put("a", "sale_list");
        params.put("m", "GameSave");
        params.put("deviceid", userInfo.getUuid());
        params.put("logintoken", userInfo.getLoginTokenAfterSync());
        params.put("gameid", gameId);
        saleListTask = new HttpTask(getActivity(), ConStantUrl.getInstance(getActivity()).getApiUrl(), params, true, new SaleListCallback(this));
        saleListTask.execute();
    }
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		   // Built only on the first call; later calls return the cached view without loading the
		   // sale list again.
		   if (contentView == null) {
	            userInfo = UserSettings.getInstance(getActivity());
				contentView = View.inflate(getActivity(), R.layout.layout_save_market, null);
				listView = (ListView) contentView.findViewById(R.id.save_market_lv);
				saveAdapter = new BuyGameSaveAdapter(getActivity());
				listView.setAdapter(saveAdapter);
				listView.setOnItemClickListener(this);
				loadSaleList();
	        }
        return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final GameSaveEntity tempentiy=saveList.get(position);
		// A null entity or a null bought flag ignores the click, and a bought value of 1 only
		// shows the already-bought toast.
		if(tempentiy==null||tempentiy.getBought()==null)return;
		if(tempentiy.getBought()==1){
			MessageToast.makeText(getActivity(),R.string.bought_exist, Toast.LENGTH_LONG).show();
			return;
		}
		// With the flag set, a save priced above zero in gold goes to RechargeableActivity with
		// its charge point, gold and rmb values as extras. Any other save shows the not-supported
		// dialog, which is created on first use.
		if(WelcomeBaseActivity.isUpdating){
			if(tempentiy.getGold()>0){
				Intent intent=new Intent(getActivity(),RechargeableActivity.class);
				intent.putExtra("single_buy_save", true);
				intent.putExtra("chargepoint_id", tempentiy.getChargepoint_id());
				intent.putExtra("gold", tempentiy.getGold());
				intent.putExtra("rmb", tempentiy.getRmb());
				intent.putExtra("xiaomi_chargepoint", tempentiy.getXiaomi_code());
				startActivity(intent);
			}else{
				if(notSupportDialog==null)
					showNotSupportDialog();
					notSupportDialog.show();
			}
		}else{
			// An id of -1 is the placeholder row SaleListCallback adds when the server returns no
			// saves, so it shows the empty-list toast instead.
			if(tempentiy.getId()!=-1){
				// A new dialog is built on each click and kept in purchaseDialog, so the coin and
				// gold listeners can dismiss it.
				purchaseDialog=new GameDialog(getActivity());
				// Carries only the coin and gold prices of the save into showBuyGame.
				ChargePointsEntity temp=new ChargePointsEntity();
				temp.setCoin(tempentiy.getCoin());
				temp.setGold(tempentiy.getGold());
				int bmpid=-1;
				purchaseDialog.showBuyGame(getString(R.string.buy_save_lab), tempentiy.getName_for_user(),
						bmpid, false, temp, new CoinBuyClickListener(this,tempentiy),
						new GoldBuyClickListener(this,tempentiy));
				purchaseDialog.show();
			}else{
				MessageToast.makeText(getActivity(),R.string.can_buy_serial_isempty, Toast.LENGTH_LONG).show();
			}	
			
		}
	}
}
