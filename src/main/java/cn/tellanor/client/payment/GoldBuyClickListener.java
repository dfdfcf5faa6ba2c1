/*
 * Handles the buy-with-gold button. If the save has a gold price (not -1) and the user's gold
 * balance covers it, the fragment buys it by gold. The purchase dialog closes either way.
 */
package cn.tellanor.client.payment;

import android.view.View;

import cn.tellanor.client.entity.GameSaveEntity;

class GoldBuyClickListener implements android.view.View.OnClickListener{
	final GameSaveMarketFragment fragment;
	final GameSaveEntity entity;
	
	GoldBuyClickListener(GameSaveMarketFragment frag,GameSaveEntity save){
		fragment=frag;
		entity=save;
	}

	@Override
	public void onClick(View v) {
		// For example, a gold price of 50 against a balance of 40 skips the purchase.
		if(entity.getGold()==-1||fragment.userInfo.getGold()<entity.getGold()){
			//未设置价格或余额不足时不购买
		}else{
			fragment.purchaseSave(entity,false);
		}
		fragment.purchaseDialog.dismiss();
	}

}
