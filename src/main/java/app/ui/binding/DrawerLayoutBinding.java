/*
 * Pairs a DrawerLayout with its NavigationBinding; the constructor stores both as given, without
 * checks.
 */
package app.ui.binding;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerLayoutBinding {
    public final DrawerLayout drawerLayout;
    public final NavigationBinding navigationBinding;

    public DrawerLayoutBinding(DrawerLayout drawerLayout, NavigationBinding binding) {
        this.drawerLayout = drawerLayout;
        this.navigationBinding = binding;
    }
}
