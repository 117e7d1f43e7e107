/*
 * Adds to the generic DAO operations a lookup of message groups by user.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Messagegroup;

import java.util.List;

/**
 * DAO of {@link Messagegroup}.
 */
public interface IMessagegroupDAO extends IGenericDAO {

    /**
     * Returns the message groups of the user with the given id.
     */
    List<Messagegroup> getMessagegroupByUserId(int userId);
}
