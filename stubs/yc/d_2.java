// Stand-in for Firebase Remote Config: the step that sets the settings of a FirebaseRemoteConfig.
package yc;

import java.util.concurrent.Callable;

public final class d_2 implements Callable<Void> {
    private final e_2 remoteConfig;
    private final j_2 settings;

    public d_2(e_2 remoteConfig, j_2 settings) {
        this.remoteConfig = remoteConfig;
        this.settings = settings;
    }

    @Override
    public Void call() {
        remoteConfig.l = settings;
        return null;
    }
}
