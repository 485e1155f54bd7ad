package app.inject;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

/**
 * The Play services ads code's source of instances: the one it provides (get), and the engine of a
 * named algorithm (s).
 */
public interface InstanceSource {
    Object get();

    Object s(String name) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
