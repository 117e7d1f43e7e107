/*
 * Repository bean for StateaidAttachment data; all operations are inherited from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IStateaidAttachmentDAO;

import org.springframework.stereotype.Repository;

@Repository
public class StateaidAttachmentDAO extends GenericDAO implements IStateaidAttachmentDAO {
}
