// Stand-in backend (the app's server, not available here): path -> handler table.
// Exact match first, then case-insensitive, then path prefixes (e.g. "upload/").
package standin;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class Router {

    /** Answers one request: a JSONObject (sent as JSON) or a Reply.Raw. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private final Map<String, Handler> exact = new LinkedHashMap<>();
    private final Map<String, Handler> folded = new LinkedHashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();

    /** Registers a path (no leading slash). A later registration of the same path replaces the earlier one. */
    public void add(String path, Handler handler) {
        String p = Req.normalisePath(path);
        exact.put(p, handler);
        folded.put(p.toLowerCase(Locale.ROOT), handler);
    }

    /** Registers a handler for every path starting with prefix (case-insensitive). */
    public void addPrefix(String prefix, Handler handler) {
        prefixes.put(Req.normalisePath(prefix).toLowerCase(Locale.ROOT), handler);
    }

    /** The handler for a path, or null (HTTP 404). */
    public Handler find(String path) {
        Handler h = exact.get(path);
        if (h != null) return h;
        String lower = path.toLowerCase(Locale.ROOT);
        h = folded.get(lower);
        if (h != null) return h;
        for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
            if (lower.startsWith(e.getKey())) return e.getValue();
        }
        return null;
    }

    /** Answers the requests that test true with handler, the others with the handler registered before (else handler). */
    public static void wrap(Router r, String path, java.util.function.Predicate<Req> mine, Handler handler) {
        final Handler before = r.find(Req.normalisePath(path));
        r.add(path, req -> {
            if (mine.test(req) || before == null) return handler.handle(req);
            return before.handle(req);
        });
    }

    public Iterable<String> paths() {
        return exact.keySet();
    }
}
