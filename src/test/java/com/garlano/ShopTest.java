/*
 * Exercises the shop screens on a Robolectric host. The tests open the product grid from home
 * buttons, search from the toolbar, read a product page with its pager and dialogs, and add to the
 * cart. Static helpers turn each grid cell into a "number | name | sale | original" string, find a
 * product by its number and drive the colour, size and quantity dialog, so tests compare whole
 * rows as text. Cart contents are checked by reading the JSON the app stores in preferences. The
 * last test visits each screen that shows the cart menu item and checks that a guest is sent to
 * the login screen.
 */
package com.garlano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.garlano.Adapter.ShoppingCenterAdapter;
import com.garlano.Fragment.IndexFragment;
import com.garlano.Fragment.ProductInfoFragment;
import com.garlano.Fragment.ShoppingCartFragment;
import com.garlano.Fragment.ShoppingCenterByClassFragment;
import com.garlano.Fragment.ShoppingCenterByKeyword;
import com.garlano.Fragment.ShoppingCenterFragment;
import com.garlano.libs.SharedPreferencesInterface_;
import com.garlano.libs.ShoppingCart;
import com.garlano.libs.ShoppingCartItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Browse, search, product page, and the one cart item of the menu on each screen. */
public class ShopTest extends AppTest {

    /** Opens the shop from a home grid button and waits for its products. */
    static GridView openShop(IndexActivity home, int button) {
        click(waitForFragment(home, IndexFragment.class).getView(), button);
        return grid(waitForFragment(home, ShoppingCenterFragment.class));
    }

    static GridView grid(Fragment shop) {
        GridView grid = shop.getView().findViewById(R.id.shopping_centeer_gridView);
        // Waiting for an adapter lets callers read the cells without racing the product load.
        waitFor(() -> grid.getAdapter() != null);
        return grid;
    }

