/*
 * Stand-in for the rental server, which is not part of this code: a small NanoHTTPD server that
 * answers every call of the app's ZuCheService, PayService and PhotoService. It computes each answer
 * from the request, the seed data in seed.json beside it (stores, cars, filter options, rules, rent
 * settings, violation records) and what earlier calls stored (orders, real-name data, photos), all
 * in memory. The payment gateways are a plain stand-in too: wxPay and alipayPay answer the
 * parameters a pay SDK would take and leave the order unpaid; prePay (the balance) marks it paid.
 *
 * Start it alone with: mvn -q test-compile exec:java   (port 18090, the app's rent_base_url)
 */
package rental;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import fi.iki.elonen.NanoHTTPD;

public class RentServer extends NanoHTTPD {

    private final Gson gson = new Gson();
    private final JsonObject seed;
    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<String, JsonObject> realNames = new HashMap<>();
    private final Map<String, byte[]> photos = new HashMap<>();

    public RentServer(int port, File seedFile) throws IOException {
        super(port);
        seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18090;
        new RentServer(port, new File(args.length > 1 ? args[1] : "stubs/rental/seed.json"))
                .start(SOCKET_READ_TIMEOUT, false);
        System.out.println("Rental stand-in listening on port " + port);
    }

    /** Every answer is the envelope {code, message, data}; code 0 is success. */
    @Override
    public synchronized Response serve(IHTTPSession session) {
        JsonObject answer = new JsonObject();
        try {
            Map<String, String> files = new HashMap<>();
            session.parseBody(files);
            String uri = session.getUri();
            JsonElement data = gson.toJsonTree(call(uri.substring(uri.lastIndexOf('/') + 1), session.getParms(), files));
            answer.addProperty("code", 0);
            answer.addProperty("message", "ok");
            answer.add("data", data);
        } catch (IllegalArgumentException | IOException | ResponseException e) {
            answer.addProperty("code", 1);
            answer.addProperty("message", e.getMessage());
        }
        return newFixedLengthResponse(Response.Status.OK, "application/json; charset=UTF-8", answer.toString());
    }

