/*
 * Drives the logged-in app through Robolectric to check the drawer, the home screen, category
 * lists, cart quantities, search, wishlist, last choice and offers. Each test logs in a fresh
 * account with Shop.login, reaches screens through the drawer helper, and reads them back through
 * view lookups, the toolbar counter and Shop.cart's rows from the local product table. Replies
 * that arrive later are awaited with waitFor, and Shop.shown's fixed 300 ms wait lets fragment
 * changes and list bindings land before anything is read. The setup in start must run before any
 * login, and clear removes Firebase instances after each test. A few tests reach package-private
 * fields and reply listeners by reflection to feed replies to a screen directly.
 */
package com.miverex.dkmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.firebase.FirebaseApp;
import com.miverex.dkmart.Fragment.ComboPackFragment;
import com.miverex.dkmart.Fragment.FlowerFragment;
import com.miverex.dkmart.Fragment.FruitsFragment;
import com.miverex.dkmart.Fragment.HomeFragment;
import com.miverex.dkmart.Fragment.LastChoiceFragment;
import com.miverex.dkmart.Fragment.MainFragment;
import com.miverex.dkmart.Fragment.NotificationFragment;
import com.miverex.dkmart.Fragment.OffersFragment;
import com.miverex.dkmart.Fragment.OrderHistoryFragment;
import com.miverex.dkmart.Fragment.ProfileFragment;
import com.miverex.dkmart.Fragment.SearchProductFragment;
import com.miverex.dkmart.Fragment.SupportFragment;
import com.miverex.dkmart.Fragment.VegetableFragment;
import com.miverex.dkmart.Fragment.WalletHistoryFragment;
import com.miverex.dkmart.Fragment.WishlistFragment;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The drawer shell, home, categories, cart quantities, search, wishlist, last choice and offers, from a logged-in MainFragment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class ShopJobsTest {
    /**
     * Runs before every test: Shop.start prepares the backend, the package signature and Firebase,
     * and the two permissions are granted up front so the app's checks for SMS and location find
     * them already held.
     */
    @Before
    public void start() throws Exception {
        Shop.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECEIVE_SMS, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Drops the FirebaseApp instances this test created so the next test's Shop.start can register
     * them again from a clean state.
     */
    @After
    public void clear() {
        FirebaseApp.clearInstancesForTest();
    }

    // ------------------------------------------------------------------ J6 main shell

    @Test
    public void drawerItemsAndUniqueIdsOpenTheirScreens() {
        // Login ends on a MainFragment whose frame starts with HomeFragment, which the first
        // assertion relies on before any drawer tap.
        MainFragment main = Shop.login("Asha");
        assertEquals(HomeFragment.class, Shop.shown(main).getClass());
        // Pairs of drawer entry id and the fragment class it must show; the header name opens the
        // profile, and the last pair brings the frame back to home.
        Object[][] drawer = {
                {R.id.profile_name, ProfileFragment.class}, {R.id.menu_veg, VegetableFragment.class},
                {R.id.menu_fruites, FruitsFragment.class}, {R.id.menu_flower, FlowerFragment.class},
                {R.id.menu_combopack, ComboPackFragment.class}, {R.id.menu_myOrder, OrderHistoryFragment.class},
                {R.id.menu_Mywishlist, WishlistFragment.class}, {R.id.menuNotification, NotificationFragment.class},
                {R.id.menuSuportFAQ, SupportFragment.class}, {R.id.menu_offer, OffersFragment.class},
                {R.id.menu_wallet, WalletHistoryFragment.class}, {R.id.menu_lastChoice, LastChoiceFragment.class},
                {R.id.menu_home, HomeFragment.class}};
        // Entries are opened one after another from whatever screen the previous entry left shown;
        // the drawer helper unfolds Products when a category entry is hidden.
        for (Object[] item : drawer) {
            drawer(main, (Integer) item[0]);
            assertEquals(item[1], Shop.shown(main).getClass());
        }
        // Values of the "unique_id" extra, passed as strings, each paired with the screen it must
        // select when MainFragment starts.
        Object[][] uniqueIds = {
                {"11", VegetableFragment.class}, {"12", FruitsFragment.class}, {"13", ComboPackFragment.class},
                {"14", LastChoiceFragment.class}, {"15", OffersFragment.class}, {"16", WishlistFragment.class},
                {"17", WalletHistoryFragment.class}, {"18", OrderHistoryFragment.class},
                {"19", NotificationFragment.class}, {"20", FlowerFragment.class}};
        for (Object[] id : uniqueIds) {
            // Each id gets a newly built MainFragment from its own intent, so the screen chosen
            // comes from the extra at start and not from the earlier drawer taps.
            MainFragment opened = Shop.launch(MainFragment.class, new Intent(main, MainFragment.class).putExtra("unique_id", (String) id[0]));
            assertEquals("unique_id " + id[0], id[1], Shop.shown(opened).getClass());
        }
    }

    @Test
    public void helpIconsStartContactIntentsAndBackPopsTheStack() {
        MainFragment main = Shop.login("Bela");
        // The header joins the first name with the surname "Patil" that Shop.login always types,
        // giving "Hi, Bela Patil".
        assertEquals("Hi, Bela Patil", ((TextView) main.findViewById(R.id.profile_name)).getText().toString());

        // getNextStartedActivity removes the intent it returns, so each check below reads exactly
        // the intent started by the tap just before it.
        drawer(main, R.id.call_help);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("+915550100100", dial.getData().getSchemeSpecificPart());
        drawer(main, R.id.whatsapp_help);
        Intent whatsapp = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        assertEquals("915550100100", whatsapp.getData().getQueryParameter("phone"));
        drawer(main, R.id.gmail_help);
        // The mail entry starts an intent that carries the SENDTO intent in EXTRA_INTENT, so the
        // inner intent is unwrapped before its action and recipient are checked.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@store.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        drawer(main, R.id.message_help);
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(Uri.parse("smsto:5550100100"), sms.getData());

        // Vegetables then Offers are pushed on top of home, so two backs walk Offers, Vegetables,
        // Home and a third back finishes the activity.
        drawer(main, R.id.menu_veg);
        drawer(main, R.id.menu_offer);
        assertEquals(OffersFragment.class, Shop.shown(main).getClass());
        main.onBackPressed();
        assertEquals(VegetableFragment.class, Shop.shown(main).getClass());
        main.onBackPressed();
        assertEquals(HomeFragment.class, Shop.shown(main).getClass());
        assertFalse(main.isFinishing());
        main.onBackPressed();   // at the root, back leaves the app
        assertTrue(main.isFinishing());
    }

    // ------------------------------------------------------------------ J7 home

    @Test
    public void homeShowsWhatCheckKeyStoredAndAddsTopItemsToTheCart() {
        MainFragment main = Shop.login("Chitra");
        View home = Shop.shown(main).getView();
        // Each slider is counted by the first ViewPager found inside it, giving the number of
        // banner pages the adapter holds.
        assertEquals(3, pages(home.findViewById(R.id.imageSlider)));
        assertEquals(2, pages(home.findViewById(R.id.imageSlider1)));
        assertEquals(2, pages(home.findViewById(R.id.imageSlider2)));
        RecyclerView topVegetables = home.findViewById(R.id.top_celling_items);
        RecyclerView topFruits = home.findViewById(R.id.top_celling_items1);
        assertEquals(4, topVegetables.getAdapter().getItemCount());
        assertEquals(4, topFruits.getAdapter().getItemCount());
        // row fails unless exactly one shown row carries this English name, so the add button
        // tapped below belongs to the onion.
        View onion = row(topVegetables, "Onion");
        // The expected discount is truncated, not rounded: (45 - 35) / 45 = 22.2 gives 22% here,
        // and in the category test (350 - 299) / 350 = 14.57 gives 14%.
        assertEquals("Rs. 35|Rs. 45|22% off", prices(onion));
        assertNotNull(row(topFruits, "Banana"));

        onion.findViewById(R.id.add_button).performClick();
        assertEquals("1", ((TextView) onion.findViewById(R.id.count_text)).getText().toString());
        // One tap stores a single cart row: id 101, Marathi name, quantity 1, rate 35, total 35,
        // English name, weight and category 1.
        assertEquals(List.of("101|कांदा|1|35|35|Onion|1 kg|1"), Shop.cart());
        // The toolbar counter changes after the tap rather than within it, so it is polled until
        // it shows 1.
        waitFor(() -> "1".equals(toolbarCount(main)));

        // Home tiles and the screens they open; after each, back must return to HomeFragment so
        // the next tile is found on the home view.
        Object[][] tiles = {{R.id.fresh_vegetable, VegetableFragment.class}, {R.id.fresh_fruites, FruitsFragment.class},
                {R.id.fresh_flowers, FlowerFragment.class}, {R.id.search_product, SearchProductFragment.class}};
        for (Object[] tile : tiles) {
            Shop.shown(main).getView().findViewById((Integer) tile[0]).performClick();
            assertEquals(tile[1], Shop.shown(main).getClass());
            main.onBackPressed();
            assertEquals(HomeFragment.class, Shop.shown(main).getClass());
        }
    }

    @Test
    public void versionPromptShowsOnlyWhenTheInstalledVersionDiffersFromTheShops() {
        MainFragment main = Shop.login("Deepa");
        // With the shop's version equal to the installed one, no shown dialog carries the prompt's
        // remind button.
        assertNull("shop and app are both 1.0", versionPrompt());

        // Lowering the installed versionName makes it differ from the shop's, and reopening home
        // runs the version check again.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionName = "0.9";
        drawer(main, R.id.menu_home);
        Shop.shown(main);
        Dialog prompt = versionPrompt();
        assertNotNull(prompt);
        assertEquals("A new version of DK Mart is available. Please update for the latest offers.",
                ((TextView) prompt.findViewById(R.id.message)).getText().toString());
        // The OK button opens the store page for the package; remind then closes the prompt
        // without starting anything.
        prompt.findViewById(R.id.ok).performClick();
        assertEquals("market://details?id=com.miverex.dkmart", shadowOf(main).getNextStartedActivity().getData().toString());
        prompt.findViewById(R.id.remind).performClick();
        assertFalse(prompt.isShowing());
    }

    // ------------------------------------------------------------------ J8 categories

    @Test
    public void categoriesListTheirProductsInGroupsWithPriceMrpAndDiscount() {
        MainFragment main = Shop.login("Esha");
        // Per category: drawer entry, group count text, item count text, one group header with its
        // count, one product in it, and that product's "price|MRP|discount".
        Object[][] categories = {
                {R.id.menu_veg, "2 Categories", "6 Items", "Daily Vegetables", "4 Items", "Tomato", "Rs. 20|Rs. 25|20% off"},
                {R.id.menu_fruites, "2 Categories", "6 Items", "Exotic Fruits", "2 Items", "Kiwi", "Rs. 90|Rs. 110|18% off"},
                {R.id.menu_combopack, "1 Categories", "4 Items", "Combo Packs", "4 Items", "Salad Combo", "Rs. 149|Rs. 180|17% off"},
                {R.id.menu_flower, "2 Categories", "4 Items", "Bouquets", "2 Items", "Red Rose Bouquet", "Rs. 299|Rs. 350|14% off"}};
        for (Object[] c : categories) {
            View screen = openCategory(main, (Integer) c[0]);
            assertEquals(c[1], text(screen, R.id.veg_name));
            assertEquals(c[2], text(screen, R.id.item_count));
            // Requiring "|header|count|" makes the group name and its item count consecutive shown
            // texts in screen order, not just both present somewhere.
            assertTrue(Shop.screen(screen), Shop.screen(screen).contains("|" + c[3] + "|" + c[4] + "|"));
            View product = row(screen, (String) c[5]);
            assertEquals(c[6], prices(product));
            TextView mrp = product.findViewById(R.id.duplicate_price);
            // The MRP is drawn struck through, checked through the paint flag rather than the
            // text.
            assertTrue((mrp.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
            assertTrue(product.findViewById(R.id.add_button).isShown());
        }
        // a product the shop has run out of shows its status instead of the cart controls
        View dragonFruit = row(openCategory(main, R.id.menu_fruites), "Dragon Fruit");
        // openCategory reloads the fruits screen and unfolds every group, so the out-of-stock row
        // is visible before its controls are checked.
        assertTrue(dragonFruit.findViewById(R.id.status_material).isShown());
        assertFalse(dragonFruit.findViewById(R.id.add_button).isShown());
        assertFalse(dragonFruit.findViewById(R.id.counter_layout).isShown());
    }

    @Test
    public void lastChoiceListsWhatTheUserOrderedBefore() throws Exception {
        MainFragment main = Shop.login("Farah");
        drawer(main, R.id.menu_lastChoice);
        // A new account has no orders, so the screen settles on its empty-state view; waitFor
        // polls because the reply comes later.
        waitFor(() -> Shop.shown(main).getView().findViewById(R.id.relative_nodata).isShown());   // nothing ordered yet

        // Product 202 with quantity 1 is ordered directly on the backend under this account's key,
        // without going through the app's cart.
        orderElsewhere(main, "202", "1");   // an earlier order, placed on the shop by the same account
        // Opening last choice again makes the screen fetch the orders anew, now including the one
        // just placed.
        drawer(main, R.id.menu_lastChoice);
        RecyclerView list = Shop.shown(main).getView().findViewById(R.id.order_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Once the adapter reports one item, a further wait lets the RecyclerView lay the row out
        // before row searches the views.
        Shop.shown(main);
        assertEquals("Rs. 450|Rs. 550|18% off", prices(row(list, "Alphonso Mango")));
        assertFalse(Shop.shown(main).getView().findViewById(R.id.relative_nodata).isShown());
    }

    // ------------------------------------------------------------------ J9 product quantity

    @Test
    public void quantityButtonsChangeOneCartRowAndTheCheckoutBar() {
        MainFragment main = Shop.login("Gita");
        View screen = openCategory(main, R.id.menu_veg);
        View onion = row(screen, "Onion");
        // Add sets quantity 1, two plus taps make 3 and one minus makes 2, so the single row holds
        // quantity 2 and total 2 x 35 = 70.
        onion.findViewById(R.id.add_button).performClick();
        onion.findViewById(R.id.add_icon).performClick();
        onion.findViewById(R.id.add_icon).performClick();
        onion.findViewById(R.id.sub_icon).performClick();
        assertEquals("2", ((TextView) onion.findViewById(R.id.count_text)).getText().toString());
        assertEquals(List.of("101|कांदा|2|35|70|Onion|1 kg|1"), Shop.cart());
        row(screen, "Tomato").findViewById(R.id.add_button).performClick();
        // With Tomato added at 20, the checkout bar reads two items and 70 + 20 = 90 rupees.
        waitFor(() -> "Items : 2".equals(text(screen, R.id.item_quantity)));
        assertEquals("Rs. 90", text(screen, R.id.item_price));
        assertEquals("2", toolbarCount(main));

        // the same product on another list (search) shows its quantity and updates the same row
        drawer(main, R.id.menu_home);
        Shop.shown(main).getView().findViewById(R.id.search_product).performClick();
        RecyclerView search = Shop.shown(main).getView().findViewById(R.id.order_list);
        // The search screen lists every product the shop has, 20 in all, before any filter is
        // typed.
        waitFor(() -> search.getAdapter() != null && search.getAdapter().getItemCount() == 20);
        Shop.shown(main);
        // The search row reads its quantity from the same cart table, so it shows the 2 set on the
        // category screen.
        View onionFound = row(search, "Onion");
        assertEquals("2", text(onionFound, R.id.count_text));
        onionFound.findViewById(R.id.add_icon).performClick();
        row(search, "Potato").findViewById(R.id.add_button).performClick();
        // Rows come back ordered by table id: Onion, now 3 x 35 = 105, was stored first, then
        // Tomato, then the newly added Potato.
        assertEquals(List.of("101|कांदा|3|35|105|Onion|1 kg|1", "103|टोमॅटो|1|20|20|Tomato|500 gm|1", "102|बटाटा|1|30|30|Potato|1 kg|1"), Shop.cart());

        // below one the row goes: the add button is back and the product leaves the cart
        main.onBackPressed();
        // The first back leaves search for home, the second returns to the vegetables screen that
        // sat under it on the back stack.
        main.onBackPressed();
        // products unfolds the groups again, since the returned screen rebuilds its list.
        View back = products(main);
        View onionAgain = row(back, "Onion");
        assertEquals("3", text(onionAgain, R.id.count_text));
        // Three minus taps take Onion from 3 to 0, which deletes its cart row instead of storing
        // quantity 0.
        for (int i = 0; i < 3; i++) onionAgain.findViewById(R.id.sub_icon).performClick();
        assertTrue(onionAgain.findViewById(R.id.add_button).isShown());
        assertEquals(List.of("103|टोमॅटो|1|20|20|Tomato|500 gm|1", "102|बटाटा|1|30|30|Potato|1 kg|1"), Shop.cart());
        waitFor(() -> "Items : 2".equals(text(back, R.id.item_quantity)));
        // What remains is Tomato 20 plus Potato 30, so the bar reads Rs. 50 for two items.
        assertEquals("Rs. 50", text(back, R.id.item_price));
    }

    // ------------------------------------------------------------------ J10 search

    @Test
    public void aSearchReplyThatIsNoJsonClosesTheDialogAndSaysSo() throws Exception {
        // Search is opened straight from the home tiles, since login leaves home shown.
        MainFragment main = Shop.login("Hema");
        Shop.shown(main).getView().findViewById(R.id.search_product).performClick();
        SearchProductFragment search = (SearchProductFragment) Shop.shown(main);
        RecyclerView list = search.getView().findViewById(R.id.order_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        // The fragment's own loading dialog is read by field name so the test can show it as a
        // request would.
        Dialog dialog = (Dialog) Shop.field(search, "loadingDialog");
        dialog.show();   // as the search request shows it
        // The fragment's search listener is built for this fragment and given an HTML body that
        // cannot parse as JSON.
        Shop.listener("Fragment.SearchResponseListener", search).onResponse("<html>Bad Gateway</html>");
        assertFalse(dialog.isShowing());
        // The expected toast text ends with a space and must match exactly.
        assertEquals("Network Issue ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchListsAllProductsAndFiltersAsTheUserTypes() {
        MainFragment main = Shop.login("Hema");
        Shop.shown(main).getView().findViewById(R.id.search_product).performClick();
        View screen = Shop.shown(main).getView();
        RecyclerView list = screen.findViewById(R.id.order_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);

        // Typing into the filter field filters the loaded list in place; "man" leaves a single
        // product, the mango.
        Shop.text(main, R.id.filter, "man");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        Shop.shown(main);
        assertEquals("Rs. 450|Rs. 550|18% off", prices(row(list, "Alphonso Mango")));
        // The filter also matches Marathi names, so the rose bouquet is found by its Marathi word.
        Shop.text(main, R.id.filter, "गुलाब");   // the Marathi name works as well
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        Shop.shown(main);
        assertNotNull(row(list, "Red Rose Bouquet"));

        // A filter matching nothing empties the list and shows a "No Item" toast.
        Shop.text(main, R.id.filter, "pineapple");   // nothing matches
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("No Item", ShadowToast.getTextOfLatestToast());
        // Clearing the filter brings all 20 products back.
        Shop.text(main, R.id.filter, "");
        waitFor(() -> list.getAdapter().getItemCount() == 20);
    }

    // ------------------------------------------------------------------ J11 wishlist

    @Test
    public void heartWishlistsAProductAndTheWishlistListsAndDropsIt() {
        MainFragment main = Shop.login("Isha");
        View screen = openCategory(main, R.id.menu_fruites);
        // The heart's drawable is compared by the resource id it was created from: wishlist_1
        // before the tap, wishlist_2 after.
        ImageView heart = row(screen, "Kiwi").findViewById(R.id.product_wishlist);
        assertEquals(R.drawable.wishlist_1, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        Shop.shown(main);
        // The row is looked up again after the tap because the tap rebinds the shown rows and the
        // old view may now show other data.
        heart = row(screen, "Kiwi").findViewById(R.id.product_wishlist);
        assertEquals(R.drawable.wishlist_2, shadowOf(heart.getDrawable()).getCreatedFromResId());

        View wishlist = openWishlist(main);
        RecyclerView list = wishlist.findViewById(R.id.order_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        Shop.shown(main);
        View kiwi = row(list, "Kiwi");
        assertEquals("Rs. 90|Rs. 110|18% off", prices(kiwi));
        kiwi.findViewById(R.id.product_wishlist).performClick();
        // Tapping the heart inside the wishlist removes the row from the adapter at once, without
        // waiting for a reply.
        assertEquals(0, list.getAdapter().getItemCount());

        // the server forgot it too: the wishlist opens empty
        View reopened = openWishlist(main);
        // A freshly opened wishlist asks the server again, so an empty state there shows the
        // removal was stored remotely.
        waitFor(() -> reopened.findViewById(R.id.relative_nodata).isShown());
    }

    // ------------------------------------------------------------------ J10, J11 back from a pause

    @Test
    public void wishlistAndSearchStayCurrentWhenTheScreenComesBackFromAPause() {
        MainFragment main = Shop.login("Kavya");
        // a wishlisted product stays listed though the cart has none of it
        View screen = openCategory(main, R.id.menu_fruites);
        // The wishlist entry is made without adding the kiwi to the cart, so the list must not
        // depend on cart contents.
        row(screen, "Kiwi").findViewById(R.id.product_wishlist).performClick();
        View wishlist = openWishlist(main);
        Fragment shown = Shop.shown(main);
        RecyclerView list = wishlist.findViewById(R.id.order_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The screen is paused and resumed with nothing changing meanwhile; afterwards the list,
        // not the empty view, must still show.
        Shop.pauseAndResume(main, shown, () -> {});
        assertTrue(wishlist.findViewById(R.id.relative_main).isShown());
        assertFalse(wishlist.findViewById(R.id.relative_nodata).isShown());

        // search's checkout bar shows the cart, and counts what changed while it was paused
        drawer(main, R.id.menu_home);
        Shop.shown(main).getView().findViewById(R.id.search_product).performClick();
        Fragment search = Shop.shown(main);
        RecyclerView found = search.getView().findViewById(R.id.order_list);
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 20);
        Shop.shown(main);
        row(found, "Onion").findViewById(R.id.add_button).performClick();
        // Adding Onion on the search screen shows the checkout bar with one item.
        waitFor(() -> "Items : 1".equals(text(search.getView(), R.id.item_quantity)));
        assertTrue(search.getView().findViewById(R.id.checkout_button).isShown());
        // Potato is added while the search screen is paused, and resuming must recount the cart to
        // two items.
        Shop.pauseAndResume(main, search, () -> row(found, "Potato").findViewById(R.id.add_button).performClick());
        waitFor(() -> "Items : 2".equals(text(search.getView(), R.id.item_quantity)));
    }

    // ------------------------------------------------------------------ J17 offers

    @Test
    public void offersListTheShopsCoupons() {
        MainFragment main = Shop.login("Jaya");
        drawer(main, R.id.menu_offer);
        RecyclerView list = Shop.shown(main).getView().findViewById(R.id.offers);
        // The offers list is awaited until all 4 of the shop's coupons are bound.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        Shop.shown(main);
        String shown = Shop.screen(list);
        // Head and body of a coupon appear as consecutive shown texts, joined by '|' in screen
        // order.
        assertTrue(shown, shown.contains("Flat Rs.50 off|Rs.50 off on orders above Rs.499"));
        assertTrue(shown, shown.contains("Rs.100 off big orders|Rs.100 off on orders of Rs.999 and above.|Expiry date : 31-Dec-2030|"));
    }

    @Test
    public void offerRowsAskForStorageOnceAndShowAnExpiryTheyCannotReadAsGiven() throws Exception {
        MainFragment main = Shop.login("Kavya");
        drawer(main, R.id.menu_offer);
        RecyclerView list = Shop.shown(main).getView().findViewById(R.id.offers);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        Shop.shown(main);
        // Binding the rows asks for storage permission; the request object is kept to compare
        // against after a rebind.
        var asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // assertSame then shows that rebinding every row recorded no new permission request.
        list.getAdapter().notifyDataSetChanged();   // every row binds again, as when scrolling back
        Shop.shown(main);
        assertSame("asked again", asked, shadowOf(main).getLastRequestedPermission());

        // a coupon whose expiry date is empty: the list still shows, with the date as given
        Shop.listener("Fragment.CouponResponseListener", Shop.shown(main)).onResponse("{\"status\":\"True\",\"messages\":\"Offers\",\"data\":[{"
                + "\"coupon_image\":\"http://shop.example/offers/weekend.png\",\"coupon_id\":\"9\",\"coupon_head\":\"Weekend basket\","
                + "\"coupon_body\":\"Rs.20 off\",\"coupon_expiry_date\":\"\"}]}");
        // After the coupon listener gets a one-coupon reply, the wait lets the list rebind with
        // that coupon.
        Shop.shown(main);
        // An empty expiry string is shown as given, so the label is followed directly by the
        // separator.
        assertTrue(Shop.screen(list), Shop.screen(list).contains("Weekend basket|Rs.20 off|Expiry date : |"));
    }

    @Test
    public void aCategoryListKeepsOneDatabaseAndOneRequestQueueAsItsRowsRebindOnHeartTaps() throws Exception {
        MainFragment main = Shop.login("Lata");
        View screen = openCategory(main, R.id.menu_fruites);
        // Baselines are taken after the category has loaded, so only what the heart taps add is
        // measured.
        int databases = openDatabases(), threads = volleyThreads();
        for (int i = 0; i < 3; i++) {
            // Three taps toggle the kiwi's wishlist state on, off and on, each rebinding the shown
            // rows.
            row(screen, "Kiwi").findViewById(R.id.product_wishlist).performClick();   // each tap rebinds every shown row
            Shop.shown(main);
        }
        // Rebinding must not leave more databases open than before the taps.
        assertEquals(databases, openDatabases());
        // Growth of at most 5 threads allows one extra request queue at most, going by five
        // workers per queue.
        assertTrue(threads + " request threads before, " + volleyThreads() + " after", volleyThreads() - threads <= 5);
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the drawer and taps one of its entries (unfolding Products first for a category). */
    private static void drawer(MainFragment main, int entryId) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The wait lets the drawer open and lay out before its entries are checked for being
        // shown.
        Shop.shown(main);
        View entry = main.findViewById(entryId);
        // Category entries sit in a submenu under Products; it is tapped only when neither the
        // entry nor the submenu is already shown, so an open submenu is not tapped again.
        if (!entry.isShown() && !main.findViewById(R.id.submenu_layout).isShown()) main.findViewById(R.id.menu_product).performClick();
        // The failure message names the entry by its resource name, for example menu_veg.
        assertTrue(main.getResources().getResourceEntryName(entryId) + " not shown", entry.isShown());
        entry.performClick();
    }

    /** Opens a category from the drawer and waits for its products. */
    private static View openCategory(MainFragment main, int menuId) {
        // Category screens load their products after opening, so the caller gets the view only
        // once groups are unfolded.
        drawer(main, menuId);
        return products(main);
    }

    /** The shown category screen once its products came, every group unfolded. */
    private static View products(MainFragment main) {
        View screen = Shop.shown(main).getView();
        ExpandableListView groups = screen.findViewById(R.id.expandableListView);
        // The list adapter is set only when the products reply has been handled, so its presence
        // marks the load as done.
        waitFor(() -> groups.getExpandableListAdapter() != null);
        // Every group is unfolded so product rows exist as views that row and find can reach.
        for (int g = 0; g < groups.getExpandableListAdapter().getGroupCount(); g++) groups.expandGroup(g);
        Shop.shown(main);
        return screen;
    }

    private static View openWishlist(MainFragment main) {
        // The wishlist view is returned right away; callers wait for its list or empty state
        // themselves.
        drawer(main, R.id.menu_Mywishlist);
        return Shop.shown(main).getView();
    }

    /** The list row (list_item) showing the product of that English name. */
    private static View row(View under, String name) {
        // Finds shown name views under the given root; any count other than one fails with the
        // screen text in the message.
        List<View> found = new ArrayList<>();
        find(under, name, found);
        assertEquals(name + " rows in " + Shop.screen(under), 1, found.size());
        View row = found.get(0);
        // Walks up from the name text to the view whose parent is the ExpandableListView or a
        // RecyclerView, which is the whole row holding buttons and prices.
        while (((View) row.getParent()).getId() != R.id.expandableListView && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static void find(View view, String name, List<View> found) {
        // Only shown views with the English name id count, so rows in folded groups or hidden
        // layouts are skipped.
        if (view.getId() == R.id.item_eng_name && view.isShown() && name.equals(((TextView) view).getText().toString())) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), name, found);
        }
    }

    private static String prices(View row) {
        // Joins selling price, MRP and discount with '|', for example "Rs. 35|Rs. 45|22% off".
        return text(row, R.id.original_price) + "|" + text(row, R.id.duplicate_price) + "|" + text(row, R.id.item_percentage);
    }

    private static String text(View under, int id) {
        return ((TextView) under.findViewById(id)).getText().toString();
    }

    private static String toolbarCount(MainFragment main) {
        // The toolbar counter lives in the action bar's custom view; while its badge is hidden
        // this returns "", so waiting for "1" holds only once it is visible.
        View bar = main.getSupportActionBar().getCustomView();
        return bar.findViewById(R.id.cart_counter).isShown() ? text(bar, R.id.tvcart_counter) : "";
    }

    private static int pages(View slider) {
        List<View> pagers = new ArrayList<>();
        collect(slider, ViewPager.class, pagers);
        // Takes the first ViewPager found and reads its adapter's page count; the slider must
        // contain at least one.
        return ((ViewPager) pagers.get(0)).getAdapter().getCount();
    }

    private static void collect(View view, Class<?> type, List<View> out) {
        if (type.isInstance(view)) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, out);
        }
    }

    /** The showing dialog with the version prompt's buttons, if any. */
    private static Dialog versionPrompt() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Any showing dialog that has a remind button is taken as the version prompt.
            if (d.isShowing() && d.findViewById(R.id.remind) != null) return d;
        }
        return null;
    }

    /** An order the same account placed earlier (on another device): address and order straight to the shop. */
    private static void orderElsewhere(MainFragment main, String productId, String qty) throws Exception {
        // The account key login saved in the "ServiceUser" preferences is sent with both requests,
        // so the order belongs to this user.
        String key = main.getSharedPreferences("ServiceUser", 0).getString("M_KEY", "");
        JSONObject address = post("add_address", "m_key=" + key + "&label=Home&address=12,Lane 4&area=1&pincode=411038");
        // The new address's id is read from the first entry of the reply's data array and used on
        // the order.
        String addressId = address.getJSONArray("data").getJSONObject(0).getString("UA_id");
        LocalDate day = LocalDate.now().plusDays(1);
        // Delivery is set to tomorrow, moved one more day when that falls on a Sunday, and sent as
        // an ISO date such as 2030-01-07.
        if (day.getDayOfWeek() == DayOfWeek.SUNDAY) day = day.plusDays(1);
        // Product and quantity go as the first entry of indexed form arrays.
        JSONObject order = post("add_order", "m_key=" + key + "&material_id[0]=" + productId + "&material_qty[0]=" + qty
                + "&UO_UA_id=" + addressId + "&UO_delivery_date=" + day + "&UO_payment_type=0");
        // The shop's reply must have status "True"; the whole reply is the failure message.
        assertEquals(order.toString(), "True", order.getString("status"));
    }

    private static JSONObject post(String endpoint, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://shop.example/app/" + endpoint).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        // The form is written as UTF-8 bytes in the body and the stream closed before the reply is
        // read.
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The reply body is read whole and parsed as one JSON object; an error status makes
        // getInputStream throw and fail the test.
        return new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Databases the app holds open (SQLiteDatabase keeps them in a hidden registry). */
    private static int openDatabases() throws Exception {
        // getActiveDatabases is a hidden static method reached by reflection; only databases still
        // open are counted.
        Method active = SQLiteDatabase.class.getDeclaredMethod("getActiveDatabases");
        active.setAccessible(true);
        int open = 0;
        for (Object db : (List<?>) active.invoke(null)) if (((SQLiteDatabase) db).isOpen()) open++;
        return open;
    }

    /** Live worker threads of Volley request queues (each queue starts five). */
    private static int volleyThreads() {
        int count = 0;
        // Volley's worker threads are recognised by their class name starting with the library's
        // package, counting only live ones.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.isAlive() && t.getClass().getName().startsWith("com.android.volley.")) count++;
        return count;
    }

    private static void waitFor(BooleanSupplier condition) {
        // Wait.until reports whether the condition became true within 15 seconds; a false result
        // fails the test as "timed out".
        assertTrue("timed out", Wait.until(condition, 15000));
    }
}
