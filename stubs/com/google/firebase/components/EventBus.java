// Plain stand-in for a Firebase library internal that no served package opens to the first commit's library
// fragments: only the members that they call, so that they compile; it does none of the library's work.
package com.google.firebase.components;

import com.google.firebase.events.Event;

import java.util.Map;
import java.util.function.Consumer;

public final class EventBus {
    // Hands the event to the subscriber that is the entry's key.
    static void handle(Map.Entry entry, Event event) {
        ((Consumer<Event>) entry.getKey()).accept(event);
    }
}
