/*
 * Robolectric tests that take a logged-in user from the drawer activity through the cart, choosing
 * and creating delivery addresses, coupons, payment options, cash and Razorpay orders, and the
 * order-done screen. Most tests begin with loginWithCart, then follow the user's path by clicking
 * views and reading the fragment Shop.shown reports. Results are checked in the "ServiceUser"
 * preferences, in DatabaseHelper's local tables and in the rows Shop.cart returns. Tests that need
 * a delivery address reach the address sheet through addAddress, which fills the form with
 * fillAddressForm; paymentOptions builds on both. Some response listeners are called directly with
 * replies that are not a success, to check how the wait ends.
 */
package com.miverex.dkmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.Response;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.firebase.FirebaseApp;
import com.miverex.dkmart.Activity.LoginActivity;
import com.miverex.dkmart.Activity.PaymentActivity;
import com.miverex.dkmart.Activity.VerifyMobileActivity;
import com.miverex.dkmart.Activity.VerifyOTPActivity;
import com.miverex.dkmart.Fragment.AddressFragment;
import com.miverex.dkmart.Fragment.AddressFragment2;
import com.miverex.dkmart.Fragment.AddressPickerFragment;
import com.miverex.dkmart.Fragment.AddressSheetFragment;
import com.miverex.dkmart.Fragment.CartFragment;
import com.miverex.dkmart.Fragment.MainFragment;
import com.miverex.dkmart.Fragment.OrderDoneFragment;
import com.miverex.dkmart.Fragment.OrderHistoryFragment;
import com.miverex.dkmart.Fragment.fragmentPaymentOption;
import com.miverex.dkmart.database.DatabaseHelper;
import com.razorpay.PaymentData;
import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J12-J21: cart, delivery address, coupon, payment options and the order, from the drawer activity after a login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")   // tall enough for the cart's list under its address card and date tiles
public class CheckoutJobsTest {
    /**
     * The delivery address built from what fillAddressForm enters plus the chosen area, city and
     * pincode; the uneven spacing after the commas is part of the expected value.
     */
    private static final String ADDRESS = "12,Sai Residency, Paud Road,Near Park, Karve Nagar, Pune, 411052";

