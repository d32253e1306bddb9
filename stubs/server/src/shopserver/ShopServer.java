/*
 * ShopServer: a stand-in for the app's shop backend, which cannot be had. It is written from the
 * client's contract only (shared/api-spec.md, api/GarlanoRestClient_.java and api/models/*), keeps
 * all state in memory for one run, and is meant for tests (start it in-process) and local runs
 * (main, then point the app's apiHost preference at the printed URL).
 *
 * - Listens on 127.0.0.1 (JDK HttpServer); replies are {status, error, data} as application/json,
 *   with exactly the public field names of the app's model classes (see the field lists below).
 * - Authorization is the raw header value: api/Device wants the device key (system property
 *   shopserver.deviceKey, default "garlano-stand-in-device-key", the app's private_key string);
 *   every other api/ call wants an AccessToken issued by api/Device. HTTP 401 only for a missing or
 *   unknown token; business failures are HTTP 200 with status:false and an error code.
 * - Seed member: mobile 0912345678, password secret123 (see Seed). SMS codes and new passwords are
 *   printed on System.out and kept for lastSmsCode()/lastNewPassword().
 * - Images: placeholder PNGs from stubs/server/images (system property shopserver.images) served at
 *   GET images/NAME.png; uploads are served at GET Uploads/NAME (no auth). Catalogue, banner, event
 *   and order-line image URLs are absolute: shopserver.publicUrl if set, else "http://" + the
 *   request's Host header + "/" (so they match whatever address the app used), else url().
 * - records(kind) and user(mobile) return the live stored maps: the form fields as posted plus the
 *   server's own (Id, UserId, DeviceToken, Status, OrderNo/FreightNo, CreateTime, UpdateTime; orders
 *   use the model's names instead: id, orderNo, orderDate, state, amount = sum of lines, detail).
 *   The user map holds the plain Password. A test may change a record (e.g. Status, Response) to
 *   play the back office, which this stand-in does not have.
 */
package shopserver;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static shopserver.Seed.m;

public final class ShopServer {
    public static final String DEFAULT_DEVICE_KEY = "garlano-stand-in-device-key";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"),
            DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd"), DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    // Model field lists: "#" marks an int field; every other field is sent as a string (or null).
    static final String LOGIN = "Status# ResidentNumber Email Address SpecialOffers# ZipCode# CountOrders# Address_E Birthday Name AddressImg HomePhone SumOrders# UserId# PassportImage ResidentImage PhoneNumber PassportNumber VIP#",
        INFORMATION = "Context Store PageTitle PageKey UpdateTime Id# Description", CONFIG = "CKey CValue Id#",
        BANNER = "FilePath FileName CreateTime Title ImageUrl Store ProductId# EndDate StartDate UpdateTime Sort Id# Link",
        PRODUCT = "id# name price bargain salePersent saleDateStart saleDateEnd imgURL1 ProductNumber",
        PRODUCT_INFO = "saleDateEnd imgURL1 imgURL2 imgURL3 imgURL4 imgURL5 bargain payType Packing price saleDateStart id# classLevel1 classLevel3 quantity salePersent classLevel2 ProductNumber store userId classLevel4 Brand Model name information",
        SIZE = "id# productId# keypair# value", COLOR = "productId# keypair# id# value", CLASS = "parentId level name id# store",
        CONTACT = "Status Title UpdateTime Id#",
        CONTACT_INFO = "ImageUrl_3 Store Content Title Id# ImageUrl_2 CreateTime ImageUrl_1 PhoneNumber UpdateTime Status Response",
        EVENT = "Title Id# ImageUrl EndDate StartDate",
        EVENT_DETAIL = "CouponId# Title FilePath Id# ImageUrl CreateTime Context FileName EndDate StartDate Link UpdateTime Sort",
        COUPON = "EndDate StartDate Status Name Condition_a Condition_c_2 Condition_c_1 Id#", COUPON_INFO = COUPON + " UseOrderNo UseDatetime",
        ORDER_INFO = "shipping orderDate sendDate amount paidDate orderName getType orderNo mobile payType memo storeId phone name id# email state address",
        ORDER_DETAIL = "productId ProductName orderId ImageUrl quantity color amount Id size",
        REMITTANCE = "Id# OrderNo RemittanceType Status ToAmount CreateTime",
        REMITTANCE_INFO = "Id# OrderNo UserId Store Status RemittanceType FromName ToName ToAccount Remark FromPhone ToPhone ToAddress ToCity ToBranch ToBank ToAmount FromPassportNumber FromResidentVisaNumber FromResidentVisaExpiry FromPassportImage FromResidentVisaImage CreateTime UpdateTime",
        REMITTANCE_TYPE = "Id# Identity Country Name Price",
        FREIGHT = "CreateDate Region Status BoxName Id# FreightNo BoxDescription Amount",
        FREIGHT_INFO = "PayType Amount AddresseeCity SenderAddress ZipImg FreightNo AddresseeAddress ResidentVisaNumber Remark Store UserId AddresseeMobile AddresseeZipCode PassportNumber PassportImage BoxName SenderMobile RemittanceNo Region Sender CreateTime Status Id# Deposit BoxDescription SenderPhone ResidentVisaImg UpdateTime Addressee FreightName",
        FREIGHT_ID = "KALIMANTAN Area JAWA KALIMANTAN_Deposit JAWA_Deposit Id# BoxSize Description",
        FREIGHT_PH = "Description MNL_LUZ MNL_LUZ_Deposit VIS_Deposit VIS MIN_Deposit EEC Id# MIN",
        HIRING = "OrderNo Id# CreateTime Status",
        HIRING_INFO = "HirerPhone OrderNo OutBoundDate ContactName WorkerSex WorkerAddress WorkerBirthday UserId EntryDate Beneficiaries WorkerMarital PassportDate WorkerName PassportPlace ResidentNumber LeaveDate Status Remark PassportNumber ResidentImage Id# UpdateTime CreateTime Store WorkerBirthplace WorkerChild PassportDeadline HireDate PassportVisaImage ContactAddress PassportImage HirerName ContactPhone",
        SHUTTLE = "Id# ShuttleType ShuttleTime Airport Address ZipCode Status CreateTime",
        SHUTTLE_INFO = "Id# OrderNo UserId Store Status ShuttleType ShuttleTime Airport Address ZipCode Remark Name Flight PhoneNumber PassportNumber TicketImage DoorplateImage NearbyImage TaxiTeam CreateTime UpdateTime",
        TICKET = "Id# OrderNo TicketType DepartureAirport DestinationAirport Status CreateTime",
        TICKET_INFO = "Id# OrderNo TicketType DepartureAirport DestinationAirport DepartureTime ReturnTime Airline Flight Cabin Remark PNR FlightType Name ContactPhone BaggageAllowance MealAllowance PassportNumber ResidentVisaNumber PassportImage ResidentVisaImage Status CreateTime UpdateTime",
        OTHER = "Title OrderNo CreateTime Status Id#",
        OTHER_INFO = "ImageUrl_1 Title ImageUrl_3 ImageUrl_2 OrderNo UpdateTime CreateTime Store PhoneNumber Response Status Id# UserId PassportNumber Content",
        PREORDER = "Email ProductId Name Status PhoneNumber Id#", UPLOAD = "name size url";
    /** Keys whose values are made absolute URLs on output. */
    static final Set<String> ABSOLUTE = Set.of("imgURL1", "imgURL2", "imgURL3", "imgURL4", "imgURL5", "ImageUrl");

