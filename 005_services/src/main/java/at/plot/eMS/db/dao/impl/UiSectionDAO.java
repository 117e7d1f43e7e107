/*
 * Finds UI sections by key and loads sections with their Mlcs. It also loads the additional TIF
 * sections, either all of them or only those enabled for calls. A top-level TIF section is one
 * whose uiKey starts with the TIF prefix and whose parent is missing or does not itself have that
 * prefix.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IUiSectionDAO;
import at.plot.eMS.db.entity.UiSection;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class UiSectionDAO extends GenericDAO implements IUiSectionDAO {

    /**
     * LIKE pattern in which % matches any ending, so it selects every uiKey that begins with this
     * prefix.
     */
    private static final String TIF_KEYS = "additionalTIF.%";

    @Override
    public UiSection findByUiKey(String uiKey) {
        return first("from UiSection s where s.uiKey = :uiKey", "uiKey", uiKey);
    }

    @Override
    public List<UiSection> getAllGlobalEnabledAdditionalTIFs() {
        // The inner join fetch of child sections drops TIF sections that have no children. The
        // left join on the parent lets sections without a parent pass the null test.
        return list("select distinct s from UiSection s join fetch s.uiSections q left join s.uiSection p where s.uiKey like :tif"
                + " and (p is null or p.uiKey not like :tif) order by s.uiSectionname", "tif", TIF_KEYS);
    }

    @Override
    public List<UiSection> getAllCallspecificEnabledAdditionalTIFs() {
        // Same as the global query, but it also requires child sections linked to at least one
        // application call. Those links are fetched, so only sections with call-specific children
        // are returned.
        return list("select distinct s from UiSection s join fetch s.uiSections q join fetch q.uiSectionHasApplicationcalls"
                + " left join s.uiSection p where s.uiKey like :tif and (p is null or p.uiKey not like :tif) order by s.uiSectionname",
                "tif", TIF_KEYS);
    }

    @Override
    public List<UiSection> getAllIncludingMlcs() {
        return list("select distinct s from UiSection s left join fetch s.uiSectionMlcs order by s.id");
    }

    @Override
    public List<UiSection> getAllOrderedByParentAndUiOrderIncludingMlcs() {
        // The left join on the parent lets root sections take part. Sorting by parent id keeps
        // siblings together, ordered by uiOrder and then by id.
        return list("select distinct s from UiSection s left join fetch s.uiSectionMlcs left join s.uiSection p"
                + " order by p.id, s.uiOrder, s.id");
    }

    @Override
    public List<UiSection> getAllTifSectionsIncludingQuestions() {
        // Same filter as the global query, but the child join is a left join, so TIF sections
        // without any children are kept.
        return list("select distinct s from UiSection s left join fetch s.uiSections q left join s.uiSection p where s.uiKey like :tif"
                + " and (p is null or p.uiKey not like :tif) order by s.uiSectionname", "tif", TIF_KEYS);
    }
}
