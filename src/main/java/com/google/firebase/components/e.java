package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.inject.Provider;

import java.util.Map;

/**
 * Dispatches on kind. Kinds 0 and 1 hand a provider to ComponentRuntime, and any other kind passes
 * a map entry and an event to EventBus.
 */
public final class e implements Runnable {
    public final int i;
    public final Object k;
    public final Object j;

    public e(Object owner, int kind, Object arg) {
        this.i = kind;
        this.k = owner;
        this.j = arg;
    }

    @Override
    public final void run() {
        switch (i) {
            case 0:
                ComponentRuntime.b((OptionalProvider) this.k, (Provider) this.j);
                return;
            case 1:
                ComponentRuntime.d((LazySet) this.k, (Provider) this.j);
                return;
            default:
                EventBus.a((Map.Entry) this.k, (Event) this.j);
                return;
        }
    }
}
