package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Language;

import java.util.List;

/**
 * DAO of {@link Language}.
 */
public interface ILanguageDAO extends IGenericDAO {

    /**
     * @param isGui true to return only languages of the user interface
     * @param isContent true to return only content languages
     * @return the languages in their order
     */
    List<Language> getAllOrdered(boolean isGui, boolean isContent);
}
