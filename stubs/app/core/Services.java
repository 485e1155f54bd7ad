package app.core;

import app.common.ContextHelper;
import app.overlay.OverlayLauncher;

/** The ads code's service singletons: the context helper and the overlay launcher. */
public final class Services {
    public static final Services INSTANCE = new Services();

    public final ContextHelper contextHelper = new ContextHelper();
    public final OverlayLauncher overlayLauncher = new OverlayLauncher();
}
