// Stand-in backend (the app's server, not available here): the web pages the app's web views
// open (service call, help, protocol, banner and news pages; seed section "pages") and the
// image files under upload/ (uploaded bytes, else a generated placeholder PNG).
package standin;

import com.alibaba.fastjson.JSONObject;

public class PagesArea {

    /** Paths of the help and protocol pages (UserUtils.HELP_URL / PROTOCOL_URL = BASE_URL + these). */
    public static final String HELP_PATH = "Content/html/app_help.html";
    public static final String PROTOCOL_PATH = "Content/html/app_protocol.html";
    public static final String SERVICE_CALL_PATH = "Content/html/app_service_call.html";

    private final Store store;

    public PagesArea(Store store) {
        this.store = store;
    }

    public void register(Router r) {
        for (final JSONObject page : store.list("pages")) {
            r.add(page.getString("path"), req -> Reply.html(page.getString("title"),
                    page.getString("body").replace("{BASE}", req.base)));
        }
        r.addPrefix("upload/", this::upload);
    }

    /** GET upload/<name>: the uploaded bytes, or a placeholder image for seed names. */
    private Object upload(Req req) {
        String name = req.path.substring(req.path.indexOf('/') + 1);
        byte[] bytes = store.uploads.get(name);
        if (bytes == null) {
            if (!name.toLowerCase().matches("[a-z0-9_.-]+\\.(png|jpg|jpeg)")) return Reply.notFound(req.path);
            bytes = Png.forName(name);
        }
        return Reply.image(bytes);
    }
}
