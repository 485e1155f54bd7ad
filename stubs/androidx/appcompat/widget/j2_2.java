package androidx.appcompat.widget;

/**
 * A view's tooltip handler as androidx.activity.p_2 kind 1 sees it: a hides the tooltip shown.
 */
public interface j2_2 {
    void a();
}
