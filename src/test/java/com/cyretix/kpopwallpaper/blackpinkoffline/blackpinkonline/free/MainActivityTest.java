/*
 * Robolectric tests of MainActivity, usually started through startMain and driven by tab and grid
 * clicks. Network answers are controlled through serve, hide, stopServing and goOffline, and
 * background work is run by runTasks or idle. The tests pin down the offline grid of 24 bundled
 * wallpapers and its lock rule, and online tabs that fetch a list, cache it once a fetch succeeds
 * for the tab still selected, and otherwise show a no-internet text. They also cover the
 * interstitial schedule, the banner with its in-house fallback and daily click limit, the
 * more-apps flag and app sharing. Preferences read through prefs() carry the rating flag, click
 * count and stored day.
 */
package com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.activitys.AnimeWallpaperActivity;
import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.models.AnimeWallpaperModel;
import com.google.android.gms.ads.InterstitialAd;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.utils.Contanst;
import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.utils.Functions;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class MainActivityTest extends RobolectricSupport {
    /**
     * Path of the list behind the lnlBoys tab; it is served here only to prove that a cached tab
     * does not fetch again.
     */
    private static final String ART = "dl.dropboxusercontent.com/s/b77o3z5a1qxzlwa/art.txt";

    private static GridView grid(MainActivity activity) {
        return activity.findViewById(R.id.grvAnimeWallpaper);
    }

    private static AnimeWallpaperModel item(MainActivity activity, int position) {
        return (AnimeWallpaperModel) grid(activity).getAdapter().getItem(position);
    }

    private static void tap(MainActivity activity, int position) {
        GridView grid = grid(activity);
        // Only position and id reach the click listener; child 0 is passed as the view, so
        // positions past the last item can be tried too.
        grid.performItemClick(grid.getChildAt(0), position, position);
    }

    private static void assertBackground(MainActivity activity, int viewId, int drawableId) {
        // Drawables are new objects on every lookup, so identity is checked on their shared
        // constant state.
        assertSame(activity.getDrawable(drawableId).getConstantState(), activity.findViewById(viewId).getBackground().getConstantState());
    }

    @Test
    public void startHidesOverlayOnBannerAndShowsBundledWallpapersWithOfflineTabSelected() {
        MainActivity activity = startMain();
        assertEquals(View.GONE, activity.findViewById(R.id.rltAnimeGif).getVisibility());
        assertEquals(24, grid(activity).getAdapter().getCount());
        assertEquals("wallpapers/wallpaper_01.png", item(activity, 0).getLinkLarge());
        // The selected tab uses color_function_select and the others bg_function_nomal.
        assertBackground(activity, R.id.lnlOffline, R.drawable.color_function_select);
        assertBackground(activity, R.id.lnlBoys, R.drawable.bg_function_nomal);
    }

    @Test
    public void offlineTabReloadsTheBundledListAndShowsTheGrid() {
        MainActivity activity = startMain();
        activity.findViewById(R.id.lnlBoys).performClick();
        runTasks();
        assertEquals(3, grid(activity).getAdapter().getCount());
        // The three-entry online list replaced the grid first, so returning proves the bundled
        // list is loaded again.
        activity.findViewById(R.id.lnlOffline).performClick();
        runTasks();
        assertEquals("Wallpaper Offline", ((TextView) activity.findViewById(R.id.tvNameTab)).getText().toString());
        assertEquals(24, grid(activity).getAdapter().getCount());
        assertEquals(View.VISIBLE, grid(activity).getVisibility());
        assertBackground(activity, R.id.lnlOffline, R.drawable.color_function_select);
    }

    @Test
    public void entriesPastHalfPlusTenAreLockedUntilRated() {
        MainActivity activity = startMain();
        Functions functions = new Functions(activity);
        ArrayList<AnimeWallpaperModel> list = functions.getAllNameImageByType(activity, "wallpapers", prefs());
        // 24 bundled files: 24 / 2 + 10 = 22 open, the last two locked.
        assertFalse(list.get(21).isLock());
        assertTrue(list.get(22).isLock());
        assertTrue(list.get(23).isLock());
        // commit writes synchronously, so the next call already sees the flag and unlocks every
        // entry.
        prefs().edit().putBoolean(Contanst.RATE_APP, true).commit();
        for (AnimeWallpaperModel model : functions.getAllNameImageByType(activity, "wallpapers", prefs())) {
            assertFalse(model.isLock());
        }
    }

    @Test
    public void onlineTabFetchesItsListRewritesDropboxLinksAndUsesItsCacheOnTheNextVisit() throws Exception {
        MainActivity activity = startMain();
        activity.findViewById(R.id.lnlBoys).performClick();
        runTasks();
        assertEquals("Fan Art Online", ((TextView) activity.findViewById(R.id.tvNameTab)).getText().toString());
        assertEquals(3, grid(activity).getAdapter().getCount());
        // Links in the fetched list come out as full https URLs, under wallpapers for the large
        // image and thumbs for the thumbnail.
        assertEquals("https://dl.dropboxusercontent.com/s/wallpapers/fanart-1.png", item(activity, 0).getLinkLarge());
        assertEquals("https://dl.dropboxusercontent.com/s/thumbs/fanart-1.png", item(activity, 0).getLinkThums());
        // From here the server would answer with an empty list, so still seeing three entries
        // proves the revisit used the cache.
        serve(ART, "{\"arr\":[]}");
        activity.findViewById(R.id.lnlOffline).performClick();
        runTasks();
        activity.findViewById(R.id.lnlBoys).performClick();
        // No queued task right after the click means no fetch was started.
        assertFalse(hasQueuedTasks());
        assertEquals(3, grid(activity).getAdapter().getCount());
        assertEquals("https://dl.dropboxusercontent.com/s/wallpapers/fanart-1.png", item(activity, 0).getLinkLarge());
    }

    @Test
    public void failedMalformedOrOfflineFetchShowsNoInternetAndTheNextTapFetchesAgain() throws Exception {
        MainActivity activity = startMain();
        View tvInternet = activity.findViewById(R.id.tvInternet);
        activity.findViewById(R.id.lnlBoys).performClick();
        runTasks();

        // Hiding the lnlGirls list makes its fetch fail.
        hide("dl.dropboxusercontent.com/s/kbruzjmrhj2yj39/online1.txt");
        activity.findViewById(R.id.lnlGirls).performClick();
        runTasks();
        assertEquals(View.VISIBLE, tvInternet.getVisibility());
        assertEquals(View.GONE, grid(activity).getVisibility());
        // A cached tab brings the grid back.
        activity.findViewById(R.id.lnlBoys).performClick();
        assertEquals(View.GONE, tvInternet.getVisibility());
        assertEquals(View.VISIBLE, grid(activity).getVisibility());

        stopServing();
        // A body that is not JSON is treated like a failed fetch.
        serve("dl.dropboxusercontent.com/s/kbruzjmrhj2yj39/online1.txt", "not json");
        activity.findViewById(R.id.lnlGirls).performClick();
        runTasks();
        assertEquals(View.VISIBLE, tvInternet.getVisibility());
        assertEquals(View.GONE, grid(activity).getVisibility());
        // An entry without "thum" fails the whole list, entries read before it included.
        serve("dl.dropboxusercontent.com/s/kbruzjmrhj2yj39/online1.txt", "{\"arr\":[{\"large\":\"a\",\"thum\":\"b\"},{\"large\":\"c\"}]}");
        activity.findViewById(R.id.lnlGirls).performClick();
        runTasks();
        assertEquals(View.VISIBLE, tvInternet.getVisibility());
        assertEquals(View.GONE, grid(activity).getVisibility());

        // With the default answers back, the same tab fetches again and now succeeds, because
        // failures were never cached.
        stopServing();
        activity.findViewById(R.id.lnlGirls).performClick();
        runTasks();
        assertEquals(View.GONE, tvInternet.getVisibility());
        assertEquals(View.VISIBLE, grid(activity).getVisibility());
        assertEquals("https://dl.dropboxusercontent.com/s/wallpapers/album1-1.png", item(activity, 0).getLinkLarge());

        // With no network the tab queues no fetch and shows the no-internet text at once, though
        // it is still marked selected.
        goOffline();
        activity.findViewById(R.id.lnlAlbum3).performClick();
        assertFalse(hasQueuedTasks());
        assertEquals(View.VISIBLE, tvInternet.getVisibility());
        assertEquals(View.GONE, grid(activity).getVisibility());
        assertBackground(activity, R.id.lnlAlbum3, R.drawable.color_function_select);
    }

    @Test
    public void aTabLeftBeforeItsFetchEndsShowsAndCachesNothingUnderTheNextTab() {
        MainActivity activity = startMain();
        activity.findViewById(R.id.lnlBoys).performClick();
        // lnlGirls is tapped before the lnlBoys fetch runs, so only the lnlGirls list may end up
        // shown and cached.
        activity.findViewById(R.id.lnlGirls).performClick();
        runTasks();
        assertEquals(3, grid(activity).getAdapter().getCount());
        assertEquals("https://dl.dropboxusercontent.com/s/wallpapers/album1-1.png", item(activity, 0).getLinkLarge());
        // lnlBoys needs runTasks again because its abandoned fetch left nothing cached.
        activity.findViewById(R.id.lnlBoys).performClick();
        runTasks();
        assertEquals("https://dl.dropboxusercontent.com/s/wallpapers/fanart-1.png", item(activity, 0).getLinkLarge());
        // lnlGirls was cached, so this tap queues nothing.
        activity.findViewById(R.id.lnlGirls).performClick();
        assertFalse(hasQueuedTasks());
        assertEquals(3, grid(activity).getAdapter().getCount());
        assertEquals("https://dl.dropboxusercontent.com/s/wallpapers/album1-1.png", item(activity, 0).getLinkLarge());
    }

    @Test
    public void tappingAWallpaperOpensItsScreenAndAMissingPositionToasts() {
        MainActivity activity = startMain();
        tap(activity, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnimeWallpaperActivity.class.getName(), intent.getComponent().getClassName());
        // Offline items pass their asset path as the link, with isOffline true.
        assertEquals("wallpapers/wallpaper_02.png", intent.getStringExtra("LinkAnimeImage"));
        assertTrue(intent.getBooleanExtra("isOffline", false));

        // Position 24 is one past the last of the 24 items, so nothing starts and an error toast
        // shows.
        tap(activity, 24);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Error, Please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interstitialShowsOnTheFirstTapThenAfterGapsGrowingByTwoAndReloadsAtMostFiveTimes() throws Exception {
        MainActivity activity = startMain();
        InterstitialAd interstitial = interstitial(activity);
        List<Integer> shown = new ArrayList<>();
        // A shown interstitial leaves isLoaded false until its reload completes, so loaded before
        // a tap and not after marks a showing, and idle then lets the reload finish. The gaps
        // between shows are 7, 9, 11, 13 and 15 taps, and after the sixth show, the fifth reload,
        // no new ad loads.
        for (int tapNumber = 1; tapNumber <= 60; tapNumber++) {
            boolean loaded = interstitial.isLoaded();
            tap(activity, 0);
            if (loaded && !interstitial.isLoaded()) {
                shown.add(tapNumber);
            }
            idle();
        }
        assertEquals(Arrays.asList(1, 8, 17, 28, 41, 56), shown);
        assertFalse(interstitial.isLoaded());
    }

    private static InterstitialAd interstitial(MainActivity activity) throws Exception {
        // mInterstitialAd is private, so it is read by reflection.
        Field field = MainActivity.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        return (InterstitialAd) field.get(activity);
    }

    @Test
    public void loadedBannerShowsAndCountsEachClick() {
        MainActivity activity = startMain();
        View adView = activity.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.inAdsView).getVisibility());
        // Each click raises NUMBER_CLICK_ADS by one, so two clicks store 2.
        adView.performClick();
        adView.performClick();
        assertEquals(2, prefs().getInt(Contanst.NUMBER_CLICK_ADS, 0));
    }

    @Test
    public void failedBannerShowsTheInHouseAdListInstead() throws Exception {
        // Going offline before start makes the banner fail, which swaps in the in-house list and
        // still hides the overlay.
        goOffline();
        MainActivity activity = startMain();
        ViewGroup inAdsView = activity.findViewById(R.id.inAdsView);
        assertEquals(View.VISIBLE, inAdsView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rltAnimeGif).getVisibility());
        waitUntil(() -> inAdsView.getChildCount() == 1);
        // The in-house list adds one RecyclerView, here holding two entries.
        assertEquals(2, ((RecyclerView) inAdsView.getChildAt(0)).getAdapter().getItemCount());
    }

    @Test
    public void adClickCountResetsOnANewDayAndSixClicksStopTheAds() throws Exception {
        String today = new SimpleDateFormat("ddMMyyyy").format(new Date());
        // A stored day other than today, in ddMMyyyy form, resets the count to 0 and stores today,
        // even at 6 clicks.
        prefs().edit().putString(Contanst.DATE_SAVE, "01012000").putInt(Contanst.NUMBER_CLICK_ADS, 6).commit();
        startMain();
        assertEquals(0, prefs().getInt(Contanst.NUMBER_CLICK_ADS, -1));
        assertEquals(today, prefs().getString(Contanst.DATE_SAVE, ""));

        // With today's day stored, a count of 6 is kept and no ads load.
        prefs().edit().putInt(Contanst.NUMBER_CLICK_ADS, 6).commit();
        MainActivity activity = startMain();
        View overlay = activity.findViewById(R.id.rltAnimeGif);
        assertEquals(6, prefs().getInt(Contanst.NUMBER_CLICK_ADS, -1));
        // No banner request, so only the 3 s timer hides the loading overlay.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(interstitial(activity).isLoaded());
    }

    @Test
    public void moreAppsFlagShowsOnYesInAnyCaseHidesOnOtherValuesAndStaysOnFailure() throws Exception {
        // The flag matches yes in any letter case; any other text hides the button, and a failed
        // fetch leaves the button as it was.
        assertEquals(View.VISIBLE, moreAppsAfterFlag("{\"show\":\"yES\"}", View.GONE));
        assertEquals(View.GONE, moreAppsAfterFlag("{\"show\":\"No\"}", View.VISIBLE));
        assertEquals(View.VISIBLE, moreAppsAfterFlag(null, View.VISIBLE));
        assertEquals(View.GONE, moreAppsAfterFlag(null, View.GONE));
    }

    /** Starts the app with this flag (null: the fetch fails), the button set to before. */
    private int moreAppsAfterFlag(String flag, int before) throws Exception {
        String path = "dl.dropboxusercontent.com/s/wr5rqlunu0q97fc/yes-no.txt";
        if (flag == null) {
            hide(path);
        } else {
            serve(path, flag);
        }
        // Built directly so the button's visibility can be preset before runTasks delivers the
        // flag.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.imgMoreApps).setVisibility(before);
        runTasks();
        // Restores the default answers for the next call in the same test.
        stopServing();
        return activity.findViewById(R.id.imgMoreApps).getVisibility();
    }

    @Test
    public void shareAppOpensAChooserWithTheStoreLink() {
        MainActivity activity = startMain();
        activity.findViewById(R.id.imgShareApp).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("choose one", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the end of the text is fixed: it must close with the app's store link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free"));
    }
}
