package com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche;

import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.http.Page;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.PhotoResult;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RealNameResult;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentCar;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentOrder;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentParameter;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentProperty;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentRecord;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentScreen;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.RentStore;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.entry.Rule;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.model.CarModelImp;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.model.RentModel;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.model.OrderDetailsModel;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.model.OrderMangeModel;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.model.PayModel;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.model.RealNameModel;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.model.RegulationsRecordsModel;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.model.RentEstimateModelImp;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.model.RuleModel;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.model.ScreenModelImp;
import com.taltanix.daijia.consumer.cshuiyuedaijiaclient.zuche.model.StoreModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.taltanix.daijia.consumer.cshuiyuedaijiaclient.Host.await;
import static com.taltanix.daijia.consumer.cshuiyuedaijiaclient.Host.one;
import static com.taltanix.daijia.consumer.cshuiyuedaijiaclient.Host.startRentalServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** The rental calls R1-R13, through the models, against the rental stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RentalCallsTest {

    @Before
    public void setUp() throws Exception {
        // Host starts the server only on the first call, and later calls return at once.
        startRentalServer();
    }

    /** Places an order for the phone at store 1 with car 1, and answers its id. */
    public static long placeOrder(String phone, double totalFee) {
        // Only the store, car, rent time, phone and total are set, and every other RentParameter
        // field keeps its default.
        RentParameter parameter = new RentParameter();
        parameter.shopId = 1L;
        parameter.vehicle = 1L;
        parameter.rentTime = 2;
        parameter.passengerPhone = phone;
        parameter.totalFee = totalFee;
        // createRentOrder yields an Object, which is read here as a Map holding at least status
        // and id. A fresh order must be unpaid.
        Map<?, ?> order = (Map<?, ?>) one(new RentModel().createRentOrder(parameter));
        assertEquals("unpaid", order.get("status"));
        // The id is read through Number, so any numeric type the map holds for it still works.
        return ((Number) order.get("id")).longValue();
    }

    private static List<Long> carIds(Page<RentCar> page) {
        List<Long> ids = new ArrayList<>();
        for (RentCar car : page.rows) {
            ids.add(car.id);
        }
        return ids;
    }

    @Test
    public void carSearchFiltersAndSortsByDistance() {
        // Brand 21 in Beijing first, then Shanghai.
        Page<RentCar> page = one(new CarModelImp().queryRentCar(null, 21L, null, null, null, null, 1, 10, null, 39.9, 116.4));
        assertEquals(2, page.total);
        assertEquals(Arrays.asList(5L, 1L), carIds(page));
        // With several filters set and no position given, only car 2 matches.
        assertEquals(Arrays.asList(2L), carIds(one(new CarModelImp().queryRentCar(11L, null, null, 41L, 200L, 5L, 1, 10, 1L, null, null))));
    }

    @Test
    public void carSearchSendsNoNullFiltersAndPages() {
        // Page 2 with size 2 over all five cars gives the third and fourth entries, ids 3 and 4,
        // while total still counts all five.
        Page<RentCar> page = one(new CarModelImp().queryRentCar(null, null, null, null, null, null, 2, 2, null, null, null));
        assertEquals(5, page.total);
        assertEquals(Arrays.asList(3L, 4L), carIds(page));
    }

    @Test
    public void realNameUploadsPhotosSubmitsAndReportsStatus() throws Exception {
        CarModelImp cars = new CarModelImp();
        RealNameModel realName = new RealNameModel();
        // Before anything is submitted, the status for this phone is none.
        assertEquals("none", one(cars.queryRealName("13900000001")).status);
        File dir = Files.createTempDirectory("photos").toFile();
        File[] photos = new File[3];
        String[] sides = {"front", "behind", "self"};
        // Each photo file holds its side name as bytes, so the uploaded files can be told apart.
        for (int i = 0; i < 3; i++) {
            photos[i] = new File(dir, sides[i] + ".jpg");
            Files.write(photos[i].toPath(), sides[i].getBytes());
        }
        List<String> names = new ArrayList<>();
        // await collects every upload result in order, so three files give three names, front
        // first and self last.
        for (PhotoResult upload : await(realName.uploadFile(photos[0], photos[1], photos[2]))) {
            names.add(upload.data);
        }
        assertEquals(3, names.size());
        assertTrue(names.get(0).endsWith("front.jpg") && names.get(2).endsWith("self.jpg"));

        // The submission sends the names the server returned, not the local files, and the status
        // then reads submitted with the given name.
        one(realName.realName("13900000001", "Li Lei", "310101199001010011", "L1", names.get(0), names.get(1), names.get(2)));
        RealNameResult result = one(cars.queryRealName("13900000001"));
        assertEquals("submitted", result.status);
        assertEquals("Li Lei", result.userName);
    }

    @Test
    public void filterOptions() {
        List<RentProperty> properties = one(new ScreenModelImp().queryAllProperty());
        assertEquals(4, properties.size());
        assertEquals("Brand", properties.get(1).name);
        List<RentScreen> transmissions = one(new ScreenModelImp().queryRentScreen(4));
        assertEquals(2, transmissions.size());
        assertEquals("Automatic", transmissions.get(1).name);
    }

    @Test
    public void storesNearestInCityAndAllOfCity() {
        // At this position the nearest Shanghai store is store 2, less than 2 km away.
        RentStore nearest = one(new RentModel().queryRentShop(31.20, 121.33, "Shanghai"));
        assertEquals(2, nearest.id);
        assertTrue(nearest.distance < 2);

        // All three Shanghai stores come back, with store 1 first and the other two in rising
        // distance.
        Page<RentStore> stores = one(new StoreModel().queryStore("Shanghai", 31.23, 121.47));
        assertEquals(3, stores.total);
        assertEquals(1, stores.rows.get(0).id);
        assertTrue(stores.rows.get(1).distance < stores.rows.get(2).distance);

    }

    @Test
    public void rentSettings() {
        // A delta of 0 means the insurance setting must be exactly 50.
        assertEquals(50, one(new RentModel().getRentSetting()).insurance, 0);
    }

    @Test
    public void orderIsPlacedListedCancelledOnce() {
        // Two orders for the same phone. The later one is listed first, and the fee of 300
        // identifies the earlier one in second place.
        long first = placeOrder("13900000002", 300);
        long second = placeOrder("13900000002", 420);
        Page<RentOrder> orders = one(new OrderMangeModel().getOrders("13900000002", 0, 1, 10));
        assertEquals(2, orders.total);
        assertEquals(second, orders.rows.get(0).id);
        assertEquals(300, orders.rows.get(1).totalFee, 0);

        OrderDetailsModel details = new OrderDetailsModel();
        // The store phone is read for the first order, which is then cancelled, and its status
        // becomes cancelled.
        assertEquals("021-6300-0001", one(details.queryPhone(first)).phone);
        one(details.cancelRentOrder(first));
        assertEquals("cancelled", one(new PayModel().queryRentOrderById(first)).status);
        // Cancelling an unknown id fails. Host.one rethrows the stream's RuntimeException as it
        // is, so the message is the server's text.
        assertEquals("unknown order 999999",
                assertThrows(RuntimeException.class, () -> one(details.cancelRentOrder(999999))).getMessage());
    }

    @Test
    public void gatewaysLeaveUnpaidBalancePays() throws Exception {
        long id = placeOrder("13900000004", 300);
        PayModel pay = new PayModel();
        // Both gateway calls only prepare a payment. WeChat answers prepayid "wx" plus the id and
        // the fee times 100, so 300 becomes 30000. Alipay answers an order string, and the order
        // stays unpaid.
        JSONObject wx = one(pay.wxPay(id, 300));
        assertEquals("wx" + id, wx.getString("prepayid"));
        assertEquals(30000, wx.getLong("totalFee"));
        assertTrue(one(pay.alipay(id, 300)).orderInfo.startsWith("out_trade_no=" + id + "&total_amount=300"));
        assertEquals("unpaid", one(pay.queryRentOrderById(id)).status);

        // Balance payment is the call that marks the order paid.
        one(pay.payment(id, 300));
        assertEquals("paid", one(pay.queryRentOrderById(id)).status);
    }

    @Test
    public void rate() {
        long id = placeOrder("13900000005", 150);
        // The score and comment from rate are stored on the order and read back by id.
        one(new RentEstimateModelImp().rate(id, 4.5, "Clean car"));
        RentOrder order = one(new PayModel().queryRentOrderById(id));
        assertEquals(4.5, order.score, 0);
        assertEquals("Clean car", order.content);
    }

    @Test
    public void violationRecordsAbsentListArrivesEmpty() {
        // Passenger 7 has two records, the first with a fine of 200. An id with no records gives
        // an empty list, not an error.
        List<RentRecord> records = one(new RegulationsRecordsModel().queryRentRecords(7));
        assertEquals(2, records.size());
        assertEquals(200, records.get(0).fine, 0);
        assertTrue(one(new RegulationsRecordsModel().queryRentRecords(99)).isEmpty());
    }

    @Test
    public void rules() {
        // Both rules come back in seed order, with Deposit first.
        List<Rule> rules = one(new RuleModel().queryRules());
        assertEquals(2, rules.size());
        assertEquals("Deposit", rules.get(0).name);
    }
}