    /** Each product as its grid cell shows it: number | name | sale price | original price (or -). */
    static List<String> cells(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each cell is built fresh with a null convertView, so the result does not depend on
            // which cells the grid has laid out.
            View cell = grid.getAdapter().getView(i, null, grid);
            TextView original = cell.findViewById(R.id.product_original_price);
            out.add(text(cell, R.id.product_number) + " | " + text(cell, R.id.product_name) + " | " + text(cell, R.id.product_sale_price)
                    + " | " + (original.getVisibility() == View.VISIBLE ? original.getText() : "-"));
        }
        return out;
    }

    /** Taps the product with this number in the grid and waits for its page. */
    static ProductInfoFragment openProduct(IndexActivity home, GridView grid, String number) {
        List<String> cells = cells(grid);
        for (int i = 0; i < cells.size(); i++) {
            // Matching the number plus a space keeps "PT-100" from matching "PT-1001".
            if (cells.get(i).startsWith(number + " ")) {
                // performItemClick runs the grid's item listener as a tap would, with both
                // position and id set to i.
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                ProductInfoFragment product = waitForFragment(home, ProductInfoFragment.class);
                // The product page fills in after its own load, so the helper waits for the
                // product name.
                waitFor(() -> text(product.getView(), R.id.Commodity_text).length() > 0);
                return product;
            }
        }
        throw new AssertionError("no product " + number);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Toolbar toolbar(IndexActivity home) {
        return (Toolbar) home.findViewById(R.id.toolbar);
    }

    /** Types a keyword into the toolbar's search box and submits it. */
    static void search(IndexActivity home, String keyword) {
        // The search item exists only once the toolbar menu is built, so it is awaited.
        MenuItem item = waitFor(() -> toolbar(home).getMenu().findItem(R.id.action_search));
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(keyword, true);
        // Idling the main looper runs whatever the submit queued before the caller goes on.
        settleLooper();
    }

    static void tapCart(IndexActivity home) {
        // The cart action view appears only once the toolbar menu is inflated; it is then found
        // and clicked through the window's decor view.
        waitFor(() -> home.findViewById(R.id.action_shoppingcart) != null);
        click(home.getWindow().getDecorView(), R.id.action_shoppingcart);
    }

    static void settleLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MaterialDialog latestDialog() {
        // Returns only a dialog that is still showing, so a dismissed earlier dialog is never
        // taken for the next one.
        return (MaterialDialog) waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
    }

    /** In the colour / size / quantity dialog: picks the colour and size at these places (where the product has any), taps "More" (plus - 1) times and OK. */
    static void choose(int color, int size, int quantity) {
        MaterialDialog dialog = latestDialog();
        View view = dialog.getCustomView();
        for (int[] pick : new int[][]{{R.id.colorSegmented, color}, {R.id.sizeSegmented, size}}) {
            // getChildAt gives null past the last child, so for a product without sizes the size
            // pick is skipped.
            View option = ((ViewGroup) view.findViewById(pick[0])).getChildAt(pick[1]);
            if (option != null) option.performClick();
        }
        // Quantity starts at 1, so quantity 3 taps plus twice.
        for (int i = 1; i < quantity; i++) click(view, R.id.shop_plus_button);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        settleLooper();
    }

    static ShoppingCart storedCart(SharedPreferencesInterface_ prefs) throws Exception {
        // The cart is stored as a JSON array string; a missing preference reads as an empty cart.
        return new ObjectMapper().readValue(prefs.shoppingCart().getOr("[]"), ShoppingCart.class);
    }

    @Test
    public void homeButtonsShowAllAndBargainProductsAndATapOpensTheProduct() throws Exception {
        IndexActivity home = launch();
        GridView all = openShop(home, R.id.button1);
        List<String> cells = cells(all);
        // The all-products grid holds eight products in the order the server sends.
        assertEquals(8, cells.size());
        // A running sale shows NT$ 472 with the original $ 590 beside it.
        assertEquals("PT-1001 | Cotton T-shirt | NT$ 472 | $ 590", cells.get(0));
        assertEquals("PT-1002 | Silk Blouse | NT$ 1,280 | -", cells.get(1));   // its sale has not started
        assertEquals("PB-2001 | Leather Handbag | NT$ 2,490 | -", cells.get(2));
        ShoppingCenterAdapter adapter = (ShoppingCenterAdapter) all.getAdapter();
        View used = adapter.getView(0, null, all);
        // Item 1 gets an empty photo URL and is drawn into the view built for item 0, so the
        // reused cell must drop the old picture.
        adapter.getItem(1).imgURL1 = "";   // a product without a photo, in a cell another product used
        assertNull(((ImageView) adapter.getView(1, used, all).findViewById(R.id.shopping_center_image)).getDrawable());

        home.onBackPressed();
        GridView bargains = openShop(home, R.id.button2);
        List<String> numbers = new ArrayList<>();
        // The first word of each row is the product number.
        for (String c : cells(bargains)) numbers.add(c.split(" ")[0]);
        assertEquals(List.of("PT-1001", "PT-1002", "PB-2002", "PK-3002", "PF-4002"), numbers);

        ProductInfoFragment product = openProduct(home, bargains, "PF-4002");
        assertEquals("Banana Chips 150g", text(product.getView(), R.id.Commodity_text));
    }

    @Test
    public void theSearchBoxOfHomeShopAndProductScreensShowsTheMatchesAndKeepsTheKeyword() throws Exception {
        IndexActivity home = launch();
        waitForFragment(home, IndexFragment.class);
        search(home, "mango");
        ShoppingCenterByKeyword found = waitForFragment(home, ShoppingCenterByKeyword.class);
        assertEquals(List.of("PF-4001 | Dried Mango 200g | NT$ 120 | -"), cells(grid(found)));
        SearchView box = (SearchView) waitFor(() -> toolbar(home).getMenu().findItem(R.id.action_search)).getActionView();
        // The box is fetched again and awaited until it holds "mango", which checks that the
        // keyword is kept on the result screen.
        waitFor(() -> box.getQuery().toString().equals("mango"));

        home.onBackPressed();
        openShop(home, R.id.button1);
        search(home, "bag");
        found = waitForFragment(home, ShoppingCenterByKeyword.class);
        // A search from the shop screen; "bag" matches two products.
        assertEquals(2, grid(found).getAdapter().getCount());

        openProduct(home, grid(found), "PB-2002");
        // A search from a product page.
        search(home, "pot");
        found = waitForFragment(home, ShoppingCenterByKeyword.class);
        assertEquals(List.of("PK-3002 | Stainless Pot Set | NT$ 1,999 | -"), cells(grid(found)));
    }

    @Test
    public void theProductPageShowsTheProductItsPicturesAndItsDialogs() throws Exception {
        IndexActivity home = launch();
        View page = openProduct(home, openShop(home, R.id.button1), "PT-1001").getView();
        assertEquals("PT-1001", text(page, R.id.ProductNumber_text));
        assertEquals("NT$ 472", text(page, R.id.Commodity_Prices_text));
        assertEquals("NT$ 590", text(page, R.id.Price_reduction_text));
        assertEquals(View.VISIBLE, page.findViewById(R.id.Price_reduction_text).getVisibility());
        assertEquals("S、M、L", text(page, R.id.Size_text));
        assertEquals("Red、White", text(page, R.id.Color_text));
        assertEquals("Soft combed cotton, regular fit.", text(page, R.id.Product_Information_text));

        ViewPager pager = page.findViewById(R.id.viewPage);
        assertEquals(2, pager.getAdapter().getCount());
        // With two pictures, right moves 0 to 1, right again wraps to 0, and left wraps back to 1,
        // giving [1, 0, 1].
        int[] seen = new int[3];
        click(page, R.id.btnRight);
        seen[0] = pager.getCurrentItem();
        click(page, R.id.btnRight);
        seen[1] = pager.getCurrentItem();
        click(page, R.id.btnLeft);
        seen[2] = pager.getCurrentItem();
        assertEquals("[1, 0, 1]", Arrays.toString(seen));

        click(page, R.id.shippingLink);
        MaterialDialog shipping = latestDialog();
        assertEquals("Shipping", shipping.getTitleView().getText().toString());
        // The shipping text is loaded into the dialog's WebView as HTML data, which the shadow
        // records as the last load.
        assertTrue(shadowOf((WebView) shipping.getCustomView().findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("Free shipping from NT$1000"));
        shipping.dismiss();
        click(page, R.id.shopLink);
        MaterialDialog shop = latestDialog();
        assertEquals("Shopping guide", shop.getTitleView().getText().toString());
        assertTrue(shadowOf((WebView) shop.getCustomView().findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("add to cart"));
        shop.dismiss();

        // a product without a sale shows one price
        home.onBackPressed();
        // Back returns to the shop grid that is still in place.
        View plain = openProduct(home, grid(waitForFragment(home, ShoppingCenterFragment.class)), "PB-2001").getView();
        assertEquals("NT$ 2,490", text(plain, R.id.Commodity_Prices_text));
        assertEquals(View.GONE, plain.findViewById(R.id.Price_reduction_text).getVisibility());
        // PB-2001 has no sizes, so the size row is hidden.
        assertEquals(View.GONE, plain.findViewById(R.id.linearLayoutSize).getVisibility());   // no sizes
    }

    @Test
    public void addToCartAsksAGuestToLogInAndStoresAMembersChoiceAndCheckoutOpensTheCart() throws Exception {
        IndexActivity home = launch();
        ProductInfoFragment product = openProduct(home, openShop(home, R.id.button1), "PT-1001");
        click(product.getView(), R.id.add_shopping_button);
        // A guest tapping add is sent to AuthActivity_, and nothing is added to the cart.
        Intent login = nextStartedActivity();
        assertEquals(AuthActivity_.class.getName(), login.getComponent().getClassName());
        assertEquals("[]", prefs.shoppingCart().getOr("[]"));

        logInAsMember(home);
        click(product.getView(), R.id.add_shopping_button);
        // Colour 1 is White, size 2 is L and the quantity is 3, as the stored line below shows.
        choose(1, 2, 3);
        ShoppingCart cart = storedCart(prefs);
        assertEquals(1, cart.size());
        // The price 472 plus the discount 118 makes the original 590.
        assertEquals("1 PT-1001 Cotton T-shirt 472 118 White L 3", line(cart, 0));
        assertTrue(current(home) instanceof ProductInfoFragment);

        // "less" does not go below 1; cancel stores nothing
        click(product.getView(), R.id.add_shopping_button);
        MaterialDialog dialog = latestDialog();
        // Quantity starts at 1, and "less" keeps it at 1.
        click(dialog.getCustomView(), R.id.shop_less_button);
        assertEquals("1", text(dialog.getCustomView(), R.id.shop_quantity_edit));
        // Cancel stores nothing, so the cart still has one line.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(1, storedCart(prefs).size());

        // Checkout opens the same dialog, stores the choice as a second line and opens the cart.
        click(product.getView(), R.id.Go_to_Checkout_button);
        choose(0, 0, 1);
        ShoppingCartFragment cartScreen = waitForFragment(home, ShoppingCartFragment.class);
        assertEquals("1 PT-1001 Cotton T-shirt 472 118 Red S 1", line(storedCart(prefs), 1));
        ListView list = cartScreen.getView().findViewById(R.id.shpping_cart_list);
        assertEquals(2, list.getAdapter().getCount());
    }

    static String line(ShoppingCart cart, int i) {
        ShoppingCartItem l = cart.get(i);
        // Joins the fields with spaces in the order id, number, name, price, discount, colour,
        // size, quantity, so one string compares a whole line.
        return String.join(" ", String.valueOf(l.ProductId), l.ProductNumber, l.ProductName, l.Price, l.Discount, l.Color, l.Size, l.Quantity);
    }

    @Test
    public void theCartItemOpensTheCartOnEveryScreenThatShowsIt() throws Exception {
        IndexActivity home = launch();
        waitForFragment(home, IndexFragment.class);
        // Each runnable reaches one screen that shows the cart item; the empty one stays on home.
        List<Runnable> screens = List.of(
                () -> { },
                () -> openShop(home, R.id.button1),
                () -> { search(home, "mango"); grid(waitForFragment(home, ShoppingCenterByKeyword.class)); },
                () -> openProduct(home, openShop(home, R.id.button1), "PF-4001"),
                () -> {   // a leaf of the drawer's category tree, as its rows call it
                    // The drawer's category list fills from a load, so the test waits for rows.
                    waitFor(() -> home.mAdapter.getCount() > 0);
                    // Two steps down the category tree, then the products of the first leaf.
                    home.nextLevelList(0);
                    home.nextLevelList(0);
                    home.getProductByCategory(0);
                    grid(waitForFragment(home, ShoppingCenterByClassFragment.class));
                });
        for (Runnable screen : screens) {
            // Each screen starts from the top of the back stack, so screens from the previous
            // round do not linger.
            home.popBackStackToTop();
            settleLooper();
            screen.run();
            tapCart(home);
            // The cart screen opens even for a guest, and the login activity is also started.
            waitForFragment(home, ShoppingCartFragment.class);
            // a guest's cart asks for the login screen
            assertEquals(AuthActivity_.class.getName(), nextStartedActivity().getComponent().getClassName());
        }
    }
}
