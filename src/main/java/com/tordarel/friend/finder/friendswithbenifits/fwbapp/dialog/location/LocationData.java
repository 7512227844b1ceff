/*
 * Loads the bundled country/state/city list for the location dialogs.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.location;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class LocationData {

    /** Reads the country/state/city list shipped in assets/location.json. */
    public static List<LocationEnt> initJsonData(Context context) {
        // The asset is read and parsed on every call; nothing is cached.
        try (Reader reader = new InputStreamReader(context.getAssets().open("location.json"), StandardCharsets.UTF_8)) {
            List<LocationEnt> list = new Gson().fromJson(reader, new TypeToken<List<LocationEnt>>() {
            }.getType());
            // The result is never null: a missing or malformed file, or JSON that parses to null
            // (such as an empty file), gives an empty list.
            return list == null ? new ArrayList<>() : list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
