/*
 * Repository bean for QuestionMlc data, relying only on inherited GenericDAO operations.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IQuestionMlcDAO;

import org.springframework.stereotype.Repository;

@Repository
public class QuestionMlcDAO extends GenericDAO implements IQuestionMlcDAO {
}
