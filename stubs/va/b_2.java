// Stand-in for Google's User Messaging Platform (UMP consent): OnConsentInfoUpdateFailureListener.
package va;

public interface b_2 {
    void a(e_2 error);
}
