/*
 * Builds a WallpaperConfig from the bundled JSON. The whole asset is read line by line into one
 * string, and each element of the "items" array becomes an AdSource holding its name and weight.
 * The top-level total, count and status ints are copied over last. The config holds its item list
 * before parsing starts, so entries are added to that same list as they are read.
 */
package com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free;

import android.content.Context;

import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.a.AdSource;
import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.a.WallpaperConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Reads the config shipped in assets/config.json into a WallpaperConfig.
 */
public class JsonData {

    /**
     * A missing or malformed file is logged and gives an empty config.
     */
    public static WallpaperConfig parse(Context context) {
        WallpaperConfig config = new WallpaperConfig();
        ArrayList<AdSource> items = new ArrayList<>();
        config.setItems(items);
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(context.getAssets().open("config.json")));
            StringBuilder content = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                // Line breaks are dropped here, which the JSON parser does not need outside string
                // values.
                content.append(line);
            }
            br.close();
            JSONObject jsonObject = new JSONObject(content.toString());
            JSONArray jsonArray = jsonObject.getJSONArray("items");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);
                AdSource source = new AdSource();
                source.setName(data.getString("name"));
                source.setWeight(data.getInt("weight"));
                items.add(source);
            }
            // These keys are read after the items, so a missing or non-numeric one also throws
            // away every item already read.
            config.setTotal(jsonObject.getInt("total"));
            config.setCount(jsonObject.getInt("count"));
            config.setStatus(jsonObject.getInt("status"));
        } catch (IOException | JSONException e) {
            Logger.getInstance().debugLog(e.getMessage());
            // The half-filled config is dropped, and a fresh one with a new empty list is returned
            // instead.
            config = new WallpaperConfig();
            config.setItems(new ArrayList<AdSource>());
        }
        return config;
    }
}
