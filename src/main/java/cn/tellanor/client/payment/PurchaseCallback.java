/*
 * Handles the server reply to a save purchase. A null, empty or "null" body shows ErrorDialog 998,
 * and unparseable JSON shows 997. A ret of 0 notifies SaveActivity, shows a toast, reloads the
 * sale list and copies the account fields into UserSettings. Any other ret shows the server's msg.
 */
package cn.tellanor.client.payment;

import android.widget.Toast;

import cn.tellanor.client.activities.SaveActivity;
import cn.tellanor.client.utils.DebugLog;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.client.utils.StringCallback;
import cn.tellanor.qipo14.R;

import org.json.JSONException;
import org.json.JSONObject;

class PurchaseCallback implements StringCallback{
	final GameSaveMarketFragment fragment;
	
	PurchaseCallback(GameSaveMarketFragment frag){
		fragment=frag;
	}

	@Override
	public void onResult(String result) {
		DebugLog.log("购买存档返回值 ==============>"+result);
		if(result==null||"null".equals(result)||"".equals(result)){
			new ErrorDialog(fragment.getActivity(), 998);			
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(result);
			int ret=jsonObject.getInt("ret");
			if(ret==0){
				((SaveActivity) fragment.getActivity()).onSavePurchased();
				MessageToast.makeText(fragment.getActivity(), R.string.buy_success,Toast.LENGTH_LONG).show();
				// The reload is requested before the account object is read, so a missing account
				// field still leaves the reload running but ends in ErrorDialog 997.
				fragment.loadSaleList();
				JSONObject account = jsonObject.getJSONObject("account");
				fragment.userInfo.setExp(account.getInt("exp"));
				fragment.userInfo.setNickname(account.getString("nickname"));
				fragment.userInfo.setAvatar(account.getString("avatar"));
				fragment.userInfo.setGold(account.getInt("gold"));
				// The server's coin value becomes the gift-coin balance that the coin buy checks
				// compare against.
				fragment.userInfo.setGiftCoin(account.getInt("coin"));
				fragment.userInfo.setLevel(account.getInt("level"));
			}else{
				MessageToast.makeText(fragment.getActivity(), jsonObject.getString("msg"),Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			new ErrorDialog(fragment.getActivity(), 997);
			e.printStackTrace();
		}		
	}

}