    private Object call(String name, Map<String, String> p, Map<String, String> files) throws IOException {
        switch (name) {
            case "queryRentCar": {
                List<JsonObject> cars = new ArrayList<>();
                for (JsonObject car : seed("cars")) {
                    if (same(car, p, "typeId") && same(car, p, "brandId") && same(car, p, "displacementId")
                            && same(car, p, "transmissionId") && same(car, p, "seat") && same(car, p, "shopId")
                            && (p.get("price") == null || car.get("price").getAsLong() <= Long.parseLong(p.get("price")))) {
                        cars.add(car);
                    }
                }
                if (p.get("lat") != null && p.get("lng") != null) {
                    final double lat = Double.parseDouble(p.get("lat")), lng = Double.parseDouble(p.get("lng"));
                    cars.sort(Comparator.comparingDouble(car -> distance(find("stores", car.get("shopId").getAsLong()), lat, lng)));
                }
                return page(cars, Integer.parseInt(p.get("page")), Integer.parseInt(p.get("rows")));
            }
            case "queryAllProperty":
                return seed.get("properties");
            case "queryRentScreen":
                return where(seed("screens"), "parentId", p.get("parentId"));
            case "selectCategoryByPid":
                return where(seed("rules"), "pid", p.get("pid"));
            case "getRentConfig":
                return seed.get("config");
            case "queryRegulationsRecords": {
                List<JsonObject> records = where(seed("records"), "passengerId", p.get("pid"));
                return records.isEmpty() ? null : records;
            }
            case "queryNearShop": {
                List<JsonObject> stores = storesOf(p);
                if (stores.isEmpty()) {
                    throw new IllegalArgumentException("no store in " + p.get("cityName"));
                }
                return stores.get(0);
            }
            case "queryRentShops": {
                List<JsonObject> stores = storesOf(p);
                return page(stores, 1, Math.max(1, stores.size()));
            }
            case "queryRealName": {
                JsonObject none = new JsonObject();
                none.addProperty("phone", p.get("phone"));
                none.addProperty("status", "none");
                return realNames.containsKey(p.get("phone")) ? realNames.get(p.get("phone")) : none;
            }
            case "insertInforMation": {
                JsonObject realName = copy(p);
                realName.addProperty("status", "submitted");
                realNames.put(p.get("phone"), realName);
                return null;
            }
            case "upload": {
                String kept = (photos.size() + 1) + "-" + p.get("photo");
                photos.put(kept, Files.readAllBytes(Paths.get(files.get("photo"))));
                return kept;
            }
            case "createRentOrder": {
                find("stores", Long.parseLong(p.get("shopId")));
                JsonObject order = copy(p);
                order.addProperty("id", orders.size() + 1);
                order.addProperty("status", "unpaid");
                orders.add(order);
                return order;
            }
            case "queryRentOrders": {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject order : orders) {
                    if (("0".equals(p.get("passengerId")) || p.get("passengerId").equals(text(order, "passengerId")))
                            && (p.get("phone") == null || p.get("phone").equals(text(order, "passengerPhone")))) {
                        mine.add(order);
                    }
                }
                Collections.reverse(mine);
                return page(mine, Integer.parseInt(p.get("pageNo")), Integer.parseInt(p.get("pageSize")));
            }
            case "queryRentOrderById":
                return order(p.get("id"));
            case "queryPhone":
                return find("stores", order(p.get("orderId")).get("shopId").getAsLong());
            case "cancelRentOrder": {
                JsonObject order = order(p.get("id"));
                if ("cancelled".equals(text(order, "status"))) {
                    throw new IllegalArgumentException("order " + p.get("id") + " is already cancelled");
                }
                order.addProperty("status", "cancelled");
                return null;
            }
            case "rateRentOrder": {
                JsonObject order = order(p.get("id"));
                order.addProperty("score", Double.parseDouble(p.get("score")));
                order.addProperty("content", p.get("content"));
                return null;
            }
            case "wxPay": {
                JsonObject order = unpaid(p), pay = new JsonObject();
                pay.addProperty("prepayid", "wx" + order.get("id").getAsString());
                pay.addProperty("package", "Sign=WXPay");
                pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                pay.addProperty("totalFee", Math.round(Double.parseDouble(p.get("amount")) * 100));
                return pay;
            }
            case "alipayPay": {
                JsonObject order = unpaid(p), pay = new JsonObject();
                pay.addProperty("orderInfo", "out_trade_no=" + order.get("id").getAsString()
                        + "&total_amount=" + p.get("amount") + "&subject=rent");
                return pay;
            }
            case "prePay":
                unpaid(p).addProperty("status", "paid");
                return null;
            default:
                throw new IllegalArgumentException("unknown call " + name);
        }
    }

    private List<JsonObject> seed(String name) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : seed.getAsJsonArray(name)) {
            items.add(item.getAsJsonObject());
        }
        return items;
    }

    private JsonObject find(String name, long id) {
        for (JsonObject item : seed(name)) {
            if (item.get("id").getAsLong() == id) {
                return item;
            }
        }
        throw new IllegalArgumentException("unknown " + name + " id " + id);
    }

    private JsonObject order(String id) {
        for (JsonObject order : orders) {
            if (order.get("id").getAsString().equals(id)) {
                return order;
            }
        }
        throw new IllegalArgumentException("unknown order " + id);
    }

    /** An order that can still be paid. */
    private JsonObject unpaid(Map<String, String> p) {
        JsonObject order = order(p.get("orderId"));
        if (!"unpaid".equals(text(order, "status"))) {
            throw new IllegalArgumentException("order " + p.get("orderId") + " is " + text(order, "status"));
        }
        return order;
    }

    /** The stores of the city asked for, nearest first, each with its distance in km. */
    private List<JsonObject> storesOf(Map<String, String> p) {
        double lat = Double.parseDouble(p.get("lat")), lng = Double.parseDouble(p.get("lng"));
        List<JsonObject> stores = new ArrayList<>();
        for (JsonObject store : where(seed("stores"), "cityName", p.get("cityName"))) {
            JsonObject near = store.deepCopy();
            near.addProperty("distance", distance(store, lat, lng));
            stores.add(near);
        }
        stores.sort(Comparator.comparingDouble(store -> store.get("distance").getAsDouble()));
        return stores;
    }

    private static double distance(JsonObject store, double lat, double lng) {
        double storeLat = store.get("lat").getAsDouble();
        double dLat = Math.toRadians(storeLat - lat), dLng = Math.toRadians(store.get("lng").getAsDouble() - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(storeLat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static JsonObject page(List<JsonObject> rows, int page, int size) {
        JsonObject result = new JsonObject();
        result.addProperty("total", rows.size());
        JsonArray slice = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(rows.size(), page * size); i++) {
            slice.add(rows.get(i));
        }
        result.add("rows", slice);
        return result;
    }

    private static List<JsonObject> where(List<JsonObject> items, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items) {
            if (text(item, field).equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    /** True when the filter is not sent or the item has the value asked for. */
    private static boolean same(JsonObject item, Map<String, String> p, String field) {
        return p.get(field) == null || text(item, field).equals(p.get(field));
    }

    private static String text(JsonObject item, String field) {
        return item.has(field) ? item.get(field).getAsString() : "";
    }

    private static JsonObject copy(Map<String, String> p) {
        JsonObject item = new JsonObject();
        for (Map.Entry<String, String> entry : p.entrySet()) {
            if (!entry.getKey().equals("appKey")) {
                item.addProperty(entry.getKey(), entry.getValue());
            }
        }
        return item;
    }
}
