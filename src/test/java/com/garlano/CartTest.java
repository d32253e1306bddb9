/*
 * Drives the shopping cart through its real screens under Robolectric. Helpers add products from
 * the home screen, open the cart, and read back its rows and totals. The tests then change
 * quantities, delete a line and follow the cart's two buttons. Rows and totals are read from the
 * views, while quantities() reads the cart as stored in preferences, so each change is checked
 * both on screen and in storage. addToCart starts from the home screen and returns to it, so calls
 * can be chained before openCart.
 */
package com.garlano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garlano.Fragment.Checkout1Fragment;
import com.garlano.Fragment.IndexFragment;
import com.garlano.Fragment.ShoppingCartFragment;
import com.garlano.Fragment.ShoppingCenterFragment;
import com.garlano.libs.ShoppingCartItem;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The cart's lines with plus, minus and delete, its totals with the shipping rule, and its two buttons. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // text measured as drawn, so a squeezed word breaks as on a device
public class CartTest extends AppTest {

    /** From the home screen: shop, product, "add to cart", first colour and size, this quantity, OK; back home. */
    static void addToCart(IndexActivity home, String number, int quantity) {
        // Waiting for the index first makes a call fail early if an earlier step left another
        // screen on top.
        waitForFragment(home, IndexFragment.class);
        click(ShopTest.openProduct(home, ShopTest.openShop(home, R.id.button1), number).getView(), R.id.add_shopping_button);
        ShopTest.choose(0, 0, quantity);
        // Popping back to the top leaves home showing, which the next addToCart call and openCart
        // both rely on.
        home.popBackStackToTop();
    }

    /** The cart screen opened from the toolbar's cart item, once its shipping is known. */
    static View openCart(IndexActivity home) {
        ShopTest.tapCart(home);
        View cart = waitForFragment(home, ShoppingCartFragment.class).getView();
        settle();
        return cart;
    }

    /** Items | subtotal | discount | shipping | total, as the cart shows them. */
    static String totals(View cart) {
        // The first field counts cart lines, not units: two lines holding three units in all show
        // "2".
        return String.join(" | ", ShopTest.text(cart, R.id.quantity_text), ShopTest.text(cart, R.id.Subtotal_Money_text),
                ShopTest.text(cart, R.id.discount_money_textView), ShopTest.text(cart, R.id.shipment_money_textView), ShopTest.text(cart, R.id.Total_money_text));
    }

    /** Each line as its row shows it: number name style price quantity. */
    static List<String> rows(View cart) {
        ListView list = cart.findViewById(R.id.shpping_cart_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(cart, i);
            out.add(String.join(" ", ShopTest.text(row, R.id.product_number), ShopTest.text(row, R.id.product_name), ShopTest.text(row, R.id.product_content),
                    ShopTest.text(row, R.id.product_sale_price), ShopTest.text(row, R.id.shop_quantity_edit)));
        }
        return out;
    }

