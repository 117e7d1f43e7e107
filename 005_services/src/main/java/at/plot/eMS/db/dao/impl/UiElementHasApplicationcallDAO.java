/*
 * Loads every link between a UI element and an application call, with the element fetched in the
 * same query so reading it later needs no extra select. The inner join drops links that have no
 * element.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IUiElementHasApplicationcallDAO;
import at.plot.eMS.db.entity.UiElementHasApplicationcall;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class UiElementHasApplicationcallDAO extends GenericDAO implements IUiElementHasApplicationcallDAO {

    @Override
    public List<UiElementHasApplicationcall> getAllIncludingUiElement() {
        return list("select h from UiElementHasApplicationcall h join fetch h.uiElement");
    }
}
