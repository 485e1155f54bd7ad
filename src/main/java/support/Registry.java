package support;

/** The lock a resource mapper holds: how many holders it admits (ResourceMapper makes it with 2). */
public final class Registry {
    public final int capacity;

    public Registry(int capacity) {
        this.capacity = capacity;
    }
}
