/*
 * A single shared wrapper over one named, private SharedPreferences file. It stores strings and
 * booleans directly, and collections and objects as Gson JSON strings. init must run before
 * getInstance, which otherwise throws a RuntimeException. Calling init again replaces both the
 * instance and the static file name. Each setter opens an editor and writes synchronously with
 * commit.
 */
package com.utils.helper.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.utils.validator.Validator;

import java.lang.reflect.Type;
import java.util.Collection;

public class PreferenceFactory {
    private static PreferenceFactory preferenceFactory;
    /**
     * This is static and set in the constructor, so a later init changes the file that every
     * lookup reads.
     */
    private static String preferenceName;

    private Context context;
    private Gson gson;

    public static void init(@NonNull final Context context, @NonNull final String preferencesName) {
        preferenceFactory = new PreferenceFactory(context, preferencesName);
    }

    public static PreferenceFactory getInstance() {
        if (!Validator.isValid(preferenceFactory)) {
            throw new RuntimeException("Call init()");
        }
        return preferenceFactory;
    }

    private PreferenceFactory(Context context, String preferencesName) {
        this.context = context;
        PreferenceFactory.preferenceName = preferencesName;
        gson = new Gson();
    }

    /**
     * The file is looked up on each call using the current static name.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }


    public void remove(@NonNull String... keys) {
        SharedPreferences.Editor preferencesEditor = getSharedPreferences(context).edit();
        // Each key is committed as soon as it is removed, so an empty keys array writes nothing.
        for (int i = 0; i < keys.length; i++) {
            preferencesEditor.remove(keys[i]);
            preferencesEditor.commit();
        }
    }

    public void setString(@NonNull String key, String value) {
        SharedPreferences.Editor preferencesEditor = getSharedPreferences(context).edit();
        preferencesEditor.putString(key, value);
        preferencesEditor.commit();
    }

    public String getString(@NonNull String key) {
        // Returns null when the key is absent.
        return getSharedPreferences(context).getString(key, null);
    }

    public void setBoolean(@NonNull String key, boolean value) {
        SharedPreferences.Editor preferencesEditor = getSharedPreferences(context).edit();
        preferencesEditor.putBoolean(key, value);
        preferencesEditor.commit();
    }

    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return getSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public void setCollection(@NonNull String key, Collection collection) {
        // A null collection is written as the JSON text "null".
        String json = gson.toJson(collection);
        SharedPreferences.Editor preferencesEditor = getSharedPreferences(context).edit();
        preferencesEditor.putString(key, json);
        preferencesEditor.commit();
    }

    public Collection getCollection(@NonNull String key, @NonNull Type type) {
        // A missing key gives an empty string, which Gson turns into null rather than into an
        // empty collection.
        String json = getSharedPreferences(context).getString(key, "");
        return gson.fromJson(json, type);
    }

    public Collection getCollection(@NonNull String key, @NonNull TypeToken typeToken) {
        // Passing the TypeToken's Type keeps generic element types, for example new
        // TypeToken<List<String>>(){}, so elements are not read back as plain maps.
        return getCollection(key, typeToken.getType());
    }

    public void setObject(@NonNull String key, Object object) {
        String json = gson.toJson(object);

        SharedPreferences.Editor preferencesEditor = getSharedPreferences(context).edit();
        preferencesEditor.putString(key, json);
        preferencesEditor.commit();
    }

    public <T> T getObject(@NonNull String key, @NonNull Class<T> clazz) {
        // A missing key gives an empty string, so Gson returns null instead of an instance of
        // clazz.
        return gson.fromJson(getSharedPreferences(context).getString(key, ""), clazz);
    }

}
