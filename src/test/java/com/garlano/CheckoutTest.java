/*
 * Walks an order through the three checkout screens and on to the order's detail, checking what
 * each step shows and what the fake server records. checkoutStep1 and placeOrder build on
 * CartTest's helpers, so the cart is always filled from the home screen first. The tests then read
 * each step's views, fill step 2, submit on step 3, and compare the stored order, the upload and
 * the saved cart. The second test makes the server refuse the order by changing the member's id
 * there, then restores it and submits again, so the failure and the retry share one cart.
 */
package com.garlano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garlano.Fragment.Checkout1Fragment;
import com.garlano.Fragment.Checkout2Fragment;
import com.garlano.Fragment.Checkout3Fragment;
import com.garlano.Fragment.OrderDetailFragmnt;
import com.garlano.Fragment.ShoppingCartFragment;
import com.garlano.UIElement.Camera;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Checkout in three steps, then the order is placed and its detail opens. */
public class CheckoutTest extends AppTest {

    /** Logged in, two lines in the cart (2 x Banana Chips on sale, 1 x Dried Mango), step 1 open with its shipping. */
    static View checkoutStep1(AppTest test, IndexActivity home) throws Exception {
        test.logInAsMember(home);
        CartTest.addToCart(home, "PF-4002", 2);
        CartTest.addToCart(home, "PF-4001", 1);
        View cart = CartTest.openCart(home);
        leaveBeforeReply(home, () -> click(cart, R.id.buttonCheckout));   // Back before step 1's shipping comes
        // After leaving step 1 early, the cart is found again and checkout is clicked a second
        // time, so the step 1 under test is one that waits for its shipping.
        click(waitForFragment(home, ShoppingCartFragment.class).getView(), R.id.buttonCheckout);
        View step1 = waitForFragment(home, Checkout1Fragment.class).getView();
        settle();
        return step1;
    }

    /** For a logged-in member: one product into the cart and through the three steps with this pay type; ends on the order's detail. */
    static View placeOrder(IndexActivity home, String number, int payType) {
        CartTest.addToCart(home, number, 1);
        click(CartTest.openCart(home), R.id.buttonCheckout);
        View step1 = waitForFragment(home, Checkout1Fragment.class).getView();
        settle();
        // payType is a view id on step 1, clicked like any button, so callers pass the id of a
        // pay-type button.
        click(step1, payType);
        click(step1, R.id.buttonCheckout);
        View step2 = waitForFragment(home, Checkout2Fragment.class).getView();
        // Copying the purchaser into the recipient fills step 2's required fields, so Next moves
        // on without any typing.
        click(step2, R.id.recipientSame);
        click(step2, R.id.buttonNext);
        click(waitForFragment(home, Checkout3Fragment.class).getView(), R.id.buttonSubmit);
        View detail = waitForFragment(home, OrderDetailFragmnt.class).getView();
        // The detail screen opens before its data arrives; a non-empty order number shows that it
        // has loaded.
        waitFor(() -> text(detail, R.id.orderNumber).length() > 0);
        return detail;
    }

    static String text(View root, int id) {
        return ShopTest.text(root, id);
    }

