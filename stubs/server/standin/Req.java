// Stand-in backend (the app's server, not available here): one parsed HTTP request.
// Query parameters, form fields, top-level JSON fields and multipart fields all end up in
// one params map; multipart files keep their bytes.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Req {

    /** One uploaded file of a multipart body. */
    public static class Upload {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        public Upload(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    /** Path without leading slash, duplicate slashes collapsed, e.g. "api/AppUser/Login2". */
    public final String path;
    /** "http://host:port/" as the client addressed us (Host header). */
    public final String base;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, Upload> files = new LinkedHashMap<>();
    /** The JSON body when there was one (nested objects stay reachable here). */
    public JSONObject json;

    public Req(String method, String path, String base) {
        this.method = method;
        this.path = path;
        this.base = base;
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public boolean has(String name) {
        String v = params.get(name);
        return v != null && !v.isEmpty();
    }

    /** Integer parameter; accepts "2" and "2.0"; def when missing or not a number. */
    public int intParam(String name, int def) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) return def;
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double doubleParam(String name, double def) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) return def;
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public String sessionKey() {
        return param("sessionKey");
    }

    // ---- parsing ----

    static Req parse(HttpExchange ex, String fallbackBase) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = host == null || host.isEmpty() ? fallbackBase : "http://" + host + "/";
        // the raw target: java.net.URI would read "//Content/..." as an authority
        String target = ex.getRequestURI().toString();
        if (target.startsWith("http://") || target.startsWith("https://")) {
            int slash = target.indexOf('/', target.indexOf("//") + 2);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int hash = target.indexOf('#');
        if (hash >= 0) target = target.substring(0, hash);
        int q = target.indexOf('?');
        String rawPath = q < 0 ? target : target.substring(0, q);
        Req req = new Req(ex.getRequestMethod().toUpperCase(), normalisePath(decode(rawPath.replace("+", "%2B"))), base);
        req.addUrlEncoded(q < 0 ? null : target.substring(q + 1));

        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) return req;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String lower = type == null ? "" : type.toLowerCase();
        if (lower.startsWith("multipart/")) {
            Multipart.parse(body, type, req);
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (lower.contains("json") || text.startsWith("{")) {
                req.addJson(text);
            } else {
                req.addUrlEncoded(text);
            }
        }
        return req;
    }

    static String normalisePath(String raw) {
        String p = raw == null ? "" : raw;
        while (p.contains("//")) p = p.replace("//", "/");
        while (p.startsWith("/")) p = p.substring(1);
        return p;
    }

    void addJson(String text) {
        try {
            Object parsed = JSON.parse(text);
            if (!(parsed instanceof JSONObject)) return;
            json = (JSONObject) parsed;
            for (Map.Entry<String, Object> e : json.entrySet()) {
                Object v = e.getValue();
                if (v == null) continue;
                params.put(e.getKey(), v instanceof String ? (String) v : JSON.toJSONString(v));
            }
        } catch (RuntimeException e) {
            // not JSON after all: treat as a form body
            addUrlEncoded(text);
        }
    }

    void addUrlEncoded(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return method + " " + path + " " + params + (files.isEmpty() ? "" : " files=" + files.keySet());
    }
}
