// Stand-in for Google's User Messaging Platform (UMP consent): the consent request runner; c runs
// its tasks on the main thread.
package k9;

import java.util.concurrent.Executor;

public final class n1_2 {
    public final Executor c = k0_2.a::post;
}
