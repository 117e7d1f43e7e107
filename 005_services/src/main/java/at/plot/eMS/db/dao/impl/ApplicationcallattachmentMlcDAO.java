/*
 * Spring repository for ApplicationcallattachmentMlc entities, adding nothing to the inherited
 * GenericDAO operations.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IApplicationcallattachmentMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class ApplicationcallattachmentMlcDAO extends GenericDAO implements IApplicationcallattachmentMlcDAO {
}
