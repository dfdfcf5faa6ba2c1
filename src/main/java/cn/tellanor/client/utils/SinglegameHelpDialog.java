/*
 * Shows a full-screen help dialog with two pages in a ViewPager. The first page's next button
 * moves to the second page, whose more button opens the introduction screen and whose start button
 * dismisses the dialog. Each listener keeps a reference to the dialog and reads its
 * package-visible context and viewPager fields. A key listener on the pager turns mapped gamepad
 * keys into page moves.
 */
package cn.tellanor.client.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.tellanor.client.adapters.ViewPagerAdapter;
import cn.tellanor.qipo14.R;

import java.util.ArrayList;
import java.util.List;

public class SinglegameHelpDialog extends Dialog {
	
	/**
	 * Package-visible so the click and key listeners can reach it.
	 */
	Context context;
	ViewPager viewPager;
	private Button nextButton;
	private Button startButton;
	private Button moreButton;
	private Window window;

	public SinglegameHelpDialog(Context context) {
		super(context, R.style.DialogFullScreen);
		this.context = context;
		window = this.getWindow();
		window.setGravity(Gravity.FILL);
		// 设置窗口宽高为充满全屏
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		WindowManager.LayoutParams lp  = window.getAttributes();
		lp.gravity = Gravity.FILL;
		window.setAttributes(lp);
		//设置对话框布局
		setContentView(R.layout.layout_singlegame_helpdialog);
		//设置按键监听
		this.setOnKeyListener(new DialogKeyListener(context));
		//找到viewpager
		viewPager = (ViewPager)findViewById(R.id.singlegame_help_viewpager);
		//viewPager的宽度 高度  属性
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)viewPager.getLayoutParams();
		// The cast requires the pager's parent in the layout to be a LinearLayout; any other
		// parent would throw ClassCastException here.
		params.width = LinearLayout.LayoutParams.MATCH_PARENT;
		params.height = LinearLayout.LayoutParams.MATCH_PARENT;
		
		viewPager.setLayoutParams(params);
		
		View pager1_item = View.inflate(context, R.layout.layout_singlegame_help_pager1, null);
		nextButton = (Button)pager1_item.findViewById(R.id.next_btn);
		
		nextButton.setOnClickListener(new NextPageClickListener(this));
		
		View  pager2_item = View.inflate(context, R.layout.layout_singlegame_help_pager2, null);
		
		moreButton = (Button)pager2_item.findViewById(R.id.more_btn);
		
		moreButton.setOnClickListener(new MoreClickListener(this));
		
		startButton = (Button)pager2_item.findViewById(R.id.start_btn);
		startButton.setOnClickListener(new StartClickListener(this));
		
		// List order sets the page indexes: pager1 is 0 and pager2 is 1, which matches the 0 to 1
		// clamp in the pager's key listener.
		List<View> views = new ArrayList<View>();
		views.add(pager1_item);
		views.add(pager2_item);
		
		ViewPagerAdapter adapter = new ViewPagerAdapter(views);
		
		viewPager.setVisibility(View.VISIBLE);
		
		viewPager.setAdapter(adapter);
		
		// The pager takes focus so that its key listener receives key events.
		viewPager.requestFocus();
		
		viewPager.setOnKeyListener(new PagerKeyListener(this));
	}

}
