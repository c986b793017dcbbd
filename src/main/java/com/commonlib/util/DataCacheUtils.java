/*
 * Stores and loads lists as JSON strings in a private SharedPreferences file, keyed by the element
 * class's full name. saveList takes the key from the runtime class of the first element and
 * readList from the class it is given, so both must name the same class for a saved list to be
 * found.
 */
package com.commonlib.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Caches lists as JSON in the app's storage, one list per element class.
 */
public class DataCacheUtils {

    private static final String CACHE_NAME = "data_cache";
    private static final Gson gson = new Gson();

    public static <T> void saveList(Context context, List<T> list) {
        // An empty list or a null first element is not saved, so any list cached earlier is left
        // in place.
        if (list == null || list.isEmpty() || list.get(0) == null) {
            return;
        }
        context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE).edit()
                .putString(list.get(0).getClass().getName(), gson.toJson(list)).apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> readList(Context context, Class<T> clazz) {
        String json = context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE).getString(clazz.getName(), null);
        if (json == null) {
            return null;
        }
        // The parameterised type lets Gson build elements of clazz instead of generic maps.
        return (ArrayList<T>) gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
    }
}
