package app.services;

/** A service a module provides once and hands out (the module holders give theirs). */
public interface Service {
}
