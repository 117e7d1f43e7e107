/*
 * Repository for FinalreportAnswer entities that uses only the generic GenericDAO operations.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IFinalreportAnswerDAO;

import org.springframework.stereotype.Repository;

@Repository
public class FinalreportAnswerDAO extends GenericDAO implements IFinalreportAnswerDAO {
}
