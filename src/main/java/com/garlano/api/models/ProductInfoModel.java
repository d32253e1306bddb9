/*
 * Holds one product as parsed from JSON, with price, quantity, sale percent and sale window all
 * kept as strings, and works out its sale state from them. isDiscount, getPrice and getDiscount
 * each repeat the same test. bargain must equal "1", and the current time must fall within
 * [saleDateStart, saleDateEnd). Both dates are parsed as yyyy-MM-dd HH:mm:ss in the default time
 * zone. getPrice returns the reduced price and getDiscount the amount taken off, both truncated to
 * whole units.
 */
package com.garlano.api.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.parceler.Parcel;

@Parcel
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductInfoModel {

    /**
     * 活动 结束时间
     */
    public String saleDateEnd;

    /**
     * 产品标题图片 1
     */
    public String imgURL1;

    /**
     * 产品标题图片 2
     */
    public String imgURL2;

    /**
     * 产品标题图片 3
     */
    public String imgURL3;

    /**
     * 产品标题图片 4
     */
    public String imgURL4;

    /**
     * 产品标题图片 5
     */
    public String imgURL5;

    /**
     * 是否 在 打折
     */
    public String bargain;

    /**
     * 付款方式说明
     */
    public String payType;

    /**
     * 包装运输说明
     */
    public String Packing;

    /**
     * 价格
     */
    public String price;

    /**
     * 活动 开始时间
     */
    public String saleDateStart;

    /**
     * 产品Id
     */
    public int id;

    /**
     * 产品 类别1
     */
    public String classLevel1;

    /**
     * 产品 类别3
     */
    public String classLevel3;

    /**
     * 数量
     */
    public String quantity;

    /**
     * 折扣百分比
     */
    public String salePersent;

    /**
     * 产品 类别2
     */
    public String classLevel2;

    /**
     * 产品代码
     */
    public String ProductNumber;

    /**
     * 库存
     */
    public String store;

    /**
     * 用户Id
     */
    public String userId;

    /**
     * 产品 类别4
     */
    public String classLevel4;

    /**
     * 品牌
     */
    public String Brand;

    /**
     * 型号
     */
    public String Model;

    /**
     * 产品名称
     */
    public String name;

    /**
     * 产品简要说明
     */
    public String information;

    /**
     * 判断是否在 打折
     */
    public boolean isDiscount() {
        // Stays false unless bargain is "1" and the window test passes; a date that fails to parse
        // is printed and leaves it false.
        boolean short_result = false;
        if (bargain.equals("1")) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date now_date = new Date();
                Date discount_date_start = dateFormat.parse(saleDateStart);
                Date discount_date_end = dateFormat.parse(saleDateEnd);
                // Start is inclusive and end exclusive, so at exactly saleDateEnd the sale has
                // ended.
                if (now_date.getTime() >= discount_date_start.getTime() &&
                        now_date.getTime() < discount_date_end.getTime()) {
                    short_result = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return short_result;
    }

    /**
     * Returns price unchanged outside the sale window or when a date fails to parse.
     */
    public String getPrice() {
        String result = price;
        if (bargain.equals("1")) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date now_date = new Date();
                Date discount_date_start = dateFormat.parse(saleDateStart);
                Date discount_date_end = dateFormat.parse(saleDateEnd);
                if (now_date.getTime() >= discount_date_start.getTime() &&
                        now_date.getTime() < discount_date_end.getTime()) {
                    // With price "200" and salePersent "15", this gives 200 * 0.85 = 170.0,
                    // returned as "170"; 199 * 0.85 = 169.15 is truncated to "169". A non-numeric
                    // price or percent throws NumberFormatException, which is not caught here.
                    result = String.valueOf((int) (Integer.parseInt(price) * ((100 - Integer.parseInt(salePersent)) / 100f)));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 打折 多少钱
     */
    public String getDiscount() {
        // price is parsed before the bargain test, so a non-numeric price throws even when no sale
        // applies; outside the window the result stays "0".
        int _price = Integer.parseInt(price);
        String result = "0";
        if (bargain.equals("1")) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date now_date = new Date();
                Date discount_date_start = dateFormat.parse(saleDateStart);
                Date discount_date_end = dateFormat.parse(saleDateEnd);
                if (now_date.getTime() >= discount_date_start.getTime() &&
                        now_date.getTime() < discount_date_end.getTime()) {
                    // The amount is price minus the truncated sale price, so price 199 at 15
                    // percent gives 199 - 169 = "30".
                    result = String.valueOf (_price - (int) (_price * ((100 - Integer.parseInt(salePersent)) / 100f)));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
