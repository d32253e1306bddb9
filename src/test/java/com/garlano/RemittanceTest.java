/*
 * Drives the remittance screens end to end on a Robolectric host. Each test launches the home
 * activity and fills a form with typed values, a picked date and photos. It then checks the toast
 * and the record the server kept. The shared helpers openBankForm, awayAndBack and remitByBank let
 * the listing test start from a real stored bank remittance. The totals shown on the form are
 * checked before and after the rush checkbox, so each displayed total matches the totalAmount the
 * server receives.
 */
package com.garlano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garlano.Fragment.IndexFragment;
import com.garlano.Fragment.MemberCenterFragment;
import com.garlano.Fragment.Remittance1Fragment;
import com.garlano.Fragment.RemittanceDetailFragment;
import com.garlano.Fragment.RemittanceFragment;
import com.garlano.Fragment.RemittanceListFragment;
import com.garlano.Fragment.ContactCustomerFragment;
import com.garlano.UIElement.Input;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Remitting money from the home screen (bank transfer or cash pick-up), and the member centre's list and detail of remittances. */
public class RemittanceTest extends FormSteps {

    @Test
    public void remitByBankTransfer() throws Exception {
        IndexActivity home = launch();
        logInAsMember(home);
        remitByBank(home);
        // A successful submit returns to the home screen, so the toast is read only once that has
        // happened.
        waitFor(() -> current(home) instanceof IndexFragment);
        assertEquals(app.getString(R.string.booking_success), ShadowToast.getTextOfLatestToast());

        Map<String, Object> stored = server.records("remittance").get(0);
        assertEquals("BANK", stored.get("RemittanceType"));
        assertEquals("Ana Cruz", stored.get("FromName"));
        // The date picked as 2030, 1, 31 reaches the server without zero padding, as 2030-1-31.
        assertEquals("2030-1-31", stored.get("FromResidentVisaExpiry"));
        assertEquals("BDO 001234567890", stored.get("ToAccount"));
        assertEquals("Cebu", stored.get("ToCity"));
        assertEquals("5000", stored.get("ToAmount"));
        // The 5000 typed, plus the 150 charge, plus the 100 the rush checkbox adds, gives 5250,
        // the total the form showed before submitting.
        assertEquals("5250", stored.get("totalAmount"));
        // The visa image field holds the url the server gave for the first upload, so the photo
        // upload has finished before the remittance record is sent.
        assertEquals(server.records("upload").get(0).get("url"), stored.get("FromResidentVisaImage"));
    }

    @Test
    public void remitForCashPickUp() throws Exception {
        IndexActivity home = launch();
        logInAsMember(home);
        click(waitForFragment(home, IndexFragment.class).getView(), R.id.button6);
        // Takes the second entry of the types dialog, cash pick-up; entry 0 is bank transfer, as
        // openBankForm checks.
        choose(1);
        waitForFragment(home, Remittance1Fragment.class);
        // Leaving and coming back rebuilds the form, so the checks below run on the rebuilt
        // fragment and its reloaded charge.
        awayAndBack(home);
        View page = waitForFragment(home, Remittance1Fragment.class).getView();
        List<Input> fields = all(page, Input.class);
        // On this form the charge is field 8 and the total is field 9, two places earlier than on
        // the bank form, whose type call fills two more fields.
        waitFor(() -> text(fields.get(8), R.id.editText).equals("NT$ 150"));
        type(page, "Ana Cruz", "0912000111", "AB12345678", null, "Jose Cruz", "0917000333", "5 Mabini St, Cebu", "3000");
        pickDate(fields.get(3), 2030, 1, 31);
        // The 3000 typed plus the 150 charge.
        assertEquals("NT$ 3,150", text(fields.get(9), R.id.editText));
        pickPhotos(home, page);
        click(page, R.id.buttonSubmit);
        waitFor(() -> current(home) instanceof IndexFragment);
        assertEquals(app.getString(R.string.booking_success), ShadowToast.getTextOfLatestToast());

        Map<String, Object> stored = server.records("remittance").get(0);
        assertEquals("PICKUP", stored.get("RemittanceType"));
        assertEquals("5 Mabini St, Cebu", stored.get("ToAddress"));
        assertEquals("3000", stored.get("ToAmount"));
        assertEquals("3150", stored.get("totalAmount"));
    }

