/*
 * Pairs an order header with its line items. The constructor pre-fills both so neither is null
 * when the JSON omits them.
 */
package com.garlano.api.models;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.List;

public class OrderModel {

    @JsonDeserialize(as=OrderInfoModel.class)
    public OrderInfoModel order;

    public List<OrderDetailModel> detail;

    public OrderModel(){
        order = new OrderInfoModel();
        detail = new ArrayList<>();
    }
}
