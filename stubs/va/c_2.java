// Stand-in for Google's User Messaging Platform (UMP consent): OnConsentInfoUpdateSuccessListener.
package va;

public interface c_2 {
    void b();
}