    @Before
    public void start() throws Exception {
        Shop.start();
        // Fine location is granted because the map picker and the address forms ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void clear() {
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void cartListsItemsChangesThemAndStoresTheDeliveryDate() {
        MainFragment main = loginWithCart(false);
        View cart = openCart(main).getView();
        RecyclerView rows = cart.findViewById(R.id.order_list);
        // Onion and Banana are the two rows; the two Banana taps share one row.
        assertEquals(2, rows.getChildCount());
        // Onion at Rs.35 plus two Bananas at Rs.50 each gives the Rs.135 total.
        assertShows(cart, "Onion|", "Rs. 35|", "Banana|", "Rs. 100|", "Items : 2|", "Rs. 135|");

        View banana = rows.getChildAt(1);
        // Minus lowers Banana from 2 to 1, so the row total drops to Rs.50 at once and the cart
        // total becomes 135 - 50 = Rs.85 once it is recalculated.
        banana.findViewById(R.id.minus_count).performClick();
        assertEquals("Rs. 50", text(banana, R.id.total_item_rate));
        assertTrue(Wait.until(() -> Shop.screen(cart).contains("Rs. 85|"), 3000));
        // Rs.85 is below the Rs.100 minimum, so checkout stops with a toast.
        cart.findViewById(R.id.checkout_button).performClick();
        assertEquals("In-Order to Submit Cart...;\nMinimum Cart Value should be Rs.100", ShadowToast.getTextOfLatestToast());

        // the rows rebind after a delete: Banana keeps the 1 it was lowered to, and + stores one more than it shows
        rows.getChildAt(0).findViewById(R.id.product_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With Onion deleted, one item is left at Banana's Rs.50.
        assertTrue(Wait.until(() -> Shop.screen(cart).contains("Items : 1|Rs. 50|"), 3000));
        assertEquals(1, rows.getChildCount());
        assertFalse(Shop.screen(cart).contains("Onion"));
        assertEquals("1", text(rows.getChildAt(0), R.id.OL_qty));
        rows.getChildAt(0).findViewById(R.id.add_count).performClick();
        // Shop.cart reads the stored cart rows; after pressing + there is still one row.
        assertEquals(1, Shop.cart().size());
        // The stored fields after the id and name are quantity 2, unit price 50 and total 100.
        assertTrue(Shop.cart().get(0).startsWith("201|केळी|2|50|100|"));
        assertTrue(Wait.until(() -> Shop.screen(cart).contains("Items : 1|Rs. 100|"), 3000));

        // today is never offered, nor the shop's closed day (Sun); the first open day is chosen until another is tapped
        int[] tiles = {R.id.layout_date1, R.id.layout_date2, R.id.layout_date3, R.id.layout_date4, R.id.layout_date5,
                R.id.layout_date6, R.id.layout_date7};
        LocalDate today = LocalDate.now();
        // When today is Saturday, tomorrow is the closed Sunday, so the first open day is two days
        // on; on any other day it is tomorrow.
        assertEquals(today.plusDays(today.getDayOfWeek() == DayOfWeek.SATURDAY ? 2 : 1).toString(), prefs(main).getString("selectedDate", ""));
        for (int i = 0; i < 7; i++) {
            // Tile 0 is today and is always disabled; every other tile is enabled unless its day
            // is a Sunday.
            assertEquals(i > 0 && today.plusDays(i).getDayOfWeek() != DayOfWeek.SUNDAY, cart.findViewById(tiles[i]).isEnabled());
        }
        // The last tile is used unless it falls on a Sunday, in which case the one before it (a
        // Saturday) is used.
        int last = today.plusDays(6).getDayOfWeek() == DayOfWeek.SUNDAY ? 5 : 6;
        cart.findViewById(tiles[last]).performClick();
        assertEquals(today.plusDays(last).toString(), prefs(main).getString("selectedDate", ""));

        // A date is stored now, but no address has been chosen, so checkout still refuses.
        cart.findViewById(R.id.checkout_button).performClick();
        assertEquals("Please Select Your address", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFullCartListCountsWhatChangedWhileItWasPaused() {
        MainFragment main = loginWithCart(false);
        // see_list opens the full cart list as a screen of its own.
        openCart(main).getView().findViewById(R.id.see_list).performClick();
        Fragment list = Shop.shown(main);
        View screen = list.getView();
        assertShows(screen, "Items : 2|", "Rs. 135|");
        // Shop.pauseAndResume runs the click between pausing and resuming the list fragment; + on
        // Onion adds Rs.35, so the resumed screen must show 135 + 35 = Rs.170.
        Shop.pauseAndResume(main, list, () -> ((RecyclerView) screen.findViewById(R.id.order_list)).getChildAt(0).findViewById(R.id.add_count).performClick());
        assertTrue(Wait.until(() -> Shop.screen(screen).contains("Rs. 170|"), 3000));
    }

    @Test
    public void aCartRowReusedForAnItemPricedWithPaiseDeletesThatItem() {
        MainFragment main = loginWithCart(false);
        // The cart is changed straight in the local database, behind the adapter's back.
        DatabaseHelper db = new DatabaseHelper(main);
        // A third row whose unit price, 12.5, has paise.
        db.insertProduct("1", "999", "कोथिंबीर", "2", "12.5", "25", "http://shop.example/products/coriander.png", "Coriander", "1 bunch",
                "15", db.getWritableDatabase());
        View cart = openCart(main).getView();
        RecyclerView rows = cart.findViewById(R.id.order_list);
        // The adapter counts all three rows, even if only the first two are on screen.
        assertEquals(3, rows.getAdapter().getItemCount());

        RecyclerView.ViewHolder onion = rows.getChildViewHolder(rows.getChildAt(0));
        rows.getAdapter().bindViewHolder(onion, 2);   // Onion's row, reused for the Coriander
        // Deleting from the reused row must remove the item bound to it last, not Onion.
        onion.itemView.findViewById(R.id.product_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Wait.until(() -> Shop.cart().size() == 2, 3000));
        // The two original rows are left, in their original order.
        assertTrue(Shop.cart().toString(), Shop.cart().get(0).startsWith("101|") && Shop.cart().get(1).startsWith("201|"));
    }

    @Test
    public void theAreaListFillsARowItReusesWithItsOwnArea() {
        MainFragment main = loginWithCart(false);
        openCart(main).getView().findViewById(R.id.change_address).performClick();
        Fragment picker = Shop.shown(main);
        // Confirming the location shows the form whose area spinner is filled by the area request.
        picker.getView().findViewById(R.id.confirm_location).performClick();
        Spinner area = picker.getView().findViewById(R.id.area_Spinner);
        // Four entries come back for the area list.
        assertTrue(Wait.until(() -> area.getCount() == 4, 5000));
        // Passing null as convertView makes the adapter inflate a fresh row.
        View row = area.getAdapter().getDropDownView(0, null, area);
        assertEquals("Kothrud", text(row, R.id.mem_name));
        assertEquals("Warje", text(area.getAdapter().getDropDownView(2, row, area), R.id.mem_name));   // as the open list reuses rows
    }

    @Test
    public void anAddressPickedInTheSheetBecomesTheCartsDeliveryAddress() {
        MainFragment main = loginWithCart(false);
        Fragment sheet = addAddress(main, openCart(main));
        // OK with no address chosen is refused with a toast.
        sheet.getView().findViewById(R.id.ok_text).performClick();
        assertEquals("Please Select at least One Address", ShadowToast.getTextOfLatestToast());

        RecyclerView list = sheet.getView().findViewById(R.id.address_list);
        // Choosing the first listed address, then OK, makes it the cart's delivery address.
        list.getChildAt(0).findViewById(R.id.rb_room).performClick();
        sheet.getView().findViewById(R.id.ok_text).performClick();
        Fragment cart = Shop.shown(main);
        assertTrue(cart instanceof CartFragment);
        // The sheet is gone from the activity after OK.
        assertFalse(sheet.isAdded());
        // The cart screen's texts start with the label, then the address.
        assertTrue(Wait.until(() -> Shop.screen(cart.getView()).startsWith("Home|" + ADDRESS + "|"), 3000));
        SharedPreferences prefs = prefs(main);
        assertEquals("Home", prefs.getString("label", ""));
        assertEquals(ADDRESS, prefs.getString("address", ""));
        // The delivery charge is stored with the chosen address.
        assertEquals("25", prefs.getString("Delivery_charg", ""));
        // The address id comes from the saved address, so only its presence is checked.
        assertFalse(prefs.getString("UserAdrID", "").isEmpty());

        // logging in again clears the phone's addresses; the cart fetches the saved ones (get_address)
        MainFragment again = login(prefs.getString("user_mobile_number", ""));
        assertEquals(0, new DatabaseHelper(again).countAddresses());
        openCart(again);
        // Opening the cart brings the saved address back into the local table.
        assertTrue(Wait.until(() -> new DatabaseHelper(again).countAddresses() == 1, 5000));
    }

    @Test
    public void theMapPickerSavesANewAddressAndListsIt() throws Exception {
        MainFragment main = loginWithCart(false);
        openCart(main).getView().findViewById(R.id.change_address).performClick();
        Fragment picker = Shop.shown(main);
        assertTrue(picker instanceof AddressPickerFragment);
        View view = picker.getView();

        AutoCompleteTextView search = view.findViewById(R.id.auto);
        // Passing false sets the text without starting the filter, so the filter runs only on the
        // worker thread below.
        search.setText("Miraj", false);
        // Android runs an AutoCompleteTextView's filter on a worker thread; Robolectric's ShadowFilter runs it on the
        // calling thread, and the adapter waits for the Places task, which must not happen on the main thread
        Filter filter = ((Filterable) search.getAdapter()).getFilter();
        Thread worker = new Thread(() -> filter.filter("Miraj"));
        worker.start();
        worker.join();
        // Three predictions come back for "Miraj"; the first one's full text is compared.
        assertEquals(3, search.getAdapter().getCount());
        assertEquals("Miraj Junction, Station Road, Miraj, Maharashtra 416410",
                ((AutocompletePrediction) search.getAdapter().getItem(0)).getFullText(null).toString());

        view.findViewById(R.id.confirm_location).performClick();
        View form = view.findViewById(R.id.scrollable);
        assertTrue(form.isShown());
        fillAddressForm(form);
        ((TextView) form.findViewById(R.id.pincode)).setText("41105");
        // A five-digit pincode is refused with an error on the field.
        form.findViewById(R.id.ok_address).performClick();
        assertEquals("Please Enter Valid Pincode", ((TextView) form.findViewById(R.id.pincode)).getError().toString());

        ((TextView) form.findViewById(R.id.pincode)).setText("411052");
        form.findViewById(R.id.ok_address).performClick();
        Fragment sheet = sheet(main);
        // After the save the cart is shown again, with the address sheet opened over it.
        assertTrue(Shop.shown(main) instanceof CartFragment);
        // The sheet shows the address over two lines: house, building, road and landmark, then
        // area, city and pincode.
        assertShows(sheet.getView(), "Home|12,Sai Residency, Paud Road,Near Park|Karve Nagar, Pune, 411052|");
        // The saved address is also kept in the local table, as its only row.
        assertEquals(1, new DatabaseHelper(main).countAddresses());
    }

    @Test
    public void deletingTheDeliveryAddressInTheAddressBookClearsIt() {
        MainFragment main = loginWithCart(false);
        main.findViewById(R.id.profile_name).performClick();
        Shop.shown(main).getView().findViewById(R.id.menuaddress).performClick();
        Fragment book = Shop.shown(main);
        assertTrue(book instanceof AddressFragment);
        book.getView().findViewById(R.id.add_address).performClick();
        Fragment add = Shop.shown(main);
        assertTrue(add instanceof AddressFragment2);
        View form = add.getView().findViewById(R.id.scrollable);
        // The form here is taken before the location is confirmed; the same view is then filled.
        add.getView().findViewById(R.id.confirm_location).performClick();
        fillAddressForm(form);
        // Saving from the address book also opens the sheet, which is dismissed to get back to the
        // book.
        form.findViewById(R.id.ok_address).performClick();
        ((AddressSheetFragment) sheet(main)).dismiss();
        Fragment saved = Shop.shown(main);
        assertTrue(saved instanceof AddressFragment);

        RecyclerView rows = saved.getView().findViewById(R.id.order_list);
        assertTrue(Wait.until(() -> rows.getChildCount() == 1, 3000));
        // Choosing the row makes it the delivery address stored in preferences.
        rows.getChildAt(0).findViewById(R.id.rb_room).performClick();
        assertEquals(ADDRESS, prefs(main).getString("address", ""));
        rows.getChildAt(0).findViewById(R.id.address_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancelling the delete dialog keeps the row.
        assertEquals(1, rows.getAdapter().getItemCount());

        rows.getChildAt(0).findViewById(R.id.address_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming removes the row once the delete reply has come.
        assertTrue(Wait.until(() -> rows.getAdapter().getItemCount() == 0, 5000));
        assertEquals(0, new DatabaseHelper(main).countAddresses());
        // Deleting the chosen address resets the stored address to its placeholder text.
        assertEquals("Select Your Address", prefs(main).getString("address", ""));
        // The default "x" makes a missing key fail too; the id must be stored as an empty string.
        assertEquals("", prefs(main).getString("UserAdrID", "x"));
    }

    @Test
    public void withGpsOffANewAddressOpensTheLocationSettingsOnceAndABadAddressReplyIsReported() throws Exception {
        MainFragment main = Shop.login("Asha");
        // GPS is reported off before the add-address screen opens.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        main.findViewById(R.id.profile_name).performClick();
        Shop.shown(main).getView().findViewById(R.id.menuaddress).performClick();
        Shop.shown(main).getView().findViewById(R.id.add_address).performClick();
        Fragment add = Shop.shown(main);
        assertTrue(add instanceof AddressFragment2);
        int settings = 0;
        // Drains every activity started so far and counts the location-settings intents, so
        // opening the settings twice would fail the test.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(next.getAction())) settings++;
        }
        assertEquals(1, settings);

        // the address list the screen reloads after a save comes back as no JSON: the dialog closes and the user is told
        Dialog dialog = (Dialog) Shop.field(add, "loadingDialog");
        // The first load must end before the dialog is shown by hand for the check below.
        assertTrue(Wait.until(() -> !dialog.isShowing(), 5000));
        dialog.show();
        // Feeding HTML where JSON is expected makes the parse fail.
        Shop.listener("Fragment.AddressSaveResponseListener", add).onResponse("<html>Bad Gateway</html>");
        assertFalse(dialog.isShowing());
        assertEquals("Network Issue", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCouponIsCheckedByItsRuleAndTakenOffTheTotal() {
        View pay = paymentOptions(loginWithCart(false)).getView();
        // Subtotal Rs.135 and delivery Rs.25 for Karve Nagar.
        assertShows(pay, "Rs.135|Rs.25|");
        TextView code = pay.findViewById(R.id.couponText);
        code.setText("NOPE10");
        pay.findViewById(R.id.applyCoupon).performClick();
        // An unknown code only brings a toast.
        assertTrue(Wait.until(() -> "Invalid Coupon Code".equals(ShadowToast.getTextOfLatestToast()), 3000));

        code.setText("FRESH50");   // only for carts above Rs.199
        pay.findViewById(R.id.applyCoupon).performClick();
        assertTrue(Wait.until(() -> code.getError() != null, 3000));
        assertEquals("Coupon Code No Applicable due to Minimum Price", code.getError().toString());
        // A refused coupon leaves the coupon line hidden.
        assertFalse(pay.findViewById(R.id.couponCodeLayout).isShown());

        // The error is cleared so that the next wait has to see the coupon line itself.
        code.setError(null);
        code.setText("VEGGIE20");   // 20% of the vegetables (Rs.35), at most Rs.20
        pay.findViewById(R.id.applyCoupon).performClick();
        assertTrue(Wait.until(() -> pay.findViewById(R.id.couponCodeLayout).isShown(), 3000));
        assertEquals("VEGGIE20", text(pay, R.id.coupon_name));
        // 20% of Rs.35 is Rs.7, which is below the Rs.20 cap.
        assertEquals("Rs.7", text(pay, R.id.coupon_charges));
        // 135 + 25 - 7 = Rs.153.
        assertTrue(Wait.until(() -> "Rs.153".equals(text(pay, R.id.total_payble)), 3000));
    }

    @Test
    public void paymentOptionsSumUpTheOrderAndTheWallet() {
        // With the Mango: 35 + 100 + 450 = Rs.585.
        MainFragment main = loginWithCart(true);
        View pay = paymentOptions(main).getView();
        String arriving = LocalDate.parse(prefs(main).getString("selectedDate", ""))
                .format(DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale.getDefault()));
        assertEquals("Arriving on " + arriving + "\n             by Delivery between 7 AM and 11 AM", text(pay, R.id.arriving_time));
        assertEquals("3 Items", text(pay, R.id.item_order));
        assertEquals("Rs.585", text(pay, R.id.sub_total));
        assertEquals("Free", text(pay, R.id.delivery_charge));   // at or over the shop's Rs.500
        assertEquals("Rs.50", text(pay, R.id.wallet_amount));    // the sign-up bonus
        // With free delivery, the amount payable equals the subtotal.
        assertEquals("Rs.585", text(pay, R.id.total_payble));
        assertTrue(pay.findViewById(R.id.onlinePaymentLayout).isShown());
        // The online option is selected by default, so the button reads "Pay >>".
        assertEquals("Pay >>", text(pay, R.id.payment_name));

        // Ticking the wallet takes its Rs.50 off: 585 - 50 = Rs.535, shown both as the amount
        // payable and as the final rate.
        pay.findViewById(R.id.checkbox).performClick();
        assertEquals("Rs.50", text(pay, R.id.wallet_text));
        assertTrue(Wait.until(() -> "Rs.535".equals(text(pay, R.id.total_payble)), 3000));
        assertEquals("Rs.535", text(pay, R.id.final_all_rate));
        // rb_room1 is the cash option, whose button reads "Submit >>".
        pay.findViewById(R.id.rb_room1).performClick();
        assertEquals("Submit >>", text(pay, R.id.payment_name));
    }

    // The wallet box waits for the balance: while none has come, it can't be ticked.
    @Test
    public void withoutAWalletBalanceTheWalletBoxCannotBeTicked() {
        MainFragment main = loginWithCart(true);
        Fragment sheet = addAddress(main, openCart(main));
        ((RecyclerView) sheet.getView().findViewById(R.id.address_list)).getChildAt(0).findViewById(R.id.rb_room).performClick();
        sheet.getView().findViewById(R.id.ok_text).performClick();
        View cart = Shop.shown(main).getView();
        assertTrue(Wait.until(() -> Shop.screen(cart).startsWith("Home|"), 3000));
        // Shop.networkDown runs the block while requests cannot reach the backend, so the wallet
        // balance request fails.
        Shop.networkDown(() -> {
            cart.findViewById(R.id.checkout_button).performClick();
            View pay = Shop.shown(main).getView();
            assertTrue(Wait.until(() -> "Network Issue".equals(ShadowToast.getTextOfLatestToast()), 5000));
            // With no balance the wallet box stays disabled.
            assertFalse(pay.findViewById(R.id.checkbox).isEnabled());
        });
    }
    @Test
    public void aCashOrderIsPlacedAndTheCartEmptied() {
        MainFragment main = loginWithCart(false);
        View pay = paymentOptions(main).getView();
        // Pays in cash, so the order is placed without Razorpay.
        pay.findViewById(R.id.rb_room1).performClick();
        pay.findViewById(R.id.checkout_button).performClick();
        assertTrue(Wait.until(() -> Shop.shown(main) instanceof OrderDoneFragment, 5000));
        String userId = prefs(main).getString("user_id", "");
        String orderNo = text(Shop.shown(main).getView(), R.id.Order_no);
        // The order number is '#', the user id, then fourteen digits.
        assertTrue(orderNo, orderNo.matches("#" + userId + "\\d{14}"));
        // A placed order empties the local cart table.
        assertEquals(0, new DatabaseHelper(main).countProducts());
    }

    @Test
    public void anOnlinePaymentOpensRazorpayAndPlacesTheOrderOnSuccess() throws Exception {
        MainFragment main = loginWithCart(false);
        // The online option is the default, so checkout goes to PaymentActivity.
        paymentOptions(main).getView().findViewById(R.id.checkout_button).performClick();
        PaymentActivity payment = Shop.follow(main, PaymentActivity.class);
        // 135 for the items plus 25 delivery gives a final rate of 160.
        assertEquals("160", payment.getIntent().getStringExtra("final_rate"));
        JSONObject options = new JSONObject(checkout(payment).getStringExtra("OPTIONS"));
        assertEquals("rzp_test_dkmart0000000", options.getString("key"));
        // The amount is in paise, as Razorpay expects: 160 × 100 = 16000.
        assertEquals("16000", options.getString("amount"));
        String order = options.getString("order_id");
        // The order id is created before the checkout opens and is passed in its options.
        assertTrue(order.startsWith("order_"));
        // Pay opens the checkout again with the same order id, not a new one.
        payment.findViewById(R.id.btn_pay).performClick();
        assertEquals(order, new JSONObject(checkout(payment).getStringExtra("OPTIONS")).getString("order_id"));

        // The success callback is called directly, in place of Razorpay's reply.
        payment.onPaymentSuccess("pay_J8TEST", paid("pay_J8TEST", order));
        MainFragment done = Shop.follow(payment, MainFragment.class);
        // After success the drawer activity is started with these extras, and it shows the
        // order-done screen.
        assertEquals("1", done.getIntent().getStringExtra("sample_number"));
        assertEquals(payment.getIntent().getStringExtra("generate_order_id"), done.getIntent().getStringExtra("order_id"));
        assertTrue(Shop.shown(done) instanceof OrderDoneFragment);
        assertEquals(0, new DatabaseHelper(main).countProducts());
    }

    @Test
    public void aCheckoutThatCannotOpenOffersToTryAgainFromThePaymentOptions() {
        MainFragment main = loginWithCart(false);
        // a shop whose settings name no Razorpay key: the checkout refuses to open
        prefs(main).edit().putString("Secret_Key", "").commit();
        paymentOptions(main).getView().findViewById(R.id.checkout_button).performClick();
        PaymentActivity payment = Shop.follow(main, PaymentActivity.class);
        // The refusal shows a framework AlertDialog with a try-again button.
        assertTrue(Wait.until(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog, 5000));
        android.app.AlertDialog failed = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(failed.isShowing());
        failed.findViewById(R.id.try_again).performClick();
        MainFragment back = Shop.follow(payment, MainFragment.class);
        // Trying again returns to a drawer activity that shows the payment options.
        assertTrue(Shop.shown(back) instanceof fragmentPaymentOption);
    }

    @Test
    public void theOrderDoneScreenRatesThatOrderAndOpensMyOrders() throws Exception {
        MainFragment main = loginWithCart(false);
        paymentOptions(main).getView().findViewById(R.id.checkout_button).performClick();
        PaymentActivity payment = Shop.follow(main, PaymentActivity.class);
        String order = new JSONObject(checkout(payment).getStringExtra("OPTIONS")).getString("order_id");
        payment.onPaymentSuccess("pay_J8RATE", paid("pay_J8RATE", order));
        MainFragment after = Shop.follow(payment, MainFragment.class);
        View done = Shop.shown(after).getView();
        // The order-done screen shows '#' followed by the order id it received.
        assertEquals("#" + after.getIntent().getStringExtra("order_id"), text(done, R.id.Order_no));

        // A rating dialog is open when the order-done screen appears.
        android.app.Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.submitBtn).performClick();
        // Submitting without a rating is refused with a toast, and the dialog stays open.
        assertEquals("Please select rating", ShadowToast.getTextOfLatestToast());
        rate.findViewById(R.id.feegback4).performClick();
        ((TextView) rate.findViewById(R.id.etFeedback)).setText("Fresh and on time");
        rate.findViewById(R.id.submitBtn).performClick();
        // With a rating chosen and feedback written, submitting closes the dialog; a thank-you
        // toast follows the reply.
        assertFalse(rate.isShowing());
        assertTrue(Wait.until(() -> "Thank you for your feedback".equals(ShadowToast.getTextOfLatestToast()), 5000));

        done.findViewById(R.id.my_order).performClick();
        // My Orders opens the order history.
        assertTrue(Shop.shown(after) instanceof OrderHistoryFragment);
    }

    // an order reply that cannot be read, or whose status is neither True nor False, ends the wait and says so
    @Test
    public void anOrderReplyThatIsNotASuccessEndsTheWaitWithAMessage() throws Exception {
        // Started directly with an order id and rate, without going through the cart.
        PaymentActivity payment = Shop.launch(PaymentActivity.class, new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
                .putExtra("generate_order_id", "1001").putExtra("final_rate", "160"));
        Dialog wait = (Dialog) Shop.field(payment, "progressDialog");
        assertTrue(Wait.until(() -> !wait.isShowing(), 5000));   // the checkout token has come
        // Shop.listener builds the order-reply listener bound to this activity.
        Response.Listener<String> orderReply = Shop.listener("Activity.OrderResponseListener", payment);

        wait.show();
        // A body that is not JSON ends the wait with "Network Problem".
        orderReply.onResponse("Service Unavailable");
        assertFalse(wait.isShowing());
        assertEquals("Network Problem", ShadowToast.getTextOfLatestToast());

        wait.show();
        // A status that is neither True nor False shows the reply's messages text.
        orderReply.onResponse("{\"status\":\"Pending\",\"messages\":\"Order is waiting for the shop\"}");
        assertFalse(wait.isShowing());
        assertEquals("Order is waiting for the shop", ShadowToast.getTextOfLatestToast());
    }

    // --- helpers: the app's own screens, as a user goes through them

    /** Logs in and adds from the home top lists: Onion (Rs.35), two Bananas (Rs.50 each) and, if asked, a Mango (Rs.450). */
    private static MainFragment loginWithCart(boolean mango) {
        MainFragment main = Shop.login("Asha");
        View home = Shop.shown(main).getView();
        RecyclerView vegetables = home.findViewById(R.id.top_celling_items);
        RecyclerView fruits = home.findViewById(R.id.top_celling_items1);
        // The first vegetable is Onion and the first fruit is Banana.
        add(vegetables, 0).performClick();
        add(fruits, 0).performClick();
        ((View) add(fruits, 0).getParent()).findViewById(R.id.add_icon).performClick();
        // The Mango is the second fruit.
        if (mango) add(fruits, 1).performClick();
        return main;
    }

    /** The add button of a top-list row, scrolled into view. */
    private static View add(RecyclerView list, int position) {
        // A row's view holder exists only once it has been laid out, so the list is scrolled to it
        // and the holder is awaited.
        list.scrollToPosition(position);
        assertTrue(Wait.until(() -> list.findViewHolderForAdapterPosition(position) != null, 5000));
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.add_button);
    }

    /** Shop.login's steps for a number that has registered before. */
    private static MainFragment login(String mobile) {
        VerifyMobileActivity verify = Shop.launch(VerifyMobileActivity.class);
        Shop.text(verify, R.id.ETmobile_number, mobile);
        verify.onNext(null);
        VerifyOTPActivity otp = Shop.follow(verify, VerifyOTPActivity.class);
        // The code entered is the OTP passed to the OTP screen in its intent.
        Shop.text(otp, R.id.otp_1, otp.getIntent().getStringExtra("OTP"));
        otp.onNext(null);
        LoginActivity login = Shop.follow(otp, LoginActivity.class);
        Shop.text(login, R.id.person_name, "Asha");
        Shop.text(login, R.id.person_surname, "Patil");
        Shop.text(login, R.id.person_email, "asha@mail.example");
        // For a number that registered before, the same name and email are entered again.
        login.findViewById(R.id.btnNext).performClick();
        return Shop.follow(login, MainFragment.class);
    }

    private static Fragment openCart(MainFragment main) {
        main.findViewById(R.id.cartClick).performClick();
        Fragment cart = Shop.shown(main);
        assertTrue(cart instanceof CartFragment);
        return cart;
    }

    /** From the cart with no saved address: the sheet opens the map picker; the form is posted and the sheet lists the address. */
    private static Fragment addAddress(MainFragment main, Fragment cart) {
        cart.getView().findViewById(R.id.change_address).performClick();
        Fragment picker = Shop.shown(main);
        assertTrue(picker instanceof AddressPickerFragment);
        // Confirming the location shows the address form.
        picker.getView().findViewById(R.id.confirm_location).performClick();
        View form = picker.getView().findViewById(R.id.scrollable);
        fillAddressForm(form);
        // Saving the form opens the address sheet listing the new address.
        form.findViewById(R.id.ok_address).performClick();
        return sheet(main);
    }

    /** Both address forms: area Karve Nagar (pincode 411052, delivery Rs.25) from get_area, label Home. */
    private static void fillAddressForm(View form) {
        Spinner area = form.findViewById(R.id.area_Spinner);
        assertTrue(Wait.until(() -> area.getCount() == 4, 5000));
        // Entry 1 is Karve Nagar; choosing it fills in pincode 411052 from the area list.
        area.setSelection(1);
        assertTrue(Wait.until(() -> "411052".equals(text(form, R.id.pincode)), 3000));
        ((TextView) form.findViewById(R.id.address1)).setText("12");
        ((TextView) form.findViewById(R.id.address1_1)).setText("Sai Residency");
        ((TextView) form.findViewById(R.id.address2)).setText("Paud Road");
        ((TextView) form.findViewById(R.id.address2_2)).setText("Near Park");
        // hidden fields the map fills from its camera position; the map never becomes ready under Robolectric
        ((TextView) form.findViewById(R.id.latitude)).setText("18.5074");
        ((TextView) form.findViewById(R.id.longitude)).setText("73.8077");
    }

    private static Fragment sheet(MainFragment main) {
        // The lambda cannot assign a local variable, so a one-slot array carries the result out.
        Fragment[] found = new Fragment[1];
        assertTrue("no address sheet", Wait.until(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Only a sheet that already has a view counts; if there are several, the last one
                // in the list is kept.
                if (f instanceof AddressSheetFragment && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        }, 5000));
        return found[0];
    }

    /** Cart with a saved, chosen delivery address, then Proceed. */
    private static Fragment paymentOptions(MainFragment main) {
        Fragment sheet = addAddress(main, openCart(main));
        ((RecyclerView) sheet.getView().findViewById(R.id.address_list)).getChildAt(0).findViewById(R.id.rb_room).performClick();
        sheet.getView().findViewById(R.id.ok_text).performClick();
        View cart = Shop.shown(main).getView();
        // Waits until the cart shows the chosen address's label.
        assertTrue(Wait.until(() -> Shop.screen(cart).startsWith("Home|"), 3000));
        cart.findViewById(R.id.checkout_button).performClick();
        Fragment pay = Shop.shown(main);
        assertTrue(pay instanceof fragmentPaymentOption);
        // The wallet amount starts with "Rs." only after the balance reply has come, so tests
        // start from a loaded screen.
        assertTrue(Wait.until(() -> text(pay.getView(), R.id.wallet_amount).startsWith("Rs."), 5000));
        return pay;
    }

    /** The Razorpay checkout the payment screen started for a result. */
    private static Intent checkout(PaymentActivity payment) {
        Intent[] found = new Intent[1];
        assertTrue("Razorpay checkout not opened", Wait.until(() -> {
            ShadowActivity.IntentForResult next;
            // Drains every activity started for a result and keeps the Razorpay checkout intent
            // among them.
            while ((next = shadowOf(payment).getNextStartedActivityForResult()) != null) {
                if ("com.razorpay.CheckoutActivity".equals(next.intent.getComponent().getClassName())) found[0] = next.intent;
            }
            return found[0] != null;
        }, 5000));
        // Plain started activities are drained too, so that Shop.follow does not pick up what the
        // checkout left behind.
        while (shadowOf(payment).getNextStartedActivity() != null) {
            // Shop.follow reads this list next: the checkout is not followed
        }
        return found[0];
    }

    /** The payment data Razorpay hands to onPaymentSuccess; its setters are package-private, so its fields are filled. */
    private static PaymentData paid(String paymentId, String orderId) throws Exception {
        PaymentData data = new PaymentData();
        for (Field field : PaymentData.class.getDeclaredFields()) {
            // Only String fields can hold an id.
            if (field.getType() != String.class) continue;
            field.setAccessible(true);
            field.set(data, "probe");
            // Each String field is set to "probe" in turn to see which getter reports it, so it is
            // known whether that field is the payment id or the order id.
            boolean payment = "probe".equals(data.getPaymentId()), order = "probe".equals(data.getOrderId());
            // The payment-id field gets paymentId, the order-id field gets orderId, and any other
            // String field is set back to null.
            field.set(data, payment ? paymentId : order ? orderId : null);
        }
        // Fails if no field was found that getPaymentId reads.
        assertEquals(paymentId, data.getPaymentId());
        return data;
    }

    private static SharedPreferences prefs(MainFragment main) {
        // Mode 0 is Context.MODE_PRIVATE, the same file the app keeps its user and cart choices
        // in.
        return main.getSharedPreferences("ServiceUser", 0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void assertShows(View root, String... texts) {
        String screen = Shop.screen(root);
        // The failure message includes the whole screen text, so a missing text can be compared
        // with what was shown.
        for (String text : texts) assertTrue(text + " not in " + screen, screen.contains(text));
    }
}
