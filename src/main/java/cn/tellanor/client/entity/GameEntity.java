package cn.tellanor.client.entity;

/**
 * A game tile of a game list ({@code games}); game_id -1 is the rooms tile, level 99 means no level limit.
 */
public class GameEntity {
	/**
	 * -1 is the rooms tile, not a real game, so check for it before using the id as a game.
	 */
	private int game_id;
	private String game_name;
	/**
	 * 99 lifts the level limit; any other value is a limit.
	 */
	private int level;
	private int category;

	public int getGame_id() { return game_id; }
	public void setGame_id(int game_id) { this.game_id = game_id; }
	public String getGame_name() { return game_name; }
	public void setGame_name(String game_name) { this.game_name = game_name; }
	public int getLevel() { return level; }
	public void setLevel(int level) { this.level = level; }
	public int getCategory() { return category; }
	public void setCategory(int category) { this.category = category; }
}
