// Stand-in for TakePhoto 4.x (not served here): one TakePhoto call held back by the permission
// wrapper, so that it can run once the user has granted the permissions.
package com.jph.takephoto.model;

import java.lang.reflect.Method;

public class InvokeParam {
    private final Object target;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object target, Method method, Object[] args) {
        this.target = target;
        this.method = method;
        this.args = args;
    }

    public Method getMethod() {
        return method;
    }

    /** Runs the held call on the real TakePhoto. */
    public Object invoke() throws Exception {
        return method.invoke(target, args);
    }
}
