/*
 * Loads every link between a UI section and an application call, with the section fetched in the
 * same query. The inner join drops links that have no section.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IUiSectionHasApplicationcallDAO;
import at.plot.eMS.db.entity.UiSectionHasApplicationcall;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class UiSectionHasApplicationcallDAO extends GenericDAO implements IUiSectionHasApplicationcallDAO {

    @Override
    public List<UiSectionHasApplicationcall> getAllIncludingUiSection() {
        return list("select h from UiSectionHasApplicationcall h join fetch h.uiSection");
    }
}
