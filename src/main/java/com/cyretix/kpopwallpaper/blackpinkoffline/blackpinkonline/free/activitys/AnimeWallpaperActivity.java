/*
 * Full-screen viewer for a single wallpaper whose path or link and offline flag arrive as intent
 * extras. On creation it shows a loading animation and displays the image with Glide, either from
 * the app's assets or from the network. At the same time a background task downloads the same link
 * into bmSource. The download, set-wallpaper and share buttons share one click handler. Download
 * and share first ask for storage permission, then act after a one-second delay. They pick the
 * bitmap from the asset, from bmSource, or from what the ImageView currently draws.
 */
package com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.R;
import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.utils.Functions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.net.URL;

public class AnimeWallpaperActivity extends Activity implements View.OnClickListener{

    /**
     * Holds either an asset-relative path when offline or a full link when online, as read from
     * the LinkAnimeImage extra.
     */
    private String linkAnime = "";
    /**
     * Defaults to true both here and when the intent lacks the isOffline extra, so a missing flag
     * is treated as an asset image.
     */
    private boolean isOffline = true;
    private boolean isLoadingDone;
    private ImageView imgLoading, imgAnimeWallpaper;

    private Functions functions;

    /**
     * Written by the background download, once on success or with null if decoding fails. It is
     * read later by the delayed download and share actions.
     */
    private Bitmap bmSource = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_anime_wallpaper_activity);
        findViewId();
    }

    /**
     * Besides finding views, this reads the intent extras, wires the three buttons and starts both
     * the visible image load and the background download.
     */
    private void findViewId() {
        imgLoading = findViewById(R.id.imgLoading);
        Intent intent = getIntent();
        linkAnime = intent.getStringExtra("LinkAnimeImage");
        isOffline = intent.getBooleanExtra("isOffline", true);
        Glide.with(this)
                .load(R.drawable.icon_load)
                .into(imgLoading);
        functions = new Functions(this);

        findViewById(R.id.imgDownload).setOnClickListener(this);
        findViewById(R.id.imgSetWallpaper).setOnClickListener(this);
        findViewById(R.id.imgShare).setOnClickListener(this);
        imgAnimeWallpaper = findViewById(R.id.imgAnimeWallpaper);

        // An empty link skips Glide entirely, but the background task below is still started.
        if (!linkAnime.equalsIgnoreCase("")) {
            if (isOffline)
                Glide.with(this).load("file:///android_asset/" + linkAnime).into(imgAnimeWallpaper);
            else
                Glide.with(this)
                        .load(linkAnime)
                        .listener(new RequestListener<Drawable>() {
                            // Hides the spinner and shows an error toast. Returning false lets
                            // Glide go on with its normal failure handling for the target.
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                imgLoading.setVisibility(View.GONE);
                                Toast.makeText(AnimeWallpaperActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                                return false;
                            }

                            // Hides the spinner once the image is ready. Returning false also lets
                            // Glide set the drawable on the target, so the explicit
                            // setImageDrawable here sets it a second time.
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                imgLoading.setVisibility(View.GONE);
                                imgAnimeWallpaper.setImageDrawable(resource);
                                return false;
                            }
                        })
                        .into(imgAnimeWallpaper);
        }

        // Runs even for offline images. A bare asset path is not a valid URL, so the task just
        // ends with null and bmSource stays null.
        new RetrieveFeedTask().execute();

    }

    /**
     * Downloads the full image separately from Glide. It has no onPostExecute, so its result
     * reaches the rest of the activity only through the bmSource field.
     */
    class RetrieveFeedTask extends AsyncTask<Void, Void, Bitmap> {

        private Exception exception;

        @Override
        protected Bitmap doInBackground(Void... urls) {
            try {
                URL url = new URL(linkAnime);
                try {
                    // decodeStream returns null for data it cannot decode, so bmSource can be null
                    // even when no exception is thrown.
                    bmSource = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                    return bmSource;
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Hides the spinner on return to the activity when isLoadingDone is true, and only then calls
     * the superclass.
     */
    @Override
    protected void onResume() {
        if (isLoadingDone)
            imgLoading.setVisibility(View.GONE);
        super.onResume();
    }

    /**
     * Dispatches on the clicked view's id. Only download and share need the storage permission,
     * while setting the wallpaper is done directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgDownload:
                // Dexter asks for WRITE_EXTERNAL_STORAGE and calls back into one of the three
                // listener methods below.
                Dexter.withActivity(this)
                        .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                // The save runs one second after the grant on the main thread, so
                                // a background download that finishes within that second will
                                // already have set bmSource.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Bitmap choice, in order: the asset bitmap for offline
                                        // images, then the downloaded bmSource, then a snapshot of
                                        // the ImageView. The snapshot holds only what is drawn, at
                                        // the view's size.
                                        if (isOffline) {
                                            functions.saveImageToExternalStorage(AnimeWallpaperActivity.this, functions.getBitmapFromAsset(AnimeWallpaperActivity.this, linkAnime));
                                        } else if (bmSource != null) {
                                            functions.saveImageToExternalStorage(AnimeWallpaperActivity.this, bmSource);
                                        } else {
                                            // The drawing cache must be enabled and built before
                                            // getDrawingCache returns the snapshot bitmap.
                                            imgAnimeWallpaper.setDrawingCacheEnabled(true);
                                            imgAnimeWallpaper.buildDrawingCache();
                                            functions.saveImageToExternalStorage(AnimeWallpaperActivity.this, imgAnimeWallpaper.getDrawingCache());
                                        }
                                    }
                                }, 1000);
                            }

                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse response) {
                                Toast.makeText(AnimeWallpaperActivity.this, R.string.permission_photo_access, Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                // Skips any custom rationale and lets the system permission dialog
                                // continue.
                                token.continuePermissionRequest();
                            }
                        }).check();
                break;
            // Offline images are passed to the helper as an asset path, and online ones as the
            // original link.
            case R.id.imgSetWallpaper:
                if (isOffline)
                    functions.setWallpaper(this, linkAnime);
                else
                    functions.setWallpapersWithLink(this, linkAnime);
                break;
            case R.id.imgShare:
                // Share follows the same permission, delay and bitmap-choice steps as download,
                // ending in shareMore instead of a save.
                Dexter.withActivity(this)
                        .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isOffline) {
                                            functions.shareMore(AnimeWallpaperActivity.this, functions.getBitmapFromAsset(AnimeWallpaperActivity.this, linkAnime));
                                        } else if (bmSource != null) {
                                            functions.shareMore(AnimeWallpaperActivity.this, bmSource);
                                        } else {
                                            imgAnimeWallpaper.setDrawingCacheEnabled(true);
                                            imgAnimeWallpaper.buildDrawingCache();
                                            functions.shareMore(AnimeWallpaperActivity.this, imgAnimeWallpaper.getDrawingCache());
                                        }
                                    }
                                }, 1000);
                            }

                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse response) {
                                Toast.makeText(AnimeWallpaperActivity.this, R.string.permission_photo_access, Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                token.continuePermissionRequest();
                            }
                        }).check();
                break;
            default:
                break;
        }
    }
}
