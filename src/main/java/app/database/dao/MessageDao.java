/*
 * Empty interface that MessageDaoImpl implements for the message table.
 */
package app.database.dao;

public interface MessageDao {

}
