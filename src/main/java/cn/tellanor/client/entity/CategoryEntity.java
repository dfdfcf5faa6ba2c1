/*
 * Plain holder of a category's id and name, filled through its setters and read through its
 * getters.
 */
package cn.tellanor.client.entity;

/**
 * A game category: id and name.
 */
public class CategoryEntity {
	private int cat_id;
	private String cat_name;

	public int getCat_id() { return cat_id; }
	public void setCat_id(int cat_id) { this.cat_id = cat_id; }
	public String getCat_name() { return cat_name; }
	public void setCat_name(String cat_name) { this.cat_name = cat_name; }
}
