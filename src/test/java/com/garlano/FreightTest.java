/*
 * Tests the freight flow under Robolectric. From home button 5, a list dialog picks the price
 * table: row 1 opens the Indonesia grid and row 0 the Philippines grid. A tapped price cell fills
 * step 1, step 2 takes eight text fields and the photos, and step 3 shows the balance and payment
 * and submits. sendFreight drives the whole Indonesia path and is reused by three tests, which
 * then read the server's "freight" and "upload" records. One test edits a stored record's status
 * before reading the member centre's list and detail. The other tests check that the
 * toast_fail_input_all and request_fail toasts appear and that the screen stays where it is.
 */
package com.garlano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.garlano.Fragment.Freight1Fragment;
import com.garlano.Fragment.Freight2Fragment;
import com.garlano.Fragment.Freight3Fragment;
import com.garlano.Fragment.FreightDetailFragment;
import com.garlano.Fragment.FreightIDFragment;
import com.garlano.Fragment.FreightListFragment;
import com.garlano.Fragment.FreightPHFragment;
import com.garlano.Fragment.IndexFragment;
import com.garlano.Fragment.MemberCenterFragment;
import com.garlano.UIElement.Input;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Freight from the home screen's price tables to the request, and the member centre's freight list and detail. */
public class FreightTest extends FormSteps {

    @Test
    public void sendFreightFromTheIndonesiaTable() throws Exception {
        IndexActivity home = launch();
        logInAsMember(home);
        // sendFreight begins by waiting for the index fragment, so this first, abandoned attempt
        // must leave the app on the home screen.
        leaveBeforeReply(home, () -> {   // Back before the price table comes
            click(waitForFragment(home, IndexFragment.class).getView(), R.id.button5);
            choose(1);
        });
        sendFreight(home);
        // A successful submission returns to the index fragment, with the booking_success toast.
        waitFor(() -> current(home) instanceof IndexFragment);
        assertEquals(app.getString(R.string.booking_success), ShadowToast.getTextOfLatestToast());
        Map<String, Object> stored = server.records("freight").get(0);
        assertEquals("L", stored.get("BoxName"));
        assertEquals("JAKARTA JAWA", stored.get("Region"));
        // The amount comes from the second cell tapped. The deposit is that amount less the 2,100
        // balance shown in step 1: 3000 − 2100 = 900.
        assertEquals("3000", stored.get("Amount"));
        assertEquals("900", stored.get("Deposit"));
        // The payment type is stored as the payment_method_1 string text, not as an index.
        assertEquals(app.getString(R.string.payment_method_1), stored.get("PayType"));
        assertEquals("Ana Cruz", stored.get("Sender"));
        assertEquals("Budi Santoso", stored.get("Addressee"));
        // There is one upload for each photo field of step 2, in view order: the first lands in
        // ResidentVisaImg, the second in ZipImg.
        assertEquals(2, server.records("upload").size());
        assertEquals(server.records("upload").get(0).get("url"), stored.get("ResidentVisaImg"));
        assertEquals(server.records("upload").get(1).get("url"), stored.get("ZipImg"));
    }

    @Test
    public void philippinesTableAndFormAskForEveryChoice() throws Exception {
        // A guest on the Philippines table, checking that the table and step 2 refuse input that
        // is not complete.
        IndexActivity home = launch();
        click(waitForFragment(home, IndexFragment.class).getView(), R.id.button5);
        choose(0);
        FreightPHFragment table = waitForFragment(home, FreightPHFragment.class);
        // Confirming with no price cell chosen gives the toast and does not leave the table.
        click(table.getView(), R.id.buttonConfirm);
        assertEquals(app.getString(R.string.toast_fail_input_all), ShadowToast.getTextOfLatestToast());
        assertTrue(current(home) instanceof FreightPHFragment);

        // The "2,550" cell appears only after the table loads; waitFor hands back the button once
        // button() stops returning null.
        waitFor(() -> button(table.getView(), "2,550")).performClick();
        click(table.getView(), R.id.buttonConfirm);
        Freight1Fragment step1 = waitForFragment(home, Freight1Fragment.class);
        assertEquals("Box M", text(step1, R.id.inputBoxName));
        assertEquals("VIS", text(step1, R.id.inputRegion));
        assertEquals("NT$ 1,850", text(step1, R.id.inputBalance));
        // Step 1 needs no input of its own here before going on.
        click(step1.getView(), R.id.buttonSubmit);

        Freight2Fragment step2 = waitForFragment(home, Freight2Fragment.class);
        // type() matches values to Input views by their order, so the test waits until all eight
        // are present.
        waitFor(() -> all(step2.getView(), Input.class).size() == 8);
        // Clearing the toast record makes the next assertion see a new toast, not the earlier one
        // with the same text.
        ShadowToast.reset();
        click(step2.getView(), R.id.buttonSubmit);
        assertEquals(app.getString(R.string.toast_fail_input_all), ShadowToast.getTextOfLatestToast());
        // All eight text fields are filled but no photo is picked, and the form still refuses.
        type(step2.getView(), "Ana Cruz", "0223456789", "0912000111", "1 Example Road, Taipei", "AB12345678", "Budi Santoso", "081234567890", "Jl. Merdeka 1, Jakarta");
        ShadowToast.reset();
        click(step2.getView(), R.id.buttonSubmit);
        assertEquals(app.getString(R.string.toast_fail_input_all), ShadowToast.getTextOfLatestToast());
        assertTrue(current(home) instanceof Freight2Fragment);
    }

