/*
 * Launches as a guest and waits for the banner pager to hold three pages, then checks the first
 * title, the toolbar title and that the listed views exist. It then taps the image of the index
 * fragment's first child fragment and waits for the product page to fill in before checking the
 * product number.
 */
package com.garlano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.garlano.Fragment.CarouselBannerFragment;
import com.garlano.Fragment.IndexFragment;
import com.garlano.Fragment.ProductInfoFragment;

import org.junit.Test;

/** The home screen shows the toolbar, the drawer, the banners and the grid; a product banner opens the product. */
public class HomeTest extends AppTest {

    @Test
    public void bannersShowAndAProductBannerOpensTheProduct() throws Exception {
        IndexActivity home = launch();
        IndexFragment index = waitForFragment(home, IndexFragment.class);
        ViewPager pager = index.getView().findViewById(R.id.viewPager);
        // The pager's adapter can still be null at first, so the condition checks it before
        // counting the pages.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("T-shirt sale: 20% off", pager.getAdapter().getPageTitle(0));
        assertEquals("Home", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
        // Only the presence of these views is checked, through findViewById on the activity.
        for (int id : new int[]{R.id.toolbar, R.id.drawer_layout, R.id.action_search, R.id.action_shoppingcart, R.id.circlePageIndicator, R.id.button1, R.id.button9}) {
            assertNotNull(home.findViewById(id));
        }

        // The lambda yields null until the index fragment has a child fragment. The cast fails if
        // the first child is not a banner fragment.
        CarouselBannerFragment banner = (CarouselBannerFragment) waitFor(() -> index.getChildFragmentManager().getFragments().isEmpty() ? null : index.getChildFragmentManager().getFragments().get(0));
        click(banner.getView(), R.id.imageView);
        ProductInfoFragment product = waitForFragment(home, ProductInfoFragment.class);
        View page = product.getView();
        TextView name = page.findViewById(R.id.Commodity_text);
        // A non-empty product name marks the page as loaded before the number is read.
        waitFor(() -> name.getText().length() > 0);
        assertEquals("PT-1001", ((TextView) page.findViewById(R.id.ProductNumber_text)).getText().toString());
    }
}
