/*
 * A list of cart items that can turn itself into an order request JSON string.
 */
package com.garlano.libs;

import com.garlano.api.models.ProductOrderModel;
import com.garlano.api.models.ProductOrderRequest;

import java.util.ArrayList;

public class ShoppingCart extends ArrayList<ShoppingCartItem>{
    /**
     * Wraps every item in a ProductOrderModel, adds them to a ProductOrderRequest and serializes
     * it; if any step throws, the stack trace is printed and "[]" is returned instead.
     */
    public String ToOrderJson(){
        String json = "[]";
        try {
            ProductOrderRequest orderRequest = new ProductOrderRequest();
            for(ShoppingCartItem item : this){
                orderRequest.add(new ProductOrderModel(item));
            }
            json = orderRequest.toJSON();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
