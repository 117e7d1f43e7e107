/*
 * Reads NUTS regions in several cuts: the standard set, the area of a programme, the entries users
 * added, and lookups by level or by parent. Region ids are strings throughout.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Nuts;

import java.util.List;

/**
 * DAO of {@link Nuts}.
 */
public interface INutsDAO extends IGenericDAO {

    /**
     * @return the standard (not custom) NUTS regions
     */
    List<Nuts> getAllDefault();

    /**
     * @return the NUTS regions of the programme area
     */
    List<Nuts> getAllProgrammeNuts(Integer programmeId);

    /**
     * @return the regions added by users ("other" regions)
     */
    List<Nuts> getCustomNuts();

    /**
     * @return the highest id of the regions added by users ("XX001"...), or null
     */
    String getMaxOtherNut();

    /**
     * @return the countries (NUTS level 0)
     */
    List<Nuts> getNuts0();

    /**
     * Returns the regions on one NUTS level, which is given as a number.
     */
    List<Nuts> getNutsWithLevel(Integer nutsLevel);

    /**
     * Narrows the lookup by level to the children of one parent region, which is named by its
     * string id.
     */
    List<Nuts> getNutsWithLevelAndParent(Integer nutsLevel, String parent);

    /**
     * @return true if the region was added by a user
     */
    boolean isCustomNuts(String nutsId);
}
