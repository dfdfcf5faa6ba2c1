/*
 * Plain holder for the fields of a game's detail answer, with one getter and setter per field and
 * no logic. Its nested lists reuse CategoryEntity for the game's categories and ChargePointsEntity
 * for its prices. Arrays and lists are stored and returned as given, not copied, so a caller that
 * changes one also changes the entity.
 */
package cn.tellanor.client.entity;

import java.util.List;

/**
 * Game shown on the detail screen: the {@code game} object of the game info answer.
 */
public class GameDetailEntity {
	private int game_id;
	private String game_name;
	private int category;
	/**
	 * Lists every category of the game as a CategoryEntity id and name, unlike category, which
	 * holds a single int.
	 */
	private List<CategoryEntity> cats;
	/**
	 * Each entry is a ChargePointsEntity, whose prices use -1 for a currency that is not offered
	 * and cents for rmb.
	 */
	private List<ChargePointsEntity> chargepoints;
	private int coin;
	private String control_pic;
	private String room_pic;
	private String title_pic;
	private long deadline_time;
	/**
	 * Width and height are separate ints; nothing here checks that they are set together or are
	 * above 0.
	 */
	private int def_video_width;
	private int def_video_height;
	private String desc;
	private int expired;
	/**
	 * gamepack_id and single_pack_id are separate fields, so a game can refer to both kinds of
	 * pack at once.
	 */
	private int gamepack_id;
	private int single_pack_id;
	/**
	 * Three bitrate levels, each a plain int; no unit or order among them is enforced here.
	 */
	private int high_bitrate;
	private int mid_bitrate;
	private int low_bitrate;
	/**
	 * left_trial_time and trial_time are independent ints; nothing here keeps the time left at or
	 * below the total.
	 */
	private int left_trial_time;
	private int trial_time;
	private int level;
	private int max_player;
	private int onsale_save_count;
	/**
	 * Null until set; GameDetailImageAdapter.setmPicArray takes this array and treats null as no
	 * pictures.
	 */
	private String[] pics;
	private int save_enabled;
	private int vip_level;

	public int getGame_id() { return game_id; }
	public void setGame_id(int game_id) { this.game_id = game_id; }
	public String getGame_name() { return game_name; }
	public void setGame_name(String game_name) { this.game_name = game_name; }
	public int getCategory() { return category; }
	public void setCategory(int category) { this.category = category; }
	public List<CategoryEntity> getCats() { return cats; }
	public void setCats(List<CategoryEntity> cats) { this.cats = cats; }
	public List<ChargePointsEntity> getChargepoints() { return chargepoints; }
	public void setChargepoints(List<ChargePointsEntity> chargepoints) { this.chargepoints = chargepoints; }
	public int getCoin() { return coin; }
	public void setCoin(int coin) { this.coin = coin; }
	public String getControl_pic() { return control_pic; }
	public void setControl_pic(String control_pic) { this.control_pic = control_pic; }
	public String getRoom_pic() { return room_pic; }
	public void setRoom_pic(String room_pic) { this.room_pic = room_pic; }
	public String getTitle_pic() { return title_pic; }
	public void setTitle_pic(String title_pic) { this.title_pic = title_pic; }
	public long getDeadline_time() { return deadline_time; }
	public void setDeadline_time(long deadline_time) { this.deadline_time = deadline_time; }
	public int getDef_video_width() { return def_video_width; }
	public void setDef_video_width(int def_video_width) { this.def_video_width = def_video_width; }
	public int getDef_video_height() { return def_video_height; }
	public void setDef_video_height(int def_video_height) { this.def_video_height = def_video_height; }
	public String getDesc() { return desc; }
	public void setDesc(String desc) { this.desc = desc; }
	public int getExpired() { return expired; }
	public void setExpired(int expired) { this.expired = expired; }
	public int getGamepack_id() { return gamepack_id; }
	public void setGamepack_id(int gamepack_id) { this.gamepack_id = gamepack_id; }
	public int getSingle_pack_id() { return single_pack_id; }
	public void setSingle_pack_id(int single_pack_id) { this.single_pack_id = single_pack_id; }
	public int getHigh_bitrate() { return high_bitrate; }
	public void setHigh_bitrate(int high_bitrate) { this.high_bitrate = high_bitrate; }
	public int getMid_bitrate() { return mid_bitrate; }
	public void setMid_bitrate(int mid_bitrate) { this.mid_bitrate = mid_bitrate; }
	public int getLow_bitrate() { return low_bitrate; }
	public void setLow_bitrate(int low_bitrate) { this.low_bitrate = low_bitrate; }
	public int getLeft_trial_time() { return left_trial_time; }
	public void setLeft_trial_time(int left_trial_time) { this.left_trial_time = left_trial_time; }
	public int getTrial_time() { return trial_time; }
	public void setTrial_time(int trial_time) { this.trial_time = trial_time; }
	public int getLevel() { return level; }
	public void setLevel(int level) { this.level = level; }
	public int getMax_player() { return max_player; }
	public void setMax_player(int max_player) { this.max_player = max_player; }
	public int getOnsale_save_count() { return onsale_save_count; }
	public void setOnsale_save_count(int onsale_save_count) { this.onsale_save_count = onsale_save_count; }
	public String[] getPics() { return pics; }
	public void setPics(String[] pics) { this.pics = pics; }
	public int getSave_enabled() { return save_enabled; }
	public void setSave_enabled(int save_enabled) { this.save_enabled = save_enabled; }
	public int getVip_level() { return vip_level; }
	public void setVip_level(int vip_level) { this.vip_level = vip_level; }
}
