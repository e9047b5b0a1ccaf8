/*
 * Helpers for the wallpaper screens: opening a store page, converting dp to pixels, checking the
 * network, setting the wallpaper from a URL or an asset, saving or sharing a bitmap as a JPEG, and
 * keeping flags and counters in SharedPreferences. getAllNameImageByType turns an asset folder
 * into AnimeWallpaperModel entries, marking some locked, and those feed the adapter. Methods that
 * need a context take it as an argument.
 */
package com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.utils;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.R;
import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.models.AnimeWallpaperModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

public class Functions {
    private Context mContext;

    public Functions(Context context) {
        this.mContext = context;
    }

    public static void openPkg(Context ctx, String pkg) {
        Uri uri = Uri.parse("market://details?id=" + pkg);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ctx.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts dp to pixels for this screen's density; for example 7 dp at density 2.0 gives 14.0
     * px.
     */
    public static float dp2Px(Context ctx, int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, ctx.getResources().getDisplayMetrics());
    }

    /**
     * True only when an active network exists and is connected or connecting; no active network
     * gives false.
     */
    public boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    public void setWallpapersWithLink(Context context, String path) {

        // Loosens the thread policy so the URL read below is not refused on the main thread; the
        // call blocks until the whole image is read.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        WallpaperManager manager = WallpaperManager.getInstance(context);
        // try-with-resources closes the stream on both paths; any IOException, whether connecting
        // or setting, shows the network-error toast.
        try (InputStream stream = (new URL(path)).openStream()) {
            manager.setStream(stream);
            Toast.makeText(context, "Completed", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(context, "Network Error, Please try later!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    // Share 1 ảnh
    public void shareMore(Context context, Bitmap bm) {
        // Compresses at quality 100 into memory, then writes to one fixed file at the storage
        // root, so each share replaces the last. The file is exposed through a FileProvider URI,
        // and the authority must match a provider declared for this app.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "blackpink_share.jpg");
        try {
            // createNewFile does nothing when the file exists, and FileOutputStream truncates it,
            // so old bytes never remain.
            file.createNewFile();
            FileOutputStream fo = new FileOutputStream(file);
            fo.write(bytes.toByteArray());
            fo.close();
            share.putExtra(Intent.EXTRA_STREAM,FileProvider.getUriForFile(context, "com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.provider",file));
            context.startActivity(Intent.createChooser(share, "Share this photo"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves into Pictures/<app name>, creating the folder if needed, under a random name. A file
     * with the same name is deleted first, so a name collision replaces an earlier save.
     */
    public void saveImageToExternalStorage(final Context context, Bitmap finalBitmap) {
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File myDir = new File(root + "/" + context.getString(R.string.name_wallpaper));
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        // nextInt(10000) yields 0 to 9999; for example 4821 gives "Image-4821.jpg".
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".jpg";
        final File file = new File(myDir, fname);
        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            Toast.makeText(context, "Saved", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Asks the media scanner to index the file so it appears in galleries; this runs even when
        // the write failed.
        MediaScannerConnection.scanFile(context,
                new String[]{file.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }

    public void saveBoolean(boolean value, SharedPreferences preferences, String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        // apply() writes to disk in the background and returns at once.
        editor.apply();
    }

    /**
     * Compares by reference: the one layout that is the same object gets the selected background,
     * and every other gets the normal one.
     */
    public void changeColorLinearLayout(ArrayList<LinearLayout> arrLinear, LinearLayout layout) {
        for (int i = 0; i < arrLinear.size(); i++) {
            if (arrLinear.get(i) == layout) {
                arrLinear.get(i).setBackgroundResource(R.drawable.color_function_select);

            } else {
                arrLinear.get(i).setBackgroundResource(R.drawable.bg_function_nomal);
            }
        }
    }

    /**
     * Lists the folder's assets and builds one model per file. When the rate preference is false,
     * entries at or past the cutoff are locked. If listing fails, the empty array stays, so the
     * result is an empty list.
     */
    public ArrayList<AnimeWallpaperModel> getAllNameImageByType(Context context, String folder, SharedPreferences preferences) {
        ArrayList<AnimeWallpaperModel> arrWallPaper = new ArrayList<>();
        AssetManager assets = context.getAssets();
        String[] allFile = new String[]{};
        try {
            allFile = assets.list(folder);

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Cutoff is half the count plus 10. For 30 files it is 25, so indices 25 to 29 lock; for
        // 10 files it is 15, so none lock.
        int half = allFile.length / 2 + 10;
        for (int i = 0; i < allFile.length; i++) {
            // Prefixing the folder makes a path relative to the assets root, e.g.
            // "wallpapers/x.jpg", the form assets.open and the adapter's asset URI expect.
            allFile[i] = folder + "/" + allFile[i];
            if (preferences.getBoolean(Contanst.RATE_APP, false)) {
                arrWallPaper.add(new AnimeWallpaperModel(allFile[i], allFile[i], false));
            } else {
                if (i < half) {
                    arrWallPaper.add(new AnimeWallpaperModel(allFile[i], allFile[i], false));

                } else {
                    arrWallPaper.add(new AnimeWallpaperModel(allFile[i], allFile[i], true));

                }
            }

        }
        return arrWallPaper;
    }

    /**
     * Returns null if the asset can't be opened; decodeStream also returns null for data it can't
     * decode.
     */
    public Bitmap getBitmapFromAsset(Context context, String strAssetName) {
        AssetManager assetManager = context.getAssets();

        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(strAssetName);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        return bitmap;
    }

    /**
     * Treats path first as an asset name. On any failure it retries with path as a file-system
     * path, and that fallback shows no toast.
     */
    public void setWallpaper(Context context, String path) {
        WallpaperManager manager = WallpaperManager.getInstance(context);
        try {
            manager.setBitmap(getBitmapFromAsset(context, path));
            Toast.makeText(context, "Completed", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            try {
                manager.setBitmap(bitmap);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    public int getInt(SharedPreferences preferences) {
        // Gives 0 when the key was never written.
        return preferences.getInt(Contanst.NUMBER_CLICK_ADS, 0);

    }

    /**
     * Read, add one, write back; for example a stored 2 becomes 3.
     */
    public void saveNumberClickedAds(SharedPreferences preferences) {
        int num = getInt(preferences);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(Contanst.NUMBER_CLICK_ADS, num + 1);
        editor.apply();
    }

    public void saveString(SharedPreferences preferences, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        // Always stored under DATE_SAVE, whatever the value holds.
        editor.putString(Contanst.DATE_SAVE, value);
        editor.apply();
    }

    public void resetNumberClick(SharedPreferences preferences) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(Contanst.NUMBER_CLICK_ADS, 0);
        editor.apply();
    }

}
