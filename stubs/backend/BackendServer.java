// Stand-in for the app's backend (AppConstants.baseUrl) and for Google's Directions API (DirectionsControl):
// a small HTTP server on 127.0.0.1 that finds, filters, pages, stores and counts on stubs/backend/data.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    static final String DIR = "stubs/backend/";
    static final String OLD_MESSAGE = "your app version is old, please upgrade to the latest vesion";
    static final String DATE_TIME_FORMAT = "dd-MM-yyyy HH:mm";
    static final int PAGE_SIZE = 10;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final Pattern TRIP = Pattern.compile("/api/v2/transit_trips/(\\d+)(/stops)?/?");
    static final Pattern STOP_TRIPS = Pattern.compile("/api/v2/transit_stops/(\\d+)/trips/?");
    static final Pattern DRIVER = Pattern.compile("/api/v2/driver/(\\d+)/?");

    private final HttpServer server;
    private final JsonObject data;
    private final byte[] png;

    private BackendServer(HttpServer server, JsonObject data, byte[] png) {
        this.server = server;
        this.data = data;
        this.png = png;
    }

    public static BackendServer start(int port) {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(DIR + "data.json"), StandardCharsets.UTF_8)) {
            JsonObject data = new JsonParser().parse(in).getAsJsonObject();
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            BackendServer backend = new BackendServer(server, data, Files.readAllBytes(Paths.get(DIR + "placeholder.png")));
            server.createContext("/", backend::handle);
            server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public JsonObject data() {
        return data;
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + backend.baseUrl());
        Thread.currentThread().join();
    }

    /** One request: path, query, body (a JSON object or form fields), the absolute base for URLs. */
    static class Req {
        String path, host, lang;
        Map<String, String> query;
        JsonObject body;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            r.host = host == null ? baseUrl() : "http://" + host + "/";
            String lang = ex.getRequestHeaders().getFirst("Accept-Language");
            r.lang = lang == null || lang.length() < 2 ? "en" : lang.substring(0, 2).toLowerCase(Locale.ROOT);
            r.query = form(ex.getRequestURI().getRawQuery());
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            r.body = body.startsWith("{") ? new JsonParser().parse(body).getAsJsonObject() : toJson(form(body));
            if (r.path.startsWith("/media/") && r.path.endsWith(".png")) {
                send(ex, 200, "image/png", png);
                return;
            }
            Object[] reply;
            synchronized (data) {
                reply = route(r);
            }
            send(ex, (Integer) reply[0], "application/json; charset=utf-8",
                    GSON.toJson((JsonElement) reply[1]).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", "{\"detail\":\"server error\"}".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object[] route(Req r) {
        String p = r.path;
        JsonObject b = r.body;
        Matcher m;
        if (is(p, "/api/check_version")) return ok(checkVersion(b));
        if (is(p, "/api/social_login_v2")) return ok(socialLogin(b));
        if (is(p, "/api/social_user_info_v2")) return ok(userInfo(b));
        if (is(p, "/api/v2/map_finder")) return ok(mapFinder(r));
        if ((m = DRIVER.matcher(p)).matches()) return driver(r, Integer.parseInt(m.group(1)));
        if (is(p, "/api/get_fav")) return ok(favourites(r));
        if (is(p, "/api/add_to_fav")) return ok(addFavourite(b));
        if (is(p, "/api/remove_from_fav")) return ok(removeFavourite(b));
        if (is(p, "/api/taxi_calls")) return ok(taxiCall(b));
        if (is(p, "/api/review_call")) return ok(reviewCall(b));
        if (is(p, "/api/v2/company_info")) return ok(companyInfo(r));
        if (is(p, "/api/v2/available_cities")) return ok(cities(r));
        if ((m = TRIP.matcher(p)).matches()) return trip(r, Integer.parseInt(m.group(1)), m.group(2) != null);
        if (is(p, "/api/v2/transit_trips")) return ok(trips(r, null));
        if ((m = STOP_TRIPS.matcher(p)).matches()) return ok(trips(r, Integer.parseInt(m.group(1))));
        if (is(p, "/api/v2/transit_stops")) return ok(stops(r));
        if (is(p, "/api/v2/transit_user_feedback")) return feedback(b);
        if (is(p, "/api/directions/json")) return ok(directions(r));
        return notFound();
    }

    // ---------------------------------------------------------------- finder

    private JsonObject checkVersion(JsonObject b) {
        JsonObject v = data.getAsJsonObject("versions");
        String version = str(b, "version");
        JsonObject o = new JsonObject();
        if (version == null || compareVersions(version, str(v, "oldest")) < 0) {
            o.addProperty("status", "fail");
            o.addProperty("message", "your app version is no longer supported, please upgrade");
        } else {
            o.addProperty("status", "success");
            o.addProperty("message", compareVersions(version, str(v, "current")) < 0 ? OLD_MESSAGE : "your app version is up to date");
        }
        o.addProperty("upgrade_url", str(v, "upgrade_url"));
        return o;
    }

    private JsonObject socialLogin(JsonObject b) {
        String uid = str(b, "uid"), provider = str(b, "provider");
        if (uid == null || uid.isEmpty()) return status("fail");
        JsonArray users = data.getAsJsonArray("users");
        JsonObject user = null;
        for (JsonElement e : users) {
            if (uid.equals(str(e.getAsJsonObject(), "uid")) && String.valueOf(provider).equals(str(e.getAsJsonObject(), "provider"))) {
                user = e.getAsJsonObject();
            }
        }
        if (user == null) {
            user = b.deepCopy();
            user.addProperty("id", nextId(users));
            user.addProperty("is_active", true);
            users.add(user);
        }
        JsonObject o = status("success");
        o.addProperty("social_customer_id", user.get("id").getAsInt());
        o.addProperty("is_active", user.get("is_active").getAsBoolean());
        return o;
    }

    private JsonObject userInfo(JsonObject b) {
        if (empty(str(b, "social_customer_id"))) return status("fail");
        data.getAsJsonArray("device_infos").add(b.deepCopy());
        int companyId = 0;
        for (JsonElement e : data.getAsJsonArray("companies")) {
            if (companyId == 0 && str(e.getAsJsonObject(), "country").equalsIgnoreCase(String.valueOf(str(b, "country")))) {
                companyId = e.getAsJsonObject().get("id").getAsInt();
            }
        }
        JsonObject o = status("success");
        o.addProperty("company_id", String.valueOf(companyId));
        return o;
    }

    private JsonObject mapFinder(Req r) {
        String[] point = String.valueOf(r.query.get("point")).split(",");
        double lat = Double.parseDouble(point[0]), lng = Double.parseDouble(point[1]);
        String type = r.query.get("car_type");
        Set<String> statuses = list(r.query.get("status")), verified = list(r.query.get("verified_status"));
        JsonArray features = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("drivers")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject company = company(d);
            if (distance(lat, lng, d.get("lat").getAsDouble(), d.get("lng").getAsDouble()) > 50000
                    || !(type == null || type.equals("all") || type.equals(str(d, "car_type")))
                    || !(statuses == null || statuses.contains(str(d, "status")))
                    || !(company != null || verified == null || verified.contains(d.get("verified").getAsBoolean() ? "1" : "0"))) {
                continue;
            }
            JsonObject props = new JsonObject();
            props.addProperty("id", d.get("id").getAsInt());
            props.add("route", company == null ? null : company.get("id"));
            props.add("route_name", company == null ? null : company.get("name"));
            props.add("name_ar", d.get("name_ar"));
            props.add("name_en", d.get("name_en"));
            props.addProperty("has_group", d.get("status").getAsInt());
            props.addProperty("photo", url(r, str(d, "img")));
            JsonObject geometry = new JsonObject();
            geometry.addProperty("type", "Point");
            geometry.add("coordinates", array(d.get("lng").getAsDouble(), d.get("lat").getAsDouble()));
            JsonObject feature = new JsonObject();
            feature.addProperty("type", "Feature");
            feature.add("geometry", geometry);
            feature.add("properties", props);
            features.add(feature);
        }
        JsonObject o = new JsonObject();
        o.addProperty("type", "FeatureCollection");
        o.add("features", features);
        return o;
    }

    private Object[] driver(Req r, int id) {
        JsonObject d = find("drivers", id);
        if (d == null) return notFound();
        JsonObject c = company(d);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name(d));
        o.add("phone", d.get("phone"));
        o.addProperty("company_id", c == null ? 0 : c.get("id").getAsInt());
        o.addProperty("company_name", c == null ? "" : str(c, "name"));
        o.add("car_color", d.get("car_color"));
        o.add("car_model", d.get("car_model"));
        o.add("car_number", d.get("car_number"));
        o.addProperty("last_seen", format(new Date(System.currentTimeMillis() - d.get("seen_min").getAsLong() * 60000)));
        o.addProperty("driver_img", url(r, str(d, "img")));
        o.addProperty("company_logo", c == null ? "" : url(r, str(c, "logo")));
        o.add("accuracy", d.get("accuracy"));
        double sum = 0;
        int count = 0;
        for (JsonElement e : data.getAsJsonArray("reviews")) {
            if (e.getAsJsonObject().get("driver_id").getAsInt() == id) {
                sum += e.getAsJsonObject().get("rating").getAsDouble();
                count++;
            }
        }
        o.addProperty("average_rate", count == 0 ? 0 : sum / count);
        o.add("latitude", d.get("lat"));
        o.add("longitude", d.get("lng"));
        return new Object[]{200, o};
    }

    private JsonObject favourites(Req r) {
        String customer = str(r.body, "customer_id");
        if (empty(customer)) return status("fail");
        JsonArray favs = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("favourites")) {
            if (!customer.equals(str(e.getAsJsonObject(), "customer_id"))) continue;
            JsonObject d = find("drivers", e.getAsJsonObject().get("driver_id").getAsInt());
            JsonObject c = company(d);
            JsonObject f = new JsonObject();
            f.addProperty("driver_type", c != null ? 0 : d.get("verified").getAsBoolean() ? 2 : 1);
            f.addProperty("driver_name", name(d));
            f.addProperty("company_name", c == null ? "" : str(c, "name"));
            f.add("driver_id", d.get("id"));
            f.addProperty("driver_img", url(r, str(d, "img")));
            f.addProperty("service_type", serviceLetter(str(d, "car_type")));
            f.add("status", d.get("status"));
            f.add("going_to", d.get("going_to"));
            f.add("phone", d.get("phone"));
            f.add("map_entry_id", d.get("id"));
            favs.add(f);
        }
        JsonObject o = status("success");
        o.add("favs", favs);
        return o;
    }

    private JsonObject addFavourite(JsonObject b) {
        String customer = str(b, "customer_id");
        JsonObject d = find("drivers", toInt(str(b, "driver_id")));
        if (empty(customer) || d == null) return status("fail");
        if (favourite(customer, d.get("id").getAsInt()) < 0) {
            JsonObject f = new JsonObject();
            f.addProperty("customer_id", customer);
            f.add("driver_id", d.get("id"));
            data.getAsJsonArray("favourites").add(f);
        }
        return status("success");
    }

    private JsonObject removeFavourite(JsonObject b) {
        int index = favourite(String.valueOf(str(b, "customer_id")), toInt(str(b, "driver_id")));
        if (index < 0) return status("fail");
        data.getAsJsonArray("favourites").remove(index);
        return status("success");
    }

    private int favourite(String customer, int driverId) {
        JsonArray favs = data.getAsJsonArray("favourites");
        for (int i = 0; i < favs.size(); i++) {
            JsonObject f = favs.get(i).getAsJsonObject();
            if (customer.equals(str(f, "customer_id")) && f.get("driver_id").getAsInt() == driverId) return i;
        }
        return -1;
    }

    private JsonObject taxiCall(JsonObject b) {
        JsonObject d = find("drivers", toInt(str(b, "driver_id")));
        if (d == null) return status("fail");
        JsonArray calls = data.getAsJsonArray("calls");
        JsonObject call = b.deepCopy();
        call.addProperty("id", nextId(calls));
        call.add("driver_id", d.get("id"));
        calls.add(call);
        JsonObject o = status("success");
        o.add("call_id", call.get("id"));
        return o;
    }

    private JsonObject reviewCall(JsonObject b) {
        JsonObject call = find("calls", toInt(str(b, "call_id")));
        String rating = str(b, "rating");
        if (call == null || rating == null || !rating.matches("\\d+(\\.\\d+)?")) return status("fail");
        JsonObject review = new JsonObject();
        review.add("call_id", call.get("id"));
        review.add("driver_id", call.get("driver_id"));
        review.addProperty("rating", Double.parseDouble(rating));
        review.addProperty("comment", str(b, "comment"));
        data.getAsJsonArray("reviews").add(review);
        return status("success");
    }

    private JsonArray companyInfo(Req r) {
        JsonObject c = find("companies", toInt(r.query.get("company_id")));
        return c == null ? new JsonArray() : c.getAsJsonArray("info").deepCopy();
    }

    // ---------------------------------------------------------------- transit

    private JsonObject cities(Req r) {
        JsonArray cities = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("cities")) {
            JsonObject names = e.getAsJsonObject().getAsJsonObject("name");
            JsonObject city = new JsonObject();
            city.add("id", e.getAsJsonObject().get("id"));
            city.add("name", names.has(r.lang) ? names.get(r.lang) : names.get("en"));
            cities.add(city);
        }
        JsonObject o = new JsonObject();
        o.add("cities", cities);
        return o;
    }

    /** A page of the city's trips: by route number, by a search in the sort_by field, or through one stop. */
    private JsonObject trips(Req r, Integer stopId) {
        String city = r.query.get("city"), route = r.query.get("route"), search = r.query.get("search");
        final String field = "route__route_short_name".equals(r.query.get("sort_by")) ? "route" : "name";
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("trips")) {
            JsonObject t = e.getAsJsonObject();
            if ((city == null || city.equals(str(t, "city")))
                    && (route == null || route.equals(str(t, "route")))
                    && (search == null || str(t, field).toLowerCase().contains(search.toLowerCase()))
                    && (stopId == null || t.getAsJsonArray("stops").contains(new JsonPrimitive(stopId)))) {
                found.add(t);
            }
        }
        if (search != null) {
            found.sort((a, b) -> field.equals("route")
                    ? Integer.compare(toInt(str(a, "route")), toInt(str(b, "route")))
                    : str(a, field).compareToIgnoreCase(str(b, field)));
        }
        // A stop's trips come in one page: the app asks for no other page of them
        int pageSize = stopId == null ? PAGE_SIZE : Math.max(1, found.size());
        int page = Math.max(1, r.query.containsKey("page") ? toInt(r.query.get("page")) : 1);
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(found.size(), page * pageSize); i++) {
            JsonObject t = found.get(i);
            JsonObject o = new JsonObject();
            o.add("id", t.get("id"));
            o.add("bus_number", t.get("route"));
            o.add("route_name", t.get("name"));
            o.addProperty("company_name", str(find("companies", t.get("company").getAsInt()), "name"));
            results.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", found.size());
        o.addProperty("next", page * pageSize < found.size() ? pageUrl(r, page + 1) : null);
        o.add("results", results);
        return o;
    }

    private Object[] trip(Req r, int id, boolean stops) {
        JsonObject t = find("trips", id);
        if (t == null) return notFound();
        if (stops) {
            JsonArray list = new JsonArray();
            for (JsonElement e : t.getAsJsonArray("stops")) {
                JsonObject s = find("stops", e.getAsInt());
                JsonObject o = new JsonObject();
                o.add("id", s.get("id"));
                o.add("name", s.get("name"));
                o.add("latitude", s.get("lat"));
                o.add("longitude", s.get("lng"));
                list.add(o);
            }
            return new Object[]{200, list};
        }
        JsonObject c = find("companies", t.get("company").getAsInt());
        JsonObject o = new JsonObject();
        o.add("id", t.get("id"));
        o.add("bus_number", t.get("route"));
        o.add("bus_name", t.get("name"));
        o.add("company_name", c.get("name"));
        o.addProperty("logo_url", url(r, str(c, "logo")));
        return new Object[]{200, o};
    }

    private JsonObject stops(Req r) {
        String city = r.query.get("city_id"), search = String.valueOf(r.query.get("search")).toLowerCase();
        int limit = r.query.containsKey("limit") ? toInt(r.query.get("limit")) : 10;
        JsonArray results = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("stops")) {
            JsonObject s = e.getAsJsonObject();
            if (results.size() < limit && (city == null || city.equals(str(s, "city")))
                    && str(s, "name").toLowerCase().contains(search)) {
                JsonObject o = new JsonObject();
                o.add("id", s.get("id"));
                o.add("stop_name", s.get("name"));
                results.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("results", results);
        return o;
    }

    private Object[] feedback(JsonObject b) {
        JsonObject errors = new JsonObject();
        for (String field : Arrays.asList("user_comment", "feedback_type")) {
            if (empty(str(b, field))) errors.add(field, array("This field is required."));
        }
        if (errors.size() > 0) return new Object[]{400, errors};
        JsonArray feedback = data.getAsJsonArray("feedback");
        JsonObject o = b.deepCopy();
        o.addProperty("id", nextId(feedback));
        feedback.add(o);
        return new Object[]{201, o};
    }

    // ---------------------------------------------------------------- directions

    /** One leg of two steps, from origin north or south to the destination's latitude, then east or west to it. */
    private JsonObject directions(Req r) {
        // Only origin and destination are read, each as lat,lng. Unlike Google's Directions API,
        // this stub accepts no addresses or place IDs, ignores key, mode and all other parameters,
        // and never sets the top-level status field the service returns.
        JsonObject o = new JsonObject();
        double[] from = latLng(r.query.get("origin")), to = latLng(r.query.get("destination"));
        if (from == null || to == null) {
            o.add("routes", new JsonArray());
            return o;
        }
        // The route is two straight steps meeting at this corner, not roads as Google's service
        // follows.
        double[] corner = {to[0], from[1]};
        JsonObject leg = new JsonObject();
        leg.add("steps", array(step(from, corner), step(corner, to)));
        JsonObject route = new JsonObject();
        route.add("legs", array(leg));
        o.add("routes", array(route));
        return o;
    }

    /**
     * A step here holds only its start and end locations, whereas steps from Google's Directions
     * API also carry distance, duration, HTML instructions and an encoded polyline. The leg built
     * above has none of the service's leg-level fields either.
     */
    private static JsonObject step(double[] from, double[] to) {
        JsonObject step = new JsonObject();
        step.add("start_location", location(from));
        step.add("end_location", location(to));
        return step;
    }

    // ---------------------------------------------------------------- helpers

    private static boolean is(String path, String prefix) {
        return path.equals(prefix) || path.startsWith(prefix + "/");
    }

    private static Object[] ok(JsonElement e) {
        return new Object[]{200, e};
    }

    private static Object[] notFound() {
        JsonObject o = new JsonObject();
        o.addProperty("detail", "Not found.");
        return new Object[]{404, o};
    }

    private static JsonObject status(String status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    private JsonObject find(String list, int id) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject company(JsonObject driver) {
        JsonElement id = driver.get("company");
        return id == null || id.isJsonNull() ? null : find("companies", id.getAsInt());
    }

    private static int nextId(JsonArray list) {
        int max = 0;
        for (JsonElement e : list) max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        return max + 1;
    }

    private static String name(JsonObject driver) {
        return driver.get("name_en").isJsonNull() ? str(driver, "name_ar") : str(driver, "name_en");
    }

    private static String serviceLetter(String carType) {
        String[] types = {"taxi", "limo", "bus", "delivery", "emergency", "ride_sharing", "bicycle"};
        return "TLUDERB".charAt(Arrays.asList(types).indexOf(carType)) + "";
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static Set<String> list(String s) {
        return s == null ? null : new HashSet<>(Arrays.asList(s.split(",")));
    }

    private static String url(Req r, String path) {
        return path == null || path.isEmpty() ? "" : r.host + path;
    }

    private static String pageUrl(Req r, int page) {
        StringBuilder sb = new StringBuilder(r.host).append(r.path.substring(1)).append("?page=").append(page);
        try {
            for (Map.Entry<String, String> e : r.query.entrySet()) {
                if (!e.getKey().equals("page")) sb.append('&').append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return sb.toString();
    }

    private static String format(Date date) {
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).format(date);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Math.max(0, toInt(x[i])) : 0, i < y.length ? Math.max(0, toInt(y[i])) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static double[] latLng(String s) {
        try {
            String[] parts = s.split(",");
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject location(double[] p) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", p[0]);
        o.addProperty("lng", p[1]);
        return o;
    }

    private static JsonArray array(Object... items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            if (item instanceof JsonElement) a.add((JsonElement) item);
            else if (item instanceof Number) a.add((Number) item);
            else a.add((String) item);
        }
        return a;
    }

    private static Map<String, String> form(String s) {
        Map<String, String> map = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return map;
        try {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return map;
    }

    private static JsonObject toJson(Map<String, String> map) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : map.entrySet()) o.addProperty(e.getKey(), e.getValue());
        return o;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }
}
