package app.database.dao;

/**
 * This declares no methods, so it places no contract on an implementer.
 */
public interface ImDao {

}
