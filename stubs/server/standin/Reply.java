// Stand-in backend (the app's server, not available here): the app's answer envelope
// {"code","message","data","list","total_page","total_count","current_page_index"}
// (code 1 = success) plus raw answers (HTML pages, images).
package standin;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Reply {

    public static final int OK = 1;
    public static final int FAIL = 0;
    public static final int BAD_SESSION = 1001;
    public static final String BAD_SESSION_MSG = "登录已过期，请重新登录";

    /** A non-JSON answer. */
    public static class Raw {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private Reply() {
    }

    public static JSONObject envelope(int code, String message, Object data, List<?> list) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("data", data);
        o.put("list", list == null ? Collections.emptyList() : list);
        int count = list == null ? 0 : list.size();
        o.put("total_page", count > 0 ? 1 : 0);
        o.put("total_count", count);
        o.put("current_page_index", 1);
        return o;
    }

    public static JSONObject ok(Object data) {
        return envelope(OK, "操作成功", data, null);
    }

    public static JSONObject ok(String message, Object data) {
        return envelope(OK, message, data, null);
    }

    /** Success with a list, paged when the request sends page_index (or page); page_size defaults to 10. */
    public static JSONObject okList(List<?> all, Req req) {
        int page = req.intParam("page_index", req.intParam("page", 0));
        int size = req.intParam("page_size", req.intParam("pageSize", 10));
        if (size <= 0) size = 10;
        if (page <= 0) {
            return envelope(OK, "操作成功", null, all);
        }
        int total = all.size();
        int from = Math.min((page - 1) * size, total);
        int to = Math.min(from + size, total);
        JSONObject o = envelope(OK, "操作成功", null, new ArrayList<Object>(all.subList(from, to)));
        o.put("total_page", (total + size - 1) / size);
        o.put("total_count", total);
        o.put("current_page_index", page);
        return o;
    }

    public static JSONObject fail(String message) {
        return envelope(FAIL, message, null, null);
    }

    public static JSONObject fail(int code, String message) {
        return envelope(code, message, null, null);
    }

    public static JSONObject badSession() {
        return envelope(BAD_SESSION, BAD_SESSION_MSG, null, null);
    }

    public static Raw html(String title, String body) {
        String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + title + "</title></head>\n<body><h3>" + title + "</h3>\n"
                + (body == null ? "" : body) + "\n</body></html>\n";
        return new Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    public static Raw image(byte[] bytes) {
        String type = "image/png";
        if (bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) type = "image/jpeg";
        return new Raw(200, type, bytes);
    }

    public static Raw notFound(String path) {
        return new Raw(404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
    }
}