    @Test
    public void bankFormAsksForEveryFieldAndPhotoAndShowsARefusal() throws Exception {
        IndexActivity home = launch();   // a guest: the server takes remittances from members only
        List<Runnable> charges = openBankForm(home);
        View page = current(home).getView();
        click(page, R.id.buttonSubmit);
        // An untouched form is refused on the device with the fill-everything toast.
        assertEquals(app.getString(R.string.toast_fail_input_all), ShadowToast.getTextOfLatestToast());

        type(page, "Ana Cruz", "0912000111", "AB12345678", null, "Jose Cruz", null, "001234567890", "0917000333", "Cebu", "5000");
        release(charges);   // the charges come after the amount
        // Once the charges are released, the total is 5000 + 150 = 5150, even though the form is
        // not yet complete.
        assertEquals("NT$ 5,150", text(all(page, Input.class).get(11), R.id.editText));
        pickDate(all(page, Input.class).get(3), 2030, 1, 31);
        // Reset so that the next assertion sees a new toast, not the earlier identical one.
        ShadowToast.reset();
        click(page, R.id.buttonSubmit);
        // Still refused: the photos are missing, although the date is now picked.
        assertEquals(app.getString(R.string.toast_fail_input_all), ShadowToast.getTextOfLatestToast());

        pickPhotos(home, page);   // the bank name is not asked for
        click(page, R.id.buttonSubmit);
        // The device checks now pass, so the request goes out. The server's refusal of a guest
        // shows as request_fail, the form stays open and nothing is stored.
        waitFor(() -> app.getString(R.string.request_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(current(home) instanceof RemittanceFragment);
        assertTrue(server.records("remittance").isEmpty());
    }

    @Test
    public void myRemittancesListDetailAndTransferInformation() throws Exception {
        IndexActivity home = launch();
        logInAsMember(home);
        remitByBank(home);
        waitFor(() -> current(home) instanceof IndexFragment);

        click(waitForFragment(home, IndexFragment.class).getView(), R.id.button9);
        click(waitForFragment(home, MemberCenterFragment.class).getView(), R.id.remittanceLink);
        ListView list = waitForFragment(home, RemittanceListFragment.class).getView().findViewById(R.id.listView);
        // The list holds just the one remittance sent above; its amount is shown without charges,
        // NT$ 5,000.
        View row = onlyRow(list);
        assertEquals("BANK", text(row, R.id.RemittanceType));
        assertEquals("NT$ 5,000", text(row, R.id.ToAmount));
        assertEquals(app.getString(R.string.remittance_state_1), text(row, R.id.Status));
        tapAfterLeaving(home, list, row, RemittanceListFragment.class);

        RemittanceDetailFragment detail = waitForFragment(home, RemittanceDetailFragment.class);
        // The detail fills in after its own load, so the test waits for the name before reading
        // any field.
        waitFor(() -> text(detail, R.id.FromName).length() > 0);
        assertEquals("Ana Cruz", text(detail, R.id.FromName));
        assertEquals("AB12345678", text(detail, R.id.ARC_Number));
        assertEquals("Jose Cruz", text(detail, R.id.remittanceToName));
        assertEquals("BDO", text(detail, R.id.Bankname));
        assertEquals("BDO 001234567890", text(detail, R.id.Bankaccount));
        // The detail writes the amount without the space the list uses: NT$5,000 against NT$
        // 5,000.
        assertEquals("NT$5,000", text(detail, R.id.Remittanceamount));
        assertTrue(text(detail, R.id.Status).endsWith(app.getString(R.string.remittance_state_1)));
        // The visa photo arrives asynchronously; a drawable on the view shows it was fetched.
        waitFor(() -> ((ImageView) detail.getView().findViewById(R.id.ArcPhoto)).getDrawable() != null);

        click(detail.getView(), R.id.frameLayoutTransferInfo);
        // The transfer information dialog is the one with a custom view, unlike the types dialog,
        // which is found by its items.
        MaterialDialog info = dialog(d -> d.getCustomView() != null);
        assertEquals("Transfer information", info.getTitleView().getText().toString());
        info.dismiss();
        leaveBeforeReply(home, () -> click(detail.getView(), R.id.frameLayoutTransferInfo));   // Back before it comes
    }

    /** To another screen (the drawer's contact link) and back: the form is built again, its charges too. */
    private static void awayAndBack(IndexActivity home) {
        click(home.findViewById(R.id.nav_view), R.id.contactLink);
        waitForFragment(home, ContactCustomerFragment.class);
        home.onBackPressed();
    }

    /** Home, remittance, bank transfer; the form's loads are held back and given. */
    private List<Runnable> openBankForm(IndexActivity home) {
        click(waitForFragment(home, IndexFragment.class).getView(), R.id.button6);
        // The types dialog is recognised as the one with list items.
        MaterialDialog types = dialog(d -> d.getItems() != null);
        assertEquals(app.getString(R.string.remittance_dialog_title, "1.6"), types.getTitleView().getText().toString());
        assertEquals("Bank transfer - NT$ 150", types.getItems().get(0).toString());
        // Choosing bank transfer starts the form's background loads. They come back unrun, so a
        // caller can check the form before its charges arrive, or release them at once.
        return holdBackground(() -> choose(0));
    }

    /** The bank-transfer form filled in, with the special rush, and submitted. */
    private void remitByBank(IndexActivity home) throws Exception {
        // Releases the loads at once, then leaves and comes back, so the rebuilt form is the one
        // filled in.
        release(openBankForm(home));
        awayAndBack(home);
        View page = waitForFragment(home, RemittanceFragment.class).getView();
        List<Input> fields = all(page, Input.class);
        // Field 10 shows the bank charge and field 11 the running total.
        waitFor(() -> text(fields.get(10), R.id.editText).equals("NT$ 150"));
        // The null skips field 3, the visa expiry, which pickDate fills instead.
        type(page, "Ana Cruz", "0912000111", "AB12345678", null, "Jose Cruz", "BDO", "001234567890", "0917000333", "Cebu", "5000");
        pickDate(fields.get(3), 2030, 1, 31);
        assertEquals("NT$ 5,150", text(fields.get(11), R.id.editText));
        // The first checkbox is the special rush; it adds 100, lifting the total from 5,150 to
        // 5,250.
        all(page, CheckBox.class).get(0).performClick();
        assertEquals("NT$ 5,250", text(fields.get(11), R.id.editText));
        pickPhotos(home, page);
        click(page, R.id.buttonSubmit);
    }
}
