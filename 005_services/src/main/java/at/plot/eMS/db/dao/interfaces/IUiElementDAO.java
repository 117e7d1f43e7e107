/*
 * Reads UI elements, either one at a time by key or all together. Each "Including" variant names
 * the related data that come loaded with every element, so a caller picks the one that covers the
 * data it reads.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.UiElement;

import java.util.List;

/**
 * DAO of {@link UiElement}.
 */
public interface IUiElementDAO extends IGenericDAO {

    /**
     * Looks up a single element by its UI key.
     */
    UiElement findByUiKey(String uiKey);

    /**
     * @return all elements with their texts loaded
     */
    List<UiElement> getAllIncludingMlcs();

    /**
     * @return all elements with their texts and validations loaded
     */
    List<UiElement> getAllIncludingMlcsAndValidations();

    /**
     * @return all elements by section and order, with their texts, validations and the
     *         validations' texts loaded
     */
    List<UiElement> getAllOrderedByParentAndUiOrderIncludingMlcsAndValidationsAndValidationMlcs();
}
