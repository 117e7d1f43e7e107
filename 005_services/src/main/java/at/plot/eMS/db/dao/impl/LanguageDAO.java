/*
 * Builds an HQL query for languages, optionally narrowed to GUI or content languages, and runs it
 * through GenericDAO's list helper.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ILanguageDAO;
import at.plot.eMS.db.entity.Language;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class LanguageDAO extends GenericDAO implements ILanguageDAO {

    @Override
    public List<Language> getAllOrdered(boolean isGui, boolean isContent) {
        // The always-true 1 = 1 lets each optional filter be appended with a plain "and"; passing
        // false for both flags returns every language.
        String hql = "from Language l where 1 = 1";
        if (isGui) {
            hql += " and l.gui = true";
        }
        if (isContent) {
            hql += " and l.content = true";
        }
        return list(hql + " order by l.orderid, l.id");
    }
}
