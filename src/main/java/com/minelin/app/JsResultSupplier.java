/*
 * Wraps a WebView JsResult as a no-argument callback. Kind 0 passes it to
 * MainActivity.confirmResult and any other kind to MainActivity.cancelResult, and invoke returns
 * whatever that method returns.
 */
package com.minelin.app;

import android.webkit.JsResult;

import kotlin.jvm.functions.Function0;

public final class JsResultSupplier implements Function0 {
    public final int kind;
    public final JsResult result;

    public JsResultSupplier(JsResult jsResult, int i) {
        this.kind = i;
        this.result = jsResult;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MainActivity.confirmResult(this.result);
            default:
                return MainActivity.cancelResult(this.result);
        }
    }
}
