// Stand-in for PersistentCookieJar's in-memory cookie set (the library is not on Maven Central).
package com.franmontiel.persistentcookiejar.cache;

import java.util.LinkedHashMap;
import java.util.Map;
import okhttp3.Cookie;

public class SetCookieCache {
    /** One cookie per name, domain and path; a newer one replaces the older. */
    final Map<String, Cookie> cookies = new LinkedHashMap<>();

    /**
     * The library's cookie identity also compares the secure and host-only flags, but this key
     * does not.
     */
    public static String key(Cookie c) {
        return c.name() + "|" + c.domain() + "|" + c.path();
    }

    public synchronized void addAll(Iterable<Cookie> list) {
        for (Cookie c : list) cookies.put(key(c), c);
    }

    public synchronized Iterable<Cookie> all() {
        return new java.util.ArrayList<>(cookies.values());
    }

    public synchronized void remove(Cookie c) {
        cookies.remove(key(c));
    }
}
