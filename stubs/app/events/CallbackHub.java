package app.events;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Play services ads code's hub of event callbacks: a dispatcher keeps the callbacks registered
 * with it, in order.
 */
public final class CallbackHub {
    public static final class Dispatcher {
        public final CopyOnWriteArrayList<EventCallback> callbacks = new CopyOnWriteArrayList<>();

        public void register(EventCallback callback) {
            callbacks.add(callback);
        }
    }
}
