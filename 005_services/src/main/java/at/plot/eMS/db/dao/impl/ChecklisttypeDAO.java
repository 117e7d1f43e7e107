/*
 * Repository for checklist types that uses only the operations inherited from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IChecklisttypeDAO;

import org.springframework.stereotype.Repository;

@Repository
public class ChecklisttypeDAO extends GenericDAO implements IChecklisttypeDAO {
}