    private final HttpServer http;
    private final ExecutorService pool;
    private final ObjectMapper json = new ObjectMapper();
    private final SecureRandom rnd = new SecureRandom();
    private final String deviceKey = System.getProperty("shopserver.deviceKey", DEFAULT_DEVICE_KEY);
    private final String publicUrl = System.getProperty("shopserver.publicUrl");
    private final Seed seed = new Seed(LocalDateTime.now());
    private final Map<String, byte[]> files = new HashMap<>();            // served path -> bytes
    private final Map<String, Map<String, Object>> devices = new HashMap<>(); // access token -> device
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>(); // mobile -> user
    private final Map<String, Map<String, Object>> pending = new HashMap<>(); // UserCodeId -> registration
    private final Map<String, List<Map<String, Object>>> records = new HashMap<>();
    private final Map<String, Integer> seq = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>(), newPasswords = new HashMap<>();
    private int nextUserId = 2;

    /** A business failure: HTTP 200 with status:false and this error code. */
    static final class Fail extends RuntimeException {
        Fail(String code) { super(code, null, false, false); }
    }

    private interface Handler { Object handle(Req r) throws Exception; }
    private final Map<String, Handler> post = new HashMap<>(), get = new HashMap<>();

    private ShopServer(int port) throws IOException {
        users.put(Seed.MEMBER_MOBILE, Seed.member(now()));
        loadImages();
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "shopserver"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    // ---------------------------------------------------------------- public API

    public static ShopServer start(int port) throws IOException { return new ShopServer(port); }
    public int port() { return http.getAddress().getPort(); }
    public String url() { return "http://127.0.0.1:" + port() + "/"; }
    public void stop() { http.stop(0); pool.shutdownNow(); }
    public String deviceKey() { return deviceKey; }
    public synchronized String lastSmsCode(String mobile) { return smsCodes.get(mobile); }
    public synchronized String lastNewPassword(String mobile) { return newPasswords.get(mobile); }
    public synchronized Map<String, Object> user(String mobile) { return users.get(mobile); }
    /** The live device map that api/Device stored under this access token (AccessToken, DeviceToken, UserId, CreateTime). */
    public synchronized Map<String, Object> device(String accessToken) { return devices.get(accessToken); }
    /** Kinds: order, remittance, freight, hiring, shuttle, ticket, other, contact, preorder, upload, coupon. */
    public synchronized List<Map<String, Object>> records(String kind) {
        return List.copyOf(records.getOrDefault(kind, List.of()));
    }

    public static void main(String[] args) throws Exception {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Shop stand-in server listening on " + s.url() + " (device key: " + s.deviceKey + ")");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    final class Req {
        String token, base;
        Map<String, Object> device, user;
        Map<String, String> form = new LinkedHashMap<>();
        byte[] body;
        String contentType;

        String f(String k) { return form.get(k); }
        String need(String k) { String v = f(k); if (v == null || v.trim().isEmpty()) throw new Fail("MISSING_" + k); return v; }
        String store() { String s = f("Store") != null ? f("Store") : f("store"); return s == null || s.isEmpty() ? "PH" : s; }
        String action() { String a = f("Action"); return a == null ? "" : a.trim().toUpperCase(Locale.ROOT); }
        Map<String, Object> member() { if (user == null) throw new Fail("LOGIN_REQUIRED"); return user; }
        int id() { try { return Integer.parseInt(need("Id").trim()); } catch (NumberFormatException e) { throw new Fail("NOT_FOUND"); } }

        /** Copies exactly the listed model fields from src, with int/string types and absolute image URLs. */
        Map<String, Object> shape(Map<String, ?> src, String fields) {
            Map<String, Object> o = new LinkedHashMap<>();
            for (String f : fields.split(" ")) {
                boolean isInt = f.endsWith("#");
                String k = isInt ? f.substring(0, f.length() - 1) : f;
                Object v = src.get(k);
                if (isInt) { o.put(k, toInt(v, 0)); continue; }
                String s = v == null ? null : v.toString();
                if (s != null && !s.isEmpty() && ABSOLUTE.contains(k) && !s.startsWith("http")) s = base + s;
                o.put(k, s);
            }
            return o;
        }
        List<Map<String, Object>> shapeAll(Collection<? extends Map<String, ?>> src, String fields) {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, ?> m : src) l.add(shape(m, fields));
            return l;
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            byte[] body = ex.getRequestBody().readAllBytes();
            if (!path.startsWith("api/")) { serveFile(ex, method, path); return; }
            Handler h = ("GET".equals(method) ? get : "POST".equals(method) ? post : Map.<String, Handler>of()).get(path);
            if (h == null) {
                boolean known = get.containsKey(path) || post.containsKey(path);
                reply(ex, known ? 405 : 404, envelope(false, known ? "METHOD_NOT_ALLOWED" : "NOT_FOUND", null));
                return;
            }
            Req r = new Req();
            r.body = body;
            r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            r.token = auth == null ? null : auth.trim();
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = publicUrl != null ? (publicUrl.endsWith("/") ? publicUrl : publicUrl + "/")
                    : host != null && !host.isEmpty() ? "http://" + host + "/" : url();
            if (r.contentType == null || !r.contentType.toLowerCase(Locale.ROOT).startsWith("multipart/"))
                r.form = parseForm(new String(body, StandardCharsets.UTF_8));
            Object result;
            synchronized (this) {
                if (!path.equals("api/Device")) {
                    r.device = r.token == null || r.token.isEmpty() ? null : devices.get(r.token);
                    if (r.device == null) { reply(ex, 401, envelope(false, "UNAUTHORIZED", null)); return; }
                    Object uid = r.device.get("UserId");
                    r.user = uid == null ? null : userById((Integer) uid);
                }
                try {
                    result = envelope(true, null, h.handle(r));
                } catch (Fail f) {
                    result = envelope(false, f.getMessage(), null);
                }
            }
            reply(ex, 200, result);
        } catch (Exception e) {
            e.printStackTrace();
            try { reply(ex, 500, envelope(false, "SERVER_ERROR: " + e, null)); } catch (Exception ignored) { }
        }
    }

