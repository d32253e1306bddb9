/*
 * One order line built from a cart item: it copies the item's identifiers and sets Amount to unit
 * price times quantity, both parsed as integers.
 */
package com.garlano.api.models;

import com.garlano.libs.ShoppingCartItem;

public class ProductOrderModel {
    public int ProductId;
    public String Color;
    public String Size;
    public String Quantity;
    public String Amount;

    public ProductOrderModel() {

    }

    public ProductOrderModel(ShoppingCartItem cartItem) {
        this.ProductId = cartItem.ProductId;
        this.Color = cartItem.Color;
        this.Size = cartItem.Size;
        this.Quantity = cartItem.Quantity;
        // Example: Price "120" and Quantity "3" give Amount "360".
        this.Amount = String.valueOf(Integer.parseInt(cartItem.Price) * Integer.parseInt(cartItem.Quantity));
    }
}
