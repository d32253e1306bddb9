/*
 * Product record whose sale state is computed from the clock. getPrice and isDiscount apply the
 * same rule: the product counts as on sale only when bargain equals "1" and the current time lies
 * between saleDateStart, inclusive, and saleDateEnd, exclusive. Both dates are parsed as
 * yyyy-MM-dd HH:mm:ss.
 */
package com.garlano.api.models;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class ProductModel {

    public int id;
    public String name;
    public String price;
    public String bargain;
    public String salePersent;
    public String saleDateStart;
    public String saleDateEnd;
    public String imgURL1;
    public String ProductNumber;

    // Returns the discounted price while the sale period is active, otherwise the regular price.
    public String getPrice() {
        if (this.bargain.equals("1")) {
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = new Date();
                Date start = format1.parse(this.saleDateStart);
                Date end = format1.parse(this.saleDateEnd);

                // Example: price "99" with salePersent "15" gives 99 * 0.85 = 84.15, and the int
                // cast truncates it to "84".
                if (date.getTime() >= start.getTime() && date.getTime() < end.getTime())
                    return String.valueOf((int)(Integer.parseInt(this.price) * ((100 - Integer.parseInt(this.salePersent)) / (float) 100)));
            } catch (ParseException e) {
                // An unparsable sale date leaves the product at its regular price instead of
                // failing.
                e.printStackTrace();
            }
        }

        return this.price;
    }

    public boolean isDiscount() {
        if (this.bargain.equals("1")) {
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = new Date();
                Date start = format1.parse(this.saleDateStart);
                Date end = format1.parse(this.saleDateEnd);

                if (date.getTime() >= start.getTime() && date.getTime() < end.getTime())
                    return true;
            } catch (ParseException e) {
                // Same fallback as getPrice: a bad date means no discount.
                e.printStackTrace();
            }
        }

        return false;
    }
}
