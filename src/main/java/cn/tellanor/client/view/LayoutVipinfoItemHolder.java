/*
 * Looks up the four child views of one VIP offer tile once, by id, and hands them back through
 * getters. The fields are final and set only in the constructor.
 */
package cn.tellanor.client.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tellanor.qipo14.R;

/**
 * Views of one VIP offer tile (layout_vipinfo_item), looked up once per tile.
 */
public class LayoutVipinfoItemHolder {
    private final View vipInfoLayout;
    private final ImageView vipItemSelectImg;
    private final TextView timeTv;
    private final TextView moneyTv;

    /**
     * convertView must already be inflated from the tile layout; an id the layout lacks yields a
     * null reference.
     */
    public LayoutVipinfoItemHolder(View convertView) {
        vipInfoLayout = convertView.findViewById(R.id.vip_info_layout);
        vipItemSelectImg = (ImageView) convertView.findViewById(R.id.vip_item_select_img);
        timeTv = (TextView) convertView.findViewById(R.id.time_tv);
        moneyTv = (TextView) convertView.findViewById(R.id.money_tv);
    }

    public View getVipInfoLayout() {
        return vipInfoLayout;
    }

    public ImageView getVipItemSelectImg() {
        return vipItemSelectImg;
    }

    public TextView getTimeTv() {
        return timeTv;
    }

    public TextView getMoneyTv() {
        return moneyTv;
    }
}
