package shopserver;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's fixed seed data (spec section 7): store "PH", config, information pages, a three-tier
 * category tree, eight products with sizes and colours, banners, events with coupon templates,
 * remittance types, freight rate tables and one known member. Sale windows and event dates are set
 * relative to the moment the server starts, so "active" stays active. Image fields hold paths
 * relative to the server root ("images/red.png"); the server makes them absolute when it replies.
 */
final class Seed {
    /** Placeholder images, 64x64 solid colours, in stubs/server/images and served at images/NAME.png. */
    static final List<String> IMAGES = List.of("red", "orange", "yellow", "green", "blue", "purple", "pink", "teal", "gray");

    static final String MEMBER_MOBILE = "0912345678", MEMBER_PASSWORD = "secret123";

    final List<Map<String, Object>> pages = new ArrayList<>(), config = new ArrayList<>(),
            classes = new ArrayList<>(), products = new ArrayList<>(), sizes = new ArrayList<>(),
            colors = new ArrayList<>(), banners = new ArrayList<>(), events = new ArrayList<>(),
            coupons = new ArrayList<>(), remittanceTypes = new ArrayList<>(), freightId = new ArrayList<>(),
            freightPh = new ArrayList<>();

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    Seed(LocalDateTime now) {
        String t = ShopServer.TIME.format(now.withNano(0));
        String past = ShopServer.TIME.format(now.minusDays(7).withNano(0)),
                future = ShopServer.TIME.format(now.plusDays(30).withNano(0)),
                later = ShopServer.TIME.format(now.plusDays(10).withNano(0)),
                longAgo = ShopServer.TIME.format(now.minusDays(60).withNano(0)),
                ended = ShopServer.TIME.format(now.minusDays(30).withNano(0));
        String dPast = ShopServer.DATE.format(now.minusDays(3)), dFuture = ShopServer.DATE.format(now.plusDays(30));

        config.add(m("Id", 1, "CKey", "ph_shipping", "CValue", "1000"));
        config.add(m("Id", 2, "CKey", "ph_shipping_cost", "CValue", "60"));
        config.add(m("Id", 3, "CKey", "ph_service_charge", "CValue", "150"));
        config.add(m("Id", 4, "CKey", "ph_special_rush", "CValue", "100"));
        config.add(m("Id", 5, "CKey", "ph_rate", "CValue", "1.6"));

        String[][] p = {
            {"ABOUT", "About us", "<h3>About us</h3><p>A small online shop with services for travellers and workers abroad.</p>"},
            {"SERVICE", "Terms of service", "<h3>Terms of service</h3><p>Orders are confirmed once payment is received.</p>"},
            {"PRIVACY", "Privacy policy", "<h3>Privacy policy</h3><p>We keep your data only to handle your orders and requests.</p>"},
            {"PAY", "Payment methods", "<h3>Payment</h3><ul><li>Convenience store</li><li>ATM transfer</li><li>Cash on delivery</li></ul>"},
            {"SHIP", "Shipping", "<h3>Shipping</h3><p>Free shipping from NT$1000; otherwise NT$60.</p>"},
            {"SHOP", "Shopping guide", "<h3>Shopping guide</h3><p>Pick a colour and size, add to cart, then check out.</p>"},
            {"INFO", "Transfer information", "<h3>ATM transfer</h3><p>Bank 000, account 0000-0000-0000. Please pay within 3 days.</p>"}};
        for (int i = 0; i < p.length; i++)
            pages.add(m("Id", i + 1, "PageKey", p[i][0], "Store", "PH", "PageTitle", p[i][1], "Context", p[i][2],
                    "Description", p[i][1], "UpdateTime", t));

        // id, parentId, level, name
        Object[][] c = {{1, "0", "1", "Women"}, {2, "0", "1", "Home"}, {3, "1", "2", "Tops"}, {4, "1", "2", "Bags"},
            {5, "2", "2", "Kitchen"}, {6, "2", "2", "Snacks"}, {7, "3", "3", "T-shirts"}, {8, "3", "3", "Blouses"},
            {9, "4", "3", "Handbags"}, {10, "5", "3", "Cookware"}, {11, "6", "3", "Dried fruit"}};
        for (Object[] r : c) classes.add(m("id", r[0], "parentId", r[1], "level", r[2], "name", r[3], "store", "PH"));

        // id, name, number, price, bargain, salePersent, start, end, classes 1-3, images, sizes, colours, info
        Object[][] d = {
            {1, "Cotton T-shirt", "PT-1001", "590", "1", "20", past, future, "1", "3", "7", "red,orange", "S,M,L", "Red,White", "Soft combed cotton, regular fit."},
            {2, "Silk Blouse", "PT-1002", "1280", "1", "15", later, future, "1", "3", "8", "pink", "M,L", "Ivory", "Light silk blouse. Sale starts soon."},
            {3, "Leather Handbag", "PB-2001", "2490", "0", "0", longAgo, ended, "1", "4", "9", "yellow,green,blue", "", "Brown,Black", "Genuine leather, two inner pockets."},
            {4, "Canvas Tote Bag", "PB-2002", "450", "1", "10", past, future, "1", "4", "9", "green", "", "Beige,Navy", "Sturdy canvas tote for daily use."},
            {5, "Non-stick Frying Pan", "PK-3001", "899", "0", "0", longAgo, ended, "2", "5", "10", "blue,gray", "24 cm,28 cm", "Black", "Induction-ready non-stick pan."},
            {6, "Stainless Pot Set", "PK-3002", "1999", "1", "25", longAgo, ended, "2", "5", "10", "gray", "3 pcs", "Silver", "Three stainless pots. The sale has ended."},
            {7, "Dried Mango 200g", "PF-4001", "120", "0", "0", longAgo, ended, "2", "6", "11", "orange", "200 g", "", "Sweet dried mango slices."},
            {8, "Banana Chips 150g", "PF-4002", "99", "1", "15", past, future, "2", "6", "11", "yellow", "150 g", "", "Crispy banana chips."}};
        int sid = 0, cid = 0;
        for (Object[] r : d) {
            Map<String, Object> x = m("id", r[0], "name", r[1], "ProductNumber", r[2], "price", r[3], "bargain", r[4],
                    "salePersent", r[5], "saleDateStart", r[6], "saleDateEnd", r[7], "classLevel1", r[8],
                    "classLevel2", r[9], "classLevel3", r[10], "classLevel4", "", "store", "PH", "quantity", "100",
                    "payType", "0", "Packing", "Box", "Brand", "House brand", "Model", r[2], "userId", "1",
                    "information", r[14]);
            String[] img = ((String) r[11]).split(",");
            for (int i = 1; i <= 5; i++) x.put("imgURL" + i, i <= img.length ? "images/" + img[i - 1] + ".png" : "");
            products.add(x);
            int k = 0;
            for (String v : ((String) r[12]).split(",", -1))
                if (!v.isEmpty()) sizes.add(m("id", ++sid, "productId", r[0], "keypair", ++k, "value", v));
            k = 0;
            for (String v : ((String) r[13]).split(",", -1))
                if (!v.isEmpty()) colors.add(m("id", ++cid, "productId", r[0], "keypair", ++k, "value", v));
        }

        Object[][] b = {{1, "T-shirt sale: 20% off", 1, "pink", ""}, {2, "Welcome to the shop", 0, "purple", ""},
            {3, "Kitchen week", 5, "teal", ""}};
        for (Object[] r : b)
            banners.add(m("Id", r[0], "Title", r[1], "ProductId", r[2], "ImageUrl", "images/" + r[3] + ".png",
                    "FilePath", "images/", "FileName", r[3] + ".png", "Store", "PH", "Sort", String.valueOf(r[0]),
                    "Link", r[4], "StartDate", dPast, "EndDate", dFuture, "CreateTime", t, "UpdateTime", t));

        coupons.add(m("Id", 1, "Name", "NT$100 off orders from NT$1000", "Condition_a", "1000", "Condition_c_1", "1",
                "Condition_c_2", "100", "StartDate", dPast, "EndDate", dFuture));
        coupons.add(m("Id", 2, "Name", "NT$60 shipping voucher", "Condition_a", "500", "Condition_c_1", "1",
                "Condition_c_2", "60", "StartDate", dPast, "EndDate", dFuture));
        events.add(m("Id", 1, "Title", "Spend NT$1000, save NT$100", "CouponId", 1, "ImageUrl", "images/orange.png",
                "FilePath", "images/", "FileName", "orange.png", "Store", "PH", "Sort", "1", "Link", "",
                "Context", "<p>Claim a coupon worth <b>NT$100</b> on orders from NT$1000.</p>",
                "StartDate", dPast, "EndDate", dFuture, "CreateTime", t, "UpdateTime", t));
        events.add(m("Id", 2, "Title", "Shipping voucher week", "CouponId", 2, "ImageUrl", "images/gray.png",
                "FilePath", "images/", "FileName", "gray.png", "Store", "PH", "Sort", "2", "Link", "",
                "Context", "<p>Claim a <b>NT$60</b> shipping voucher for orders from NT$500.</p>",
                "StartDate", dPast, "EndDate", dFuture, "CreateTime", t, "UpdateTime", t));

        remittanceTypes.add(m("Id", 1, "Identity", "BANK", "Country", "PH", "Name", "Bank transfer", "Price", "150", "Store", "PH"));
        remittanceTypes.add(m("Id", 2, "Identity", "PICKUP", "Country", "PH", "Name", "Cash pickup", "Price", "150", "Store", "PH"));

        String[] box = {"S", "Small box 40x30x30", "M", "Medium box 50x40x40", "L", "Large box 60x50x50"};
        for (int i = 0; i < 4; i++) {   // Area "1" (north) and "0" (south) rows for boxes S and L
            int j = i % 2 * 2, add = i < 2 ? 100 : 0;
            String dep = j == 0 ? "500" : "900";
            freightId.add(m("Id", i + 1, "Area", i < 2 ? "1" : "0", "BoxSize", box[j * 2], "Description", box[j * 2 + 1],
                    "JAWA", String.valueOf(1700 + 1300 * j / 2 + add), "JAWA_Deposit", dep,
                    "KALIMANTAN", String.valueOf(2000 + 1400 * j / 2 + add), "KALIMANTAN_Deposit", dep));
        }
        for (int i = 0; i < 3; i++) {
            String dep = String.valueOf(500 + 200 * i);
            freightPh.add(m("Id", i + 1, "EEC", "Box " + box[i * 2], "Description", box[i * 2 + 1],
                    "MNL_LUZ", String.valueOf(1500 + 800 * i), "MNL_LUZ_Deposit", dep, "VIS", String.valueOf(1700 + 850 * i),
                    "VIS_Deposit", dep, "MIN", String.valueOf(1800 + 900 * i), "MIN_Deposit", dep));
        }
    }

    /** The known member: log in with MEMBER_MOBILE / MEMBER_PASSWORD. */
    static Map<String, Object> member(String now) {
        return m("UserId", 1, "Status", 1, "Name", "Test Member", "Email", "member@example.com",
                "PhoneNumber", MEMBER_MOBILE, "Birthday", "1990-01-01", "Address", "Taipei City, 1 Example Road",
                "Address_E", "1 Example Road, Taipei", "HomePhone", "0223456789", "ZipCode", 100, "SpecialOffers", 1,
                "VIP", 0, "ResidentNumber", null, "AddressImg", null, "PassportImage", null, "ResidentImage", null,
                "PassportNumber", null, "Password", MEMBER_PASSWORD, "CreateTime", now);
    }
}
