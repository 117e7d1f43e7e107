/*
 * Reads UI sections, including the sections that hold additional text questions. The global
 * variant loads the question sub-sections. The call-specific variant keeps only the questions that
 * have call settings and loads those settings. Each "Including" variant names the related data
 * that come loaded with every section.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.UiSection;

import java.util.List;

/**
 * DAO of {@link UiSection}.
 */
public interface IUiSectionDAO extends IGenericDAO {

    /**
     * Looks up a single section by its UI key.
     */
    UiSection findByUiKey(String uiKey);

    /**
     * @return the sections of additional text questions with their question sub-sections
     */
    List<UiSection> getAllGlobalEnabledAdditionalTIFs();

    /**
     * @return the sections of additional text questions whose questions have call-specific
     *         settings, with those questions and settings loaded
     */
    List<UiSection> getAllCallspecificEnabledAdditionalTIFs();

    /**
     * Loads the texts like getAllOrderedByParentAndUiOrderIncludingMlcs, but no order is named.
     */
    List<UiSection> getAllIncludingMlcs();

    /**
     * @return all sections by parent and order with their texts
     */
    List<UiSection> getAllOrderedByParentAndUiOrderIncludingMlcs();

    /**
     * @return the sections of additional text questions with all their question sub-sections
     */
    List<UiSection> getAllTifSectionsIncludingQuestions();
}
