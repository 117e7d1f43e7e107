/*
 * Finds UI groups by name and loads every group, ordered by name, with its sections, the section
 * Mlcs, the elements and the element Mlcs already filled in.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IUiGroupDAO;
import at.plot.eMS.db.entity.UiElement;
import at.plot.eMS.db.entity.UiGroup;
import at.plot.eMS.db.entity.UiSection;

import java.util.List;

import org.hibernate.Hibernate;
import org.springframework.stereotype.Repository;

@Repository
public class UiGroupDAO extends GenericDAO implements IUiGroupDAO {

    @Override
    public UiGroup findbyName(String groupname) {
        return first("from UiGroup g where g.uiGroupname = :name", "name", groupname);
    }

    @Override
    public List<UiGroup> getAllOrderedByNameIncludingDirectSectionsAndElementsAndMlcs() {
        // The query fetches only sections and their Mlcs. The loops below walk each section's
        // elements and force their Mlcs collections to load, which costs one select per lazy
        // collection, before the groups are returned.
        List<UiGroup> groups = list("select distinct g from UiGroup g left join fetch g.uiSections s left join fetch s.uiSectionMlcs"
                + " order by g.uiGroupname");
        for (UiGroup group : groups) {
            for (UiSection section : group.getUiSections()) {
                for (UiElement element : section.getUiElements()) {
                    Hibernate.initialize(element.getUiElementMlcs());
                }
            }
        }
        return groups;
    }
}
