package app.ui.binding;

/** The drawer's navigation panel, as DrawerLayoutBinding holds it. */
public final class NavigationBinding {
}
