/*
 * Looks up the seven child views of one second-menu row once, by id, so callers can reuse the
 * references rather than search the row on every bind. The fields are final, set only in the
 * constructor, and handed back unchanged by the getters.
 */
package cn.tellanor.client.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tellanor.qipo14.R;

/**
 * Views of one in-game second-menu row (layout_secondmenu_item), looked up once per row.
 */
public class LayoutSecondmenuItemHolder {
    private final View secondItemRootLayout;
    private final TextView itemTv;
    private final TextView itemPlayerTv;
    private final TextView chatItemTv;
    private final ImageView selectFlagIcon;
    private final ImageView vipIcon;
    private final ImageView vipflagIcon;

    /**
     * convertView must already be inflated from the row layout. findViewById returns null for an
     * id the layout lacks, and a cast throws ClassCastException if a view has another type.
     */
    public LayoutSecondmenuItemHolder(View convertView) {
        secondItemRootLayout = convertView.findViewById(R.id.second_item_root_layout);
        itemTv = (TextView) convertView.findViewById(R.id.item_tv);
        itemPlayerTv = (TextView) convertView.findViewById(R.id.item_player_tv);
        chatItemTv = (TextView) convertView.findViewById(R.id.chat_item_tv);
        selectFlagIcon = (ImageView) convertView.findViewById(R.id.select_flag_icon);
        vipIcon = (ImageView) convertView.findViewById(R.id.vip_icon);
        vipflagIcon = (ImageView) convertView.findViewById(R.id.vipflag_icon);
    }

    public View getSecondItemRootLayout() {
        return secondItemRootLayout;
    }

    public TextView getItemTv() {
        return itemTv;
    }

    public TextView getItemPlayerTv() {
        return itemPlayerTv;
    }

    public TextView getChatItemTv() {
        return chatItemTv;
    }

    public ImageView getSelectFlagIcon() {
        return selectFlagIcon;
    }

    public ImageView getVipIcon() {
        return vipIcon;
    }

    public ImageView getVipflagIcon() {
        return vipflagIcon;
    }
}
