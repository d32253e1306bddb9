/*
 * A cart line entry built from a product's details, with color, size and quantity left for the
 * caller to fill in.
 */
package com.garlano.libs;

import com.garlano.api.models.ProductDetailModel;

public class ShoppingCartItem {
    public int ProductId;
    public String ProductNumber;
    public String ProductName;
    public String Price;
    public String Discount;
    public String ImageUrl;

    public String Color;
    public String Size;

    public String Quantity;

    public ShoppingCartItem() {}
    /**
     * Requires p and p.product to be non-null, or a NullPointerException is thrown; Color, Size
     * and Quantity stay null here.
     */
    public ShoppingCartItem(ProductDetailModel p) {
        ProductId = p.product.id;
        ProductNumber=  p.product.ProductNumber;
        ProductName = p.product.name;
        Price =  p.product.getPrice();
        Discount = p.product.getDiscount();
        // ImageUrl stays null when imgURL1 is null or empty, so readers must check for null rather
        // than an empty string.
        if (p.product.imgURL1 != null && p.product.imgURL1.length() > 0) {
            ImageUrl = p.product.imgURL1;
        }
    }
}
