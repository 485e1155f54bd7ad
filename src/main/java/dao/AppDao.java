package dao;

/** The app database's access object, as DBApp hands it out. */
public interface AppDao {
}
