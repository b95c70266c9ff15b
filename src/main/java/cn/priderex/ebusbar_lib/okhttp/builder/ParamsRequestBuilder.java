package cn.priderex.ebusbar_lib.okhttp.builder;

/**
 * The concrete request builder that every {@code HttpRequestBuilder} entry point hands out, so a
 * cast of any builder result to ParamsRequestBuilder (or ParamsBuilder) works.
 */
public class ParamsRequestBuilder extends ParamsBuilder {

    /**
     * Adds nothing; method should be METHOD_GET or METHOD_POST.
     */
    public ParamsRequestBuilder(int method) {
        super(method);
    }
}
