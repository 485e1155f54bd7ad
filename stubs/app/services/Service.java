package app.services;

/** A service a Play services ads module provides once and hands out (the module holders give theirs). */
public interface Service {
}
