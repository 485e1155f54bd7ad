package models;

/** One document of the lists ContentViewModel keeps. */
public final class DocumentItem {
}
