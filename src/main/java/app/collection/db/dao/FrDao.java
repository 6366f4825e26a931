/*
 * Declares no members; FrDbHelper casts it to FrDaoImpl to delete rows.
 */
package app.collection.db.dao;

public interface FrDao {
}
