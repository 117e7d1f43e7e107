/*
 * Lists all final report questions in display order.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IFinalreportQuestionDAO;
import at.plot.eMS.db.entity.FinalreportQuestion;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class FinalreportQuestionDAO extends GenericDAO implements IFinalreportQuestionDAO {

    @Override
    public List<FinalreportQuestion> getAll() {
        // Sorts by nr and then by id, so questions with the same nr keep a fixed sequence.
        return list("from FinalreportQuestion q order by q.nr, q.id");
    }
}
