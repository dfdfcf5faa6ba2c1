/*
 * Builds the help-centre panel: one inflated layout with five focusable tiles whose captions come
 * from a string array. initView binds the tiles into parallel arrays indexed 0 to 4 and attaches
 * this object as each tile's click and focus listener. A focus change is forwarded to any
 * registered listener, then mapped to a tile index that plays a scale animation, and each focus
 * gain also sends a message with what 0 to HelpMessageHandler, which was constructed with this
 * layout. Clicks are only forwarded.
 */
package cn.tellanor.client.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tellanor.client.utils.DensityUtils;
import cn.tellanor.qipo14.R;

import java.util.Random;

public class UserHelpLayout extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener, ShadowCallBack{
	
	private String TAG="SettingLayout";
	private Context context;

	private OnClickListener onClickListener;

	private OnFocusChangeListener onFocusChangeListener;

	/**
	 * Parallel to frameLayoutViews, mTips and mViews: index i in each array refers to the same
	 * tile.
	 */
	ImageView[] shadowBackgrounds = new ImageView[5];

	private FrameLayout[] frameLayoutViews = new FrameLayout[5];
	
	private TextView []mTips = new TextView[5];

	private View [] mViews = new View[5];

	private int randomTemp = -1;

	ScaleAnimEffect animEffect;

	float x = 0;
	float y = 0;
	
	int width = 0;
	int height= 0;
	
	private ImageView whiteBorder;

	/**
	 * Created when the layout is constructed and given this layout; onFocusChange sends it a
	 * message each time a tile gains focus.
	 */
	private Handler mHandler = new HelpMessageHandler(this);


	public  UserHelpLayout (Context context) {
		super(context);
		this.context = context;
		animEffect = new ScaleAnimEffect();
		this.width = DensityUtils.dpToPx(this.context, 247);
		this.height = DensityUtils.dpToPx(this.context, 357);
		setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setGravity(Gravity.LEFT);
		setOrientation(LinearLayout.VERTICAL);
		addView(LayoutInflater.from(this.context).inflate(R.layout.layout_user_help, null));
		initView();
	}
	
	
	private int createRandom(int num)
	{
		Random rm = new Random();
		int temp = rm.nextInt(num);
		while(temp==randomTemp)
		{
			temp = rm.nextInt(num);
		}
		randomTemp = temp;
		return temp;
	}

	 /**
	  * Scales the border to 1.105 times the tile size and moves it to (x, y) over 150 ms. Example:
	  * a tile 200 px tall under a border 50 px tall gives scaleY 4.42. An unlaid-out border counts
	  * as size 1.
	  */
	 final void flyWhiteBorder(final int vWidth,final int vHeight,final float x,final float y)
	 {
		 if(whiteBorder!=null)
		 {
			 whiteBorder.setVisibility(View.VISIBLE);
			 float w = whiteBorder.getWidth();
			 float h = whiteBorder.getHeight();
			 if(w==0||h==0)
			 {
				 w = 1;
				 h = 1;
			 }
			 ViewPropertyAnimator propertyAnimator = whiteBorder.animate();
			 propertyAnimator.setDuration(150);
			 propertyAnimator.scaleX(((float)(vWidth*1.105))/w);
			 propertyAnimator.scaleY(((float)(vHeight*1.105))/h);
			 propertyAnimator.x(x);
			 propertyAnimator.y(y);
			 propertyAnimator.start();
		 }
	 }
	
	 
	 /**
	  * Hides the shadow at once and shrinks the tile from 1.105 to 1.0 over 100 ms, with the
	  * shared animEffect configured just before createAnimation.
	  */
	 private void showLooseFocusAinimation(final int clearPos){
		 shadowBackgrounds[clearPos].setVisibility(View.GONE);
		 animEffect.setAttributs(1.105f, 1.0f, 1.105f, 1.0f,
                       100);
			 Animation anim = animEffect.createAnimation();
			 anim.setAnimationListener(new HelpLooseFocusAnimListener(this, clearPos));
		 mViews[clearPos].startAnimation(anim);
	 }
	 
	 /**
	  * Raises the tile's frame so the enlarged tile draws above its neighbours, then scales it
	  * from 1.0 to 1.105 over 100 ms.
	  */
	 private void showOnFocusAnimation(final int position){
		 frameLayoutViews[position].bringToFront();
		 animEffect.setAttributs(1.0f, 1.105f, 1.0f, 1.105f,
                      100);
        Animation anim = animEffect.createAnimation();
        anim.setAnimationListener(new HelpFocusAnimListener(this, position));
        mViews[position].startAnimation(anim);
	 }

	@Override
	public void destroy() {
		
	}

	@Override
	public void initListener() {
		
	}

