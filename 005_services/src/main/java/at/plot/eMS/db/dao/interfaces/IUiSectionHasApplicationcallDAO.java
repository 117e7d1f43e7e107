package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.UiSectionHasApplicationcall;

import java.util.List;

/**
 * DAO of {@link UiSectionHasApplicationcall}.
 */
public interface IUiSectionHasApplicationcallDAO extends IGenericDAO {

    /**
     * @return all call settings of sections with their sections loaded
     */
    List<UiSectionHasApplicationcall> getAllIncludingUiSection();
}
