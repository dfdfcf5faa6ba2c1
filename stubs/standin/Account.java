/*
 * Part of the stand-in for the app's remote API server (see ApiServer): one user account as that server keeps it.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** One account: sign-in names, password as the app sent it, balances, VIP, bought game time and saves, payments. */
class Account {
	final int id;
	String phone = "";
	String email = "";
	/** Null until a password is set (a visitor, or an account made by verify code without one). */
	String password;
	String nickname;
	int gold;
	int coin;
	int vipLevel;
	/** Seconds since the epoch. */
	long vipValidTime;
	/** Game id to the end of its bought time, in seconds since the epoch. */
	final Map<Integer, Long> deadlines = new HashMap<Integer, Long>();
	/** Game id to the seconds of its free trial already played. */
	final Map<Integer, Integer> trialPlayed = new HashMap<Integer, Integer>();
	/** Saves owned: save_id, serial_id, game_id, name_for_user; newest last. */
	final List<JSONObject> saves = new ArrayList<JSONObject>();
	/** Records per list action (coin_payment_list, card_payment_list, rmb_payment_list); newest last. */
	final Map<String, List<JSONObject>> payments = new HashMap<String, List<JSONObject>>();
	/** Device ids (deviceid) signed in to this account. */
	final Set<String> devices = new HashSet<String>();

	Account(int id) {
		this.id = id;
		nickname = "玩家" + id;
		payments.put("coin_payment_list", new ArrayList<JSONObject>());
		payments.put("card_payment_list", new ArrayList<JSONObject>());
		payments.put("rmb_payment_list", new ArrayList<JSONObject>());
	}

	boolean isVisitor() {
		return phone.isEmpty() && email.isEmpty();
	}
}
