package cn.tellanor.client.entity;

/**
 * A chat phrase: id -1 is the input row, -2 a custom text, above 0 a preset phrase.
 */
public class ChatEntity {
	/**
	 * The default 0 fits none of the listed kinds, so set it before use.
	 */
	private int id;
	private String content;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
}
