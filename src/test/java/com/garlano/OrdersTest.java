/*
 * Robolectric tests for the member's order list and order detail, plus static helpers that read
 * list rows, wait for a list of a given size and open a row's detail. The main test places two
 * orders through CheckoutTest and takes their numbers from the fake server's order records. It
 * then walks the list, the detail, and both pay paths. To simulate a shipment it edits an order
 * record in place, so the app's next fetch of that order shows the new state. A guest test checks
 * that the list stays empty.
 */
package com.garlano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garlano.Fragment.IndexFragment;
import com.garlano.Fragment.MemberCenterFragment;
import com.garlano.Fragment.OrderDetailFragmnt;
import com.garlano.Fragment.OrderListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The member's orders from home button 8 and the member centre, their detail and its pay button. */
public class OrdersTest extends AppTest {

    /**
     * Delegates to ShopTest's reader so both test classes read views the same way.
     */
    static String text(View root, int id) {
        return ShopTest.text(root, id);
    }

    /** The order list's rows: number state paid-date. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing null as the convertView makes the adapter build a fresh row, so nothing is
            // recycled between rows.
            View row = list.getAdapter().getView(i, null, list);
            // An order without a send date still yields the label, for example "PF… Awaiting
            // payment Ship date: " with a trailing space.
            out.add(String.join(" ", text(row, R.id.orderNumber), text(row, R.id.orderState), text(row, R.id.sendDate)));
        }
        return out;
    }

    static ListView orderList(IndexActivity home, int count) {
        ListView list = waitForFragment(home, OrderListFragment.class).getView().findViewById(R.id.listView);
        // Waits until the adapter holds exactly count rows, so callers know the list's reply has
        // arrived.
        waitFor(() -> list.getAdapter().getCount() == count);
        return list;
    }

    /** Taps the list's row at this place and waits for the order's detail. */
    static View openOrder(IndexActivity home, ListView list, int i) {
        tapRow(list, i);
        View detail = waitForFragment(home, OrderDetailFragmnt.class).getView();
        // A non-empty order number means the detail's data has come back and filled the view.
        waitFor(() -> text(detail, R.id.orderNumber).length() > 0);
        return detail;
    }

    static void tapRow(ListView list, int i) {
        // Clicks with a fresh row view, its position and the adapter's item id, the same arguments
        // a real tap delivers. Then settleLooper runs the work this posts.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
        ShopTest.settleLooper();
    }

    @Test
    public void theOrdersListWithTheirStateAndTheDetailPaysByAtmOrAtTheStore() throws Exception {
        IndexActivity home = launch();
        logInAsMember(home);
        // The ATM order (PayType_1) is placed first and the store order (PayType_0) second. The
        // server records keep that order, so index 0 is ATM and index 1 is store.
        CheckoutTest.placeOrder(home, "PF-4001", R.id.PayType_1);
        home.popBackStackToTop();
        CheckoutTest.placeOrder(home, "PB-2001", R.id.PayType_0);
        home.popBackStackToTop();
        List<Map<String, Object>> orders = server.records("order");
        String atm = (String) orders.get(0).get("orderNo"), store = (String) orders.get(1).get("orderNo");

        click(waitForFragment(home, IndexFragment.class).getView(), R.id.button8);
        ListView list = orderList(home, 2);
        // The list shows the later order first, so the store order is row 0 and the ATM order is
        // row 1.
        assertEquals(List.of(store + " Awaiting payment Ship date: ", atm + " Awaiting payment Ship date: "), rows(list));

        // Copied into a variable that is never reassigned because the lambda needs one, and list
        // is reassigned further down.
        ListView shown = list;
        leaveBeforeReply(home, () -> tapRow(shown, 1));   // Back before the detail comes
        View detail = openOrder(home, orderList(home, 2), 1);
        // The subtotal is the amount plus shipping: 120 + 60 = 180.
        assertEquals(List.of(atm, "ATM transfer", "Please pay with the payment method you chose.", "NT$120", "NT$60", "NT$180", "Test Member"),
                List.of(text(detail, R.id.orderNumber), text(detail, R.id.paymaentMethod), text(detail, R.id.orderHint), text(detail, R.id.orderAmount),
                        text(detail, R.id.orderShipment), text(detail, R.id.orderSubtotal), text(detail, R.id.recipientsName)));
        assertEquals(List.of("Dried Mango 200g Style:/200 g NT$ 120 1"), CheckoutTest.lines(detail));
        click(detail, R.id.orderPay);
        MaterialDialog info = ShopTest.latestDialog();
        assertEquals("Transfer information", info.getTitleView().getText().toString());
        assertTrue(shadowOf((WebView) info.getCustomView().findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("account 0000-0000-0000"));
        info.dismiss();

        // Same reason as shown: detail is reassigned below, so the lambda gets a copy.
        View paying = detail;
        leaveBeforeReply(home, () -> click(paying, R.id.orderPay));   // Back before the transfer information comes
        detail = openOrder(home, orderList(home, 2), 0);
        // The store order carries no shipping fee, so its pay button shows a toast instead of a
        // dialog.
        assertEquals("NT$0", text(detail, R.id.orderShipment));
        click(detail, R.id.orderPay);
        assertEquals("Please pay at a convenience store with your order number.", ShadowToast.getTextOfLatestToast());

        // the back office ships the ATM order: the member centre's list and the detail show it
        orders.get(0).putAll(Map.of("state", "2", "paidDate", "2024-05-02 10:00:00", "sendDate", "2024-05-03 09:00:00"));
        // Comes back through the member centre's shopping history this time, so both entry points
        // to the list are exercised.
        home.popBackStackToTop();
        click(waitForFragment(home, IndexFragment.class).getView(), R.id.button9);
        click(waitForFragment(home, MemberCenterFragment.class).getView(), R.id.button_shopping_history);
        list = orderList(home, 2);
        // State "2" is shown as Shipped, and the row now carries the send date.
        assertEquals(atm + " Shipped Ship date: 2024-05-03 09:00:00", rows(list).get(1));
        detail = openOrder(home, list, 1);
        assertEquals("Order status:Shipped", text(detail, R.id.orderHint));
        // A shipped order hides its pay button.
        assertEquals(View.GONE, detail.findViewById(R.id.orderPay).getVisibility());
        assertEquals("2024-05-03 09:00:00", text(detail, R.id.sendDate));
    }

    @Test
    public void aGuestsOrderListStaysEmptyWhenTheServerRefusesIt() throws Exception {
        IndexActivity home = launch();
        click(waitForFragment(home, IndexFragment.class).getView(), R.id.button8);
        // A guest's list holds 0 rows at first. settle and the second check confirm that no late
        // reply adds any.
        ListView list = orderList(home, 0);
        settle();
        assertEquals(0, list.getAdapter().getCount());
    }
}
