package cn.tellanor.client.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

/**
 * The signed-in account and the client settings, kept in the app's SharedPreferences so they
 * outlive the process.
 */
public class UserSettings {
	/**
	 * One instance, tied to the application context.
	 */
	private static UserSettings instance;
	private final Context context;
	private final SharedPreferences prefs;

	private UserSettings(Context context) {
		this.context = context;
		// A private file named "user_settings", shared by every caller in the app.
		this.prefs = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
	}

	public static synchronized UserSettings getInstance(Context context) {
		Context app = context.getApplicationContext();
		// Compared with the application context, so every activity gets the same instance.
		if (instance == null || instance.context != app) {
			instance = new UserSettings(app);
		}
		return instance;
	}

	public static UserSettings get(Context context) {
		return getInstance(context);
	}

	public static UserSettings initPrefs(Context context) {
		return getInstance(context);
	}

	private void putString(String key, String value) {
		// apply writes to disk in the background; reads through prefs in this process see the new
		// value at once.
		prefs.edit().putString(key, value).apply();
	}

	private void putInt(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}

	private void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	/** This device's id towards the server, made once. */
	public String getUuid() {
		String uuid = prefs.getString("uuid", "");
		// The first call stores a random UUID, and later calls return it until the app's data is
		// cleared.
		if ("".equals(uuid)) {
			uuid = UUID.randomUUID().toString();
			putString("uuid", uuid);
		}
		return uuid;
	}

	// ---------------------------------------------------------------- account

	public String getUserId() {
		return prefs.getString("user_id", "");
	}

	public void setUserId(String userId) {
		putString("user_id", userId);
	}

	public String getAccountId() {
		return getUserId();
	}

	public String getPhone() {
		return prefs.getString("phone", "");
	}

	public void setPhone(String phone) {
		putString("phone", phone);
	}

	public String getEmail() {
		return prefs.getString("email", "");
	}

	public void setEmail(String email) {
		putString("email", email);
	}

	/** A visitor: an account bound to neither a phone nor an email. */
	public boolean isGuest() {
		// Also true before any account is stored, since both fields then read "".
		return "".equals(getPhone()) && "".equals(getEmail());
	}

	public String getNickname() {
		return prefs.getString("nickname", "");
	}

	public String getNickName() {
		return getNickname();
	}

	public void setNickname(String nickname) {
		putString("nickname", nickname);
	}

	public String getAvatar() {
		return prefs.getString("avatar", "");
	}

	public void setAvatar(String avatar) {
		putString("avatar", avatar);
	}

	public boolean isSetPwd() {
		return prefs.getBoolean("set_pwd", false);
	}

	public void setSetPwd(boolean setPwd) {
		putBoolean("set_pwd", setPwd);
	}

	public String getLoginToken() {
		return prefs.getString("login_token", "");
	}

	public void setLoginToken(String loginToken) {
		putString("login_token", loginToken);
	}

	public String getLoginTokenAfterSync() {
		return getLoginToken();
	}

	public void saveLoginToken(String loginToken) {
		setLoginToken(loginToken);
	}

	/** The server's id of this device, as a text. */
	public String getDeviceId() {
		return prefs.getString("device_id", "");
	}

	/**
	 * Stored as text, so an int goes in and getDeviceId returns a String.
	 */
	public void setDeviceId(int deviceId) {
		putString("device_id", String.valueOf(deviceId));
	}

	public void setBean(int bean) {
		putInt("bean", bean);
	}

	public int getGold() {
		return prefs.getInt("gold", 0);
	}

	public int getGoldBalance() {
		return getGold();
	}

	public void setGold(int gold) {
		putInt("gold", gold);
	}

	/**
	 * The key "coin" is shared by getCoinBalance, setGiftCoin and setCoin.
	 */
	public int getGiftCoin() {
		return prefs.getInt("coin", 0);
	}

	public int getCoinBalance() {
		return getGiftCoin();
	}

