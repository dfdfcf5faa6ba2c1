/*
 * Handles the buy-with-coin button. If the save has a coin price (not -1) and the user's gift-coin
 * balance covers it, the fragment buys it by coin. The purchase dialog closes either way.
 */
package cn.tellanor.client.payment;

import android.view.View;

import cn.tellanor.client.entity.GameSaveEntity;

class CoinBuyClickListener implements android.view.View.OnClickListener{
	final GameSaveMarketFragment fragment;
	final GameSaveEntity entity;
	
	CoinBuyClickListener(GameSaveMarketFragment frag,GameSaveEntity save){
		fragment=frag;
		entity=save;
	}

	@Override
	public void onClick(View v) {
		// For example, a price of 30 against a balance of 20 takes the empty branch, so the click
		// only closes the dialog.
		if(entity.getCoin()==-1||fragment.userInfo.getGiftCoin()<entity.getCoin()){
			//未设置价格或余额不足时不购买
		}else{
			fragment.purchaseSave(entity,true);
		}
		fragment.purchaseDialog.dismiss();
	}

}
