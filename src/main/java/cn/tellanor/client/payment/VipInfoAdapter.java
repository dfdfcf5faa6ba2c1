/*
 * Backs the VIP plan grid directly with BuyVipFragment.vipList, uses the position as the item id,
 * and recycles item views through a LayoutVipinfoItemHolder kept as the view tag. Each item shows
 * the plan's name and gold price, marks the plan whose id matches selectedVip, and uses a
 * focusable or a plain background depending on gridFocused. notifyDataSetChanged is extended to
 * also restyle the buy button and request focus for whichever of the grid and the button
 * gridFocused names, so every redraw through it also moves focus.
 */
package cn.tellanor.client.payment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import cn.tellanor.client.entity.VipInfoEntity;
import cn.tellanor.client.utils.DebugLog;
import cn.tellanor.client.view.LayoutVipinfoItemHolder;
import cn.tellanor.qipo14.R;

class VipInfoAdapter extends BaseAdapter {
	VipInfoAdapter(BuyVipFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.vipList.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.vipList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutVipinfoItemHolder holder;
		if (convertView == null) {
			convertView = View.inflate(fragment.getActivity(),
					R.layout.layout_vipinfo_item, null);
			holder = new LayoutVipinfoItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (LayoutVipinfoItemHolder) convertView.getTag();
		}

		RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)holder.getVipInfoLayout().getLayoutParams();
		VipInfoEntity vipInfoEntity = fragment.vipList.get(position);
		// selectedVip must be set whenever there are items; plans are matched by id, not by
		// object.
		if(fragment.selectedVip.getId()==vipInfoEntity.getId()){
			holder.getVipItemSelectImg().setVisibility(View.VISIBLE);
		}else{
			holder.getVipItemSelectImg().setVisibility(View.GONE);
		}
		// 选中标记与条目同宽
		RelativeLayout.LayoutParams selectImgParams = (RelativeLayout.LayoutParams) holder.getVipItemSelectImg().getLayoutParams();
		selectImgParams.width = layoutparams.width;
		holder.getVipItemSelectImg().setLayoutParams(selectImgParams);
		
		holder.getTimeTv().setText(vipInfoEntity.getName());
		// Both texts are set as selected, the state a TextView uses to run a marquee when it is
		// set up for one.
		holder.getTimeTv().setSelected(true);
		holder.getMoneyTv().setText(vipInfoEntity.getGold()+"");
		holder.getMoneyTv().setSelected(true);
		if(fragment.gridFocused)
		{
			holder.getVipInfoLayout().setBackgroundResource(R.drawable.vip_info_selector);
		}else {
			holder.getVipInfoLayout().setBackgroundResource(R.drawable.buy_vip_item_normal);
		}
		return convertView;
	}
	@Override
	public void notifyDataSetChanged() {
		DebugLog.log("mGridviewIsFocuse==================>"+fragment.gridFocused);
        super.notifyDataSetChanged();
        // When gridFocused is true the button gets its normal background and the grid takes focus;
        // otherwise the button gets its selector background and takes focus.
        if(fragment.gridFocused)
		{
			fragment.buyButton.setBackgroundResource(R.drawable.buy_vip_btn_normal_1);
			fragment.vipGridView.requestFocus();
		}else {
			fragment.buyButton.setBackgroundResource(R.drawable.buy_vip_btn_selector_1);
			fragment.buyButton.requestFocus();
		}
       
    } 
	final BuyVipFragment fragment;
}