    private static Map<String, Object> envelope(boolean status, String error, Object data) {
        return m("status", status, "error", error, "data", data);
    }

    private void reply(HttpExchange ex, int code, Object body) throws IOException {
        byte[] b = json.writeValueAsBytes(body);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    private void serveFile(HttpExchange ex, String method, String path) throws IOException {
        byte[] b;
        synchronized (this) { b = files.get(path); }
        if (b == null || !"GET".equals(method)) { reply(ex, 404, envelope(false, "NOT_FOUND", null)); return; }
        ex.getResponseHeaders().set("Content-Type", contentType(path));
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    /** Form-urlencoded body; a bare key (no '=') is kept with a null value. */
    static Map<String, String> parseForm(String body) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            m.put(k, i < 0 ? null : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".gif") ? "image/gif" : n.endsWith(".webp") ? "image/webp" : "application/octet-stream";
    }

    private void loadImages() {
        Path dir = Paths.get(System.getProperty("shopserver.images", "stubs/server/images"));
        if (!Files.isDirectory(dir) && !dir.isAbsolute()) {       // e.g. run from another cwd: search upwards
            try {
                Path p = Paths.get(ShopServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                for (; p != null && !Files.isDirectory(p.resolve(dir)); p = p.getParent()) { }
                if (p != null) dir = p.resolve(dir);
            } catch (Exception ignored) { }
        }
        for (String image : Seed.IMAGES) {
            String name = image + ".png";
            try { files.put("images/" + name, Files.readAllBytes(dir.resolve(name))); }
            catch (IOException x) { System.err.println("[shopserver] missing placeholder image " + dir.resolve(name)); }
        }
    }

    // ---------------------------------------------------------------- helpers

    static int toInt(Object v, int dflt) {
        if (v instanceof Number) return ((Number) v).intValue();
        if (v == null) return dflt;
        try { return Integer.parseInt(v.toString().trim()); } catch (NumberFormatException e) { return dflt; }
    }
    static boolean blank(String s) { return s == null || s.trim().isEmpty(); }
    static String now() { return TIME.format(LocalDateTime.now()); }
    private String token(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }
    private String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append(rnd.nextInt(10));
        return s.toString();
    }
    private List<Map<String, Object>> list(String kind) { return records.computeIfAbsent(kind, k -> new ArrayList<>()); }
    private int nextId(String kind) { return seq.merge(kind, 1, Integer::sum); }
    private Map<String, Object> userById(int id) {
        for (Map<String, Object> u : users.values()) if (toInt(u.get("UserId"), -1) == id) return u;
        return null;
    }
    private static Map<String, Object> byId(List<Map<String, Object>> l, String key, int id) {
        for (Map<String, Object> m : l) if (toInt(m.get(key), -1) == id) return m;
        return null;
    }
    private static Map<String, Object> find(List<Map<String, Object>> l, String key, String value) {
        for (Map<String, Object> m : l) if (value != null && value.equalsIgnoreCase(String.valueOf(m.get(key)))) return m;
        return null;
    }
    /** A record belongs to the caller if it is the bound user's, or a guest record of the same device. */
    private static boolean owned(Map<String, Object> rec, Req r) {
        Object uid = rec.get("UserId");
        if (r.user != null && uid != null && uid.equals(r.user.get("UserId"))) return true;
        return uid == null && Objects.equals(rec.get("DeviceToken"), r.token);
    }
    private Map<String, Object> loginModel(Req r, Map<String, Object> u) {
        Map<String, Object> x = new LinkedHashMap<>(u);
        int count = 0, sum = 0;
        for (Map<String, Object> o : list("order"))
            if (u.get("UserId").equals(o.get("UserId"))) { count++; sum += toInt(o.get("amount"), 0) + toInt(o.get("shipping"), 0); }
        x.put("CountOrders", count);
        x.put("SumOrders", sum);
        return r.shape(x, LOGIN);
    }
    private void bind(Req r, Map<String, Object> u) { r.device.put("UserId", u.get("UserId")); r.user = u; }
    static boolean saleActive(Map<String, Object> p) {
        if (!"1".equals(p.get("bargain"))) return false;
        try {
            LocalDateTime n = LocalDateTime.now();
            return !n.isBefore(LocalDateTime.parse((String) p.get("saleDateStart"), TIME))
                    && n.isBefore(LocalDateTime.parse((String) p.get("saleDateEnd"), TIME));
        } catch (Exception e) { return false; }
    }
    /** The unit price the app charges, computed the way ProductModel.getPrice() does. */
    static int salePrice(Map<String, Object> p) {
        int price = toInt(p.get("price"), 0);
        return saleActive(p) ? (int) (price * ((100 - toInt(p.get("salePersent"), 0)) / (float) 100)) : price;
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        post.put("api/Device", this::device);
        get.put("api/User/status", r -> loginModel(r, user(r)));
        post.put("api/User/Login", this::login);
        post.put("api/User", this::userAction);
        post.put("api/User/forgetpass", this::forgetPassword);
        post.put("api/User/changepass", this::changePassword);
        post.put("api/User/edit", this::editUser);
        post.put("api/Information", r -> {
            Map<String, Object> p = find(inStore(r, seed.pages), "PageKey", r.need("PageKey").trim());
            if (p == null) throw new Fail("NOT_FOUND");
            return r.shape(p, INFORMATION);
        });
        post.put("api/Information/banner", r -> {
            List<Map<String, Object>> out = new ArrayList<>(), l = inStore(r, seed.banners);
            l.sort(Comparator.comparingInt(b -> toInt(b.get("Sort"), 0)));
            for (Map<String, Object> b : l) {
                Map<String, Object> o = r.shape(b, BANNER);
                Map<String, Object> p = byId(seed.products, "id", toInt(b.get("ProductId"), 0));
                o.put("product", p == null ? null : r.shape(p, PRODUCT));
                out.add(o);
            }
            return out;
        });
        post.put("api/Information/config", r -> {
            Map<String, Object> c = find(seed.config, "CKey", r.need("CKey").trim());
            if (c == null) throw new Fail("NOT_FOUND");
            return r.shape(c, CONFIG);
        });
        post.put("api/Product", this::product);
        post.put("api/Product/class", this::productClass);
        post.put("api/Product/keyword", r -> {
            String k = r.f("KeyWord") == null ? "" : r.f("KeyWord").trim().toLowerCase(Locale.ROOT);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : inStore(r, seed.products))
                for (String f : new String[]{"name", "ProductNumber", "information", "Brand", "Model"})
                    if (String.valueOf(p.get(f)).toLowerCase(Locale.ROOT).contains(k)) { out.add(r.shape(p, PRODUCT)); break; }
            return out;
        });
        post.put("api/Service", r -> Map.of("contactId", String.valueOf(add(r, "contact", null, "1", "Title Content PhoneNumber").get("Id"))));
        post.put("api/Service/record", r -> service(r, "contact", false, CONTACT, CONTACT_INFO, null, null));
        post.put("api/Coupon/event", this::event);
        post.put("api/Coupon/user", this::userCoupon);
        post.put("api/Order", r -> {
            if (r.action().equals("ADD")) return addOrder(r);
            r.member();
            if (r.action().equals("LIST")) return r.shapeAll(owned(r, "order"), ORDER_INFO);
            if (!r.action().equals("DETAIL")) throw new Fail("UNKNOWN_ACTION");
            Map<String, Object> o = detail(r, "order", "id");
            @SuppressWarnings("unchecked") List<Map<String, Object>> d = (List<Map<String, Object>>) o.get("detail");
            return m("order", r.shape(o, ORDER_INFO), "detail", r.shapeAll(d, ORDER_DETAIL));
        });
        post.put("api/Remittance", r -> service(r, "remittance", true, REMITTANCE, REMITTANCE_INFO, "R",
                "RemittanceType ToAmount FromName ToName"));
        post.put("api/Remittance/type", r -> r.shapeAll(inStore(r, seed.remittanceTypes), REMITTANCE_TYPE));
        post.put("api/Freight", r -> service(r, "freight", true, FREIGHT, FREIGHT_INFO, "F", "BoxName Region Amount Sender Addressee"));
        get.put("api/Freight/id", r -> r.shapeAll(seed.freightId, FREIGHT_ID));
        get.put("api/Freight/ph", r -> r.shapeAll(seed.freightPh, FREIGHT_PH));
        post.put("api/Hiring", r -> service(r, "hiring", true, HIRING, HIRING_INFO, "H", "WorkerName HirerName"));
        post.put("api/Reservation/shuttle", r -> service(r, "shuttle", true, SHUTTLE, SHUTTLE_INFO, "S", "ShuttleType ShuttleTime Airport"));
        post.put("api/Reservation/ticket", r -> service(r, "ticket", true, TICKET, TICKET_INFO, "T", "TicketType DepartureAirport DepartureTime Name"));
        post.put("api/Reservation/other", r -> service(r, "other", true, OTHER, OTHER_INFO, "X", "Title Content PhoneNumber"));
        post.put("api/preorder", r -> {
            if (byId(seed.products, "id", toInt(r.need("ProductId").trim(), -1)) == null) throw new Fail("NO_SUCH_PRODUCT");
            return r.shape(add(r, "preorder", null, "0", "Name PhoneNumber"), PREORDER);
        });
        post.put("api/Upload", this::upload);
    }

