/*
 * Checks the navigation drawer: its category list, which replaces its rows level by level with a
 * Back row on top, and its links to info dialogs, the contact form and Home. The helpers tap a row
 * and wait until the list has laid out every row, and only then does assertRows read titles,
 * colours and arrows, because each level is loaded and drawn after the tap. The category test ends
 * by opening a leaf, which closes the drawer and shows that category's products.
 */
package com.garlano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garlano.Fragment.ContactCustomerFragment;
import com.garlano.Fragment.IndexFragment;
import com.garlano.Fragment.ShoppingCenterByClassFragment;
import com.garlano.api.models.ProductModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The drawer's category tree, the drawer's pages and Home. */
public class DrawerTest extends AppTest {

    @Test
    public void categoryTreeGoesDownAndUpAndALeafOpensItsProducts() throws Exception {
        IndexActivity home = launch();
        DrawerLayout drawer = home.drawer;
        // Passing false opens the drawer without animation, so its rows can be read at once.
        drawer.openDrawer(GravityCompat.START, false);
        ListView list = home.lst_menu_items;
        // The top level uses the accent colour and red arrows, and every row there shows a submenu
        // arrow.
        assertRows(list, R.color.colorAccent, R.drawable.ic_arrow_red, "Women", "Home");

        tap(list, 0);
        assertRows(list, R.color.colorPurple, R.drawable.ic_arrow_purple, "Back", "Tops", "Bags");
        tap(list, 1);
        // The third level passes 0 for the arrow, so no row there shows one: its rows are leaves.
        assertRows(list, R.color.colorGreen, 0, "Back", "T-shirts", "Blouses");
        // Back returns to the second level with its colour and arrows.
        tap(list, 0);
        assertRows(list, R.color.colorPurple, R.drawable.ic_arrow_purple, "Back", "Tops", "Bags");
        tap(list, 1);
        // The first tap opens Tops and the second taps T-shirts, a leaf, which opens the product
        // list instead of another level.
        tap(list, 1);
        ShoppingCenterByClassFragment products = waitForFragment(home, ShoppingCenterByClassFragment.class);
        waitFor(() -> {
            drawer.computeScroll(); // the frames that run the drawer's slide
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
        GridView grid = products.getView().findViewById(R.id.shopping_centeer_gridView);
        waitFor(() -> grid.getAdapter() != null);
        // The leaf's list holds only the one product in that category.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Cotton T-shirt", ((ProductModel) grid.getAdapter().getItem(0)).name);
    }

    @Test
    public void pagesOpenTheirDialogAndHomeGoesBackToTheIndex() throws Exception {
        IndexActivity home = launch();
        View root = home.getWindow().getDecorView();
        int[] links = {R.id.aboutLink, R.id.TermsLink, R.id.PrivacyLink, R.id.paymentLink};
        String[] titles = {"About us", "Terms of service", "Privacy policy", "Payment methods"};
        String[] bodies = {"<h3>About us</h3>", "<h3>Terms of service</h3>", "<h3>Privacy policy</h3>", "<h3>Payment</h3>"};
        for (int i = 0; i < links.length; i++) {
            click(root, links[i]);
            String title = titles[i];
            // Each dialog is waited for by its title, because the latest dialog may still be the
            // one from the previous link.
            MaterialDialog dialog = waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                    && title.contentEquals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText())
                    ? (MaterialDialog) ShadowDialog.getLatestDialog() : null);
            WebView web = (WebView) dialog.getCustomView().findViewById(R.id.webView);
            // Robolectric's shadow records the HTML last handed to the web view, and each page's
            // body starts with its heading.
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith(bodies[i]));
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            // The positive button closes the dialog before the next link is tried.
            assertFalse(dialog.isShowing());
        }

        click(root, R.id.contactLink);
        waitForFragment(home, ContactCustomerFragment.class);
        click(root, R.id.homeLink);
        waitForFragment(home, IndexFragment.class);
    }

    /** The rows the drawer shows: their titles, the level's text colour, and the level's arrow on rows with a submenu. */
    private static void assertRows(ListView list, int color, int arrow, String... titles) {
        // Waiting on both counts makes sure the new level is in the adapter and has been drawn as
        // child views, which getChildAt below needs.
        waitFor(() -> list.getAdapter().getCount() == titles.length && list.getChildCount() == titles.length);
        for (int i = 0; i < titles.length; i++) {
            TextView text = (TextView) row(list, i);
            assertEquals(titles[i], text.getText().toString());
            assertEquals(ContextCompat.getColor(list.getContext(), color), text.getCurrentTextColor());
            ImageView next = list.getChildAt(i).findViewById(R.id.imageViewNext);
            // Only a first row titled Back is exempt from the arrow.
            boolean back = i == 0 && "Back".equals(titles[0]);
            assertEquals(!back && arrow != 0, next.getVisibility() == View.VISIBLE);
            if (next.getVisibility() == View.VISIBLE) {
                // The shown arrow is checked by the drawable resource it was created from.
                assertEquals(arrow, shadowOf(next.getDrawable()).getCreatedFromResId());
            }
        }
    }

    /** Taps a row and lets the list lay out what the tap leads to. */
    private static void tap(ListView list, int position) {
        row(list, position).performClick();
        // Waiting until every adapter row is a laid-out child keeps getChildAt valid for the rows
        // read next.
        waitFor(() -> !list.isLayoutRequested() && list.getChildCount() == list.getAdapter().getCount());
    }

    private static View row(ListView list, int position) {
        // Each row's title is the textViewMenu inside the child view, and taps go to that text
        // view.
        return list.getChildAt(position).findViewById(R.id.textViewMenu);
    }
}