    static View row(View cart, int i) {
        ListView list = cart.findViewById(R.id.shpping_cart_list);
        // Each call asks the adapter for a fresh row view with no recycled view, so the row
        // carries the current data and listeners but is not the row laid out on screen; tap needs
        // the on-screen child instead.
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void theCartChangesItsLinesAndTotalsAndLeadsToShopAndCheckout() throws Exception {
        IndexActivity home = launch();
        logInAsMember(home);
        addToCart(home, "PF-4002", 2);
        addToCart(home, "PF-4001", 1);
        View cart = openCart(home);
        assertEquals(List.of("PF-4002 Banana Chips 150g Style:/150 g NT$ 84 2", "PF-4001 Dried Mango 200g Style:/200 g NT$ 120 1"), rows(cart));
        // The subtotal is the row prices 2 x 84 + 120 = 288 plus the NT$30 discount, and the total
        // is 318 - 30 + 60 = 348.
        assertEquals("2 | NT$318 | NT$30 | NT$60 | NT$348", totals(cart));

        // The plus is pressed through touch events on the laid-out child, which also checks that
        // the row's controls fit the screen; Dried Mango goes from 1 to 2, adding 120 to both
        // subtotal and total.
        tap(((ListView) cart.findViewById(R.id.shpping_cart_list)).getChildAt(1), R.id.shop_plus_button);
        assertEquals("2 | NT$438 | NT$30 | NT$60 | NT$468", totals(cart));
        click(row(cart, 0), R.id.shop_less_button);
        click(row(cart, 0), R.id.shop_less_button);   // not below 1
        // Banana Chips drops from 2 to 1, so the subtotal falls by 99 to 339 and the discount
        // halves from 30 to 15: 339 - 15 + 60 = 384.
        assertEquals("2 | NT$339 | NT$15 | NT$60 | NT$384", totals(cart));
        // The stored cart follows the screen's changes, in row order.
        assertEquals("[1, 2]", quantities());

        click(row(cart, 0), R.id.shop_delete_button);
        MaterialDialog confirm = ShopTest.latestDialog();
        assertEquals("Remove this item from the cart?", confirm.getContentView().getText().toString());
        // Declining the confirmation keeps both lines.
        confirm.getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(2, rows(cart).size());
        click(row(cart, 0), R.id.shop_delete_button);
        ShopTest.latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        // The removal is checked only after the main looper has run what the confirmation posted.
        ShopTest.settleLooper();
        assertEquals(List.of("PF-4001 Dried Mango 200g Style:/200 g NT$ 120 2"), rows(cart));
        // With the discounted line gone, the discount is zero: 240 + 60 = 300.
        assertEquals("1 | NT$240 | NT$0 | NT$60 | NT$300", totals(cart));
        assertEquals("[2]", quantities());

        click(cart, R.id.buttonCheckout);
        waitForFragment(home, Checkout1Fragment.class);
        settle();   // its shipping has come back before we leave
        home.onBackPressed();
        waitForFragment(home, ShoppingCartFragment.class);
        settle();
        // The button is found on the fragment showing now, not on the view held since the cart was
        // first opened, which after going back may not be the one on screen.
        click(current(home).getView(), R.id.buttonShoppingCenter);
        ShopTest.grid(waitForFragment(home, ShoppingCenterFragment.class));   // its products have come back before we leave
        home.onBackPressed();
        waitForFragment(home, IndexFragment.class);   // the shop was opened on top of home
    }

    /** Scrolls the list to the row's view and taps it where it shows, once the row's words show whole on the default screen. */
    static void tap(View row, int id) {
        View view = row.findViewById(id);
        // Asking for the view's own rectangle with immediate set to true scrolls the list without
        // animation, so the view is on screen before its position is read.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        for (int each : new int[]{R.id.shop_less_button, R.id.shop_quantity_edit, R.id.shop_plus_button, R.id.shop_delete_button}) {
            TextView shown = row.findViewById(each);
            int[] at = new int[2];
            shown.getLocationOnScreen(at);
            String name = row.getResources().getResourceEntryName(each);
            // A control counts as shown only if it has a width and its right edge lies within the
            // root view's width.
            assertTrue(name + " has no room", shown.getWidth() > 0 && at[0] + shown.getWidth() <= row.getRootView().getWidth());
            assertEquals(name + " breaks its word", 1, shown.getLineCount());
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The touch lands at the view's centre in window coordinates, the frame the root view's
        // dispatchTouchEvent works in.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        row.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, well short of a long press,
        // so the view treats it as a click.
        row.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling lets the click handler's posted work and the relayout it causes run before the
        // totals are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    String quantities() throws Exception {
        List<String> q = new ArrayList<>();
        // Quantities come from the cart saved in preferences, so they show what the app stored
        // rather than what the rows display.
        for (ShoppingCartItem item : ShopTest.storedCart(prefs)) q.add(item.Quantity);
        return q.toString();
    }

    @Test
    public void shippingIsFreeFromTheThreshold() throws Exception {
        IndexActivity home = launch();
        logInAsMember(home);
        addToCart(home, "PF-4001", 8);
        View cart = openCart(home);
        // 8 x 120 = 960 still pays NT$60 shipping, giving 1,020.
        assertEquals("1 | NT$960 | NT$0 | NT$60 | NT$1,020", totals(cart));
        click(row(cart, 0), R.id.shop_plus_button);
        // One more unit makes 1,080 and shipping drops to 0, so free shipping starts above 960 and
        // at or below 1,080.
        assertEquals("1 | NT$1,080 | NT$0 | NT$0 | NT$1,080", totals(cart));
        click(row(cart, 0), R.id.shop_less_button);
        // Going back below the threshold brings the NT$60 back.
        assertEquals("1 | NT$960 | NT$0 | NT$60 | NT$1,020", totals(cart));
    }
}
