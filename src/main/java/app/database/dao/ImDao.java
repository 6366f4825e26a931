/*
 * Declares lookups of user rows by chat id or by user type, and an update of one user's profile
 * fields.
 */
package app.database.dao;

import app.im.table.ImUserTable;

import java.util.List;

/**
 * The user table's queries; ImUserDaoImpl implements them.
 */
public interface ImDao {

    ImUserTable findByChatId(String chatId);

    List<ImUserTable> findByUserType(int userType);

    void updateUser(String chatId, String orgId, String logo, String name, int authType, int userType, String userIntro);
}
