/*
 * A stateless Function0 whose invoke returns whatever MainActivity.returnUnit returns.
 */
package com.minelin.app;

import kotlin.jvm.functions.Function0;

public final class MainActivityValueSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return MainActivity.returnUnit();
    }
}
