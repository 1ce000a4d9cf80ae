/*
 * Thin wrapper over one private SharedPreferences file that newInstance chooses by name. Strings
 * are read with an empty-string default and string sets with a null default, and writes are
 * applied asynchronously.
 */
package welmelio.com.eleconomistanew.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class PreferenceHelper {

    String vacio = "";
    private final SharedPreferences mPreferences;


    private PreferenceHelper(Context ctx, String prefRegistro) {
        mPreferences = ctx.getSharedPreferences(prefRegistro, Context.MODE_PRIVATE);
    }

    public static PreferenceHelper newInstance(Context ctx, String prefs) {
        return new PreferenceHelper(ctx, prefs);
    }

    public void setString(String tag, String n) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(tag, n);
        editor.apply();
    }

    public String getString(String tag) {
        return mPreferences.getString(tag, vacio);
    }

    public Set<String> getFavoritos(String tag) {
        // Returns null rather than an empty set when nothing is stored, so callers check before
        // iterating.
        return mPreferences.getStringSet(tag, null);
    }

    public void setFavoritos(String tag, Set<String> lista) {

        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putStringSet(tag, lista);
        editor.apply();

    }
}
