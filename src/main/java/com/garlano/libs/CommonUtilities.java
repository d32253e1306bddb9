package com.garlano.libs;

import android.widget.DatePicker;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

public class CommonUtilities {

    /**
     * Groups an amount's digits by thousands: "1234567" gives "1,234,567".
     */
    public static String fmtMicrometer(String text) {
        return new DecimalFormat("#,##0.##").format(Double.parseDouble(text));
    }

    /**
     * The day picked in the DatePicker, at midnight.
     */
    public static Date getDateFromDatePicker(DatePicker datePicker) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        return calendar.getTime();
    }
}
