/*
 * Stand-in for the app's remote API server (the server_url endpoint, every m/a action the app sends) and for the
 * outside services the app calls: the ip.taobao.com IP lookup, the WeChat OAuth API (https) and the image hosts.
 * The JVM is pointed at it as its proxy (http.proxyHost/https.proxyHost = 127.0.0.1, http.proxyPort/https.proxyPort =
 * port()), so the app keeps its own URLs; https arrives as a CONNECT tunnel and is answered with the certificate in
 * standin.p12, which trustingContext() trusts. State is in memory and starts empty; the games come from games.json.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.tellanor.clientcore.GlsConnect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/** The API server stand-in: accounts, devices and tokens, balances, VIP, purchases, saves, regions and reports. */
public class ApiServer {
	private static final char[] KEY_PASS = "standin".toCharArray();

	private final ServerSocket server;
	private final KeyStore keys;
	private final SSLContext tls;
	private final JSONObject data;
	private final byte[] image;
	private final String imageBase;
	private final Random random = new Random();

	/** Accounts by phone and by email. */
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private int accountCount;
	/** deviceid to the number the app sees as device_info.id (and sends back as unbinddeviceid). */
	private final Map<String, Integer> deviceNumbers = new HashMap<String, Integer>();
	/** deviceid to the account last signed in on it (the one auto-login and get_device_info find). */
	private final Map<String, Account> deviceAccounts = new HashMap<String, Account>();
	private final Map<String, Account> tokens = new HashMap<String, Account>();
	private final Map<String, String> tokenDevices = new HashMap<String, String>();
	/** username to the verify code waiting for use, and for a change of bound phone/email the account it goes to. */
	private final Map<String, String> verifyCodes = new HashMap<String, String>();
	/** Redeem codes not yet used: code to {gold, coin}; none exist unless a test adds one. */
	private final Map<String, int[]> redeemCodes = new HashMap<String, int[]>();
	private final Map<String, Account> bindTargets = new HashMap<String, Account>();
	/** username to the password sent with its bind, for a target account that has none. */
	private final Map<String, String> bindPasswords = new HashMap<String, String>();
	/** "deviceid/region id" to the kbps of the last nettest report. */
	private final Map<String, Integer> speedTests = new HashMap<String, Integer>();
	private final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
	private final Set<String> wxCodes = new HashSet<String>();
	private final Set<String> wxTokens = new HashSet<String>();
	private final String wxOpenId;
	private final String wxUnionId;
	private int orderCount;

