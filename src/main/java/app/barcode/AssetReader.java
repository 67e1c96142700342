package app.barcode;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Localized HTML assets. A page may exist in a language folder of the assets ("de/", "zh-rCN/",
 * named like resource qualifiers) and in the assets root, the fallback.
 */
public abstract class AssetReader {

    /**
     * The asset folder, ending with "/", or "" for the root, that holds the best version of file
     * for the current locale: "<language>-r<COUNTRY>/", then "<language>/", then the root.
     */
    public static String getAssetFolder(Context context, String file) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if (language.length() > 0) {
            if (country.length() > 0 && exists(context, language + "-r" + country + "/" + file)) {
                return language + "-r" + country + "/";
            }
            if (exists(context, language + "/" + file)) {
                return language + "/";
            }
        }
        return "";
    }

    private static boolean exists(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
