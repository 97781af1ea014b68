/*
 * Robolectric tests for the category screens. After AppConfig.downloadContent has fetched content
 * from the local ContentServer, they check which packs CategoryStickersActivity lists, whether it
 * is opened by tapping a category row or through the "category" extra. They also check that
 * nothing opens when no content was downloaded.
 */
package com.lansara.arabstickerswtsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.lansara.arabstickerswtsp.api.models.serilized.StickerPackSerilized;
import com.lansara.arabstickerswtsp.category.CategoryActivity;
import com.lansara.arabstickerswtsp.category.CategoryStickersActivity;
import com.lansara.arabstickerswtsp.stickers.StickerListFragment;

import config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    /**
     * The test runner provides the app's own StickerApplication, so the assignment needs no cast.
     */
    private final StickerApplication app = ApplicationProvider.getApplicationContext();

    /**
     * Fails unless CategoryActivity's next started activity is CategoryStickersActivity, and
     * returns that intent so it can be replayed.
     */
    private Intent openedFrom(CategoryActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryStickersActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Launches CategoryStickersActivity with the captured intent. It idles the main looper so
     * posted work runs, then reads the identifiers of the packs held by the first fragment.
     */
    private List<String> packsShown(Intent intent) {
        CategoryStickersActivity activity = Robolectric.buildActivity(CategoryStickersActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> ids = new ArrayList<>();
        for (StickerPackSerilized pack : ((StickerListFragment) activity.getSupportFragmentManager().getFragments().get(0)).packs) {
            ids.add(pack.getIdentifier());
        }
        return ids;
    }

    /**
     * Checks that two categories are listed, reads the label at position 1, taps that row and
     * expects exactly package-2 and package-3.
     */
    @Test
    public void listOpensTheTappedCategoryWithExactlyItsPacks() throws Exception {
        ContentStandIn.serve(app);
        assertTrue(new AppConfig(app).downloadContent());
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        RecyclerView list = activity.rvCategories;
        // An unattached RecyclerView creates no rows until it is measured and laid out; without
        // this, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("تهاني", ((TextView) row.itemView.findViewById(com.aymanalayan.islamicstickers.R.id.tv_text)).getText().toString());
        row.itemView.performClick();
        assertEquals(List.of("package-2", "package-3"), packsShown(openedFrom(activity)));
    }

    /**
     * With the extra set, setup alone starts CategoryStickersActivity, with no tap, and it lists
     * package-1 and package-3.
     */
    @Test
    public void categoryExtraOpensThatCategoryDirectly() throws Exception {
        ContentStandIn.serve(app);
        assertTrue(new AppConfig(app).downloadContent());
        Intent intent = new Intent(app, CategoryActivity.class).putExtra("category", 1);
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        assertEquals(List.of("package-1", "package-3"), packsShown(openedFrom(activity)));
    }

    /**
     * Without downloadContent, the category list has no adapter and nothing is started, even when
     * the "category" extra is given.
     */
    @Test
    public void withoutDownloadTheListOpensEmpty() {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        assertNull(activity.rvCategories.getAdapter());
        assertNull(shadowOf(activity).getNextStartedActivity());
        Intent intent = new Intent(app, CategoryActivity.class).putExtra("category", 1);
        activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
