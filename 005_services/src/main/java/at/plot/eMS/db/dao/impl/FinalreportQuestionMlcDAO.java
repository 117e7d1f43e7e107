/*
 * Repository for FinalreportQuestionMlc entities that uses only the operations inherited from
 * GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IFinalreportQuestionMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class FinalreportQuestionMlcDAO extends GenericDAO implements IFinalreportQuestionMlcDAO {
}
