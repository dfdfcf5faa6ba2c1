/*
 * Builds the user-account panel as a vertical LinearLayout that holds one inflated layout, using a
 * three-tile variant when ClientHelper.isGalaChannel is true and a four-tile variant otherwise.
 * The constructor inflates the layout, then initView binds each tile into three parallel arrays
 * indexed by tile position, attaches this object as every tile's click and focus listener, and
 * fills in account data through updateData. A focus change is first forwarded to any registered
 * listener, then mapped to a tile index that plays a scale-up or scale-down animation. Account
 * values are read from the UserSettings singleton on each call to updateData or setUnbindTips.
 */
package cn.tellanor.client.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.tellanor.client.activities.TellanorApplication;
import cn.tellanor.client.utils.AppInfo2;
import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.utils.DensityUtils;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.qipo14.R;

import java.util.Random;

import net.tsz.afinal.FinalBitmap;

@TargetApi(14)
public class UserCenterLayout extends LinearLayout implements View.OnClickListener,
        View.OnFocusChangeListener, ShadowCallBack {

    private String TAG = "SettingLayout";

    private Context context;

    private OnClickListener onClickListener;

    private OnFocusChangeListener onFocusChangeListener;

    /**
     * Parallel to frameLayoutViews and mViews: index i in all three refers to the same tile, and
     * initView's loop walks all of them using this array's length.
     */
    ImageView[] shadowBackgrounds = new ImageView[4];

    private FrameLayout[] frameLayoutViews = new FrameLayout[4];

    private View[] mViews = new View[4];

    /**
     * The value createRandom returned last time, starting at -1 so that the first draw is always
     * accepted.
     */
    private int randomTemp = -1;

    ScaleAnimEffect animEffect;

    /**
     * Pixel position chosen for the focused tile in onFocusChange, converted from fixed dp values.
     */
    private float x = 0;

    private float y = 0;

    private RoundImageView mUserIcon;

    private TextView mUserNameTv;

    private TextView mUserIDTv;

    private int width = 0;
    private int height = 0;

    private ImageView whiteBorder;

    private ProgressBar mLevelProgress;
    private TextView extTv;
    private TextView mUserLevelTv;
    private Drawable mVipIcon;
    private TextView mUnbindTv;

    FinalBitmap fb;

    public UserCenterLayout(Context context) {
        super(context);
        this.context = context;
        animEffect = new ScaleAnimEffect();
        this.width = DensityUtils.dpToPx(this.context, 247);
        this.height = DensityUtils.dpToPx(this.context, 357);

        mVipIcon = getResources().getDrawable(R.drawable.vip_icon);
        // Bounds are required because setUserName uses setCompoundDrawables, which draws with the
        // drawable's existing bounds and not its intrinsic size; without them the VIP icon would
        // have zero size.
        mVipIcon.setBounds(0, 0, mVipIcon.getMinimumWidth(), mVipIcon.getMinimumHeight());
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.LEFT);
        setOrientation(LinearLayout.VERTICAL);
        if (ClientHelper.isGalaChannel(context)) {
            addView(LayoutInflater.from(this.context).inflate(R.layout.layout_galazuser_center, null));
            // The Gala branch of initView binds no security tile, so all three arrays shrink to
            // length 3 before initView fills them.
            this.shadowBackgrounds = new ImageView[3];
            this.frameLayoutViews = new FrameLayout[3];
            this.mViews = new View[3];
        } else {
            addView(LayoutInflater.from(this.context).inflate(R.layout.layout_user_center, null));
        }
        initView();
    }

    /**
     * Returns an index in [0, num) that differs from the previous result, retrying any draw that
     * repeats it. Once a value has been drawn, num must therefore be at least 2.
     */
    private int createRandom(int num) {
        Random rm = new Random();
        int temp = rm.nextInt(num);
        while (temp == randomTemp) {
            temp = rm.nextInt(num);
        }
        randomTemp = temp;
        return temp;
    }

    /**
     * Scales the border so it covers the tile at the same 1.105 factor used for focus, then moves
     * it to (x, y) over 150 ms. Example: a border 100 px wide over a 200 px tile gets scaleX 200 ×
     * 1.105 / 100 = 2.21. If the border has not been laid out yet, its size is taken as 1, so the
     * scale equals the target size in pixels.
     */
    private void flyWhiteBorder(final int vWidth, final int vHeight, final float x, final float y) {
        if (whiteBorder != null) {
            whiteBorder.setVisibility(View.VISIBLE);
            float w = whiteBorder.getWidth();
            float h = whiteBorder.getHeight();
            if (w == 0 || h == 0) {
                w = 1;
                h = 1;
            }
            ViewPropertyAnimator propertyAnimator = whiteBorder.animate();
            propertyAnimator.setDuration(150);
            propertyAnimator.scaleX(((float) (vWidth * 1.105)) / w);
            propertyAnimator.scaleY(((float) (vHeight * 1.105)) / h);
            propertyAnimator.x(x);
            propertyAnimator.y(y);
            propertyAnimator.start();
        }
    }

    /**
     * Hides the tile's shadow at once, then shrinks the tile from 1.105 back to 1.0 over 100 ms.
     * The listener receives this layout and the tile index.
     */
    private void showLooseFocusAinimation(final int clearPos) {
        shadowBackgrounds[clearPos].setVisibility(View.GONE);
        // animEffect is one shared instance, so its attributes are set immediately before every
        // createAnimation call.
        animEffect.setAttributs(1.105f, 1.0f, 1.105f, 1.0f, 100);
        Animation anim = animEffect.createAnimation();
        anim.setAnimationListener(new LooseFocusAnimListener(this, clearPos));
        mViews[clearPos].startAnimation(anim);
    }

    private void showOnFocusAnimation(final int position) {

        // Raises the tile's frame to the top of its parent's drawing order, so the enlarged tile
        // is not overlapped by its neighbours.
        frameLayoutViews[position].bringToFront();
        animEffect.setAttributs(1.0f, 1.105f, 1.0f, 1.105f, 100);
        Animation anim = animEffect.createAnimation();
        anim.setAnimationListener(new FocusAnimListener(this, position));
        mViews[position].startAnimation(anim);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Each overload keeps only one listener, and a later call replaces the earlier one. onClick
     * and onFocusChange forward events to these listeners.
     */
    public void initListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    public void initListener(OnFocusChangeListener listener) {
        this.onFocusChangeListener = listener;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void initView() {
        // mVipDeadTime is a field declared further down; it is bound first because updateData and
        // setUnbindTips write to it.
        mVipDeadTime = (TextView) findViewById(R.id.vip_privilege_tv);
        extTv = (TextView) findViewById(R.id.exp_tv);
        mLevelProgress = (ProgressBar) findViewById(R.id.level_progressBar1);
        // A maximum of 100 lets updateData pass its fraction as a whole-number percentage.
        mLevelProgress.setMax(100);
        mUserLevelTv = (TextView) findViewById(R.id.tv_user_level);
        mUserIcon = (RoundImageView) findViewById(R.id.user_icon);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mUserIcon.getLayoutParams();
        lp.width = 110;
        lp.height = 110;
        // Shrink the avatar on screens narrower than the 1280px reference width
        if ((int) (TellanorApplication.screenWidth / 1280.0F * 110.0F) < 110) {
            // Example: a screen 1024 px wide gives 1024 / 1280 × 110 = 88, so the avatar is 88 ×
            // 88 px.
            lp.width = (int) (TellanorApplication.screenWidth / 1280.0F * 110.0F);
            lp.height = (int) (TellanorApplication.screenWidth / 1280.0F * 110.0F);
        } else if (TellanorApplication.density < 1.5F) {
            lp.width = 100;
            lp.height = 100;
        }
        mUserIcon.setLayoutParams(lp);

        // Index 0 is the user-name tile in both variants. The indices after it differ by channel,
        // and onFocusChange uses the same mapping.
        mViews[0] = findViewById(R.id.user_name_layout);
        frameLayoutViews[0] = (FrameLayout) findViewById(R.id.layout_app);
        shadowBackgrounds[0] = (ImageView) findViewById(R.id.app_shadow);
        if (!ClientHelper.isGalaChannel(context)) {
            frameLayoutViews[1] = (FrameLayout) findViewById(R.id.layout_code);
            frameLayoutViews[2] = (FrameLayout) findViewById(R.id.device_framelayout);
            frameLayoutViews[3] = (FrameLayout) findViewById(R.id.layout_vip);

            shadowBackgrounds[1] = (ImageView) findViewById(R.id.code_shadow);
            shadowBackgrounds[2] = (ImageView) findViewById(R.id.device_shadow);
            shadowBackgrounds[3] = (ImageView) findViewById(R.id.vip_shadow);

            mViews[1] = findViewById(R.id.secury_layout);
            mViews[2] = findViewById(R.id.device_layout);
            mViews[3] = findViewById(R.id.vip_privilege_layout);
        } else {
            frameLayoutViews[1] = (FrameLayout) findViewById(R.id.device_framelayout);
            frameLayoutViews[2] = (FrameLayout) findViewById(R.id.layout_vip);
            mViews[1] = findViewById(R.id.device_layout);
            mViews[2] = findViewById(R.id.vip_privilege_layout);
            shadowBackgrounds[1] = (ImageView) findViewById(R.id.device_shadow);
            shadowBackgrounds[2] = (ImageView) findViewById(R.id.vip_shadow);
        }
        mUnbindTv = (TextView) findViewById(R.id.unbind_tips_tv);
        mUserNameTv = (TextView) findViewById(R.id.user_name);
        mUserIDTv = (TextView) findViewById(R.id.user_id_tv);
        whiteBorder = (ImageView) findViewById(R.id.white_boder);
        // The border starts at 0 × 0 px with fixed margins of 168 and 60 px, which is why
        // flyWhiteBorder guards against a zero size.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
        layoutParams.leftMargin = 168;
        layoutParams.topMargin = 60;
        whiteBorder.setLayoutParams(layoutParams);
        // Runs 4 times, or 3 on the Gala channel; every slot must be filled above, or the
        // dereference here fails.
        for (int i = 0; i < shadowBackgrounds.length; i++) {
            shadowBackgrounds[i].setVisibility(View.GONE);
            mViews[i].setOnFocusChangeListener(this);
            mViews[i].setOnClickListener(this);
        }

        // Called last, so that every view it writes to is already bound.
        updateData();
    }

    @Override
    public void onClick(View v) {
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // The external listener is notified before this layout plays its own animation.
        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChange(v, hasFocus);
        }
        int launcherIndex = -1;
        // Maps the view id to the tile index used in initView. Example: device_layout gives 2, or
        // 1 on the Gala channel, where the security tile is absent.
        switch (v.getId()) {
            case R.id.user_name_layout:
                launcherIndex = 0;
                x = DensityUtils.dpToPx(context, 118);
                y = DensityUtils.dpToPx(context, 96);
                break;
            case R.id.secury_layout:
                launcherIndex = 1;
                x = DensityUtils.dpToPx(context, 374);
                y = DensityUtils.dpToPx(context, 96);
                break;
            case R.id.device_layout:
                launcherIndex = ClientHelper.isGalaChannel(context) ? 1 : 2;
                x = DensityUtils.dpToPx(context, 634);
                y = DensityUtils.dpToPx(context, 96);
                break;
            case R.id.vip_privilege_layout:
                launcherIndex = ClientHelper.isGalaChannel(context) ? 2 : 3;
                x = DensityUtils.dpToPx(context, 374);
                y = DensityUtils.dpToPx(context, 96);
                break;
            default:
                break;
        }

        // Gaining focus scales the tile up; losing focus scales it down and hides the border, and
        // INVISIBLE keeps the border's layout space.
        if (hasFocus) {
            showOnFocusAnimation(launcherIndex);

        } else {
            showLooseFocusAinimation(launcherIndex);
            whiteBorder.setVisibility(View.INVISIBLE);
        }
    }

    public void setUnbindTips() {
        UserSettings mUserSettings = UserSettings.getInstance(getContext());
        // The order of the checks matters: both missing comes first, then each one missing alone.
        // The last two branches run only when both are present, and they split on whether a
        // password is set. A null email or phone does not equal "", so it counts as present.
        if ("".equals(mUserSettings.getEmail()) && "".equals(mUserSettings.getPhone())) {
            mUnbindTv.setText(context.getString(R.string.unbind_all));
        } else if ("".equals(mUserSettings.getEmail())) {
            mUnbindTv.setText(context.getString(R.string.unbind_mail));
        } else if ("".equals(mUserSettings.getPhone())) {
            mUnbindTv.setText(context.getString(R.string.unbind_phone));
        } else if (!"".equals(mUserSettings.getPhone()) && !"".equals(mUserSettings.getEmail()) && !mUserSettings.isSetPwd()) {
            mUnbindTv.setText(R.string.not_set_pwd_lab);
        } else if (!"".equals(mUserSettings.getPhone()) && !"".equals(mUserSettings.getEmail()) && mUserSettings.isSetPwd()) {
            mUnbindTv.setText(R.string.security_account_lab);
        }
        setUserName(mUserSettings.getNickname());

        // A stored time of 0 means no VIP was bought. Otherwise the value is multiplied by the
        // long 1000l, so the product is computed in long arithmetic before formatting. An expired
        // VIP replaces the date text.
        if (UserSettings.getInstance(getContext()).getVipValidTime() != 0) {
            mVipDeadTime.setText(String.format(context.getString(R.string.deadtimea_tips), AppInfo2.formatTime(UserSettings.getInstance(getContext()).getVipValidTime() * 1000l)));
            if (UserSettings.getInstance(getContext()).isVipExpire()) {
                mVipDeadTime.setText(R.string.isexpire);
            }
        } else {
            mVipDeadTime.setText(R.string.not_buy_vip);
        }
        // Selected, so a one-line marquee text (the Gala layout's) scrolls without focus.
        mVipDeadTime.setSelected(true);
    }

    public void setUserId(String id) {
        // Shows the id after a localized label, with no separator added here.
        mUserIDTv.setText(getContext().getString(R.string.userid_lab) + id);
    }

    public void setUserName(String name) {

        mUserNameTv.setText(name);
        // The icon appears only for a VIP level above 0 that has not expired; otherwise it is
        // cleared, so a later call removes an icon left by an earlier one.
        if (UserSettings.getInstance(getContext()).getVipLevel() > 0 && !UserSettings.getInstance(getContext()).isVipExpire())
            mUserNameTv.setCompoundDrawables(mVipIcon, null, null, null);
        else mUserNameTv.setCompoundDrawables(null, null, null, null);

    }

    private TextView mVipDeadTime;

    @Override
    public void updateData() {
        UserSettings mUserSettings = UserSettings.getInstance(getContext());
        // A new FinalBitmap is created on each call, and display loads the stored avatar address
        // into mUserIcon.
        fb = FinalBitmap.create(context);
        // Progress within the current level, measured from the base threshold. Example: exp 150,
        // base 100 and next 300 give 50 / 200 = 0.25, so the bar shows 25 and the label reads
        // "50/200". The float cast makes this real division.
        float level = (float) (mUserSettings.getExp() - mUserSettings.getBaseExp()) / (mUserSettings.getExt() - mUserSettings.getBaseExp());
        extTv.setText((mUserSettings.getExp() - mUserSettings.getBaseExp()) + "/" + (mUserSettings.getExt() - mUserSettings.getBaseExp()));
        mLevelProgress.setProgress((int) (100 * level));
        mUserLevelTv.setText(UserSettings.getInstance(context).getLevel() + "");
        fb.display(mUserIcon, UserSettings.getInstance(context).getAvatar());
        // Applies the same VIP-text rules as setUnbindTips.
        if (mUserSettings.getVipValidTime() != 0) {
            mVipDeadTime.setText(String.format(context.getString(R.string.deadtimea_tips), AppInfo2.formatTime(mUserSettings.getVipValidTime() * 1000l)));
            if (mUserSettings.isVipExpire()) {
                mVipDeadTime.setText(R.string.isexpire);
            }
        } else {
            mVipDeadTime.setText(R.string.not_buy_vip);
        }
        mVipDeadTime.setSelected(true);
    }

}
