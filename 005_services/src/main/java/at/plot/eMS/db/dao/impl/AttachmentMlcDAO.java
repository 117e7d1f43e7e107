/*
 * AttachmentMlc repository bean whose whole behaviour comes from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IAttachmentMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class AttachmentMlcDAO extends GenericDAO implements IAttachmentMlcDAO {
}
