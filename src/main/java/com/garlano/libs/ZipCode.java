/*
 * Holds a fixed list of Taiwan county and city names.
 */
package com.garlano.libs;

public class ZipCode {
    /**
     * Index 0 is an empty entry, so names occupy indices 1 through 23 and the array length is 24.
     */
    public static final String[] TaiwanCounty = {
        "",
        "Keelung City",
        "Taipei City",
        "New Taipei City",
        "Yilan County",
        "Hsinchu City",
        "Hsinchu County",
        "Taoyuan County",
        "Miaoli County",
        "Taichung City",
        "Changhua County",
        "Nantou County",
        "Chiayi City",
        "Chiayi County",
        "Yunlin County",
        "Tainan City",
        "Kaohsiung City",
        "Pingtung County",
        "Taitung County",
        "Hualien County",
        "Kinmen County",
        "Lienchiang County",
        "Penghu County",
        "Nanhai"
    };
}
