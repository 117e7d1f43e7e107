package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.UiElementHasApplicationcall;

import java.util.List;

/**
 * DAO of {@link UiElementHasApplicationcall}.
 */
public interface IUiElementHasApplicationcallDAO extends IGenericDAO {

    /**
     * @return all call settings of elements with their elements loaded
     */
    List<UiElementHasApplicationcall> getAllIncludingUiElement();
}
