// Stand-in for the Play services ads core services: the clock.
package core;

public final class Services {
    public static final Services instance = new Services();
    public final a9.c_2 clock = new a9.c_2();
}
