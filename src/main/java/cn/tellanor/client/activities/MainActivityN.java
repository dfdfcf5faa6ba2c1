package cn.tellanor.client.activities;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.tellanor.client.adapters.UserFragmentAdapter;
import cn.tellanor.client.entity.CategoryEntity;
import cn.tellanor.client.payment.RechargeFragment;
import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.GameDialog;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.client.utils.NetworkType;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.client.view.GameListView;
import cn.tellanor.client.view.UserHelpLayout;
import cn.tellanor.client.widgets.UserTitleIndicator;
import cn.tellanor.qipo14.R;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * The home: the game list by category (in the bottom game-list dialog), and the pages user centre with settings,
 * recharge and help; the broadcast "cn.tellanor.to_conversion" closes the game list and shows the recharge page.
 */
public class MainActivityN extends BaseFragmentActivity implements View.OnClickListener {

    /** True while the device is on mobile data, so joining a queue warns first. */
    public static boolean isMobileNetwork = false;

    /** Set when a game launch has asked the lobby for a queue. */
    public static boolean joiningQueue = false;

    /** Set when the game screen has closed. */
    public static boolean returnedFromGame = false;

    private View[] pages;
    private GameDialog gameListDialog;
    private GameListView gameListView;
    private ConversionReceiver conversionReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_n);
        // The order matters: index 0 user centre, 1 recharge, 2 help, as showPage and the help
        // layout added to pages[2] expect.
        pages = new View[] { findViewById(R.id.main_n_user_layout), findViewById(R.id.main_n_recharge_layout),
                findViewById(R.id.main_n_help_layout) };
        findViewById(R.id.main_n_games_btn).setOnClickListener(this);
        findViewById(R.id.main_n_user_btn).setOnClickListener(this);
        findViewById(R.id.main_n_recharge_btn).setOnClickListener(this);
        findViewById(R.id.main_n_help_btn).setOnClickListener(this);
        ViewPager userPager = (ViewPager) findViewById(R.id.main_n_user_pager);
        userPager.setAdapter(new UserFragmentAdapter(getSupportFragmentManager(),
                getResources().getStringArray(R.array.main_n_user_titles)));
        ((UserTitleIndicator) findViewById(R.id.main_n_user_indicator)).setViewPager(userPager);
        // The recharge page is added to its container once, here, and is only shown or hidden
        // afterwards.
        getSupportFragmentManager().beginTransaction().add(R.id.main_n_recharge_layout, new RechargeFragment()).commit();
        UserHelpLayout helpLayout = new UserHelpLayout(this);
        helpLayout.initListener(new HelpClickListener(this));
        ((ViewGroup) pages[2]).addView(helpLayout);
        // Created up front so that showConversion and onDestroy can dismiss it before any game
        // list exists.
        gameListDialog = new GameDialog(this);
        conversionReceiver = new ConversionReceiver(this);
        // Paired with the unregisterReceiver in onDestroy; each onCreate registers one receiver.
        registerReceiver(conversionReceiver, new IntentFilter("cn.tellanor.to_conversion"));
        // Registered so that signing out (LogoutCallback) closes the home.
        TellanorApplication.activityMap.put(getClass().getName(), this);
        loadCategories();
    }

    @Override
    public void onStarted() {
        // Rechecked on every start, so a network change made while away is seen on return. The
        // field is static, so the home that started last sets it.
        isMobileNetwork = ClientHelper.getNetworkTypeOrNone(this) == NetworkType.MOBILE;
    }

    private void loadCategories() {
        UserSettings settings = UserSettings.getInstance(this);
        AjaxParams params = new AjaxParams();
        params.put("m", "GameList");
        params.put("a", "cat_list");
        params.put("deviceid", settings.getUuid());
        params.put("logintoken", settings.getLoginTokenAfterSync());
        new HttpTask(this, ConStantUrl.getInstance(this).getUrl(), params, true, new CategoryListCallback(this)).execute();
    }

    /** Builds the game list, one page per category, and slides it in. */
    final void showGameList(List<CategoryEntity> categories) {
        // Each call builds a new view. Once it is set, the games button reuses it instead of
        // fetching again.
        gameListView = new GameListView(this, categories);
        gameListDialog.showGameList(gameListView);
        gameListDialog.slideIn();
    }

    /** Shows one page: 0 user centre and settings, 1 recharge, 2 help. */
    final void showPage(int index) {
        // An index outside 0 to 2 hides every page.
        for (int i = 0; i < pages.length; i++) {
            pages[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    final void showConversion() {
        // The game list is dismissed first so that the recharge page is not left behind it.
        gameListDialog.dismiss();
        showPage(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_n_games_btn:
                // gameListView is set only by showGameList, so until that runs, every press
                // fetches the categories again.
                if (gameListView == null) {
                    loadCategories();
                } else {
                    gameListDialog.slideIn();
                }
                break;
            case R.id.main_n_user_btn:
                showPage(0);
                break;
            case R.id.main_n_recharge_btn:
                showPage(1);
                break;
            case R.id.main_n_help_btn:
                showPage(2);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Without this the receiver would outlive the activity. The dialog is dismissed so its
        // window does not stay after the activity is gone.
        unregisterReceiver(conversionReceiver);
        gameListDialog.dismiss();
        super.onDestroy();
    }
}