    @Test
    public void refusedFreightShowsTheFailureAndStays() throws Exception {
        IndexActivity home = launch();   // a guest: the server takes freight from members only
        sendFreight(home);
        // The guest's submission fails on the server, and the app stays on step 3 with nothing
        // stored.
        waitFor(() -> app.getString(R.string.request_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(current(home) instanceof Freight3Fragment);
        assertTrue(server.records("freight").isEmpty());
    }

    @Test
    public void myFreightListAndDetail() throws Exception {
        IndexActivity home = launch();
        logInAsMember(home);
        sendFreight(home);
        waitFor(() -> current(home) instanceof IndexFragment);
        // The record map is the server's own, so changing its Status changes what the freight list
        // later returns.
        Map<String, Object> stored = server.records("freight").get(0);
        stored.put("Status", "2");   // the back office has shipped it

        // Home button 9 leads to the member centre, whose freight link opens the list.
        click(waitForFragment(home, IndexFragment.class).getView(), R.id.button9);
        click(waitForFragment(home, MemberCenterFragment.class).getView(), R.id.freightLink);
        ListView list = waitForFragment(home, FreightListFragment.class).getView().findViewById(R.id.listView);
        // onlyRow renders row 0 through the adapter's getView instead of taking an on-screen
        // child.
        View row = onlyRow(list);
        assertEquals(stored.get("FreightNo"), text(row, R.id.FreightNo));
        // The stored Status "2" shows as the freight_state_2 text.
        assertEquals(app.getString(R.string.freight_state_2), text(row, R.id.Status));
        // The detail is first left before its reply comes, and then opened again from the reloaded
        // list.
        tapAfterLeaving(home, list, row, FreightListFragment.class);

        FreightDetailFragment detail = waitForFragment(home, FreightDetailFragment.class);
        // A non-empty Article field marks the detail as loaded.
        waitFor(() -> text(detail, R.id.Article).length() > 0);
        assertEquals("L", text(detail, R.id.Article));
        assertEquals("JAKARTA JAWA", text(detail, R.id.Area));
        // The detail writes the amount as "NT$3,000" with no space, while step 1 writes "NT$
        // 3,000".
        assertEquals("NT$3,000", text(detail, R.id.Money));
        assertEquals("2100", text(detail, R.id.Remainingmoney));   // amount less deposit
        assertEquals("Ana Cruz", text(detail, R.id.Sendname));
        assertEquals("AB12345678", text(detail, R.id.ARCnumber));
        assertEquals("Jl. Merdeka 1, Jakarta", text(detail, R.id.Serviceaddress));
        assertTrue(text(detail, R.id.Status).endsWith(app.getString(R.string.freight_state_2)));
        // Both images come from the uploaded URLs stored on the record.
        waitFor(() -> ((ImageView) detail.getView().findViewById(R.id.Arcphoto)).getDrawable() != null
                && ((ImageView) detail.getView().findViewById(R.id.Housephoto)).getDrawable() != null);
    }

    /** Home → Freight → Indonesia → a cell in each grid (the second wins) → steps 1 to 3 → submit. */
    private void sendFreight(IndexActivity home) throws Exception {
        // Used by three tests, each of which checks the server records or the screen that follows.
        click(waitForFragment(home, IndexFragment.class).getView(), R.id.button5);
        choose(1);
        FreightIDFragment table = waitForFragment(home, FreightIDFragment.class);
        // Both cells are in the same table; per the method's own comment the later tap wins, which
        // is why step 1 shows 3,000.
        waitFor(() -> button(table.getView(), "2,100")).performClick();
        button(table.getView(), "3,000").performClick();
        click(table.getView(), R.id.buttonConfirm);

        Freight1Fragment step1 = waitForFragment(home, Freight1Fragment.class);
        assertEquals("JAKARTA JAWA", text(step1, R.id.inputRegion));
        assertEquals("NT$ 3,000", text(step1, R.id.inputAmount));
        // The 2,100 balance is the 3,000 amount less the 900 deposit that the server later stores.
        assertEquals("NT$ 2,100", text(step1, R.id.inputBalance));
        // The label is read before the click, so step 3 can be compared with the same words.
        String chosen = text(step1, R.id.PayType_1);
        click(step1.getView(), R.id.PayType_1);
        click(step1.getView(), R.id.buttonSubmit);

        Freight2Fragment step2 = waitForFragment(home, Freight2Fragment.class);
        waitFor(() -> all(step2.getView(), Input.class).size() == 8);
        // These eight values fill the eight Input fields in view order, which is how type() maps
        // them.
        type(step2.getView(), "Ana Cruz", "0223456789", "0912000111", "1 Example Road, Taipei", "AB12345678", "Budi Santoso", "081234567890", "Jl. Merdeka 1, Jakarta");
        // One gallery image is picked for each photo field, which gives the two uploads checked
        // later.
        pickPhotos(home, step2.getView());
        click(step2.getView(), R.id.buttonSubmit);

        Freight3Fragment step3 = waitForFragment(home, Freight3Fragment.class);
        // The balance from step 1 is carried on to step 3 unchanged.
        assertEquals("NT$ 2,100", text(step3, R.id.inputBalance));
        assertEquals(chosen, text(step3, R.id.inputPayment));   // the words step 1 offered
        click(step3.getView(), R.id.buttonSubmit);
    }
}
