// Stand-in for Firebase Remote Config: RolloutsStateSubscriber.
package cd;

public interface f_2 {
    void a(c_2 state);
}
