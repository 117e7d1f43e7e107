/*
 * Lists one user's message groups sorted by name; the id breaks ties between equal names, so the
 * order stays stable.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IMessagegroupDAO;
import at.plot.eMS.db.entity.Messagegroup;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class MessagegroupDAO extends GenericDAO implements IMessagegroupDAO {

    @Override
    public List<Messagegroup> getMessagegroupByUserId(int userId) {
        return list("from Messagegroup g where g.user.id = :userId order by g.name, g.id", "userId", userId);
    }
}
