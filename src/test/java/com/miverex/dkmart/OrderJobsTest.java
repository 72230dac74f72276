/*
 * Robolectric tests that drive the order screens the way a user would: order history, order
 * details, cancelling, reordering, rating and the wallet ledger. Most tests log in through Shop,
 * place an order with placeOrder, then open the history or details screen and read what it shows
 * with Shop.screen. For states a user cannot reach from the app, such as staff moving an order
 * along or orders placed from another device, staffMarks and post send forms straight to the
 * backend. Each test relies on start having run first and on clear resetting Firebase afterwards.
 */
package com.miverex.dkmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.FirebaseApp;
import com.miverex.dkmart.Fragment.AddressPickerFragment;
import com.miverex.dkmart.Fragment.AddressSheetFragment;
import com.miverex.dkmart.Fragment.MainFragment;
import com.miverex.dkmart.Fragment.OrderDetailsFragment;
import com.miverex.dkmart.Fragment.OrderDoneFragment;
import com.miverex.dkmart.Fragment.OrderHistoryFragment;
import com.miverex.dkmart.Fragment.RateServiceFragment;
import com.miverex.dkmart.Fragment.SupportFragment;
import com.miverex.dkmart.database.DatabaseHelper;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Orders after checkout: history, details, cancel, rating, wallet (issue 9, J22-J27; J25's delivery is marked as the shop's staff would). */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * Runs before each test. The app is started first, then the SMS permission is granted ahead of
     * time, so the mobile-number screen never waits on a permission dialog.
     */
    @Before
    public void start() throws Exception {
        // Shop.start runs before the permission is granted, because granting goes through the
        // application that the run has already set up.
        Shop.start();
        // the SMS permission dialog of the mobile screen is answered as a user would: granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
    }

    /**
     * Runs after each test.
     */
    @After
    public void clear() {
        // Drops the Firebase apps this test created, so the next test's start can set Firebase up
        // again without clashing with them.
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void orderHistoryShowsTheEmptyStateThenTheCashOrderWhoseRowCancelsIt() {
        // Each test logs in under its own name, so orders placed by earlier tests do not show up
        // in this user's history.
        MainFragment main = Shop.login("Asha");
        Fragment empty = open(main, R.id.menu_myOrder);
        // A new user's history has no orders, so the no-data panel must show and the order list
        // must stay hidden.
        Wait.until(() -> empty.getView().findViewById(R.id.relative_nodata).isShown(), 5000);
        assertFalse(empty.getView().findViewById(R.id.order_list).isShown());

        String orderNo = placeCashOrder(main);
        View row = firstRow(myOrders(main));
        String shown = Shop.screen(row);
        // A 199 rupee pack plus a 25 rupee delivery charge gives 199 + 25 = 224. The row shows the
        // order number with a leading "#", the item count, the COD payment type and the Submitted
        // status.
        assertTrue(shown, shown.contains("#" + orderNo) && shown.contains("1 Items") && shown.contains("COD")
                && shown.contains("Submitted") && shown.contains("Rs.25.00") && shown.contains("Rs.224.00"));
        // Reorder is offered only for delivered orders, so a submitted row must hide it.
        assertFalse(row.findViewById(R.id.reorder).isShown());

        row.findViewById(R.id.cancel_order).performClick();
        answer(ShadowAlertDialog.getLatestAlertDialog(), "Ordered twice");
        // A cancel from the history row leaves the user on a fresh history screen, whose first row
        // is the same order now marked Cancelled.
        Fragment after = Shop.shown(main);
        assertEquals(OrderHistoryFragment.class, after.getClass());
        assertTrue(Shop.screen(firstRow(after)).contains("Cancelled"));
    }

    @Test
    public void orderDetailsShowHeaderStepsAddressPaymentTotalsAndItemsAndOpenSupport() {
        MainFragment main = Shop.login("Bela");
        String orderNo = placeCashOrder(main);
        OrderDetailsFragment details = details(main);
        String shown = Shop.screen(details.getView());
        // The placed date is today and the delivery date is the first open day. The address lines
        // come from saveAddress. The totals are 199 plus 25 giving 224, and the item line repeats
        // the 199 price for a quantity of 1.
        for (String part : new String[] {day(0), day(nextOpenDay()), "Home\n12,Sai Residency,Karve Road,Near Park,Karve Nagar,\nPune-411052",
                "Pay On Delivery", "You have to pay Rs.224 to the Delivery Executive", "Rs.199", "Rs.25", "Rs.224",
                "1 ITEMS AMOUNT : Rs.224", "Weekly Veggie Basket", "Rs.199 x 1"}) {
            assertTrue(part + " in " + shown, shown.contains(part));
        }
        // Only the first step of the status track is marked done on a newly submitted order.
        assertEquals(R.drawable.ic_action_right_circle, drawn(details.getView(), R.id.status1));
        assertFalse(R.drawable.ic_action_right_circle == drawn(details.getView(), R.id.status2));
        assertTrue(details.getView().findViewById(R.id.give_us_feedback).isShown());
        assertTrue(details.getView().findViewById(R.id.cancel_order).isShown());
        // The details screen is opened with the order number in its arguments under the key
        // "order_id".
        assertEquals(orderNo, details.getArguments().getString("order_id"));

        details.getView().findViewById(R.id.support).performClick();
        assertEquals(SupportFragment.class, Shop.shown(main).getClass());
    }

    @Test
    public void cancellingFromTheDetailsAsksForAReasonAndTheHistoryShowsTheOrderCancelled() {
        MainFragment main = Shop.login("Chaya");
        placeCashOrder(main);
        OrderDetailsFragment details = details(main);

        details.getView().findViewById(R.id.cancel_order).performClick();
        // An empty reason must not cancel the order: a toast asks for a reason and the details
        // screen stays in front.
        answer(ShadowAlertDialog.getLatestAlertDialog(), "");
        assertEquals("Please type cancel reason", ShadowToast.getTextOfLatestToast());
        assertEquals(OrderDetailsFragment.class, Shop.shown(main).getClass());

        details.getView().findViewById(R.id.cancel_order).performClick();
        answer(ShadowAlertDialog.getLatestAlertDialog(), "Wrong address");
        Fragment history = Shop.shown(main);
        assertEquals(OrderHistoryFragment.class, history.getClass());
        assertTrue(Shop.screen(firstRow(history)).contains("Cancelled"));
    }

    @Test
    public void aDeliveredOrdersRowPutsItsItemsBackIntoTheCartAfterItsConfirm() throws Exception {
        MainFragment main = Shop.login("Gita");
        String orderNo = placeCashOrder(main);
        // Placing the order emptied the local cart, so a later count above zero can only come from
        // the reorder.
        assertEquals(0, new DatabaseHelper(main).countProducts());
        // Three staff steps take the order from Submitted through Confirmed and Packed to
        // Delivered, and each reply names the step it reached.
        for (String step : new String[] {"Confirmed", "Packed", "Delivered"}) assertTrue(staffMarks(orderNo).contains("Order " + step));
        View row = firstRow(myOrders(main));
        // Once the order is delivered, its row swaps the cancel action for reorder.
        assertTrue(row.findViewById(R.id.reorder).isShown());
        assertFalse(row.findViewById(R.id.cancel_order).isShown());

        row.findViewById(R.id.reorder).performClick();
        // Declining the confirmation must leave the cart empty.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(0, new DatabaseHelper(main).countProducts());

        row.findViewById(R.id.reorder).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> new DatabaseHelper(main).countProducts() > 0, 5000);
        // The cart holds the same product and quantity at the same price, including the Marathi
        // and English names and the 5 kg pack size.
        assertEquals(List.of("301|साप्ताहिक भाजी टोपली|1|199|199|Weekly Veggie Basket|5 kg|1"), Shop.cart());
        assertEquals("Successfully Add to Cart", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReusedOrderRowShowsItsOwnOrdersStatusAndActions() throws Exception {
        MainFragment main = Shop.login("Hema");
        // The account key saved at login lets these direct backend calls act as the same user.
        String key = main.getSharedPreferences("ServiceUser", 0).getString("M_KEY", "");
        String address = new JSONObject(post("add_address", "m_key=" + key + "&label=Home&address=12,Lane 4&area=1&pincode=411038"))
                .getJSONArray("data").getJSONObject(0).getString("UA_id");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, nextOpenDay());
        // A timestamp suffix keeps the three order numbers unique across runs. The leading letter
        // marks which order is Cancelled, Delivered or still Submitted.
        String stamp = String.valueOf(System.currentTimeMillis());
        for (String no : new String[] {"C" + stamp, "D" + stamp, "S" + stamp}) {
            post("add_order", "m_key=" + key + "&UO_order_no=" + no + "&material_id[0]=301&material_qty[0]=1&UO_UA_id=" + address
                    + "&UO_delivery_date=" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()) + "&UO_payment_type=0");
        }
        // Of the three orders, one is cancelled and one is marked three times, which takes it to
        // Delivered. The third is left Submitted.
        post("cancel_order", "m_key=" + key + "&UO_order_no=C" + stamp + "&UO_cancel_reason=Twice");
        for (int i = 0; i < 3; i++) staffMarks("D" + stamp);

        RecyclerView rows = myOrders(main).getView().findViewById(R.id.order_list);
        assertTrue(Wait.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3, 5000));
        RecyclerView.Adapter adapter = rows.getAdapter();
        // A single view holder is rebound for every position, the way a recycled row would be.
        RecyclerView.ViewHolder row = adapter.createViewHolder(rows, 0);
        Map<String, Integer> at = new HashMap<>();
        // The first pass maps each order's letter to its list position. The order number reads as
        // "#C...", so substring(1, 2) picks out the letter.
        for (int p = 0; p < 3; p++) {
            adapter.bindViewHolder(row, p);
            at.put(((TextView) row.itemView.findViewById(R.id.order_no)).getText().toString().substring(1, 2), p);
        }
        // The cancelled order is bound first, so any views it hid must be shown again when the
        // same holder is rebound for the delivered order.
        adapter.bindViewHolder(row, at.get("C"));   // the cancelled order's row, reused for the delivered one
        adapter.bindViewHolder(row, at.get("D"));
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.status_layout).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.reorder).getVisibility());
        adapter.bindViewHolder(row, at.get("S"));   // and then for the submitted one
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.cancel_order).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.reorder).getVisibility());
        // After being used for the delivered order, the row must show the pending icon and the
        // Submitted label again, not what the earlier bindings left behind.
        assertEquals(R.drawable.ic_status_pending, drawn(row.itemView, R.id.status2));
        assertEquals("Submitted", ((TextView) row.itemView.findViewById(R.id.cancelled)).getText().toString());
    }

    @Test
    public void ratingFromTheDetailsSendsFaceAndTextAndTheDetailsShowThem() {
        MainFragment main = Shop.login("Deepa");
        placeCashOrder(main);
        OrderDetailsFragment details = details(main);
        details.getView().findViewById(R.id.give_us_feedback).performClick();
        Fragment rate = Shop.shown(main);
        assertEquals(RateServiceFragment.class, rate.getClass());

        // Pressing submit with no face chosen only gives a toast and stays on the rating screen.
        rate.getView().findViewById(R.id.submitBtn).performClick();
        assertEquals("Please select rating", ShadowToast.getTextOfLatestToast());

        rate.getView().findViewById(R.id.feegback4).performClick();
        // Choosing face 4 gives it the feedback_4 picture, while face 5 keeps the feedback_5_5
        // picture.
        assertEquals(R.drawable.feedback_4, drawn(rate.getView(), R.id.feegback4));
        assertEquals(R.drawable.feedback_5_5, drawn(rate.getView(), R.id.feegback5));
        ((EditText) rate.getView().findViewById(R.id.etFeedback)).setText("Fresh and on time");
        rate.getView().findViewById(R.id.submitBtn).performClick();

        Fragment after = Shop.shown(main);
        assertEquals(OrderDetailsFragment.class, after.getClass());
        // After the rating is sent, the details screen is shown again and must display the
        // feedback text. The smiley panel replaces the feedback button, so the order cannot be
        // rated twice.
        Wait.until(() -> Shop.screen(after.getView()).contains("Fresh and on time"), 5000);
        assertTrue(after.getView().findViewById(R.id.smilly_layout).isShown());
        assertFalse(after.getView().findViewById(R.id.give_us_feedback).isShown());
    }

    @Test
    public void ratingFromTheProfileOpensWithoutAnOrderAndSendsTheRating() {
        MainFragment main = Shop.login("Esha");
        open(main, R.id.profile_name);
        Fragment rate = open(main, R.id.menuRateUs);
        assertEquals(RateServiceFragment.class, rate.getClass());
        rate.getView().findViewById(R.id.feegback5).performClick();
        ((EditText) rate.getView().findViewById(R.id.etFeedback)).setText("Great shop");
        rate.getView().findViewById(R.id.submitBtn).performClick();
        assertEquals(OrderDetailsFragment.class, Shop.shown(main).getClass());
    }

    @Test
    public void walletShowsTheBalanceAndLoadsTheNextLedgerPageAsTheListScrolls() {
        MainFragment main = Shop.login("Farah");
        // the welcome bonus, then five orders paid from the wallet and cancelled: a debit and a refund each, 11 entries
        for (int i = 0; i < 5; i++) {
            placeOrder(main, true);
            firstRow(myOrders(main)).findViewById(R.id.cancel_order).performClick();
            answer(ShadowAlertDialog.getLatestAlertDialog(), "Changed my mind");
        }
        Fragment wallet = open(main, R.id.menu_wallet);
        RecyclerView rows = wallet.getView().findViewById(R.id.recycler_view);
        Wait.until(() -> rows.getAdapter().getItemCount() > 0, 5000);
        assertEquals("Rs. 50.00", ((TextView) wallet.getView().findViewById(R.id.wallet_amount)).getText().toString());
        // The first page holds 10 entries. The welcome bonus is the one left over, so it can only
        // arrive with the second page.
        assertEquals(10, rows.getAdapter().getItemCount());
        assertFalse(Shop.screen(rows).contains("Welcome bonus"));

        // a page the network fails on is asked for again when the list comes back to its end
        Shop.networkDown(() -> {
            // Scrolling to position 9, the end of the first page, asks for the next page while the
            // network is down. The request fails with a "Network Issue" toast and nothing is
            // added.
            rows.scrollToPosition(9);
            Wait.until(() -> "Network Issue".equals(ShadowToast.getTextOfLatestToast()), 5000);
        });
        // Scrolling back to the top and then down to the end again must ask for the same page a
        // second time. The wait with a condition that never holds just lets the scroll settle.
        rows.scrollToPosition(0);
        Wait.until(() -> false, 300);
        rows.scrollToPosition(9);
        Wait.until(() -> rows.getAdapter().getItemCount() == 11, 5000);
        // Row 10 is laid out only after scrolling to it, and only then can its text be read.
        rows.scrollToPosition(10);
        Wait.until(() -> false, 300);
        String shown = Shop.screen(rows);
        assertTrue(shown, shown.contains("Welcome bonus") && shown.contains("Refund for cancelled order"));
        // Still 11 entries: going back to the end must not fetch the second page again.
        assertEquals(11, rows.getAdapter().getItemCount());
    }

    @Test
    public void theWalletBackFromTheHomeScreenShowsEachEntryOnce() {
        MainFragment main = Shop.login("Jaya");
        RecyclerView first = open(main, R.id.menu_wallet).getView().findViewById(R.id.recycler_view);
        Wait.until(() -> first.getAdapter().getItemCount() > 0, 5000);
        // Going home and then back rebuilds the wallet screen.
        open(main, R.id.cartClick);   // the toolbar's home icon
        main.onBackPressed();
        RecyclerView rows = Shop.shown(main).getView().findViewById(R.id.recycler_view);
        Wait.until(() -> rows.getAdapter().getItemCount() > 0, 5000);
        // The new user has only the welcome bonus, so the rebuilt list must show exactly one
        // entry, not the earlier load added on top of a fresh one.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(Shop.screen(rows).contains("Welcome bonus"));
    }

    @Test
    public void anOrderListReplyThatCannotBeReadClosesTheWaitAndSaysSo() throws Exception {
        MainFragment main = Shop.login("Indu");
        Fragment orders = open(main, R.id.menu_myOrder);
        // The fragment's own progress dialog is read by reflection, so the test can check that the
        // response handler closes it.
        Dialog wait = (Dialog) Shop.field(orders, "progressDialog");
        Wait.until(() -> !wait.isShowing(), 5000);
        // The dialog is shown again by hand after the first load has finished. This makes the
        // check below depend only on the reply that is fed in next.
        wait.show();
        // A reply with an empty data array is one the handler cannot read. It must still close the
        // wait and give a "Network Issue" toast.
        Shop.listener("Fragment.OrderResponseListener", orders).onResponse("{\"messages\":\"Order Found\",\"data\":[]}");
        assertFalse(wait.isShowing());
        assertEquals("Network Issue", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderDetailsPutEachDateInItsPlaceAndADeliveryDateThatDoesNotReadLeavesTheRestFilled() throws Exception {
        MainFragment main = Shop.login("Hema");
        placeCashOrder(main);
        OrderDetailsFragment details = details(main);
        TextView placed = details.getView().findViewById(R.id.placedOn_date), delivery = details.getView().findViewById(R.id.delivery_date);
        TextView payable = details.getView().findViewById(R.id.total_payble);
        assertEquals(day(0), placed.getText().toString());
        assertEquals(day(nextOpenDay()), delivery.getText().toString());

        // the same order's reply, its delivery date left empty
        String reply = new String(new URL("https://shop-api.example/store/get_order_details?UO_id=" + details.getArguments().getString("UO_id")
                + "&m_key=" + Shop.field(details, "mKey")).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The payable total is cleared first, so a value seen afterwards must have been written by
        // this reply.
        payable.setText("");
        // The reply is fed to the details handler with its delivery date blanked out. A fresh
        // dialog is passed so the handler has one it can close.
        Shop.listener("Fragment.OrderResponseListener2", details, new ProgressDialog(main))
                .onResponse(reply.replaceFirst("\"UO_delivery_date\":\"[^\"]*\"", "\"UO_delivery_date\":\"\""));
        // An unreadable delivery date leaves its own field empty, while the placed date and the
        // payable total are still filled from the rest of the reply.
        assertEquals("", delivery.getText().toString());
        assertEquals(day(0), placed.getText().toString());
        assertEquals("Rs.224", payable.getText().toString());
    }

    // ------------------------------------------------------------------ the app's own screens as a user goes through them

    /**
     * Fills the cart with a 199 rupee combo pack from its product row, saves a Karve Nagar address on the user's first
     * order (the map cannot run here, so the point it would fill in is typed into its two hidden fields), chooses cash and
     * submits. Returns the order number the confirmation shows, after skipping its rating pop-up.
     */
    private static String placeCashOrder(MainFragment main) {
        // Pays with the wallet box left unticked.
        return placeOrder(main, false);
    }

    /**
     * Runs the whole checkout from the combo-pack menu. Only a user's first order meets the
     * address picker; later orders go straight from the cart to the payment screen.
     */
    private static String placeOrder(MainFragment main, boolean payFromWallet) {
        Fragment combo = open(main, R.id.menu_combopack);
        ExpandableListView products = combo.getView().findViewById(R.id.expandableListView);
        Wait.until(() -> products.getExpandableListAdapter() != null, 5000);
        products.expandGroup(0);
        // The product rows appear only after the first group is expanded, so the add button is
        // looked up only once they exist.
        Wait.until(() -> products.findViewById(R.id.add_button) != null, 2000);
        products.findViewById(R.id.add_button).performClick();
        combo.getView().findViewById(R.id.checkout_button).performClick();
        Fragment cart = Shop.shown(main);
        cart.getView().findViewById(R.id.checkout_button).performClick();
        Fragment picker = Shop.shown(main);
        // After the address is saved, the screen shown next must list it before its checkout
        // button is pressed.
        if (picker instanceof AddressPickerFragment) {
            saveAddress(main, picker.getView());
            View chosen = Shop.shown(main).getView();
            Wait.until(() -> Shop.screen(chosen).contains("Sai Residency"), 3000);
            chosen.findViewById(R.id.checkout_button).performClick();
        }
        Fragment pay = Shop.shown(main);
        View wallet = pay.getView().findViewById(R.id.checkbox);
        // The wallet box becomes enabled once the payment screen has loaded, which can take up to
        // 10 seconds. Only then are the payment choices pressed.
        Wait.until(wallet::isEnabled, 10000);
        if (payFromWallet) wallet.performClick();
        pay.getView().findViewById(R.id.rb_room1).performClick();
        pay.getView().findViewById(R.id.checkout_button).performClick();
        Wait.until(() -> Shop.shown(main) instanceof OrderDoneFragment, 5000);
        Fragment done = Shop.shown(main);
        // The confirmation shows the number as "#123", and substring(1) drops the "#".
        String number = ((TextView) done.getView().findViewById(R.id.Order_no)).getText().toString().substring(1);
        // The confirmation opens a rating pop-up, which is skipped so the next screen can be
        // reached.
        ShadowDialog.getLatestDialog().findViewById(R.id.skip).performClick();
        return number;
    }

    /**
     * Fills the new-address form, saves it, and then picks that address in the sheet that opens.
     */
    private static void saveAddress(MainFragment main, View form) {
        form.findViewById(R.id.confirm_location).performClick();
        ((TextView) form.findViewById(R.id.address1)).setText("12");
        ((TextView) form.findViewById(R.id.address1_1)).setText("Sai Residency");
        ((TextView) form.findViewById(R.id.address2)).setText("Karve Road");
        ((TextView) form.findViewById(R.id.address2_2)).setText("Near Park");
        ((TextView) form.findViewById(R.id.latitude)).setText("18.4900");
        ((TextView) form.findViewById(R.id.longitude)).setText("73.8200");
        Spinner area = form.findViewById(R.id.area_Spinner);
        // The area list loads from the network. The wait ends only once there are at least two
        // entries, so that index 1 exists.
        Wait.until(() -> area.getCount() > 1, 5000);
        area.setSelection(1);
        // A short pause after the selection, before the form is saved.
        Wait.until(() -> false, 200);
        form.findViewById(R.id.ok_address).performClick();
        // Saving opens the address sheet, which is looked up again on each poll because it is
        // added asynchronously.
        Wait.until(() -> sheet(main) != null && sheet(main).getView() != null, 5000);
        RecyclerView addresses = sheet(main).getView().findViewById(R.id.address_list);
        Wait.until(() -> addresses.getChildCount() > 0, 2000);
        // The first listed address is chosen. For a new user this is the only one, the address
        // just saved.
        addresses.getChildAt(0).findViewById(R.id.rb_room).performClick();
        sheet(main).getView().findViewById(R.id.ok_text).performClick();
        // The address is chosen only once the sheet has been removed, so the helper waits for that
        // before returning.
        Wait.until(() -> sheet(main) == null, 2000);
    }

    /**
     * Returns the first AddressSheetFragment in the fragment manager, or null when none is
     * attached.
     */
    private static Fragment sheet(MainFragment main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof AddressSheetFragment) return f;
        return null;
    }

    /** Clicks a view of the drawer or of the shown screen and returns the screen it opens. */
    private static Fragment open(MainFragment main, int id) {
        // The activity's own views, such as the drawer and toolbar, are searched first. Ids found
        // only on the shown screen are searched in its view instead.
        Fragment before = Shop.shown(main);
        View view = main.findViewById(id);
        (view != null ? view : before.getView().findViewById(id)).performClick();
        return Shop.shown(main);
    }

    /**
     * Opening the history again reloads it, so rows reflect the latest state on the backend.
     */
    private static Fragment myOrders(MainFragment main) {
        return open(main, R.id.menu_myOrder);
    }

    /**
     * Waits for at least one laid-out row. The newest order is expected first.
     */
    private static View firstRow(Fragment history) {
        RecyclerView rows = history.getView().findViewById(R.id.order_list);
        Wait.until(() -> rows.getChildCount() > 0, 5000);
        return rows.getChildAt(0);
    }

    private static OrderDetailsFragment details(MainFragment main) {
        // Opens the first history row's details and waits for both the totals text and the item
        // list. Tests can then read every part of the screen at once.
        firstRow(myOrders(main)).findViewById(R.id.viewDetail).performClick();
        OrderDetailsFragment details = (OrderDetailsFragment) Shop.shown(main);
        Wait.until(() -> Shop.screen(details.getView()).contains("ITEMS AMOUNT"), 5000);
        RecyclerView items = details.getView().findViewById(R.id.item_list);
        Wait.until(() -> items.getChildCount() > 0, 2000);
        return details;
    }

    /** What the shop's staff do in their own panel (no app screen): move the order one step on. Returns the backend's answer. */
    private static String staffMarks(String orderNo) throws Exception {
        // The order moves one step per call, so a test calls this once for each step it needs.
        HttpURLConnection post = (HttpURLConnection) new URL("http://shop.example/admin/update_order_status").openConnection();
        // Turning on output makes HttpURLConnection send the request as a POST carrying the form
        // as its body.
        post.setDoOutput(true);
        post.getOutputStream().write(("UO_order_no=" + orderNo).getBytes(StandardCharsets.UTF_8));
        try (InputStream in = post.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A form posted straight to the shop, as the account would from another device. Returns the backend's answer. */
    private static String post(String endpoint, String form) throws Exception {
        // The endpoint name picks the app action, for example add_address, add_order or
        // cancel_order. The form is sent as the body of a POST.
        HttpURLConnection post = (HttpURLConnection) new URL("http://shop.example/app/" + endpoint).openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = post.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Types the reason into the prompt and presses OK. */
    private static void answer(AlertDialog prompt, String reason) {
        ((EditText) prompt.findViewById(R.id.etUserInput)).setText(reason);
        // The 1.5 second pause lets the cancel request finish and the next screen appear.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> false, 1500);
    }

    /** The resource the image view's picture was made from. */
    private static int drawn(View screen, int id) {
        android.graphics.drawable.Drawable picture = ((ImageView) screen.findViewById(id)).getDrawable();
        // Returns 0 when the view has no picture, so comparisons against real drawable ids still
        // work.
        return picture == null ? 0 : shadowOf(picture).getCreatedFromResId();
    }

    /**
     * Formats a date that many days from today the way the details screen prints it, for example
     * "05 Mar 2024", using the device locale.
     */
    private static String day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(day.getTime());
    }

    /** Days from today to the first delivery day the cart offers: tomorrow on, the shop is closed on Sundays. */
    private static int nextOpenDay() {
        Calendar day = Calendar.getInstance();
        int days = 1;
        day.add(Calendar.DATE, 1);
        // At most one Sunday can be skipped, so the result is always 1 or 2.
        while (day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            day.add(Calendar.DATE, 1);
            days++;
        }
        return days;
    }
}