	public void setGiftCoin(int coin) {
		putInt("coin", coin);
	}

	public void setCoin(int coin) {
		setGiftCoin(coin);
	}

	public int getLevel() {
		return prefs.getInt("level", 0);
	}

	public void setLevel(int level) {
		putInt("level", level);
	}

	public int getExp() {
		return prefs.getInt("exp", 0);
	}

	public void setExp(int exp) {
		putInt("exp", exp);
	}

	/** Experience at which the current level starts. */
	public int getBaseExp() {
		return prefs.getInt("curr_lvl_exp", 0);
	}

	public void setCurrExp(int exp) {
		// Writes the value that getBaseExp reads.
		putInt("curr_lvl_exp", exp);
	}

	/** Experience at which the next level starts. */
	public int getExt() {
		return prefs.getInt("next_lvl_exp", 0);
	}

	public void setExt(int exp) {
		putInt("next_lvl_exp", exp);
	}

	public int getVipLevel() {
		return prefs.getInt("vip_level", 0);
	}

	public void setVipLevel(int vipLevel) {
		putInt("vip_level", vipLevel);
	}

	public boolean isVipExpire() {
		// Defaults to true: with nothing stored, VIP counts as expired.
		return prefs.getBoolean("vip_expire", true);
	}

	public boolean isVipExpired() {
		return isVipExpire();
	}

	public void setVipExpire(boolean expired) {
		putBoolean("vip_expire", expired);
	}

	/** End of the VIP membership, in seconds. */
	public long getVipValidTime() {
		return prefs.getLong("vip_valid_time", 0L);
	}

	public void setVipValidTime(long seconds) {
		// Seconds, not milliseconds; compare with System.currentTimeMillis() / 1000.
		prefs.edit().putLong("vip_valid_time", seconds).apply();
	}

	// ---------------------------------------------------------------- network and servers

	public String getIpAddress() {
		return prefs.getString("ip", "");
	}

	public void setIpAddress(String ip) {
		putString("ip", ip);
	}

	/** Lobby server host. */
	public void setGls(String host) {
		putString("gls", host);
	}

	public void setGlsPort(int port) {
		putInt("gls_port", port);
	}

	/** The chosen server region, -999 while none is chosen. */
	public int getSelectServer() {
		return prefs.getInt("select_server", -999);
	}

	/** Chooses a server region at the current IP address. */
	public void setSelectServer(int serverId) {
		// One edit stores the region and its IP address together, so isIpChange compares against
		// the right address.
		prefs.edit().putInt("select_server", serverId).putString("select_ip", getIpAddress()).apply();
	}

	/** True when the IP address differs from the one the server was chosen at. */
	public boolean isIpChange() {
		String selectIp = prefs.getString("select_ip", "");
		// False while no region has been chosen, so a first start is not an IP change.
		return !"".equals(selectIp) && !selectIp.equals(getIpAddress());
	}

	/** 2 when the chosen server answered at start-up, 1 when it did not. */
	public int getSelectServerFlag() {
		// 0 until a start-up check has set it.
		return prefs.getInt("select_server_flag", 0);
	}

	public void setSelectServerFlag(int flag) {
		putInt("select_server_flag", flag);
	}

	/** Last measured bandwidth, in kbps. */
	public int getBandWidth() {
		return prefs.getInt("band_width", 0);
	}

	public void setBandWidth(int kbps) {
		putInt("band_width", kbps);
	}

	public String getCountryId() {
		return prefs.getString("country_id", "");
	}

	public void setCountryId(String id) {
		putString("country_id", id);
	}

	public String getRegionId() {
		return prefs.getString("region_id", "");
	}

	public void setRegionId(String id) {
		putString("region_id", id);
	}

	public String getCityId() {
		return prefs.getString("city_id", "");
	}

	public void setCityId(String id) {
		putString("city_id", id);
	}

	public String getAreaId() {
		return prefs.getString("area_id", "");
	}

	public void setAreaId(String id) {
		putString("area_id", id);
	}