    /** The lines of a checkout list as its rows show them. */
    static List<String> lines(View root) {
        ListView list = root.findViewById(R.id.checkoutListView);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows come fresh from the adapter, so every line can be read without scrolling the
            // list.
            View row = list.getAdapter().getView(i, null, list);
            out.add(String.join(" ", text(row, R.id.shopping_title_text), text(row, R.id.shop_content_text), text(row, R.id.shop_price_text), text(row, R.id.shop_quantity_text)));
        }
        return out;
    }

    @Test
    public void threeStepsPlaceTheOrderWithItsPhotoClearTheCartAndOpenItsDetail() throws Exception {
        IndexActivity home = launch();
        View step1 = checkoutStep1(this, home);
        // Step 1 shows each line's unit sale price and quantity, as the cart did.
        assertEquals(List.of("Banana Chips 150g Style:/150 g NT$ 84 2", "Dried Mango 200g Style:/200 g NT$ 120 1"), lines(step1));
        // The step repeats the cart's figures: 318 - 30 + 60 = 348.
        assertEquals("NT$318 NT$30 NT$60 NT$348", String.join(" ", text(step1, R.id.Subtotal_Money_text), text(step1, R.id.discount_money_textView),
                text(step1, R.id.shipment_money_textView), text(step1, R.id.Total_money_text)));
        click(step1, R.id.shopLink);
        MaterialDialog shop = ShopTest.latestDialog();
        assertEquals("Shopping guide", shop.getTitleView().getText().toString());
        shop.dismiss();
        click(step1, R.id.PayType_1);
        click(step1, R.id.GetType_1);
        // Choosing GetType_1 shows the other-delivery section on this step; step 2 then names it
        // convenience store pick-up.
        assertEquals(View.VISIBLE, step1.findViewById(R.id.linearLayoutOtherDelivery).getVisibility());
        click(step1, R.id.buttonCheckout);

        View step2 = waitForFragment(home, Checkout2Fragment.class).getView();
        assertEquals("Shipping method: Convenience store pick-up\nCheckout amount: NT$348", text(step2, R.id.paymentTotal));
        assertEquals("Test Member 0223456789 0912345678 Taipei City, 1 Example Road", String.join(" ", text(step2, R.id.purchaserName),
                text(step2, R.id.purchaserPhone), text(step2, R.id.purchaserMobile), text(step2, R.id.purchaserAddress)));
        ((Spinner) step2.findViewById(R.id.purchaserCity)).setSelection(2);
        click(step2, R.id.recipientSame);
        // The recipient takes the purchaser's name, mobile and city position, but not the
        // landline.
        assertEquals("Test Member 0912345678 2", String.join(" ", text(step2, R.id.recipientName), text(step2, R.id.recipientMobile),
                String.valueOf(((Spinner) step2.findViewById(R.id.recipientCity)).getSelectedItemPosition())));
        ((EditText) step2.findViewById(R.id.memo)).setText("Ring twice");
        Camera photo = (Camera) ((ViewGroup) step2.findViewById(R.id.frameLayoutPlaceHolder)).getChildAt(0);
        // The photo picked here is uploaded with the order, and its URL is stored as the
        // other-delivery image.
        pickImage(home, photo.findViewById(R.id.linearLayoutContent));
        click(step2, R.id.buttonNext);

        View step3 = waitForFragment(home, Checkout3Fragment.class).getView();
        assertEquals(2, lines(step3).size());
        // Step 3 shows shipping 60, discount 30 and total 348 for the ATM transfer chosen on step
        // 1.
        assertEquals("ATM transfer 60 30 348", String.join(" ", text(step3, R.id.paymentMethod), text(step3, R.id.logisticsCost),
                text(step3, R.id.discountAmount), text(step3, R.id.totalAmount)));
        click(step3, R.id.buttonSubmit);

        View detail = waitForFragment(home, OrderDetailFragmnt.class).getView();
        // The order record is polled for because the submit reaches the server asynchronously; the
        // detail screen must then show that record's order number.
        Map<String, Object> order = waitFor(() -> server.records("order").isEmpty() ? null : server.records("order").get(0));
        waitFor(() -> text(detail, R.id.orderNumber).equals(order.get("orderNo")));
        // Placing the order empties the cart saved in preferences, leaving an empty list.
        assertEquals("[]", prefs.shoppingCart().get());
        assertEquals(1, server.records("upload").size());
        // The order's amount, 288, is the total of 348 less the 60 shipping; pay and get types are
        // sent as "1", the same as the PayType_1 and GetType_1 buttons clicked.
        assertEquals(List.of("1", "1", "Test Member", "Taipei City" + "Taipei City, 1 Example Road", "0223456789", "0912345678", "member@example.com", "Ring twice",
                        server.records("upload").get(0).get("url"), "348", "60", "288"),
                List.of(order.get("payType"), order.get("getType"), order.get("name"), order.get("address"), order.get("phone"), order.get("mobile"),
                        order.get("email"), order.get("memo"), order.get("otherDeliveryImage"), order.get("orderAmount"), order.get("shipping"), order.get("amount")));
        // Unlike the steps, the detail shows each line's total price: 2 x 84 = 168.
        assertEquals("[Banana Chips 150g Style:/150 g NT$ 168 2, Dried Mango 200g Style:/200 g NT$ 120 1]", lines(detail).toString());
    }

    @Test
    public void step2WantsTheRecipientAndARefusedOrderKeepsTheCart() throws Exception {
        IndexActivity home = launch();
        click(checkoutStep1(this, home), R.id.buttonCheckout);   // convenience store, home delivery
        View step2 = waitForFragment(home, Checkout2Fragment.class).getView();
        click(step2, R.id.recipientSame);
        ((EditText) step2.findViewById(R.id.recipientMobile)).setText("");
        click(step2, R.id.buttonNext);
        settle();
        assertTrue(current(home) instanceof Checkout2Fragment);
        ((EditText) step2.findViewById(R.id.recipientMobile)).setText("0911111111");
        click(step2, R.id.buttonNext);

        View step3 = waitForFragment(home, Checkout3Fragment.class).getView();
        assertEquals("Convenience store payment", text(step3, R.id.paymentMethod));
        // put hands back the member's previous id, which is kept so it can be written back before
        // the second submit.
        Object member = server.user("0912345678").put("UserId", 99);   // the server no longer knows the member
        click(step3, R.id.buttonSubmit);
        // The refusal shows only as a toast: no order is recorded, and step 3 keeps both lines, so
        // the cart is still there.
        waitFor(() -> "Order Fail.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.records("order").isEmpty());
        assertEquals(2, lines(step3).size());

        server.user("0912345678").put("UserId", member);
        click(step3, R.id.buttonSubmit);
        waitForFragment(home, OrderDetailFragmnt.class);
        Map<String, Object> order = waitFor(() -> server.records("order").isEmpty() ? null : server.records("order").get(0));
        // With nothing chosen on step 1, both types are sent as "0"; with no photo the image field
        // is empty; and the mobile typed on step 2 is the one sent.
        assertEquals(List.of("0", "0", "", "0911111111"), List.of(order.get("payType"), order.get("getType"), order.get("otherDeliveryImage"), order.get("mobile")));
        // Without a picked photo, nothing is uploaded.
        assertTrue(server.records("upload").isEmpty());
    }
}
