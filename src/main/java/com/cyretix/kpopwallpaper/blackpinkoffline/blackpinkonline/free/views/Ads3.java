/*
 * Builds a vertical list of tappable image cards from data fetched at run time. Each construction
 * starts a worker thread that reads a fixed remote URL, parses the body with Gson into thumb and
 * pkg pairs, and sends a message to a Handler. The Handler's callback adds a RecyclerView whose
 * adapter shows each entry's thumb through Glide. A tap hands that entry's pkg to
 * Functions.openPkg. The list field is written by the worker and read only after the message
 * arrives.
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

public class Ads3 extends LinearLayout {
    public Ads3(Context context) {
        super(context);
        init();
    }

    public Ads3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Ads3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Bound to the looper of the thread that runs the constructor, so the list is added on that
     * thread and not on the worker.
     */
    private Handler handler;
    /**
     * Null until a non-empty body parses. After that, the handler, the adapter and each Holder all
     * read this one list.
     */
    private ArrayList<ItemJsonAdsView> arrAds;
    /**
     * Every constructor calls this once, so each instance makes one fetch and gets one message.
     * The Handler is created before the thread starts, so it exists when the worker sends.
     */
    private void init(){
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // The message's what value is ignored. An empty JSON array passes this check and
                // adds a list with zero rows.
                if(arrAds != null){

                    RecyclerView rc = new RecyclerView(getContext());
                    addView(rc,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
                    rc.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
                    rc.setAdapter(new AdsAdapter(arrAds));

                }
                return true;
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder  stringBuilder = new StringBuilder();
                try{
                    URL url = new URL("https://dl.dropboxusercontent.com/s/b3watlid52t9dkq/ad3.txt?dl=0");
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(url.openStream()));
                    String temp;
                    // Lines are joined with no separator. The two lines [{"thumb":"a", and
                    // "pkg":"b"}] become [{"thumb":"a","pkg":"b"}], which is one entry.
                    while ((temp=bufferedReader.readLine())!=null) {
                        stringBuilder.append(temp);
                    }
                    bufferedReader.close();

                    // An empty body skips parsing and leaves the list null, so no list appears.
                    if(stringBuilder.length()>0){
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds ItemJsonAdsView objects.
                        Type type = new TypeToken<ArrayList<ItemJsonAdsView>>() {}.getType();
                        Gson jsonCover = new Gson();
                        arrAds = jsonCover.fromJson(stringBuilder.toString(), type);
                    }
                }catch (Exception c){
                    // A failed fetch or read, or a body that is not a JSON array, leaves the list
                    // null. The handler then skips building the list.
                    arrAds = null;
                }
                // Sent after success and after failure alike. The handler's null check then
                // decides whether a list appears.
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    class AdsAdapter extends RecyclerView.Adapter<Holder>{
        private ArrayList<ItemJsonAdsView> arrAds;

        AdsAdapter(ArrayList<ItemJsonAdsView> arrAds) {
            this.arrAds = arrAds;
        }

        @SuppressLint("ResourceType")
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Cast to int because setMargins takes whole pixels. All four sides get the same
            // value.
            int margin = (int)Functions.dp2Px(getContext(),7);

            CardView cardView = new CardView(parent.getContext());
            LayoutParams cardViewParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
            cardViewParams.setMargins(margin,margin,margin,margin);


            cardView.setLayoutParams(cardViewParams);
            cardView.setCardElevation(Functions.dp2Px(getContext(), 3));
            cardView.setRadius(Functions.dp2Px(getContext(), 5));
            cardView.setUseCompatPadding(true);

            LinearLayout line = new LinearLayout(parent.getContext());
            cardView.addView(line,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

            SelectableRoundedImageView sriImage = new SelectableRoundedImageView(parent.getContext());
            sriImage.setCornerRadiiDP(5,5,5,5);
            sriImage.setOval(false);
            // Holder finds the image by this same literal id 1, so the two values must stay equal.
            // SuppressLint silences lint about a plain number used as an id.
            sriImage.setId(1);
            sriImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            line.addView(sriImage, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));

            return new Holder(cardView);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final ItemJsonAdsView itemJsonAdsView = arrAds.get(position);
            if(itemJsonAdsView != null){
                 Glide.with(holder.im.getContext()).load(itemJsonAdsView.thumb).into(holder.im);
            }
        }

        @Override
        public int getItemCount() {
            // The list is never null here, because the adapter is built only after the handler's
            // null check.
            return arrAds.size();
        }
    }
    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView im;

        @SuppressLint("ResourceType")
        Holder(View itemView) {
            super(itemView);
            im =  itemView.findViewById(1);
            im.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // This reads the outer arrAds field, which is the same list given to the adapter.
            // getLayoutPosition picks the tapped row. A null entry is a blank row, and a tap on
            // it opens nothing.
            ItemJsonAdsView itemJsonAdsView = arrAds.get(getLayoutPosition());
            if(itemJsonAdsView != null){
                Functions.openPkg(getContext(),itemJsonAdsView.pkg);
            }
        }
    }

    /**
     * Gson fills these fields by reflection from the JSON keys thumb and pkg, and a missing key
     * leaves its field null. The thumb value goes to Glide and the pkg value goes to
     * Functions.openPkg.
     */
    public class ItemJsonAdsView {
        @SerializedName("thumb")
         String thumb;

        @SerializedName("pkg")
         String pkg;
    }
}
