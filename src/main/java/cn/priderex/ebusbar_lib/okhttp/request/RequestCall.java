/*
 * Turns a ParamsBuilder into one OkHttp request, sends it asynchronously on the client shared
 * through HttpRequestBuilder.getClient(), and reports to a BaseCallback on the main thread.
 * execute() builds the Request, runs onBefore, adds the call to the static PENDING set and
 * enqueues it. OkHttp's background answer goes through deliver(), which posts to the main thread,
 * drops the call from PENDING and calls onResponse or onError, then onAfter. cancelTag() cancels
 * pending calls whose request tag equals the given one, and deliver() stays silent for them.
 */
package cn.priderex.ebusbar_lib.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.builder.ParamsBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * A built request. execute() sends it on the shared OkHttpClient and reports to the callback on
 * the main thread: onBefore, then onResponse (body as String) or onError, then onAfter.
 * A call cancelled through its tag reports nothing.
 */
public class RequestCall {
    /**
     * Media type of a raw content() body sent without mediaType().
     */
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    /**
     * Media type of every uploaded file part.
     */
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    /** Calls sent and not yet reported, so cancelTag also reaches answers waiting for the main thread. */
    private static final Set<Call> PENDING = new HashSet<>();

    private final ParamsBuilder builder;
    private Call call;

    public RequestCall(ParamsBuilder builder) {
        this.builder = builder;
    }

    public void execute(BaseCallback callback) {
        // A null callback is swapped for a no-op one, so every later call on cb needs no null
        // check.
        final BaseCallback cb = callback != null ? callback : new BaseCallback();
        final int id = builder.getId();
        final Request request;
        try {
            request = createRequest(cb, id);
        } catch (final Exception e) {
            // Bad URL and the like: report it the same way as a failed call.
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    // onBefore gets a null Request because none could be built; onAfter still runs
                    // in finally even if onError throws.
                    cb.onBefore(null, id);
                    try {
                        cb.onError(null, e, id);
                    } finally {
                        cb.onAfter(id);
                    }
                }
            });
            return;
        }
        // On the main thread this runs at once. Otherwise it is posted, and because deliver()
        // posts to the same main Looper later, onBefore is still handled before the answer.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                cb.onBefore(request, id);
            }
        });
        call = HttpRequestBuilder.getClient().newCall(request);
        // Registered before enqueue, so a cancelTag that runs while the call is in flight can find
        // it.
        synchronized (PENDING) {
            PENDING.add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(c, cb, id, null, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                String body = null;
                Exception error = null;
                try {
                    ResponseBody rb = response.body();
                    // The whole body is read into memory as a String; a response without a body
                    // gives "".
                    body = rb != null ? rb.string() : "";
                    // A non-2xx answer is still read, but it is reported as an IOException naming
                    // the code, message and URL, and the body text is not passed on.
                    if (!response.isSuccessful()) {
                        error = new IOException("HTTP " + response.code() + " " + response.message()
                                + " for " + c.request().url());
                    }
                } catch (Exception e) {
                    error = e;
                } finally {
                    // Closing in finally frees the connection even when reading the body fails.
                    response.close();
                }
                deliver(c, cb, id, body, error);
            }
        });
    }

    private static void deliver(final Call c, final BaseCallback cb, final int id,
                                final String body, final Exception error) {
        post(new Runnable() {
            @Override
            public void run() {
                // Removal happens only on the main thread, so a cancelTag issued before this
                // runnable is handled still cancels the call and silences it.
                synchronized (PENDING) {
                    PENDING.remove(c);
                }
                // A cancelled call gets no onError, onResponse or onAfter, even though onBefore
                // may already have run.
                if (c.isCanceled()) {
                    return;
                }
                try {
                    if (error != null) {
                        cb.onError(c, error, id);
                    } else {
                        // The cast selects the Object overload, which a subclass may override; the
                        // default casts back to String and forwards.
                        cb.onResponse((Object) body, id);
                    }
                } finally {
                    cb.onAfter(id);
                }
            }
        });
    }

    /** Cancels every call built with this tag that has not reported yet. */
    public static void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        List<Call> calls;
        synchronized (PENDING) {
            // The loop runs over a copy, so the lock is not held while cancelling.
            calls = new ArrayList<>(PENDING);
        }
        for (Call c : calls) {
            if (tag.equals(c.request().tag())) {
                c.cancel();
            }
        }
    }

    private Request createRequest(BaseCallback cb, int id) {
        String url = builder.getUrl();
        if (url == null) {
            throw new IllegalArgumentException("no url set");
        }
        List<String[]> params = builder.getParams();
        Request.Builder rb = new Request.Builder();
        if (builder.getTag() != null) {
            rb.tag(builder.getTag());
        }
        boolean raw = builder.getContent() != null;
        if (builder.getMethod() == ParamsBuilder.METHOD_GET || raw) {
            // HttpUrl.parse returns null for text that is not an http or https URL; the exception
            // thrown below reaches the callback's onError.
            HttpUrl parsed = HttpUrl.parse(url);
            if (parsed == null) {
                throw new IllegalArgumentException("bad url: " + url);
            }
            HttpUrl.Builder ub = parsed.newBuilder();
            for (String[] p : params) {
                ub.addQueryParameter(p[0], p[1]);
            }
            rb.url(ub.build());
            if (raw) {
                MediaType type = builder.getMediaType() != null ? builder.getMediaType() : TEXT;
                rb.post(RequestBody.create(type, builder.getContent()));
            } else {
                rb.get();
            }
        } else if (!builder.getFiles().isEmpty()) {
            rb.url(url);
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] p : params) {
                mb.addFormDataPart(p[0], p[1]);
            }
            for (ParamsBuilder.FilePart f : builder.getFiles()) {
                mb.addFormDataPart(f.name, f.fileName, RequestBody.create(STREAM, f.file));
            }
            // Only multipart bodies are wrapped, so inProgress never fires for forms, GETs or raw
            // content.
            rb.post(new ProgressBody(mb.build(), cb, id));
        } else {
            rb.url(url);
            FormBody.Builder fb = new FormBody.Builder();
            for (String[] p : params) {
                fb.add(p[0], p[1]);
            }
            rb.post(fb.build());
        }
        return rb.build();
    }

    private static void runOnMain(Runnable r) {
        // A caller already on the main thread runs r synchronously instead of waiting for a loop
        // turn.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            post(r);
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Wraps an upload body and reports inProgress on the main thread at each new percent. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final BaseCallback cb;
        private final int id;

        ProgressBody(RequestBody delegate, BaseCallback cb, int id) {
            this.delegate = delegate;
            this.cb = cb;
            this.id = id;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // contentLength may be -1 when unknown; total > 0 then fails and no progress is
            // reported.
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                private long written;
                private int lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    if (total > 0) {
                        // For total 2000 and writes of 500 bytes, progress goes 0.25, 0.5, 0.75, 1
                        // and percent goes 25, 50, 75, 100, giving four posts; min caps any
                        // overshoot at 1.
                        final float progress = Math.min(1f, written * 1f / total);
                        int percent = (int) (progress * 100);
                        // Posting only on a new whole percent limits an upload to about 101 posts;
                        // the first write always posts because lastPercent starts at -1.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    cb.inProgress(progress, total, id);
                                }
                            });
                        }
                    }
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            // Flushing pushes the last buffered bytes through the counting sink before writeTo
            // returns, so they are counted too.
            buffered.flush();
        }
    }
}
