/*
 * Loads every application call with its attachments and their Mlc entries fetched in a single
 * query. distinct removes the duplicate call rows that fetch-joining collections produces, and
 * results are ordered by call id.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IApplicationcallDAO;
import at.plot.eMS.db.entity.Applicationcall;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ApplicationcallDAO extends GenericDAO implements IApplicationcallDAO {

    @Override
    public List<Applicationcall> findAllIncludingttachments() {
        return list("select distinct c from Applicationcall c left join fetch c.applicationcallattachments a"
                + " left join fetch a.applicationcallattachmentMlcs order by c.id");
    }
}
