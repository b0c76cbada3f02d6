/*
 * Packs one of three deferred calls into a single Runnable, so each can be handed around as one.
 * The owner and arg fields are stored untyped and cast only in run, according to kind.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.inject.Provider;

import java.util.Map;

/**
 * Dispatches on kind. Kinds 0 and 1 hand a provider to ComponentRuntime, and any other kind passes
 * a map entry and an event to EventBus.
 */
public final class ComponentRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public ComponentRunnable(Object owner, int kind, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // If a kind is paired with owner or arg objects of the wrong types, the ClassCastException
        // comes only when run executes, not at construction.
        switch (kind) {
            case 0:
                ComponentRuntime.setOptionalProvider((OptionalProvider) this.owner, (Provider) this.arg);
                return;
            case 1:
                ComponentRuntime.addToLazySet((LazySet) this.owner, (Provider) this.arg);
                return;
            default:
                EventBus.handle((Map.Entry) this.owner, (Event) this.arg);
                return;
        }
    }
}