	private ApiServer(int port) throws Exception {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		imageBase = "http://127.0.0.1:" + server.getLocalPort() + "/img/";
		data = JSON.parseObject(new String(readBytes(ApiServer.class.getResourceAsStream("games.json"), -1), "UTF-8"),
				Feature.OrderedField);
		image = readBytes(ApiServer.class.getResourceAsStream("placeholder.png"), -1);
		keys = KeyStore.getInstance("PKCS12");
		keys.load(ApiServer.class.getResourceAsStream("standin.p12"), KEY_PASS);
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, KEY_PASS);
		tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);
		wxOpenId = "o" + newToken();
		wxUnionId = "u" + newToken();
		Thread acceptor = new Thread("ApiServer") {
			@Override
			public void run() {
				acceptLoop();
			}
		};
		acceptor.setDaemon(true);
		acceptor.start();
	}

	/** Starts a server with fresh state on 127.0.0.1:port (0 = any free port). */
	public static ApiServer start(int port) throws Exception {
		return new ApiServer(port);
	}

	public int port() {
		return server.getLocalPort();
	}

	public void stop() throws IOException {
		server.close();
	}

	/** The code issued by User/get_verify_code to username and not used yet (there is no SMS or mail here). */
	public synchronized String lastVerifyCode(String username) {
		return verifyCodes.get(username);
	}

	/** Makes a redeem code that gives the gold and coins once (a test's own call). */
	public synchronized void addRedeemCode(String code, int gold, int coin) {
		redeemCodes.put(code, new int[] { gold, coin });
	}

	/** Sets the gold and coin of the account signed in as username (phone or email). */
	public synchronized void setBalance(String username, int gold, int coin) {
		Account a = accounts.get(username);
		a.gold = gold;
		a.coin = coin;
	}

	/** Test hook: counts seconds of game gameId's free trial as played by the account signed in as username. */
	public synchronized void playTrial(String username, int gameId, int seconds) {
		Map<Integer, Integer> played = accounts.get(username).trialPlayed;
		played.put(gameId, seconds + (played.containsKey(gameId) ? played.get(gameId) : 0));
	}

	/** The parameters of every Anony/report received, oldest first. */
	public synchronized List<Map<String, String>> reports() {
		return new ArrayList<Map<String, String>>(reports);
	}

	/** A TLS context trusting this server's certificate, for HttpsURLConnection.setDefaultSSLSocketFactory. */
	public SSLContext trustingContext() throws GeneralSecurityException {
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(keys);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, trust.getTrustManagers(), null);
		return context;
	}

	public static void main(String[] args) throws Exception {
		ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("ApiServer on 127.0.0.1:" + server.port());
		Thread.currentThread().join();
	}

	private void acceptLoop() {
		while (!server.isClosed()) {
			try {
				final Socket socket = server.accept();
				Thread connection = new Thread("ApiServer connection") {
					@Override
					public void run() {
						serve(socket);
					}
				};
				connection.setDaemon(true);
				connection.start();
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	/** Answers one request: a proxy request (absolute URI), a direct one, or a CONNECT whose tunnel carries one. */
	private void serve(Socket socket) {
		try {
			InputStream in = socket.getInputStream();
			String request = readLine(in);
			if (request == null) {
				return; // a connect-only probe (latency test)
			}
			String[] parts = request.split(" ");
			Map<String, String> headers = new HashMap<String, String>();
			for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
				int colon = line.indexOf(':');
				headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
			}
			OutputStream out = socket.getOutputStream();
			if ("CONNECT".equals(parts[0])) {
				out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("ISO-8859-1"));
				out.flush();
				SSLSocket tunnel = (SSLSocket) tls.getSocketFactory().createSocket(socket, null, socket.getPort(), true);
				tunnel.setUseClientMode(false);
				serve(tunnel);
				return;
			}
			String length = headers.get("content-length");
			String body = new String(readBytes(in, length == null ? 0 : Integer.parseInt(length)), "UTF-8");
			String target = parts[1];
			String host = headers.get("host");
			int scheme = target.indexOf("://");
			if (scheme >= 0) {
				int slash = target.indexOf('/', scheme + 3);
				host = target.substring(scheme + 3, slash < 0 ? target.length() : slash);
				target = slash < 0 ? "/" : target.substring(slash);
			}
			int query = target.indexOf('?');
			String path = query < 0 ? target : target.substring(0, query);
			Map<String, String> params = new HashMap<String, String>();
			parseForm(query < 0 ? "" : target.substring(query + 1), params);
			parseForm(body, params);
			byte[] answer;
			String type = "image/png";
			// Every image path gets the same PNG bytes, typed image/png even under a .jpg name,
			// where the real image hosts serve each named picture.
			if (path.toLowerCase(Locale.ROOT).matches(".*\\.(png|jpe?g)")) {
				answer = image;
			} else if ("Client".equals(params.get("m")) && "download".equals(params.get("a"))) {
				answer = image; // the full client's package: any bytes stand for it here
				type = "application/vnd.android.package-archive";
			} else if (path.startsWith("/speedtest")) {
				answer = new byte[params.containsKey("size") ? Integer.parseInt(params.get("size")) : 1 << 20];
				type = "application/octet-stream";
			} else {
				answer = answer(host.replaceFirst(":\\d+$", ""), path, params, socket.getInetAddress().getHostAddress())
						.toJSONString().getBytes("UTF-8");
				type = "application/json;charset=utf-8";
			}
			out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + answer.length
					+ "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
			out.write(answer);
			out.flush();
		} catch (IOException e) {
			// the client went away
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	private synchronized JSONObject answer(String host, String path, Map<String, String> p, String ip) {
		if ("ip.taobao.com".equals(host)) {
			// Without an address the service looks up the caller's; every address that can reach this machine is a
			// local one, which the service names 内网IP.
			String lookedUp = p.get("ip") == null || p.get("ip").isEmpty() ? ip : p.get("ip");
			// Every ip, even a public one, gets these same placeholder fields here; the real
			// service answers with the place of the address it is given.
			return obj("code", 0, "data", obj("ip", lookedUp, "country", "XX", "country_id", "xx", "area", "",
					"area_id", "", "region", "XX", "region_id", "xx", "city", "内网IP", "city_id", "local", "county",
					"内网IP", "county_id", "local", "isp", "内网IP", "isp_id", "local"));
		}
		if ("api.weixin.qq.com".equals(host)) {
			return weChat(path, p);
		}
		String device = p.get("deviceid");
		Account a = tokens.get(p.get("logintoken"));
		String action = p.get("m") + "/" + p.get("a");
		switch (action) {
		case "User/get_device_info": {
			JSONObject info = obj("device_info", obj("ip", ip, "id", deviceNumber(device)), "gls",
					obj("host", "127.0.0.1", "port", port()), "is_set_password", 0);
			Account owner = deviceAccounts.get(device);
			if (owner != null) {
				// Without "id" the app takes the device as one with no account (its code -106).
				info.fluentPut("id", "" + owner.id).fluentPut("bind_phone", owner.phone)
						.fluentPut("bind_email", owner.email).fluentPut("is_set_password", owner.password == null ? 0 : 1);
			}
			return ok("user_info", info);
		}
		case "User/login":
			return login(p, device, ip);
		case "User/get_verify_code":
			return verifyCode(p, device);
		case "User/set_password":
			if (a == null) {
				return expired();
			}
			if (a.password != null && !a.password.equals(p.get("old_pass"))) {
				return error(-107, "原密码错误");
			}
			a.password = p.get("password");
			return ok("user_info", userInfo(a, p.get("logintoken"), device, ip));
		case "Client/modify_nick_name":
			if (a == null) {
				return expired();
			}
			if (!p.get("nick_name").matches("[\\p{IsHan}\\w]+")) {
				return error(-113, "昵称只能包含中文、字母、数字和下划线");
			}
			a.nickname = p.get("nick_name");
			return ok();
		case "Client/device_unbind":
			if (a == null) {
				return expired();
			}
			for (String d : a.devices) {
				if (String.valueOf(deviceNumbers.get(d)).equals(p.get("unbinddeviceid"))) {
					signOut(d);
					a.devices.remove(d);
					deviceAccounts.remove(d);
					return ok();
				}
			}
			return error(-101, "设备不存在");
		case "Client/check_update":
			// The newest client is the server's data (this build's version unless games.json raises it).
			return ok("version_code", data.getIntValue("version_code"), "url", "http://" + host + path + "?m=Client&a=download");
		case "Client/pid_logo":
			return ok("logo", imageBase + "logo_" + p.get("pid") + ".png");
		case "Client/region_list": {
			JSONArray rows = new JSONArray();
			for (JSONObject r : list(data, "regions")) {
				rows.add(region(r, device));
			}
			return ok("regions", rows);
		}
		case "Client/region_info":
			return regionAnswer(p.get("regionid"), device);
		case "Anony/get_speed_test":
			return regionAnswer(p.get("region_id"), device);
		case "Anony/report":
			reports.add(p);
			if ("nettest".equals(p.get("type"))) {
				speedTests.put(device + "/" + p.get("region_id"), Integer.valueOf(p.get("kbps")));
			}
			return ok();
		case "GameList/cat_list":
			return ok("cats", data.getJSONArray("cats"));
		case "GameList/game_list": {
			JSONArray rows = new JSONArray();
			for (JSONObject g : list(data, "games")) {
				if (p.get("cat_id") == null || g.getJSONArray("cats").contains(Integer.valueOf(p.get("cat_id")))) {
					rows.add(obj("game_id", g.get("game_id"), "game_name", g.get("game_name"), "level", g.get("level"),
							"category", g.get("category")));
				}
			}
			return rows.isEmpty() ? error(-105, "暂无游戏") : ok("games", rows);
		}
		case "GameList/game_info":
			return a == null ? expired() : gameInfo(a, game(p.get("gameid")));
		case "GameSave/sale_list": {
			JSONObject g = game(p.get("gameid"));
			if (a == null) {
				return expired();
			}
			if (g == null) {
				return noGame();
			}
			JSONArray rows = new JSONArray();
			for (JSONObject s : list(g, "saves")) {
				rows.add(new JSONObject(true).fluentPutAll(s).fluentPut("bought", ownedSave(a, s) != null ? 1 : 0));
			}
			return ok("gamesaves", rows);
		}
		case "GameSave/save_list":
		case "GameSave/last_save": {
			if (a == null) {
				return expired();
			}
			JSONArray own = new JSONArray();
			for (JSONObject s : a.saves) {
				if (s.getString("game_id").equals(p.get("gameid"))) {
					own.add(s);
				}
			}
			if ("save_list".equals(p.get("a"))) {
				return ok("gamesaves", own);
			}
			return ok("save", own.isEmpty() ? obj("save_id", -1, "serial_id", -1) : own.get(own.size() - 1));
		}
		case "money/purchase":
			return a == null ? expired() : purchase(a, p.get("chargepointid"), "coin".equals(p.get("money")));
		case "money/vip_chargepoints":
			return ok("chargepoints", data.getJSONArray("vip"));
		case "money/single_gamepack_info": {
			JSONObject g = game(p.get("gameid"));
			return g == null ? noGame() : ok("chargepoints", list(g, "packs"));
		}
		case "money/coin_payment_list":
		case "money/card_payment_list":
		case "money/rmb_payment_list": {
			if (a == null) {
				return expired();
			}
			List<JSONObject> all = a.payments.get(p.get("a"));
			int rows = Integer.parseInt(p.get("rows"));
			int page = Integer.parseInt(p.get("page"));
			JSONArray payments = new JSONArray();
			for (int i = all.size() - 1 - (page - 1) * rows; i >= 0 && payments.size() < rows; i--) {
				payments.add(all.get(i));
			}
			return ok("result", obj("count", all.size(), "page", page, "payments", payments));
		}
		case "money/conversion": {
			if (a == null) {
				return expired();
			}
			int[] value = redeemCodes.remove(p.get("code"));
			if (value == null) {
				return error(-115, "兑换码无效或已使用");
			}
			a.gold += value[0];
			a.coin += value[1];
			return ok("account", obj("gold", a.gold, "coin", a.coin));
		}
		case "payment/get_bonus_gold":
			return ok("bonus", data.getJSONArray("bonus"));
		case "payment/get_order_data": {
			// The order waits for a payment SDK that answers unpaid, so it gives no gold.
			if (a == null) {
				return expired();
			}
			int yuan = (int) Double.parseDouble(p.get("price"));
			String id = "T" + ++orderCount;
			a.payments.get("rmb_payment_list").add(obj("order_id", id, "rmb", yuan * 100, "gold", 0, "create_time", now()));
			return ok("order", obj("order_id", id, "code", "gold_" + yuan, "good_name", yuan * 100 + "金币", "notify_url",
					"http://api.tellanor.cn/notify/" + p.get("pay_channel"), "rmb", yuan * 100));
		}
		case "HeePay/requesthee": {
			// The card gateway takes the card and leaves the bill unpaid (bill_status 1 would be paid).
			if (a == null) {
				return expired();
			}
			String bill = "H" + ++orderCount;
			a.payments.get("card_payment_list").add(obj("order_id", bill, "card_amount", Integer.parseInt(p.get("price")),
					"gold", 0, "create_time", now()));
			return ok("heepay", obj("bill_status", 0, "jnet_bill_no", bill));
		}
		case "Chatroom/get_chat_content":
			return game(p.get("game_id")) == null ? noGame() : ok("chats", data.getJSONArray("chats"));
		case "Tips/get_tip": {
			JSONObject g = game(p.get("gameid"));
			return ok("tip_data", obj("content", g != null && g.containsKey("tip") ? g.getString("tip") : data.getString("tip")));
		}
		default:
			return error(-100, "无效的请求");
		}
	}

	/**
	 * Signs in with a verify code (creating the account when the name is new, or binding it to the device's visitor
	 * account, or to the account a change of binding named), with a password, with a login token, or with the device
	 * alone (the device's account, or a new visitor account).
	 */
	private JSONObject login(Map<String, String> p, String device, String ip) {
		String user = p.get("username");
		String code = p.get("verify_code");
		Account a;
		if (code != null) {
			if (user == null || !code.equals(verifyCodes.get(user))) {
				return error(-109, "验证码错误");
			}
			verifyCodes.remove(user);
			Account owner = accounts.get(user);
			a = bindTargets.remove(user);
			if (a == null) {
				a = owner;
			}
			if (a == null) {
				a = deviceAccounts.get(device);
				if (a == null || !a.isVisitor()) {
					a = new Account(10000 + ++accountCount);
				}
			}
			if (a != owner) {
				if (user.contains("@")) {
					accounts.remove(a.email);
					a.email = user;
				} else {
					accounts.remove(a.phone);
					a.phone = user;
				}
				accounts.put(user, a);
			}
			String password = p.containsKey("first_password") ? p.get("first_password") : p.get("password");
			String bound = bindPasswords.remove(user);
			if (password == null && a.password == null) {
				password = bound;
			}
			if (password != null) {
				a.password = password;
			}
		} else if (user == null) {
			a = deviceAccounts.get(device);
			if (a == null) {
				a = new Account(10000 + ++accountCount);
			}
		} else {
			a = accounts.get(user);
			if (a == null) {
				return error(-106, "账号不存在");
			}
			if (p.containsKey("password")) {
				if (a.password == null) {
					return error(-121, "该账号尚未设置密码");
				}
				if (!a.password.equals(p.get("password"))) {
					return error(-107, "密码错误");
				}
			} else if (tokens.get(p.get("logintoken")) != a) {
				return expired();
			}
		}
		signOut(device);
		String token = newToken();
		tokens.put(token, a);
		tokenDevices.put(token, device);
		Account previous = deviceAccounts.put(device, a);
		if (previous != null) {
			previous.devices.remove(device);
		}
		a.devices.add(device);
		return ok("user_info", userInfo(a, token, device, ip));
	}

	/**
	 * Issues a code for username. With a password it is for moving the device's account to a new phone/email (the
	 * password must be that account's); type 0 (register) wants a new name, types 3 and 4 (set or recover a password)
	 * an existing one.
	 */
	private JSONObject verifyCode(Map<String, String> p, String device) {
		String user = p.get("username");
		String type = p.get("type");
		Account owner = accounts.get(user);
		Account target = null;
		if (p.containsKey("password")) {
			target = deviceAccounts.get(device);
			if (target == null) {
				return error(-106, "账号不存在");
			}
			if (target.password != null && !target.password.equals(p.get("password"))) {
				return error(-107, "密码错误");
			}
		}
		if (owner != null && (target != null || "0".equals(type))) {
			return error(-108, "该账号已被注册");
		}
		if (owner == null && target == null && ("3".equals(type) || "4".equals(type))) {
			return error(-106, "账号不存在");
		}
		verifyCodes.put(user, String.format("%06d", random.nextInt(1000000)));
		if (target != null) {
			bindTargets.put(user, target);
			bindPasswords.put(user, p.get("password"));
		} else {
			bindTargets.remove(user);
			bindPasswords.remove(user);
		}
		Account a = target != null ? target : owner;
		return ok("user_info", obj("is_set_password", a != null && a.password != null ? 1 : 0));
	}

	/** Buys game time, a save or VIP time with coin or gold. */
	private JSONObject purchase(Account a, String id, boolean byCoin) {
		JSONObject point = null;
		JSONObject game = null;
		JSONObject save = null;
		for (JSONObject v : list(data, "vip")) {
			if (v.getString("chargepoint_id").equals(id)) {
				point = v;
			}
		}
		for (JSONObject g : list(data, "games")) {
			for (JSONObject c : list(g, "chargepoints")) {
				if (c.getString("chargepoint_id").equals(id)) {
					point = c;
					game = g;
				}
			}
			for (JSONObject s : list(g, "saves")) {
				if (s.getString("chargepoint_id").equals(id)) {
					point = save = s;
					game = g;
				}
			}
		}
		if (point == null) {
			return error(-111, "计费点不存在");
		}
		int price = point.getIntValue(byCoin ? "coin" : "gold");
		if (price < 0) {
			return error(-111, "该项目不支持此支付方式");
		}
		if ((byCoin ? a.coin : a.gold) < price) {
			return error(-108, byCoin ? "游戏币不足" : "金币不足");
		}
		if (save != null && ownedSave(a, save) != null) {
			return error(-112, "已购买该存档");
		}
		if (byCoin) {
			a.coin -= price;
		} else {
			a.gold -= price;
		}
		long now = now();
		if (save != null) {
			a.saves.add(obj("save_id", save.get("id"), "serial_id", a.saves.size() + 1, "game_id", game.get("game_id"),
					"name_for_user", save.get("name_for_user")));
		} else if (game != null) {
			a.deadlines.put(game.getInteger("game_id"), Math.max(now, deadline(a, game)) + point.getLongValue("deadline_time_increase"));
		} else {
			a.vipValidTime = Math.max(now, a.vipValidTime) + point.getLongValue("deadline_time_increase");
			a.vipLevel = 1;
		}
		a.payments.get("coin_payment_list").add(obj("name", save != null ? save.get("name_for_user") : point.get("name"),
				"coin", byCoin ? price : 0, "gold", byCoin ? 0 : price, "create_time", now));
		return ok("account", obj("exp", 0, "nickname", a.nickname, "avatar", imageBase + "avatar.png", "gold", a.gold,
				"coin", a.coin, "level", 1, "vip_valid_time", a.vipValidTime, "vip_level", a.vipLevel));
	}

	/** The game as GameDetailEntity reads it, with this account's deadline, expiry, trial time and saves on sale. */
	private JSONObject gameInfo(Account a, JSONObject g) {
		if (g == null) {
			return noGame();
		}
		JSONObject game = new JSONObject(true).fluentPutAll(g).fluentRemove("saves").fluentRemove("packs").fluentRemove("tip");
		JSONArray cats = new JSONArray();
		for (JSONObject c : list(data, "cats")) {
			if (g.getJSONArray("cats").contains(c.get("cat_id"))) {
				cats.add(c);
			}
		}
		int onSale = 0;
		for (JSONObject s : list(g, "saves")) {
			if (ownedSave(a, s) == null) {
				onSale++;
			}
		}
		String pic = imageBase + g.get("game_id");
		long deadline = deadline(a, g);
		// Trial time is what the tests count here and what the game servers (the lobby stand-in) counted.
		Integer played = a.trialPlayed.get(g.getInteger("game_id"));
		played = (played == null ? 0 : played) + GlsConnect.getTrialPlayed(a.id, g.getIntValue("game_id"));
		return ok("game", game.fluentPut("cats", cats).fluentPut("pics", new String[] { pic + "_1.jpg", pic + "_2.jpg" })
				.fluentPut("title_pic", pic + "_title.jpg").fluentPut("control_pic", pic + "_control.png")
				.fluentPut("room_pic", pic + "_room.jpg").fluentPut("deadline_time", deadline)
				.fluentPut("expired", deadline > now() ? 0 : 1).fluentPut("left_trial_time",
						Math.max(0, g.getIntValue("trial_time") - played))
				.fluentPut("onsale_save_count", onSale));
	}

	private JSONObject userInfo(Account a, String token, String device, String ip) {
		return obj("id", "" + a.id, "bind_phone", a.phone, "bind_email", a.email, "bean", 0, "gold", a.gold, "coin", a.coin,
				"vip_level", a.vipLevel, "nickname", a.nickname, "avatar", imageBase + "avatar.png", "curr_lvl_exp", 0,
				"next_lvl_exp", 100, "is_vip_expire", a.vipValidTime > now() ? 0 : 1, "is_set_password",
				a.password == null ? 0 : 1, "level", 1, "vip_valid_time", a.vipValidTime, "exp", 0, "device_info",
				obj("login_token", token, "id", deviceNumber(device), "ip", ip));
	}

	/** A region as ServerEntity reads it; its speed-test host is this server. */
	private JSONObject region(JSONObject r, String device) {
		Integer kbps = speedTests.get(device + "/" + r.get("id"));
		return new JSONObject(true).fluentPutAll(r).fluentPut("connectHoast", "127.0.0.1").fluentPut("speed_test_port", port())
				.fluentPut("status", 1).fluentPut("last_speed_test", obj("kbps", kbps == null ? 0 : kbps));
	}

	private JSONObject regionAnswer(String id, String device) {
		for (JSONObject r : list(data, "regions")) {
			if (r.getString("id").equals(id)) {
				return ok("region", region(r, device));
			}
		}
		return error(-114, "区域不存在");
	}

	private JSONObject weChat(String path, Map<String, String> p) {
		if (path.endsWith("/oauth2/access_token")) {
			String code = p.get("code");
			if (code == null || code.isEmpty()) {
				return obj("errcode", 40029, "errmsg", "invalid code");
			}
			// Any non-empty code is accepted once, and appid and secret are never checked; WeChat
			// accepts only codes it issued to that app, and answers 40029 to others.
			if (!wxCodes.add(code)) {
				return obj("errcode", 40163, "errmsg", "code been used");
			}
			String token = newToken();
			wxTokens.add(token);
			// Tokens issued here never lapse despite expires_in, and no refresh_token path is
			// answered, so refreshing gets 40001; WeChat's tokens expire after the given seconds
			// and can be refreshed.
			return obj("access_token", token, "expires_in", 7200, "refresh_token", newToken(), "openid", wxOpenId,
					"scope", "snsapi_userinfo", "unionid", wxUnionId);
		}
		if (path.endsWith("/userinfo") && wxTokens.contains(p.get("access_token")) && wxOpenId.equals(p.get("openid"))) {
			return obj("openid", wxOpenId, "nickname", "微信用户", "sex", 0, "province", "", "city", "", "country", "CN",
					"headimgurl", imageBase + "wx_head.png", "privilege", new JSONArray(), "unionid", wxUnionId);
		}
		return obj("errcode", 40001, "errmsg", "invalid credential, access_token is invalid or not latest");
	}

	private JSONObject game(String id) {
		for (JSONObject g : list(data, "games")) {
			if (g.getString("game_id").equals(id)) {
				return g;
			}
		}
		return null;
	}

	private long deadline(Account a, JSONObject game) {
		Long deadline = a.deadlines.get(game.getInteger("game_id"));
		return deadline == null ? 0 : deadline;
	}

	private static JSONObject ownedSave(Account a, JSONObject save) {
		for (JSONObject s : a.saves) {
			if (s.get("save_id").equals(save.get("id"))) {
				return s;
			}
		}
		return null;
	}

	private int deviceNumber(String device) {
		Integer number = deviceNumbers.get(device);
		if (number == null) {
			number = deviceNumbers.size() + 1;
			deviceNumbers.put(device, number);
		}
		return number;
	}

	/** Drops the login tokens issued on device. */
	private void signOut(String device) {
		for (Iterator<Map.Entry<String, String>> i = tokenDevices.entrySet().iterator(); i.hasNext();) {
			Map.Entry<String, String> e = i.next();
			if (e.getValue().equals(device)) {
				tokens.remove(e.getKey());
				i.remove();
			}
		}
	}

	private String newToken() {
		return String.format("%016x%016x", random.nextLong(), random.nextLong());
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	@SuppressWarnings("unchecked")
	private static List<JSONObject> list(JSONObject o, String key) {
		return o.containsKey(key) ? (List<JSONObject>) (List<?>) o.getJSONArray(key) : Collections.<JSONObject>emptyList();
	}

	private static JSONObject obj(Object... keysAndValues) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < keysAndValues.length; i += 2) {
			o.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return o;
	}

	private static JSONObject ok(Object... keysAndValues) {
		return obj("ret", 0).fluentPutAll(obj(keysAndValues));
	}

	private static JSONObject error(int code, String msg) {
		return obj("ret", code, "msg", msg);
	}

	private static JSONObject expired() {
		return error(-103, "登录已失效，请重新登录");
	}

	private static JSONObject noGame() {
		return error(-113, "游戏不存在");
	}

	private static void parseForm(String form, Map<String, String> params) throws IOException {
		for (String pair : form.split("&")) {
			if (!pair.isEmpty()) {
				int eq = pair.indexOf('=');
				params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	/** One header line without its CRLF, or null at the end of the stream. */
	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int b = in.read(); b != '\n'; b = in.read()) {
			if (b < 0) {
				return line.size() == 0 ? null : line.toString("ISO-8859-1");
			}
			if (b != '\r') {
				line.write(b);
			}
		}
		return line.toString("ISO-8859-1");
	}

	/** Exactly length bytes, or all up to the end when length is negative. */
	private static byte[] readBytes(InputStream in, int length) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		while (length < 0 || bytes.size() < length) {
			int n = in.read(buffer, 0, length < 0 ? buffer.length : Math.min(buffer.length, length - bytes.size()));
			if (n < 0) {
				break;
			}
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}
}
