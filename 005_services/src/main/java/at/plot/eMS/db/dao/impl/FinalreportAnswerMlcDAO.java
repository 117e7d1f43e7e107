/*
 * Repository for FinalreportAnswerMlc entities that uses only the generic GenericDAO operations.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IFinalreportAnswerMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class FinalreportAnswerMlcDAO extends GenericDAO implements IFinalreportAnswerMlcDAO {
}