	public void initListener(OnClickListener listener) {
		this.onClickListener = listener;
	}

	/**
	 * Each overload keeps a single listener, and a later call replaces the earlier one.
	 */
	public void initListener(OnFocusChangeListener listener) {
		this.onFocusChangeListener = listener;

	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void initView() {
		frameLayoutViews[0] = (FrameLayout) findViewById(R.id.gamepad_framelayout);
		frameLayoutViews[1] = (FrameLayout) findViewById(R.id.introduce_framelayout);
		frameLayoutViews[2] = (FrameLayout) findViewById(R.id.feedback_framelayout);
		frameLayoutViews[3] = (FrameLayout) findViewById(R.id.statement_framelayout);
		frameLayoutViews[4] = (FrameLayout) findViewById(R.id.about_framelayout);
		
		shadowBackgrounds[0] = (ImageView) findViewById(R.id.gamepad_shadow);
		shadowBackgrounds[1] = (ImageView) findViewById(R.id.introduce_shadow);
		shadowBackgrounds[2] = (ImageView) findViewById(R.id.feed_shadow);
		shadowBackgrounds[3] = (ImageView) findViewById(R.id.statement_shadow);
		shadowBackgrounds[4] = (ImageView) findViewById(R.id.about_shadow);
		
		mTips[0] = (TextView) findViewById(R.id.gamepad_tv);
		mTips[1] = (TextView) findViewById(R.id.introduce_tv);
		mTips[2] = (TextView) findViewById(R.id.feedback_tv);
		mTips[3] = (TextView) findViewById(R.id.statement_tv);
		mTips[4] = (TextView) findViewById(R.id.about_tv);
		// Captions are applied in array order, so the array may hold at most five entries; any
		// tile beyond the array's length keeps the text set in its layout.
		String [] leftTips = context.getResources().getStringArray(R.array.helper_center_array);
		for(int i = 0;i<leftTips.length;i++){
			mTips[i].setText(leftTips[i]);
		}
		mViews[0] = findViewById(R.id.gamepad_layout);
		mViews[1] = findViewById(R.id.introduce_layout);
		mViews[2] = findViewById(R.id.feedback_layout);
		mViews[3] = findViewById(R.id.statement_layout);
		mViews[4] = findViewById(R.id.about_layout);
		whiteBorder = (ImageView) findViewById(R.id.white_boder);
		// The border starts at 0 × 0 px with fixed pixel margins, which is why flyWhiteBorder
		// treats a zero size as 1.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
		layoutParams.leftMargin = 168;
		layoutParams.topMargin = 60;
		whiteBorder.setLayoutParams(layoutParams);
		// All five slots must be bound above, since every shadow and tile is dereferenced here.
		for (int i = 0; i < shadowBackgrounds.length; i++) {
			shadowBackgrounds[i].setVisibility(View.GONE);
			mViews[i].setOnFocusChangeListener(this);
			mViews[i].setOnClickListener(this);
		}
	}
	
	@Override
	public void onClick(View v) {
		if(onClickListener!=null)
		{
			onClickListener.onClick(v);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		if(onFocusChangeListener!=null)
		{
			onFocusChangeListener.onFocusChange(v, hasFocus);
		}
		int launcherIndex = -1;
		// Maps the view id to the tile index used in initView. Example: feedback_layout gives 2,
		// with x taken from 118 dp.
		switch (v.getId()) {
		case R.id.gamepad_layout:
			launcherIndex=0;
			x = DensityUtils.dpToPx(context, 374);
			y = DensityUtils.dpToPx(context, 96);
			break;
		case R.id.introduce_layout:
			launcherIndex=1;
			x = DensityUtils.dpToPx(context, 634);
			y = DensityUtils.dpToPx(context, 96);
			break;
		case R.id.feedback_layout:
			launcherIndex=2;
			x = DensityUtils.dpToPx(context, 118);
			y = DensityUtils.dpToPx(context, 96);
			break;
		case R.id.statement_layout:
			launcherIndex=3;
			x = DensityUtils.dpToPx(context, 820);
			y = DensityUtils.dpToPx(context, 96);
			break;
		case R.id.about_layout:
			launcherIndex=4;
			x = DensityUtils.dpToPx(context, 910);
			y = DensityUtils.dpToPx(context, 96);
			break;
		default:
			break;
		}

		
		if (hasFocus) {
			showOnFocusAnimation(launcherIndex);
			// Sent on every focus gain, after the scale-up animation has started; nothing is sent
			// when focus is lost.
			Message message = new Message();
			message.what = 0;
			mHandler.sendMessage(message);
		} else {
			showLooseFocusAinimation(launcherIndex);
			// INVISIBLE hides the border but keeps its layout space.
			whiteBorder.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void updateData() {
		
	}
}
