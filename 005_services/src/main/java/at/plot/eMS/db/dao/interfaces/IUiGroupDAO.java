/*
 * Reads UI groups by name, or all groups together with their sections and elements already loaded.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.UiGroup;

import java.util.List;

/**
 * DAO of {@link UiGroup}.
 */
public interface IUiGroupDAO extends IGenericDAO {

    /**
     * Looks up a single group by its name.
     */
    UiGroup findbyName(String groupname);

    /**
     * @return all groups by name with their sections, the sections' elements and the texts of both
     *         loaded
     */
    List<UiGroup> getAllOrderedByNameIncludingDirectSectionsAndElementsAndMlcs();
}
