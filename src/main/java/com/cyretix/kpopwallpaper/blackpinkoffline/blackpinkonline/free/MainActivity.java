/*
 * Runs the main screen of a wallpaper browser: a grid that shows either images listed from bundled
 * assets (the offline tab) or one of four online lists, each fetched as JSON and kept in its own
 * list after the first fetch. Tab taps set isOffline, linkGetWallpaperOnline and the title text in
 * tvNameTab; the background tasks and the grid's item-tap handler read that shared state, and the
 * title text is the key that picks which cached list to use. Banner and interstitial ads are
 * loaded only while the ad-click count stored in SharedPreferences is under six, and that count is
 * passed to a reset once per calendar day. The back key, a share intent and a "more apps" button
 * complete the screen.
 */
package com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;

import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.activitys.AnimeWallpaperActivity;
import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.activitys.MoreApplicationActivity;
import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.adapters.AnimeWallpaperAdapter;
import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.models.AnimeWallpaperModel;
import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.utils.Contanst;
import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.utils.Functions;
import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.views.AdsViewInMain;
import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.views.RatingDialog;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

    /**
     * Selects which list onItemClick reads from; it starts true because the offline tab is the one
     * highlighted at startup, and only the offline tab sets it back to true.
     */
    private boolean isOffline = true;
    /**
     * Read once by each getDataOnline task when that task is constructed, so it must be assigned
     * before the task is created.
     */
    private String linkGetWallpaperOnline = "";

    private RelativeLayout rltAnimeGif;
    private LinearLayout lnlOffline,lnlBoys, lnlGirls, lnlLovers, lnlAlbum3;
    /**
     * Holds the five tab layouts so changeColorLinearLayout can mark the one tapped among them.
     */
    private ArrayList<LinearLayout> arrLayout;
    private TextView tvNameTab,tvInternet;
    private GridView grvAnimeWallpaper;
    private AnimeWallpaperAdapter animeWallpaperAdapter;
    /**
     * arrWallpaperAnime holds the offline asset list; the other four are per-tab caches that stay
     * empty until their first successful fetch and then skip any further download.
     */
    private ArrayList<AnimeWallpaperModel> arrWallpaperAnime,arrBoys, arrGirls, arrLovers,arrAlbum3;
    private ImageView imgLoading,imgMoreApps;
    private Functions functions;
    private SharedPreferences sharedPreferences;
    private AdView mAdView;
    private AdsViewInMain inAdsView;
    private RatingDialog ratingDialog;
    /**
     * Counts interstitial reloads done after a close; onAdClosed stops reloading once it reaches
     * five.
     */
    private int countAds = 0;
    private InterstitialAd mInterstitialAd;
    // the interstitial is shown once countOpenImage reaches countClickImg; the gap grows after each show
    private int countClickImg = 4, countOpenImage = 4;
    private ImageView imgGif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewId();
        showDialogRate();
        JsonData.parse(this);
    }


    private void findViewId(){
        // One preferences file holds the daily date stamp, the ad-click counter and the rate flag
        // read by onBackPressed.
        sharedPreferences = getSharedPreferences(Contanst.PRE_ANIMEWALLPAPER,MODE_PRIVATE);

        imgGif = findViewById(R.id.imgGif);
        rltAnimeGif =  findViewById(R.id.rltAnimeGif);
        arrBoys = new ArrayList<>(); 
        arrGirls = new ArrayList<>();
        arrLovers = new ArrayList<>();
        arrAlbum3 = new ArrayList<>();

        Glide.with(MainActivity.this).load(R.drawable.icon_load).into(imgGif);
        // The splash overlay goes away after three seconds, or sooner if the banner loads or fails
        // first, since both banner callbacks also hide it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rltAnimeGif.setVisibility(View.GONE);
            }
        }, 3000);



        functions = new Functions(MainActivity.this);
        tvInternet = findViewById(R.id.tvInternet);
        imgLoading = findViewById(R.id.imgLoading);
        imgMoreApps = findViewById(R.id.imgMoreApps);
        imgMoreApps.setOnClickListener(this);
         // Loads the offline list at startup; its first non-empty result is what creates
         // animeWallpaperAdapter, which the cached-tab branches in onClick rely on.
         new getAnimeWallpaper().execute();
        // The more-apps flag is only fetched when a connection is reported; otherwise the button
        // keeps the visibility set in the layout.
        if(functions.isOnline(this)){
            new getMoreApps().execute();
        }
        // The stored stamp is the day as a ddMMyyyy string, so any change of day makes the strings
        // differ and the click counter is passed to resetNumberClick before the new stamp is
        // saved.
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
        String currentDateandTime = sdf.format(new Date());
        String dateSave = sharedPreferences.getString(Contanst.DATE_SAVE,"");
        if(!dateSave.equalsIgnoreCase(currentDateandTime)){
            functions.resetNumberClick(sharedPreferences);
            functions.saveString(sharedPreferences,currentDateandTime);
        }

        mAdView = findViewById(R.id.adView);
        inAdsView = findViewById(R.id.inAdsView);
        // Ads are requested only while fewer than six ad clicks are recorded; from the sixth click
        // on, neither the banner nor the interstitial is loaded for the rest of that stored day.
        int checkClickAds = sharedPreferences.getInt(Contanst.NUMBER_CLICK_ADS,0);
        if(checkClickAds < 6){
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // A loaded banner replaces the in-app fallback view; on failure the fallback
                    // is shown instead.
                    inAdsView.setVisibility(View.GONE);
                    mAdView.setVisibility(View.VISIBLE);
                    rltAnimeGif.setVisibility(View.GONE);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    inAdsView.setVisibility(View.VISIBLE);
                    mAdView.setVisibility(View.GONE);
                    rltAnimeGif.setVisibility(View.GONE);
                }

                @Override
                public void onAdClicked() {
                    // Each banner click raises the stored counter that gates ad loading above and
                    // in onAdClosed.
                    functions.saveNumberClickedAds(sharedPreferences);
                    super.onAdClicked();

                }

                @Override
                public void onAdClosed() {
                }
            });
        }
        mInterstitialAd = new InterstitialAd(MainActivity.this);
        mInterstitialAd.setAdUnitId(getString(R.string.id_fullscreen));
        // The interstitial uses the same six-click gate as the banner; if the gate is closed it is
        // never loaded, so isLoaded stays false in onItemClick and it is never shown.
        if(sharedPreferences.getInt(Contanst.NUMBER_CLICK_ADS,0) < 6){
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdClicked() {
                    functions.saveNumberClickedAds(sharedPreferences);
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    // The counter is read again because clicks made since onCreate may have pushed
                    // it to six; with countAds starting at 0, at most five reloads follow closes
                    // in one activity instance.
                    int checkClickAds = sharedPreferences.getInt(Contanst.NUMBER_CLICK_ADS,0);
                    if(checkClickAds < 6 && countAds < 5){
                        AdRequest adRequest = new AdRequest.Builder().build();
                        mInterstitialAd.loadAd(adRequest);
                        countAds++;
                    }
                }
            });
        }
        grvAnimeWallpaper = findViewById(R.id.grvAnimeWallpaper);
        grvAnimeWallpaper.setOnItemClickListener(this);
        findViewById(R.id.imgRateApp).setOnClickListener(this);
        findViewById(R.id.imgShareApp).setOnClickListener(this);
        lnlOffline = findViewById(R.id.lnlOffline);
        lnlBoys = findViewById(R.id.lnlBoys);
        lnlGirls = findViewById(R.id.lnlGirls);
        lnlLovers = findViewById(R.id.lnlLovers);
        lnlAlbum3 = findViewById(R.id.lnlAlbum3);
        arrLayout = new ArrayList<>();
        arrLayout.add(lnlOffline);
        arrLayout.add(lnlBoys);
        arrLayout.add(lnlGirls);
        arrLayout.add(lnlLovers);
        arrLayout.add(lnlAlbum3);
        // Every tab shares this activity's onClick, which tells them apart by view id.
        for (int i = 0;i < arrLayout.size();i++){
            arrLayout.get(i).setOnClickListener(this);
        }

        tvNameTab = findViewById(R.id.tvNameTab);
        // Marks the offline tab as selected to match isOffline being true at start.
        functions.changeColorLinearLayout(arrLayout, lnlOffline);
        Glide.with(MainActivity.this).load(R.drawable.icon_load).into(imgLoading);

    }

    @Override
    public void onClick(View v) {
        // The title texts set here ("Fan Art", "Album 1", "Album 2", "Album 3") are matched by
        // substring in onItemClick and in getDataOnline, so renaming a tab means changing those
        // checks too.
        switch (v.getId()){
            case R.id.lnlOffline:
                functions.changeColorLinearLayout(arrLayout, lnlOffline);
                tvNameTab.setText("Wallpaper Offline");
                isOffline = true;
                // The offline tab reloads its asset list on each tap rather than reusing
                // arrWallpaperAnime.
                new getAnimeWallpaper().execute();
                grvAnimeWallpaper.setVisibility(View.VISIBLE);
                break;
            case R.id.lnlBoys:
                functions.changeColorLinearLayout(arrLayout, lnlBoys);
                tvNameTab.setText("Fan Art Online");
                // The link and the title are both set before getDataOnline is constructed below,
                // because the task copies them into final fields at construction.
                linkGetWallpaperOnline = "https://dl.dropboxusercontent.com/s/b77o3z5a1qxzlwa/art.txt?dl=0";
                if(functions.isOnline(MainActivity.this)){
                    tvInternet.setVisibility(View.GONE);
                    isOffline = false;
                    // Only an empty cache triggers a download; otherwise the cached list is handed
                    // to the adapter with false, which marks the items as online.
                    if(arrBoys == null || arrBoys.size() == 0){
                        new getDataOnline().execute();
                    }else{
                        animeWallpaperAdapter.dataChanges(false,arrBoys);
                        grvAnimeWallpaper.setVisibility(View.VISIBLE);
                        grvAnimeWallpaper.smoothScrollToPosition(0);
                    }
                }else{
                    // With no connection the grid is hidden and the notice is shown, while
                    // isOffline keeps its previous value.
                    tvInternet.setVisibility(View.VISIBLE);
                    grvAnimeWallpaper.setVisibility(View.GONE);
                }

                break;
            case R.id.lnlGirls:
                functions.changeColorLinearLayout(arrLayout, lnlGirls);
                tvNameTab.setText("Album 1 Online");
                linkGetWallpaperOnline = "https://dl.dropboxusercontent.com/s/kbruzjmrhj2yj39/online1.txt?dl=0";
                if(functions.isOnline(MainActivity.this)){
                    tvInternet.setVisibility(View.GONE);
                    isOffline = false;
                    if(arrGirls == null || arrGirls.size() == 0){
                        new getDataOnline().execute();
                    }else{
                        animeWallpaperAdapter.dataChanges(false,arrGirls);
                        grvAnimeWallpaper.setVisibility(View.VISIBLE);
                        grvAnimeWallpaper.smoothScrollToPosition(0);
                    }
                }else{
                    tvInternet.setVisibility(View.VISIBLE);
                    grvAnimeWallpaper.setVisibility(View.GONE);
                }

                break;
            case R.id.lnlLovers:
                functions.changeColorLinearLayout(arrLayout, lnlLovers);
                tvNameTab.setText("Album 2 Online");
                linkGetWallpaperOnline = "https://dl.dropboxusercontent.com/s/1h173zdxcy90im0/online2.txt?dl=0";
                if(functions.isOnline(MainActivity.this)){
                    tvInternet.setVisibility(View.GONE);
                    isOffline = false;
                    if(arrLovers == null || arrLovers.size() == 0){
                        new getDataOnline().execute();
                    }else{
                        animeWallpaperAdapter.dataChanges(false,arrLovers);
                        grvAnimeWallpaper.setVisibility(View.VISIBLE);
                        grvAnimeWallpaper.smoothScrollToPosition(0);
                    }
                }else{
                    tvInternet.setVisibility(View.VISIBLE);
                    grvAnimeWallpaper.setVisibility(View.GONE);
                }

                break;
            case R.id.lnlAlbum3:
                functions.changeColorLinearLayout(arrLayout, lnlAlbum3);
                tvNameTab.setText("Album 3 Online");
                linkGetWallpaperOnline = "https://dl.dropboxusercontent.com/s/6fj312f11guhqrk/albumb3.txt?dl=0";
                if(functions.isOnline(MainActivity.this)){
                    tvInternet.setVisibility(View.GONE);
                    isOffline = false;
                    if(arrAlbum3 == null || arrAlbum3.size() == 0){
                        new getDataOnline().execute();
                    }else{
                        animeWallpaperAdapter.dataChanges(false,arrAlbum3);
                        grvAnimeWallpaper.setVisibility(View.VISIBLE);
                        grvAnimeWallpaper.smoothScrollToPosition(0);
                    }
                }else{
                    tvInternet.setVisibility(View.VISIBLE);
                    grvAnimeWallpaper.setVisibility(View.GONE);
                }

                break;
            case R.id.imgRateApp:
                // The title set here replaces the one given to the builder in showDialogRate.
                ratingDialog.setTitle("how was your experience with us?");
                ratingDialog.show();
                break;
            case R.id.imgMoreApps:
                startActivity(new Intent(MainActivity.this, MoreApplicationActivity.class));
                break;
            case R.id.imgShareApp:
                // Any failure to start the share chooser is caught and ignored, so the tap simply
                // does nothing.
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    String sAux = "BlackPink Wallpapers for You";
                    i.putExtra(Intent.EXTRA_SUBJECT, sAux);
                    sAux = "\nLet me recommend you this application\nDownload now!\n\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=" + "com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch(Exception e) {

                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
// A position past the end of the chosen list throws IndexOutOfBoundsException, which is caught
// below and turned into a toast instead of a crash.
try{
        Intent intent = new Intent(MainActivity.this, AnimeWallpaperActivity.class);
        // The offline list, or the cache picked by the tab title, supplies the large-image link;
        // the detail screen also gets isOffline so it knows which kind of link it received, and
        // the tapped view is the shared element of the transition.
        if(isOffline){
            intent.putExtra("LinkAnimeImage", arrWallpaperAnime.get(position).getLinkLarge());
            intent.putExtra("isOffline", isOffline);
            startActivity(intent,ActivityOptionsCompat.makeSceneTransitionAnimation(MainActivity.this,view,"animation_to_anime").toBundle());
        }else{
            if(tvNameTab.getText().toString().contains("Fan Art")){
                intent.putExtra("LinkAnimeImage", arrBoys.get(position).getLinkLarge());
                intent.putExtra("isOffline", isOffline);
                startActivity(intent,ActivityOptionsCompat.makeSceneTransitionAnimation(MainActivity.this,view,"animation_to_anime").toBundle());
            }else if(tvNameTab.getText().toString().contains("Album 1")){
                intent.putExtra("LinkAnimeImage", arrGirls.get(position).getLinkLarge());
                intent.putExtra("isOffline", isOffline);
                startActivity(intent,ActivityOptionsCompat.makeSceneTransitionAnimation(MainActivity.this,view,"animation_to_anime").toBundle());
            }else if(tvNameTab.getText().toString().contains("Album 2")){
                intent.putExtra("LinkAnimeImage", arrLovers.get(position).getLinkLarge());
                intent.putExtra("isOffline", isOffline);
                startActivity(intent,ActivityOptionsCompat.makeSceneTransitionAnimation(MainActivity.this,view,"animation_to_anime").toBundle());
            }else if(tvNameTab.getText().toString().contains("Album 3")){
                intent.putExtra("LinkAnimeImage", arrAlbum3.get(position).getLinkLarge());
                intent.putExtra("isOffline", isOffline);
                startActivity(intent,ActivityOptionsCompat.makeSceneTransitionAnimation(MainActivity.this,view,"animation_to_anime").toBundle());
            }
        }
        // Example: both counters start at 4, so the first tap shows the interstitial if it is
        // loaded and sets them to 0 and 6; the next six taps raise countOpenImage to 6, and the
        // seventh tap shows it again and moves the target to 8. If the ad is not loaded when they
        // are equal, the counter stays put and each later tap checks again.
        if (countOpenImage == countClickImg) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                countOpenImage = 0;
                countClickImg += 2;
            }
        }else {
            countOpenImage++;
        }
}catch (IndexOutOfBoundsException e){
    e.printStackTrace();
    Toast.makeText(this, "Error, Please try again", Toast.LENGTH_LONG).show();
}
    }
    /**
     * Reads the offline list on a background thread and applies it to the grid on the main thread.
     */
    private class getAnimeWallpaper extends AsyncTask<Void, Void, ArrayList<AnimeWallpaperModel>>{

        @Override
        protected void onPreExecute() {
            // Cleared before the background read so onItemClick does not index into a list from an
            // earlier load while this one runs.
            arrWallpaperAnime = new ArrayList<>();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<AnimeWallpaperModel> doInBackground(Void... voids) {
            // The list returned here is also stored in arrWallpaperAnime, which onItemClick reads
            // for offline taps.
            arrWallpaperAnime = functions.getAllNameImageByType(MainActivity.this,Contanst.FOLDER_ANIME_ASSETS, sharedPreferences);
            return arrWallpaperAnime;
        }

        @Override
        protected void onPostExecute(ArrayList<AnimeWallpaperModel> list) {
            // The adapter is created only once, on the first non-empty result, with true marking
            // the items as offline; later loads reuse it through dataChanges and scroll back to
            // the top.
            if(list != null && list.size() != 0 && animeWallpaperAdapter == null){
                animeWallpaperAdapter = new AnimeWallpaperAdapter(MainActivity.this,arrWallpaperAnime,true);
                grvAnimeWallpaper.setAdapter(animeWallpaperAdapter);
                tvInternet.setVisibility(View.GONE);
                imgLoading.setVisibility(View.GONE);
            }else{
                animeWallpaperAdapter.dataChanges(true,list);
                tvInternet.setVisibility(View.GONE);
                imgLoading.setVisibility(View.GONE);
                grvAnimeWallpaper.smoothScrollToPosition(0);
            }

            super.onPostExecute(list);
        }
    }
    /**
     * Downloads the JSON list for the online tab selected when the task is made, from
     * linkGetWallpaperOnline. It fills its own arrAnimeOnline and then copies the entries into
     * that tab's cache.
     */
    private class getDataOnline extends AsyncTask<Void, Void, ArrayList<AnimeWallpaperModel>>{
        // Taken when the task is made, so a tap on another tab before this fetch ends changes
        // neither the link it reads nor the tab its entries belong to.
        private final String link = linkGetWallpaperOnline;
        private final String nameTab = tvNameTab.getText().toString();
        private ArrayList<AnimeWallpaperModel> arrAnimeOnline;

        @Override
        protected void onPreExecute() {
            // Each task fills its own list, so results from another tab are not mixed in.
            arrAnimeOnline = new ArrayList<>();
            imgLoading.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected ArrayList<AnimeWallpaperModel> doInBackground(Void... voids) {
            try {
                URL url = new URL(link);
                try {
                    // Lines are joined without separators, which JSON parsing tolerates since line
                    // breaks are only whitespace.
                    BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream()));
                    String content = "";
                    String strTemp;
                    while (null != (strTemp = br.readLine())) {
                        content = content + strTemp;
                    }
                    br.close();
                    try {
                        // Expects an object whose "arr" array holds objects with "large" and
                        // "thum" strings; a missing key or bad JSON makes the whole fetch return
                        // null, discarding entries already read.
                        JSONObject jsonObject = new JSONObject(content);
                        JSONArray jsonArray = jsonObject.getJSONArray("arr");
                        for (int i = 0; i < jsonArray.length(); i++){
                            JSONObject data = jsonArray.getJSONObject(i);
                            // Before storing, each address has one fixed host prefix swapped for
                            // another by plain string replacement; addresses without that prefix
                            // are kept as they are.
                            arrAnimeOnline.add( new AnimeWallpaperModel(data.getString("large").replace("https://www.dropbox.com/s/","https://dl.dropboxusercontent.com/s/"),data.getString("thum").replace("https://www.dropbox.com/s/","https://dl.dropboxusercontent.com/s/"),false));
                        }
                        return arrAnimeOnline;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return null;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }catch (MalformedURLException e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<AnimeWallpaperModel> list) {
            if(!nameTab.equals(tvNameTab.getText().toString())){
                // The user left this tab before its fetch ended. Nothing is shown or cached, and
                // the tab fetches again when it is chosen.
            }else if(list == null || list.size() == 0){
                // A failed fetch returns null, even after some entries were read.
                tvInternet.setVisibility(View.VISIBLE);
                grvAnimeWallpaper.setVisibility(View.GONE);
            }else{
                grvAnimeWallpaper.setVisibility(View.VISIBLE);
                tvInternet.setVisibility(View.GONE);
                // The adapter gets this task's own list while the tab cache receives a copy of its
                // entries, so later changes to the cache do not touch the list the adapter was
                // given.
                animeWallpaperAdapter.dataChanges(false, arrAnimeOnline);
                // The title still matches nameTab here, so the substring check files the entries
                // under the tab that started this fetch.
                if(tvNameTab.getText().toString().contains("Fan Art")){
                    arrBoys.addAll(arrAnimeOnline);
                }else if(tvNameTab.getText().toString().contains("Album 1")){
                    arrGirls.addAll(arrAnimeOnline);
                }else if(tvNameTab.getText().toString().contains("Album 2")){
                    arrLovers.addAll(arrAnimeOnline);
                }else if(tvNameTab.getText().toString().contains("Album 3")){
                    arrAlbum3.addAll(arrAnimeOnline);
                }
                grvAnimeWallpaper.smoothScrollToPosition(0);
            }

            // The spinner is hidden 1.5 seconds after every result, whether it was shown, rejected
            // as stale or failed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imgLoading.setVisibility(View.GONE);
                }
            }, 1500);
            super.onPostExecute(list);
        }
    }

    /**
     * Builds the rating dialog once; onClick and onBackPressed reuse this instance rather than
     * making a new one.
     */
    private void showDialogRate(){
        Drawable drawable = getResources().getDrawable(R.drawable.ic_app);
        ratingDialog = new RatingDialog.Builder(this)
                .icon(drawable )
                .threshold(3)
                .title("How was your experience with us?")
                .titleTextColor(R.color.black)
                .positiveButtonText("Not Now")
                .negativeButtonText("Never")
                .positiveButtonTextColor(R.color.grey_500)
                .negativeButtonTextColor(R.color.grey_500)
                .formTitle("Submit Feedback")
                .formHint("Tell us where we can improve")
                .formSubmitText("Submit")
                .formCancelText("Cancel")
                .ratingBarColor(R.color.colorAccent)
                .playstoreUrl("http://play.google.com/store/apps/details?id=" + getPackageName())
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {

                    }
                }).build();
    }

    @Override
    public void onBackPressed() {
        // Until the rate flag is true in these preferences, back opens the rating dialog and the
        // activity stays open.
        if(sharedPreferences.getBoolean(Contanst.RATE_APP,false)){
            super.onBackPressed();
        }else{
            ratingDialog.show();
        }

    }
    /**
     * Fetches a small JSON flag that decides whether the more-apps button is shown.
     */
    private class getMoreApps extends AsyncTask<Void, Void, String>{
        @Override
        protected String doInBackground(Void... voids) {
            try {
                URL url = new URL("https://dl.dropboxusercontent.com/s/wr5rqlunu0q97fc/yes-no.txt?dl=0");
                try {
                    BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream()));
                    String content = "";
                    String strTemp;
                    while (null != (strTemp = br.readLine())) {
                        content = content + strTemp;
                    }
                    br.close();
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        // Only the "show" key is read; a missing key or bad JSON yields null.
                        return jsonObject.getString("show");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return null;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }catch (MalformedURLException e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String show) {
            try{
                // "Yes" in any letter case shows the button, any other value hides it, and null
                // from a failed fetch leaves its visibility unchanged.
                if(show != null){
                    if(show.equalsIgnoreCase("Yes")){
                        imgMoreApps.setVisibility(View.VISIBLE);
                    }else{
                        imgMoreApps.setVisibility(View.GONE);
                    }
                }
            }catch (NullPointerException e){
                e.printStackTrace();
            }
            super.onPostExecute(show);
        }
    }
}
