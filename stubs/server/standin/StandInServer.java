// Stand-in backend (the app's server, which commands charging piles and cars, is not available
// here): a JDK HttpServer on 127.0.0.1 answering each path the app calls. Every answer is
// computed from the request and the in-memory Store seeded from seed.json.
// Run alone: java -cp <test classes + fastjson> standin.StandInServer [port]
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private volatile Store store;
    private volatile Router router = new Router();
    private volatile boolean log = Boolean.getBoolean("standin.log");

    private StandInServer(int port, Store store) throws IOException {
        this.store = store;
        registerAreas();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    /** Each area registers its paths; later areas may replace a path an earlier one registered. */
    private void registerAreas() {
        new PagesArea(store).register(router);
        new HomeArea(store).register(router);
        new AccountArea(store).register(router);
        new WalletArea(store).register(router);
        new TripArea(store).register(router);
        new RentArea(store).register(router);
        // last: hands non-charge requests of shared paths (getBenefit, AddCollect, ...) to the areas above
        new ChargeArea(store).register(router);
    }

    /** Starts a server with a fresh store from seed.json; port 0 picks a free port. */
    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer(port, Store.fromSeed());
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in server on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    /** Starts over from the seed: a fresh store and fresh areas (tests call it before each test). */
    public synchronized void reset() {
        store = Store.fromSeed();
        router = new Router();
        registerAreas();
    }

    public Store store() {
        return store;
    }

    public Router router() {
        return router;
    }

    /** Prints one line per request on stdout. */
    public void setLogging(boolean on) {
        log = on;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req req = Req.parse(ex, baseUrl());
            Store current = store;
            Router.Handler handler = router.find(req.path);
            Reply.Raw raw;
            if (handler == null) {
                raw = Reply.notFound(req.path);
            } else {
                // answers are computed and serialised under the store lock
                synchronized (current) {
                    raw = toRaw(handler.handle(req), req);
                }
            }
            if (log) System.out.println("[standin] " + req + " -> " + raw.status);
            send(ex, raw);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, new Reply.Raw(500, "text/plain; charset=utf-8",
                    String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        } finally {
            ex.close();
        }
    }

    /** JSON answers get "{BASE}" in the seed's URLs replaced by the base URL the client used. */
    private static Reply.Raw toRaw(Object answer, Req req) {
        if (answer instanceof Reply.Raw) return (Reply.Raw) answer;
        String json = JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect);
        json = json.replace("{BASE}", req.base);
        return new Reply.Raw(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, Reply.Raw raw) throws IOException {
        ex.getResponseHeaders().set("Content-Type", raw.contentType);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(raw.status, head || raw.body.length == 0 ? -1 : raw.body.length);
        if (!head && raw.body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(raw.body);
            out.close();
        }
    }

    public static void main(String[] args) throws Exception {
        int port = 8080;
        String p = args.length > 0 ? args[0] : System.getProperty("standin.port");
        if (p != null && !p.isEmpty()) port = Integer.parseInt(p.trim());
        StandInServer s = start(port);
        s.setLogging(true);
        System.out.println("Stand-in server at " + s.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }
}
