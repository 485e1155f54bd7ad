// Stand-in for Firebase Crashlytics: BreadcrumbHandler.
package jb;

public interface b_2 {
    void a(a_2 breadcrumb);
}
