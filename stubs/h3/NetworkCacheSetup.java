package h3;

import android.content.Context;
import com.airbnb.lottie.network.LottieNetworkCacheProvider;
import java.io.File;

/** Lottie's network cache set up on an app context: the cache lives in the context's cache folder. */
public final class NetworkCacheSetup {
    private NetworkCacheSetup() {
    }

    /** The cache folder provider that keeps the app context it was made with. */
    public static final class ContextCacheDirProvider implements LottieNetworkCacheProvider {
        public final Context val$a;

        public ContextCacheDirProvider(Context context) {
            this.val$a = context;
        }

        @Override
        public File getCacheDir() {
            return new File(this.val$a.getCacheDir(), "lottie_network_cache");
        }
    }
}
