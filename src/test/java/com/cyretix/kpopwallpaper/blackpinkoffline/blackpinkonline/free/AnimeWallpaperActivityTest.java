/*
 * Robolectric tests of AnimeWallpaperActivity, opened through open() with a link extra and an
 * isOffline flag, for a bundled asset path, a reachable URL and a URL that fails to load. Each
 * action button is clicked through click(), and the result is read back from toasts, saved files,
 * the shadow WallpaperManager or the chooser intent. Decoded widths tell the images apart: the
 * bundled wallpaper must come back 90 pixels wide and the online one 180, so each assertion proves
 * which source fed the action.
 */
package com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.activitys.AnimeWallpaperActivity;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

public class AnimeWallpaperActivityTest extends RobolectricSupport {
    private static final String BUNDLED = "wallpapers/wallpaper_03.png";
    private static final String ONLINE = "https://dl.dropboxusercontent.com/s/wallpapers/fanart-2.png";
    /**
     * Must fail to load: the tests expect its error toast.
     */
    private static final String MISSING = "https://dl.dropboxusercontent.com/s/wallpapers/missing.png";

    private AnimeWallpaperActivity open(String link, boolean isOffline) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnimeWallpaperActivity.class)
                .putExtra("LinkAnimeImage", link).putExtra("isOffline", isOffline);
        // setup() drives the activity through create, start and resume before runTasks is called.
        AnimeWallpaperActivity activity = Robolectric.buildActivity(AnimeWallpaperActivity.class, intent).setup().get();
        runTasks();
        return activity;
    }

    private static void grantStorage() {
        // Granting on the shadow application makes the storage check pass without starting a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Clicks the button and lets the 1 s delay that follows a granted permission pass. */
    private static void click(AnimeWallpaperActivity activity, int id) {
        activity.findViewById(id).performClick();
        // idleFor advances the looper clock, so runnables posted with a delay up to that span run;
        // plain idling would leave them queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void showsABundledWallpaperFromAssets() throws Exception {
        ImageView image = open(BUNDLED, true).findViewById(R.id.imgAnimeWallpaper);
        // The image loads asynchronously, so the test polls instead of asserting at once.
        waitUntil(() -> image.getDrawable() != null);
    }

    @Test
    public void showsAnOnlineWallpaperAndHidesTheLoadingImageOrToastsWhenItFails() throws Exception {
        AnimeWallpaperActivity activity = open(ONLINE, false);
        ImageView image = activity.findViewById(R.id.imgAnimeWallpaper);
        waitUntil(() -> activity.findViewById(R.id.imgLoading).getVisibility() == View.GONE);
        // The loading image is hidden on success and on failure alike, so the drawable check is
        // what marks success.
        assertNotNull(image.getDrawable());

        AnimeWallpaperActivity failed = open(MISSING, false);
        waitUntil(() -> failed.findViewById(R.id.imgLoading).getVisibility() == View.GONE);
        assertEquals(failed.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadSavesTheWallpaperToPicturesOnceStorageIsGranted() {
        grantStorage();
        click(open(BUNDLED, true), R.id.imgDownload);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // Files land in a Wallpapers folder under the public Pictures directory, named Image- plus
        // digits with a .jpg suffix.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Wallpapers").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Image-\\d+\\.jpg"));
        assertEquals(90, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());

        click(open(ONLINE, false), R.id.imgDownload);
        // The folder now holds two images, so filtering out the first file's name leaves the
        // online download.
        File[] both = saved[0].getParentFile().listFiles((dir, name) -> !name.equals(saved[0].getName()));
        assertEquals(180, BitmapFactory.decodeFile(both[0].getPath()).getWidth());
    }

    @Test
    public void downloadToastsWhenStorageIsDenied() {
        AnimeWallpaperActivity activity = open(BUNDLED, true);
        // Without the grant, the click makes the permission library start DexterActivity instead
        // of saving.
        activity.findViewById(R.id.imgDownload).performClick();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), request.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A denied result is fed back with the request code Dexter used, as if the user refused.
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, permissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // idle runs the posted denial callback that shows the toast.
        idle();
        assertEquals(activity.getString(R.string.permission_photo_access), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAsWallpaperFromAssetsOrFromTheUrlStreamAndToastsANetworkError() throws Exception {
        WallpaperManager manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        click(open(BUNDLED, true), R.id.imgSetWallpaper);
        assertEquals("Completed", ShadowToast.getTextOfLatestToast());
        // The shadow manager keeps the bitmap set for the system wallpaper, so its width shows
        // which image was applied.
        assertEquals(90, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());

        click(open(ONLINE, false), R.id.imgSetWallpaper);
        assertEquals("Completed", ShadowToast.getTextOfLatestToast());
        assertEquals(180, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());

        AnimeWallpaperActivity missing = open(MISSING, false);
        // The image's own failure toasts too; let it come first, so the latest toast is the button's.
        waitUntil(() -> missing.findViewById(R.id.imgLoading).getVisibility() == View.GONE);
        click(missing, R.id.imgSetWallpaper);
        assertEquals("Network Error, Please try later!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWritesTheWallpaperAndSharesItThroughTheFileProvider() {
        grantStorage();
        // Each share writes the same file name, so the width check right after each click reads
        // that click's image.
        assertEquals(90, sharedWidth(open(BUNDLED, true)));
        assertEquals(180, sharedWidth(open(ONLINE, false)));
    }

    /** Shares the activity's wallpaper and returns the width of the image it shared. */
    private static int sharedWidth(AnimeWallpaperActivity activity) {
        click(activity, R.id.imgShare);
        // The share goes out inside a chooser titled Share this photo, as a JPEG content URI from
        // the app's FileProvider authority whose path ends in the shared file's name.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share this photo", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/blackpink_share.jpg"));
        // The URI's backing file is read directly from the root of external storage to decode its
        // width.
        File file = new File(Environment.getExternalStorageDirectory(), "blackpink_share.jpg");
        return BitmapFactory.decodeFile(file.getPath()).getWidth();
    }
}