	public String getProvinceId() {
		return prefs.getString("province_id", "");
	}

	public void setProvinceId(String id) {
		putString("province_id", id);
	}

	public String getIspId() {
		return prefs.getString("isp_id", "");
	}

	public void setIspId(String id) {
		putString("isp_id", id);
	}

	/** Whether the game server is reached over TCP only. */
	public boolean isTcp() {
		return prefs.getBoolean("tcp", false);
	}

	// ---------------------------------------------------------------- device and client

	/** Whether this device is a phone. */
	public boolean isPhone() {
		// Asked of the package manager on each call, not stored.
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
	}

	public int getVersionCode() {
		return prefs.getInt("version_code", 0);
	}

	public void setVersionCode(int versionCode) {
		putInt("version_code", versionCode);
	}

	/** Whether the hardware info has been reported. */
	public boolean isReport() {
		return prefs.getBoolean("report", false);
	}

	public void setReport(boolean reported) {
		putBoolean("report", reported);
	}

	/** Video window "x y w h" of an unscaled 720p output, or "". */
	public String getIs720() {
		// Parsed by the caller; "" means no window is set.
		return prefs.getString("axis_720", "");
	}

	public void setResolution720p(String axis) {
		putString("axis_720", axis);
	}

	/** Video window "x y w h" of a 1080p output, or "". */
	public String getIs1080() {
		return prefs.getString("axis_1080", "");
	}

	public void setResolution1080p(String axis) {
		putString("axis_1080", axis);
	}

	public boolean isLowResolution() {
		return prefs.getBoolean("low_progressive", false);
	}

	public void setLowProgressive(boolean low) {
		putBoolean("low_progressive", low);
	}

	public boolean isAutoBitrateEnabled() {
		// Reads the same key as isAutoLowRate, not the key written by setAutoSetRate.
		return isAutoLowRate();
	}

	public void setAutoSetRate(boolean auto) {
		putBoolean("auto_set_rate", auto);
	}

	public boolean isAutoLowRate() {
		return prefs.getBoolean("auto_low_rate", false);
	}

	public void setAutoLowRate(boolean auto) {
		putBoolean("auto_low_rate", auto);
	}

	/** On-screen gamepad: 1 on, 2 off. */
	public int getSupportGamePad() {
		// Defaults to 1, so the gamepad is on until set.
		return prefs.getInt("support_gamepad", 1);
	}

	public int getSupportGamepad() {
		return getSupportGamePad();
	}

	public void setSupportGamepad(int support) {
		putInt("support_gamepad", support);
	}

	public boolean isGamePadShown() {
		return prefs.getBoolean("gamepad_shown", false);
	}

	public void setGamePadShown(boolean shown) {
		putBoolean("gamepad_shown", shown);
	}

	public boolean isTouchScreenUsed() {
		return prefs.getBoolean("touch_screen_used", false);
	}

	public void setTouchScreenUsed(boolean used) {
		putBoolean("touch_screen_used", used);
	}

	public int getDialogItemHeight() {
		return prefs.getInt("dialog_item_height", 0);
	}

	public void setDialogItemHeight(int height) {
		putInt("dialog_item_height", height);
	}

	public boolean isFirstRunSingleGame() {
		// True until setFirstRunSingleGame(false) is stored.
		return prefs.getBoolean("first_run_single_game", true);
	}

	public void setFirstRunSingleGame(boolean first) {
		putBoolean("first_run_single_game", first);
	}

	/** Whether room names are fixed to the default. */
	public boolean isRoomNameLocked() {
		return prefs.getBoolean("room_name_locked", false);
	}

	/** The custom chat lines, a JSON array of ChatEntity, "" when none. */
	public String getChatMsgCache() {
		// The caller parses the JSON; "" must be handled as an empty list.
		return prefs.getString("chat_msg_cache", "");
	}

	public void setChatMsgCache(String json) {
		putString("chat_msg_cache", json);
	}
}