    // ---------------------------------------------------------------- users and sessions

    private Object device(Req r) {
        if (r.token == null || !r.token.equals(deviceKey)) throw new Fail("BAD_DEVICE_KEY");
        String t = token(24);
        devices.put(t, m("AccessToken", t, "DeviceToken", r.f("DeviceToken"), "UserId", null, "CreateTime", now()));
        return Map.of("AccessToken", t);
    }

    private static Map<String, Object> user(Req r) {
        if (r.user == null) throw new Fail("NOT_LOGGED_IN");
        return r.user;
    }

    private Object login(Req r) {
        Map<String, Object> u = users.get(r.need("PhoneNumber").trim());
        if (u == null || !r.need("Password").equals(u.get("Password"))) throw new Fail("LOGIN_FAILED");
        bind(r, u);
        return loginModel(r, u);
    }

    private Object userAction(Req r) {
        switch (r.action()) {
            case "REGISTER": {
                String phone = r.need("PhoneNumber").trim(), email = r.need("Email").trim();
                r.need("Name"); r.need("Birthday");
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail("BAD_EMAIL");
                if (users.containsKey(phone)) throw new Fail("PHONE_REGISTERED");
                String id = token(8), code = digits(6);
                Map<String, Object> p = new LinkedHashMap<>(r.form);
                p.remove("Action");
                p.putAll(m("PhoneNumber", phone, "UserCodeId", id, "Code", code, "Verified", false, "Attempts", 0));
                pending.put(id, p);
                sms(phone, code);
                return m("UserCodeId", id, "PhoneNumber", phone);
            }
            case "RESEND": {
                Map<String, Object> p = pendingFor(r);
                p.put("Attempts", 0);
                sms((String) p.get("PhoneNumber"), (String) p.get("Code"));
                return null;
            }
            case "VERIFY": {
                Map<String, Object> p = pendingFor(r);
                int attempts = toInt(p.get("Attempts"), 0);
                if (attempts >= 5) throw new Fail("TOO_MANY_ATTEMPTS");
                if (!r.need("ReturnCode").trim().equals(p.get("Code"))) { p.put("Attempts", attempts + 1); throw new Fail("WRONG_CODE"); }
                p.put("Verified", true);
                return m("sendSMS", true, "UserCodeId", p.get("UserCodeId"));
            }
            case "VALID_REGISTER": {
                Map<String, Object> p = pending.get(r.need("UserCodeId").trim());
                if (p == null || !Boolean.TRUE.equals(p.get("Verified"))) throw new Fail("NOT_VERIFIED");
                String pw = r.need("Password");
                if (pw.length() < 6) throw new Fail("PASSWORD_TOO_SHORT");
                String phone = (String) p.get("PhoneNumber");
                if (users.containsKey(phone)) throw new Fail("PHONE_REGISTERED");
                Map<String, Object> u = m("UserId", nextUserId++, "Status", 1, "Name", p.get("Name"), "Email", p.get("Email"),
                        "PhoneNumber", phone, "Birthday", p.get("Birthday"), "ZipCode", toInt(r.f("ZipCode"), 0),
                        "SpecialOffers", toInt(r.f("SpecialOffers"), 0), "VIP", 0, "Password", pw, "CreateTime", now());
                for (String k : new String[]{"Address", "Address_E", "HomePhone"}) u.put(k, r.f(k) == null ? "" : r.f(k));
                users.put(phone, u);
                pending.remove(p.get("UserCodeId"));
                bind(r, u);
                return loginModel(r, u);
            }
            default: throw new Fail("UNKNOWN_ACTION");
        }
    }

