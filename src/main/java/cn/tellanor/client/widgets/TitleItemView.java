/*
 * Shows one tab title as text over an underline background that marks it as selected or not.
 */
package cn.tellanor.client.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tellanor.qipo14.R;

public class TitleItemView extends LinearLayout {
    private TextView titleView;

    private Context context;

    public TitleItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TitleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // The layout is inflated without a parent and then added as this view's only child.
        View v = View.inflate(context, R.layout.layout_title_item, null);

        titleView = (TextView) v.findViewById(R.id.title_tv);

        addView(v);
    }

    /**
     * Only style 0 uses the line background; any other value uses the title_item_line_tran
     * background.
     */
    public void setLineStyle(int selectedStyle) {
        if (selectedStyle == 0) {
            titleView.setBackgroundResource(R.drawable.title_item_line);
        } else {
            titleView.setBackgroundResource(R.drawable.title_item_line_tran);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
