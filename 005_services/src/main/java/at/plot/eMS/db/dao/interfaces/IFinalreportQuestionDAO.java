package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.FinalreportQuestion;

import java.util.List;

/**
 * DAO of {@link FinalreportQuestion}.
 */
public interface IFinalreportQuestionDAO extends IGenericDAO {

    /**
     * @return all final report questions by number
     */
    List<FinalreportQuestion> getAll();
}
