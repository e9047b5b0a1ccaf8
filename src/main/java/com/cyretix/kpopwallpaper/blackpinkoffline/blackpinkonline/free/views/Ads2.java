/*
 * A layout that fetches a JSON list of promotions in the background, then shows it as a vertical
 * RecyclerView of rounded image cards; tapping a card opens its package's store page. It works
 * like Ads1 but reads its own list. A worker thread parses the body into arrAds and sends one
 * message. The Handler, tied to the constructing thread, adds the list there so views change only
 * on that thread. Each row's image is located by the fixed id 1 set when the row is built.
 */
package com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.utils.Functions;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.joooonho.SelectableRoundedImageView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;

public class Ads2 extends LinearLayout {

    /**
     * Tied to the looper of the constructing thread.
     */
    private Handler handler;
    /**
     * Set by the worker before its message; the handler and clicks read it only afterwards.
     */
    private ArrayList<ItemJsonAdsView> arrAds;

    public Ads2(Context context) {
        super(context);
        init();
    }

    public Ads2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Ads2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Handler(Callback) uses the current thread's Looper, so construction must happen on a
        // looper thread, normally the main thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Null when the download failed, the body was empty or not a JSON array; then
                // nothing is added.
                if (arrAds != null) {
                    RecyclerView mRecyclerView = new RecyclerView(getContext());
                    // Adds the list to this layout; only one message comes per construction, so
                    // one list is added.
                    addView(mRecyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                    mRecyclerView.setAdapter(new AdsAdapter(arrAds));
                }
                return true;
            }
        });
        // Reads the list off the constructing thread; the result returns through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder sb = new StringBuilder();
                try {
                    URL url = new URL("https://files.example/ad2.txt");
                    BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Lines are joined without the breaks readLine strips.
                        sb.append(line);
                    }
                    reader.close();
                    // With an empty body nothing is parsed and arrAds stays null.
                    if (sb.length() > 0) {
                        // The TypeToken keeps the element type so Gson creates ItemJsonAdsView
                        // objects, not generic maps, from an array like [{"thumb":"…","pkg":"…"}].
                        Type type = new TypeToken<ArrayList<ItemJsonAdsView>>() {
                        }.getType();
                        arrAds = new Gson().fromJson(sb.toString(), type);
                    }
                } catch (Exception ex) {
                    // Any network, read or parse failure leaves no list.
                    arrAds = null;
                }
                // Always sent, so the handler runs exactly once per construction.
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * One promotion: an image URL and a package id, taken from the JSON keys thumb and pkg.
     */
    public class ItemJsonAdsView {
        @SerializedName("thumb")
        String thumb;
        @SerializedName("pkg")
        String pkg;
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView im;

        @SuppressLint("ResourceType")
        Holder(View vi) {
            super(vi);
            // Id 1 matches the id onCreateViewHolder gives the image.
            im = vi.findViewById(1);
            im.setOnClickListener(this);
        }

        @Override
        public void onClick(View vi) {
            // Uses the outer arrAds, which holds the same list passed to the adapter. A null
            // entry is a blank row, and a tap on it opens nothing.
            ItemJsonAdsView item = arrAds.get(getLayoutPosition());
            if (item != null)
                Functions.openPkg(getContext(), item.pkg);
        }
    }

    class AdsAdapter extends RecyclerView.Adapter<Holder> {
        private ArrayList<ItemJsonAdsView> arrAds;

        AdsAdapter(ArrayList<ItemJsonAdsView> arrAds) {
            this.arrAds = arrAds;
        }

        @SuppressLint("ResourceType")
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Margin, elevation and radius are set in dp and turned into pixels.
            int margin = (int) Functions.dp2Px(getContext(), 7);
            CardView root = new CardView(viewGroup.getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin, margin, margin);
            root.setLayoutParams(lp);
            root.setCardElevation(Functions.dp2Px(getContext(), 3));
            root.setRadius(Functions.dp2Px(getContext(), 5));
            // Compat padding reserves space so the card shadow is not cut off.
            root.setUseCompatPadding(true);
            LinearLayout lroot = new LinearLayout(viewGroup.getContext());
            root.addView(lroot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            SelectableRoundedImageView im = new SelectableRoundedImageView(viewGroup.getContext());
            im.setCornerRadiiDP(5, 5, 5, 5);
            im.setOval(false);
            // Holder finds the image by this fixed id.
            im.setId(1);
            im.setScaleType(ImageView.ScaleType.FIT_CENTER);
            lroot.addView(im, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Holder(root);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // The list here is the object the handler passed, shared with the outer arrAds.
            ItemJsonAdsView item = arrAds.get(position);
            if (item != null)
                Glide.with(holder.im.getContext()).load(item.thumb).into(holder.im);
        }

        @Override
        public int getItemCount() {
            // One row per downloaded entry.
            return arrAds.size();
        }
    }
}
