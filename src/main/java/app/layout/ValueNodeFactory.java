/*
 * Provides one lazily created shared instance and picks a node class from the runtime type of a
 * binding's value.
 */
package app.layout;

public final class ValueNodeFactory extends PacketBuffer {

    public static volatile ValueNodeFactory instance;
    public static final Object lock = new Object();

    public static ValueNodeFactory getInstance() {
        // Double-checked locking on the volatile field creates at most one instance, even when
        // threads call this at the same time.
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new ValueNodeFactory();
                }
            }
        }
        return instance;
    }

    public static PacketBuffer createNode(Binding cfg) {
        Object value = cfg.value;
        // Double, Integer and Long become header nodes. Other numeric types, such as Float or
        // Short, fall through to CellValueRecord. Null is tested only after the instanceof checks,
        // which are all false for null.
        return (value instanceof Double || value instanceof Integer || value instanceof Long) ? new PacketHeader2(cfg)
            : (value instanceof String) ? new BinaryRecord4(cfg)
            : (value instanceof Boolean) ? new BinaryPayload(cfg)
            : (value instanceof CalendarSystem) ? new DataBlob(cfg)
            : (value == null) ? new NullValueNode(cfg)
            : new CellValueRecord(cfg);
    }

}