    private Map<String, Object> pendingFor(Req r) {
        Map<String, Object> p = pending.get(r.need("UserCodeId").trim());
        String phone = r.f("PhoneNumber");
        if (p == null || (!blank(phone) && !phone.trim().equals(p.get("PhoneNumber")))) throw new Fail("NO_SUCH_REGISTRATION");
        return p;
    }

    private void sms(String phone, String code) {
        smsCodes.put(phone, code);
        System.out.println("[shopserver] SMS to " + phone + ": your verification code is " + code);
    }

    private Object forgetPassword(Req r) {
        Map<String, Object> u = null;
        for (String k : new String[]{"PhoneNumber", "SelectValue"}) if (u == null && !blank(r.f(k))) u = users.get(r.f(k).trim());
        if (u == null && !blank(r.f("Email")))
            for (Map<String, Object> x : users.values()) if (r.f("Email").trim().equalsIgnoreCase((String) x.get("Email"))) u = x;
        if (u == null) throw new Fail("NO_SUCH_USER");
        String pw = token(4);
        u.put("Password", pw);
        newPasswords.put((String) u.get("PhoneNumber"), pw);
        System.out.println("[shopserver] new password " + pw + " for " + u.get("PhoneNumber") + " (" + u.get("Email") + ")");
        return null;
    }

