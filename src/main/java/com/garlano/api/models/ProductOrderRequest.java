/*
 * A list of order lines that serializes itself to a JSON array with Jackson; if serialization
 * throws, toJSON returns "[]" instead.
 */
package com.garlano.api.models;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;

public class ProductOrderRequest extends ArrayList<ProductOrderModel> {

    public String toJSON() {
        String json = "[]";
        try {
            ObjectMapper mapper = new ObjectMapper();
            json = mapper.writeValueAsString(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
