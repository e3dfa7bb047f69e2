/*
 * Plain public fields with no logic, one object per listed product.
 */
package app.models;

/**
 * A shop product: its name, image address and the address of its page.
 */
public class ProductItem {
    public String name;
    public String image;
    public String url;
}