    private Object changePassword(Req r) {
        Map<String, Object> u = r.member();
        if (!r.need("Password").equals(u.get("Password"))) throw new Fail("WRONG_PASSWORD");
        String pw = r.need("NewPassword");
        if (pw.length() < 6) throw new Fail("PASSWORD_TOO_SHORT");
        u.put("Password", pw);
        return null;
    }

    private Object editUser(Req r) {
        Map<String, Object> u = r.member();
        for (String k : new String[]{"Name", "Email", "Address", "HomePhone", "Birthday"}) u.put(k, r.need(k));
        u.put("Address_E", r.f("Address_E") == null ? "" : r.f("Address_E"));
        return loginModel(r, u);
    }

    // ---------------------------------------------------------------- catalogue

    /** The seed rows of the caller's store (key "Store" or "store"). */
    private static List<Map<String, Object>> inStore(Req r, List<Map<String, Object>> rows) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> x : rows) if (r.store().equalsIgnoreCase(String.valueOf(x.getOrDefault("Store", x.get("store"))))) l.add(x);
        return l;
    }

    private Object product(Req r) {
        if (r.action().equals("LIST")) {
            boolean bargain = "1".equals(r.f("bargain") == null ? null : r.f("bargain").trim());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : inStore(r, seed.products)) if (!bargain || "1".equals(p.get("bargain"))) out.add(r.shape(p, PRODUCT));
            return out;
        }
        if (!r.action().equals("DETAIL")) throw new Fail("UNKNOWN_ACTION");
        Map<String, Object> p = byId(seed.products, "id", r.id());
        if (p == null) throw new Fail("NOT_FOUND");
        List<Map<String, Object>> s = new ArrayList<>(), c = new ArrayList<>();
        for (Map<String, Object> x : seed.sizes) if (x.get("productId").equals(p.get("id"))) s.add(r.shape(x, SIZE));
        for (Map<String, Object> x : seed.colors) if (x.get("productId").equals(p.get("id"))) c.add(r.shape(x, COLOR));
        return m("product", r.shape(p, PRODUCT_INFO), "product_size", s, "product_color", c);
    }

    private Object productClass(Req r) {
        String parent = blank(r.f("parentId")) ? "0" : r.f("parentId").trim();
        List<Map<String, Object>> cls = new ArrayList<>(), prod = new ArrayList<>();
        for (Map<String, Object> c : inStore(r, seed.classes)) if (parent.equals(c.get("parentId"))) cls.add(r.shape(c, CLASS));
        for (Map<String, Object> p : inStore(r, seed.products))
            if (parent.equals("0") || parent.equals(p.get("classLevel1")) || parent.equals(p.get("classLevel2"))
                    || parent.equals(p.get("classLevel3")) || parent.equals(p.get("classLevel4"))) prod.add(r.shape(p, PRODUCT));
        return m("product_class", cls, "product", prod);
    }

    // ---------------------------------------------------------------- events and coupons

    private Map<String, Object> userCouponFor(Req r, Object eventId) {
        if (r.user == null) return null;
        for (Map<String, Object> c : list("coupon"))
            if (r.user.get("UserId").equals(c.get("UserId")) && eventId.equals(c.get("EventId"))) return c;
        return null;
    }

    private Object event(Req r) {
        String today = DATE.format(LocalDate.now());
        if (r.action().equals("LIST")) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> e : inStore(r, seed.events)) if (today.compareTo((String) e.get("EndDate")) <= 0) out.add(r.shape(e, EVENT));
            return out;
        }
        if (!r.action().equals("DETAIL")) throw new Fail("UNKNOWN_ACTION");
        Map<String, Object> e = byId(seed.events, "Id", r.id());
        if (e == null) throw new Fail("NOT_FOUND");
        return m("receive", userCouponFor(r, e.get("Id")) != null, "event_detail", r.shape(e, EVENT_DETAIL));
    }

    private Map<String, Object> couponView(Map<String, Object> uc) {
        Map<String, Object> x = new LinkedHashMap<>(byId(seed.coupons, "Id", (Integer) uc.get("CouponId")));
        x.putAll(uc);
        if ("0".equals(uc.get("Status")) && DATE.format(LocalDate.now()).compareTo((String) x.get("EndDate")) > 0) x.put("Status", "2");
        return x;
    }

    private Object userCoupon(Req r) {
        Map<String, Object> u = r.member();
        switch (r.action()) {
            case "ADD": {
                Map<String, Object> e = byId(seed.events, "Id", toInt(r.need("EventId").trim(), -1));
                if (e == null) throw new Fail("NO_SUCH_EVENT");
                if (toInt(r.need("CouponId").trim(), -1) != toInt(e.get("CouponId"), -2)) throw new Fail("COUPON_MISMATCH");
                if (userCouponFor(r, e.get("Id")) != null) throw new Fail("ALREADY_RECEIVED");
                list("coupon").add(m("Id", nextId("coupon"), "UserId", u.get("UserId"), "CouponId", e.get("CouponId"),
                        "EventId", e.get("Id"), "Status", "0", "UseOrderNo", null, "UseDatetime", null, "CreateTime", now()));
                return null;
            }
            case "LIST": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> c : owned(r, "coupon")) out.add(r.shape(couponView(c), COUPON));
                return out;
            }
            case "DETAIL": return r.shape(couponView(detail(r, "coupon", "Id")), COUPON_INFO);
            default: throw new Fail("UNKNOWN_ACTION");
        }
    }

    // ---------------------------------------------------------------- orders

    private Object addOrder(Req r) throws IOException {
        Map<String, Object> u = r.member();
        String info = r.need("productinfo").trim();
        if (!info.startsWith("[")) info = URLDecoder.decode(info, StandardCharsets.UTF_8).trim();
        List<?> lines;
        try { lines = json.readValue(info, List.class); } catch (IOException e) { throw new Fail("BAD_PRODUCTINFO"); }
        if (lines.isEmpty()) throw new Fail("EMPTY_ORDER");
        String payType = r.f("payType") == null ? "" : r.f("payType").trim();
        if (!payType.matches("[012]")) throw new Fail("BAD_PAYTYPE");
        String getType = blank(r.f("getType")) ? "0" : r.f("getType").trim();
        int sum = 0, shipping = toInt(blank(r.f("shipping")) ? "0" : r.f("shipping"), -1);
        if (shipping < 0) throw new Fail("BAD_SHIPPING");
        List<Map<String, Object>> detail = new ArrayList<>();
        for (Object o : lines) {
            if (!(o instanceof Map)) throw new Fail("BAD_PRODUCTINFO");
            Map<?, ?> l = (Map<?, ?>) o;
            Map<String, Object> p = byId(seed.products, "id", toInt(l.get("ProductId"), -1));
            if (p == null) throw new Fail("NO_SUCH_PRODUCT");
            int q = toInt(l.get("Quantity"), -1), amount = toInt(l.get("Amount"), -1);
            if (q <= 0) throw new Fail("BAD_QUANTITY");
            if (amount != q * salePrice(p) && amount != q * toInt(p.get("price"), 0)) throw new Fail("BAD_AMOUNT");
            sum += amount;
            detail.add(m("productId", String.valueOf(p.get("id")), "ProductName", p.get("name"), "ImageUrl", p.get("imgURL1"),
                    "quantity", String.valueOf(q), "color", l.get("Color") == null ? "" : String.valueOf(l.get("Color")),
                    "size", l.get("Size") == null ? "" : String.valueOf(l.get("Size")), "amount", String.valueOf(amount)));
        }
        if (!blank(r.f("orderAmount")) && toInt(r.f("orderAmount"), -1) != sum + shipping) throw new Fail("BAD_ORDER_AMOUNT");
        Map<String, Object> coupon = null;
        if (!blank(r.f("UserCouponId"))) {
            coupon = byId(list("coupon"), "Id", toInt(r.f("UserCouponId").trim(), -1));
            if (coupon == null || !u.get("UserId").equals(coupon.get("UserId")) || !"0".equals(couponView(coupon).get("Status")))
                throw new Fail("BAD_COUPON");
        }
        int id = nextId("order");
        for (int i = 0; i < detail.size(); i++) { detail.get(i).put("Id", String.valueOf(id * 100 + i + 1)); detail.get(i).put("orderId", String.valueOf(id)); }
        Map<String, Object> o = new LinkedHashMap<>(r.form);
        o.remove("Action");
        String t = now();
        o.putAll(m("id", id, "orderNo", "O" + DAY.format(LocalDate.now()) + String.format("%04d", id), "orderDate", t,
                "state", "0", "paidDate", null, "sendDate", null, "payType", payType, "getType", getType,
                "shipping", String.valueOf(shipping), "amount", String.valueOf(sum), "UserId", u.get("UserId"),
                "DeviceToken", r.token, "UpdateTime", t, "detail", detail));
        list("order").add(o);
        if (coupon != null) { coupon.put("Status", "1"); coupon.put("UseOrderNo", o.get("orderNo")); coupon.put("UseDatetime", t); }
        return Map.of("orderId", String.valueOf(id));
    }

    // ---------------------------------------------------------------- service records

    private List<Map<String, Object>> owned(Req r, String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> l = list(kind);
        for (int i = l.size() - 1; i >= 0; i--) if (owned(l.get(i), r)) out.add(l.get(i));   // newest first
        return out;
    }

    private Map<String, Object> detail(Req r, String kind, String idKey) {
        Map<String, Object> x = byId(list(kind), idKey, r.id());
        if (x == null || !owned(x, r)) throw new Fail("NOT_FOUND");
        return x;
    }

    /** ADD / LIST / DETAIL on one path. Member-only unless guests are allowed (contacts). */
    private Object service(Req r, String kind, boolean member, String listFields, String infoFields, String prefix, String required) {
        if (member) r.member();
        switch (r.action()) {
            case "ADD":
                if (prefix == null) throw new Fail("UNKNOWN_ACTION");
                return Map.of("orderId", String.valueOf(add(r, kind, prefix, kind.equals("freight") ? "0" : "1", required).get("Id")));
            case "LIST": return r.shapeAll(owned(r, kind), listFields);
            case "DETAIL": return r.shape(detail(r, kind, "Id"), infoFields);
            default: throw new Fail("UNKNOWN_ACTION");
        }
    }

    /** Stores a record: the posted form fields plus Id, UserId, DeviceToken, Status, times and (with a prefix) a number. */
    private Map<String, Object> add(Req r, String kind, String prefix, String status, String required) {
        for (String k : required.split(" ")) r.need(k);
        if (kind.equals("remittance")) {
            if (find(seed.remittanceTypes, "Identity", r.f("RemittanceType").trim()) == null) throw new Fail("BAD_REMITTANCE_TYPE");
            if (toInt(r.f("ToAmount"), -1) <= 0) throw new Fail("BAD_AMOUNT");
        }
        if (kind.equals("shuttle") && !r.f("ShuttleType").trim().matches("PickUp|SendTo")) throw new Fail("BAD_SHUTTLE_TYPE");
        Map<String, Object> x = new LinkedHashMap<>(r.form);
        x.remove("Action");
        int id = nextId(kind);
        String t = now();
        x.putAll(m("Id", id, "UserId", r.user == null ? null : r.user.get("UserId"), "DeviceToken", r.token, "Status", status,
                "CreateTime", t, "UpdateTime", t));
        if (prefix != null) x.put(kind.equals("freight") ? "FreightNo" : "OrderNo", prefix + DAY.format(LocalDate.now()) + String.format("%04d", id));
        if (!kind.equals("preorder")) x.put("Store", r.store());
        switch (kind) {
            case "contact": case "other": x.put("Response", null); break;
            case "freight": x.put("CreateDate", t); break;
            case "hiring": x.put("HireDate", x.get("ResidentDate")); break;
            case "remittance": {
                String acc = r.f("ToAccount") == null ? "" : r.f("ToAccount").trim();
                if (acc.lastIndexOf(' ') > 0) x.put("ToBank", acc.substring(0, acc.lastIndexOf(' ')));
                break;
            }
            case "shuttle": {
                String time = ((String) x.get("ShuttleTime")).trim();
                if (time.split(" ").length < 2) x.put("ShuttleTime", time + " 00:00:00");   // the detail screen reads split(" ")[1]
                break;
            }
            case "ticket":
                for (String k : new String[]{"TicketType", "FlightType", "BaggageAllowance", "MealAllowance"}) if (x.get(k) == null) x.put(k, "");
                break;
            default:
        }
        list(kind).add(x);
        return x;
    }

    // ---------------------------------------------------------------- upload

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\""),
            FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    private Object upload(Req r) {
        String ct = r.contentType == null ? "" : r.contentType;
        Matcher bm = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(ct);
        if (!ct.toLowerCase(Locale.ROOT).startsWith("multipart/") || !bm.find()) throw new Fail("NOT_MULTIPART");
        byte[] body = r.body, delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        String filename = null;
        byte[] content = null;
        for (int pos = indexOf(body, delim, 0); pos >= 0; ) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
            int hdr = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (hdr >= 0 && hdr < end) {
                String headers = new String(body, start, hdr - start, StandardCharsets.UTF_8);
                Matcher n = NAME.matcher(headers.replaceAll("(?i)filename=\"[^\"]*\"", ""));
                if (n.find() && n.group(1).equals("file")) {
                    Matcher f = FILENAME.matcher(headers);
                    filename = f.find() ? f.group(1) : "";
                    content = Arrays.copyOfRange(body, hdr + 4, end);
                    break;
                }
            }
            pos = next;
        }
        if (content == null || content.length == 0) throw new Fail("NO_FILE");
        String base = filename.replace('\\', '/');
        base = base.substring(base.lastIndexOf('/') + 1);
        String ext = base.lastIndexOf('.') >= 0 ? base.substring(base.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        if (!ext.matches("[a-z0-9]{1,5}")) ext = "bin";
        String url = "Uploads/" + token(12) + "." + ext;
        files.put(url, content);
        Map<String, Object> x = m("Id", nextId("upload"), "name", base, "size", String.valueOf(content.length), "url", url,
                "ContentType", contentType(url), "Bytes", content, "UserId", r.user == null ? null : r.user.get("UserId"),
                "DeviceToken", r.token, "CreateTime", now());
        list("upload").add(x);
        return r.shape(x, UPLOAD);
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
