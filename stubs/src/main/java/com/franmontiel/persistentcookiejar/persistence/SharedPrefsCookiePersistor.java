// Stand-in for PersistentCookieJar's persistor: keeps each cookie in SharedPreferences, keyed by name|domain|path.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import java.util.ArrayList;
import java.util.List;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SharedPrefsCookiePersistor {
    private final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) {
        prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    public void saveAll(List<Cookie> cookies) {
        SharedPreferences.Editor e = prefs.edit();
        // The library keys by scheme, domain, path and name and stores a serialized cookie, so its
        // saved entries don't load here.
        for (Cookie c : cookies) e.putString(SetCookieCache.key(c), (c.secure() ? "https://" : "http://") + c.domain() + c.path() + "\n" + c);
        e.apply();
    }

    public void remove(Cookie c) {
        prefs.edit().remove(SetCookieCache.key(c)).apply();
    }

    public List<Cookie> loadAll() {
        List<Cookie> out = new ArrayList<>();
        for (Object v : prefs.getAll().values()) {
            String[] parts = String.valueOf(v).split("\n", 2);
            HttpUrl url = HttpUrl.parse(parts[0]);
            Cookie c = url == null || parts.length < 2 ? null : Cookie.parse(url, parts[1]);
            if (c != null) out.add(c);
        }
        return out;
    }
}
