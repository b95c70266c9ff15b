package cn.priderex.ebusbar_lib.okhttp.builder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.priderex.ebusbar_lib.okhttp.request.RequestCall;
import okhttp3.MediaType;

/**
 * Collects one request: verb, URL, parameters, files or a raw body, tag and id.
 * Every setter returns ParamsBuilder, so chains can be written in any order.
 * <ul>
 * <li>GET: the parameters go into the query string.</li>
 * <li>POST: a form body; a multipart body once a file was added; the raw content with its
 * media type once content() was set (parameters then go into the query string).</li>
 * </ul>
 */
public class ParamsBuilder {
    /**
     * Only these two values are handled; any other method is sent as a POST.
     */
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    private final int method;
    private String url;
    private Object tag;
    private int id;
    private String content;
    private MediaType mediaType;
    /**
     * Ordered key/value pairs; duplicate keys are kept and sent in the order they were added.
     */
    private final List<String[]> params = new ArrayList<>();
    private final List<FilePart> files = new ArrayList<>();

    /** A file sent as one multipart part. */
    public static class FilePart {
        public final String name;
        public final String fileName;
        public final File file;

        FilePart(String name, String fileName, File file) {
            this.name = name;
            this.fileName = fileName;
            this.file = file;
        }
    }

    public ParamsBuilder(int method) {
        this.method = method;
    }

    public ParamsBuilder url(String url) {
        this.url = url;
        return this;
    }

    public ParamsBuilder setUrl(String url) {
        return url(url);
    }

    /** Adds a parameter; a null key or value is skipped. */
    public ParamsBuilder addParams(String key, String value) {
        // Dropped without notice, so a missing value never reaches the server as an empty field.
        if (key != null && value != null) {
            params.add(new String[]{key, value});
        }
        return this;
    }

    public ParamsBuilder addParam(String key, String value) {
        return addParams(key, value);
    }

    public ParamsBuilder param(String key, String value) {
        return addParams(key, value);
    }

    /** Adds a file part; the request becomes multipart. */
    public ParamsBuilder addFile(String name, String fileName, File file) {
        // A null name or file is skipped. A null fileName falls back to the file's own name.
        if (name != null && file != null) {
            files.add(new FilePart(name, fileName != null ? fileName : file.getName(), file));
        }
        return this;
    }

    public ParamsBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public ParamsBuilder setTag(Object tag) {
        return tag(tag);
    }

    /** The id handed back to every callback method. */
    public ParamsBuilder id(int id) {
        // Default 0 when never set.
        this.id = id;
        return this;
    }

    /**
     * Alias of id(); the value only labels the callbacks.
     */
    public ParamsBuilder setType(int type) {
        return id(type);
    }

    public ParamsBuilder setAction(int action) {
        return id(action);
    }

    /** Raw request body (sent with POST). */
    public ParamsBuilder content(String content) {
        // Once non-null, the content is the body: the request goes out as POST even from get(),
        // parameters move to the query string and files are ignored.
        this.content = content;
        return this;
    }

    public ParamsBuilder setJsonBody(String json) {
        return content(json);
    }

    /**
     * Null means text/plain in UTF-8.
     */
    public ParamsBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public ParamsBuilder setMediaType(MediaType mediaType) {
        return mediaType(mediaType);
    }

    public RequestCall build() {
        // The request is only created at execute(), so changes to this builder before then still
        // apply.
        return new RequestCall(this);
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    /**
     * The builder's own list, not a copy; changing it changes the request.
     */
    public List<String[]> getParams() {
        return params;
    }

    public List<FilePart> getFiles() {
        return files;
    }
}
