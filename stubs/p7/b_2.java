// Stand-in for Firebase datatransport: SynchronizationGuard; a_2 is the critical section it runs.
package p7;

public interface b_2 {
    interface a_2 {
        Object c();
    }
}
