/*
 * Loads UI elements by key, or loads all of them with their Mlcs and, if asked, their validations
 * fetched in the same query.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IUiElementDAO;
import at.plot.eMS.db.entity.UiElement;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class UiElementDAO extends GenericDAO implements IUiElementDAO {

    @Override
    public UiElement findByUiKey(String uiKey) {
        return first("from UiElement e where e.uiKey = :uiKey", "uiKey", uiKey);
    }

    @Override
    public List<UiElement> getAllIncludingMlcs() {
        // distinct is needed because fetching a collection returns one row per child and repeats
        // the parent. The left join keeps elements that have no Mlcs.
        return list("select distinct e from UiElement e left join fetch e.uiElementMlcs order by e.id");
    }

    @Override
    public List<UiElement> getAllIncludingMlcsAndValidations() {
        return list("select distinct e from UiElement e left join fetch e.uiElementMlcs left join fetch e.validations order by e.id");
    }

    @Override
    public List<UiElement> getAllOrderedByParentAndUiOrderIncludingMlcsAndValidationsAndValidationMlcs() {
        // The uiSection join has no fetch and serves only to sort by section id. Because it is a
        // left join, elements without a section are still returned.
        return list("select distinct e from UiElement e left join fetch e.uiElementMlcs left join fetch e.validations v"
                + " left join fetch v.validationMlcs left join e.uiSection s order by s.id, e.uiOrder, e.id");
    }
}
