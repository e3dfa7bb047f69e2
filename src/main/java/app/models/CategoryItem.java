/*
 * A plain holder with public fields and no logic; callers fill and read it directly.
 */
package app.models;

/**
 * A shop category: its id, name and image address.
 */
public class CategoryItem {
    public int id;
    public String name;
    public String image;
}
