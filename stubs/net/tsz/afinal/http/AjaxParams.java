// Stand-in for the afinal library (net.tsz.afinal): the request parameters of an HTTP call.
package net.tsz.afinal.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** Ordered request parameters, written as a URL-encoded form (k=v&k2=v2). A null value leaves the key out. */
public class AjaxParams {
    /**
     * Insertion order is kept here; afinal's ConcurrentHashMap keeps no set order.
     */
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    public void remove(String key) {
        params.remove(key);
    }

    public String getParamString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return getParamString();
    }
}
