/*
 * Robolectric tests that reach MoreApplicationActivity by tapping imgMoreApps on the main screen,
 * then check its five in-house ad lists. Each list is found by position under the content root and
 * is expected to gain one RecyclerView once its own list fetch ends. Network answers are shaped
 * per list with serve and hide, so one list can fail or hold bad entries while the others load
 * normally.
 */
package com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.activitys.MoreApplicationActivity;
import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.views.Ads1;
import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.views.Ads2;
import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.views.Ads3;
import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.views.Ads4;
import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.views.Ads5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MoreApplicationActivityTest extends RobolectricSupport {

    /**
     * Going through the main screen checks that its button starts this activity, then reuses that
     * exact intent.
     */
    private MoreApplicationActivity openFromMain() {
        MainActivity main = startMain();
        main.findViewById(R.id.imgMoreApps).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreApplicationActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MoreApplicationActivity.class, intent).setup().get();
    }

    private static ViewGroup lists(MoreApplicationActivity activity) {
        // The content frame's first child is the layout root whose children are the five lists in
        // order.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void moreAppsScreenHoldsTheFiveListsEachFilledWithItsCards() throws Exception {
        ViewGroup lists = lists(openFromMain());
        Class<?>[] types = {Ads1.class, Ads2.class, Ads3.class, Ads4.class, Ads5.class};
        assertEquals(types.length, lists.getChildCount());
        for (int i = 0; i < types.length; i++) {
            ViewGroup list = (ViewGroup) lists.getChildAt(i);
            assertEquals(types[i], list.getClass());
            assertEquals(View.VISIBLE, list.getVisibility());
            // Each list adds its RecyclerView only after its fetch, so the test polls for it.
            waitUntil(() -> list.getChildCount() == 1);
            assertEquals(2, ((RecyclerView) list.getChildAt(0)).getAdapter().getItemCount());
        }
    }

    // Tall enough that both cards of a list are laid out once their images have loaded.
    @Test
    @Config(qualifiers = "h1500dp")
    public void tappingACardOpensItsStorePageAndAFailedFetchLeavesTheListEmpty() throws Exception {
        // The second list's fetch fails while the first still loads.
        hide("files.example/ad2.txt");
        MoreApplicationActivity activity = openFromMain();
        ViewGroup ads1 = (ViewGroup) lists(activity).getChildAt(0);
        ViewGroup ads2 = (ViewGroup) lists(activity).getChildAt(1);
        // Waits until both cards of the first list are laid out, not just the RecyclerView.
        waitUntil(() -> ads1.getChildCount() == 1 && ((ViewGroup) ads1.getChildAt(0)).getChildCount() == 2);
        RecyclerView cards = (RecyclerView) ads1.getChildAt(0);
        // The view with id 1 inside the second card takes the click.
        cards.findViewHolderForAdapterPosition(1).itemView.findViewById(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // A card opens the store through a market details URI for its package.
        assertEquals("market://details?id=com.example.app2", intent.getDataString());

        // The sleep gives the failing background fetch time to finish, and idle then runs anything
        // it posted; the list must still have no child.
        Thread.sleep(500);
        idle();
        assertEquals(0, ads2.getChildCount());
    }

    @Test
    public void aBlankCardOpensNothingAndAMalformedListLeavesItsViewEmptyWithNoCrash() throws Exception {
        // A null entry makes a blank first card, and the truncated body served for the third list
        // cannot parse.
        serve("files.example/ad1.txt", "[null,{\"thumb\":\"https://files.example/apps/app2.png\",\"pkg\":\"com.example.app2\"}]");
        serve("dl.dropboxusercontent.com/s/b3watlid52t9dkq/ad3.txt", "[{\"thumb\":");
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Uncaught exceptions from any thread are collected, and the previous handler is restored
        // in finally.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            MoreApplicationActivity activity = openFromMain();
            ViewGroup ads1 = (ViewGroup) lists(activity).getChildAt(0);
            ViewGroup ads3 = (ViewGroup) lists(activity).getChildAt(2);
            waitUntil(() -> ads1.getChildCount() == 1 && ((ViewGroup) ads1.getChildAt(0)).getChildCount() > 0);
            ((RecyclerView) ads1.getChildAt(0)).findViewHolderForAdapterPosition(0).itemView.findViewById(1).performClick();
            // Clicking the blank card must start nothing.
            assertNull(shadowOf(activity).getNextStartedActivity());

            Thread.sleep(500);
            idle();
            // The malformed list adds no view and, as the empty crash list shows, throws nothing
            // uncaught.
            assertEquals(0, ads3.getChildCount());
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
