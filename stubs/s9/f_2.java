// Stand-in for Google Play services Tasks: OnSuccessListener, b is onSuccess.
package s9;

public interface f_2 {
    void b(Object result);
}
