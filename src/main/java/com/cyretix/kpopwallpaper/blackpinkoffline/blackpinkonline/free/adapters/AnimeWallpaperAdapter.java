/*
 * Shows a grid or list of wallpaper thumbnails, one image cell per model, and loads each image
 * with Glide. A cell is inflated once and then reused: its ImageView is kept in a holder stored in
 * the view's tag. dataChanges replaces the list and the offline flag together and then asks the
 * view to redraw. The offline flag decides whether a thumbnail path is read from the app's bundled
 * assets or handed to Glide as it is.
 */
package com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.R;
import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.models.AnimeWallpaperModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AnimeWallpaperAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<AnimeWallpaperModel> arrWallpaperAnime;
    private LayoutInflater layoutInflater;
    /**
     * When true, each thumbnail path is taken as relative to the assets folder, not as a full URL.
     */
    private boolean isOffline;

    public AnimeWallpaperAdapter(Context mContext, ArrayList<AnimeWallpaperModel> arrWallpaperAnime, boolean isOffline) {
        this.mContext = mContext;
        this.arrWallpaperAnime = arrWallpaperAnime;
        this.isOffline = isOffline;
        this.layoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return this.arrWallpaperAnime.size();
    }

    @Override
    public Object getItem(int position) {
        return this.arrWallpaperAnime.get(position);
    }

    /**
     * Both fields are set before notifyDataSetChanged, so the redraw sees a flag that matches the
     * new list; the list is kept by reference.
     */
    public void dataChanges(boolean isOffline, ArrayList<AnimeWallpaperModel> arrWallpaperAnime) {
        this.isOffline = isOffline;
        this.arrWallpaperAnime = arrWallpaperAnime;
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when the list is swapped.
        return position;
    }

    private class ViewHolder {
        ImageView imgAnimeAdapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means no recycled cell exists yet, so one is inflated and its holder
        // is attached; otherwise the holder is read back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = this.layoutInflater.inflate(R.layout.item_anime_wallpaper_adapter, parent, false);
            viewHolder.imgAnimeAdapter = convertView.findViewById(R.id.imgItemAnimeAdapter);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String linkThums = arrWallpaperAnime.get(position).getLinkThums();
        if (isOffline) {
            Glide.with(mContext).load("file:///android_asset/" + linkThums).into(viewHolder.imgAnimeAdapter);
        } else {
            Glide.with(mContext).load(linkThums).into(viewHolder.imgAnimeAdapter);
        }

        return convertView;
    }
}
