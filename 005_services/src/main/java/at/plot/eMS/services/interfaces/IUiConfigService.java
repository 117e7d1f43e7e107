/*
 * Declares storage and lookup for the configurable UI: groups, sections and elements, their Mlc
 * records, validations and links to application calls. It works on db entities directly, not DTOs.
 * Several finders name what they load with the result, such as Mlcs, validations or the linked
 * element.
 */
package at.plot.eMS.services.interfaces;

import at.plot.eMS.db.entity.Applicationcall;
import at.plot.eMS.db.entity.UiElement;
import at.plot.eMS.db.entity.UiElementHasApplicationcall;
import at.plot.eMS.db.entity.UiElementMlc;
import at.plot.eMS.db.entity.UiGroup;
import at.plot.eMS.db.entity.UiSection;
import at.plot.eMS.db.entity.UiSectionHasApplicationcall;
import at.plot.eMS.db.entity.UiSectionMlc;
import at.plot.eMS.db.entity.Validation;
import at.plot.eMS.db.entity.ValidationMlc;

import java.util.List;

public interface IUiConfigService {
    UiGroup findUiGroupbyName(String name);
    /**
     * The group, section and element saves return the entity, while the Mlc, validation and link
     * saves return void.
     */
    UiSection saveUiSection(UiSection uiSection);
    UiGroup saveUiGroup(UiGroup uiGroup);
    UiElement saveUiElement(UiElement uiElement);
    void saveUiElementMlc(UiElementMlc uiElementMlc);
    void saveUiSectionMlc(UiSectionMlc uiSectionMlc);
    /**
     * Takes and returns a UiSection; the other initialize methods follow the same shape for their
     * own type.
     */
    UiSection initializeChildSections(UiSection uiSection);
    List<UiSection> getAllUiSectionsIncludingMlcs();
    List<UiElement> getAllUiElementsIncludingMlcs();
    UiSection initializeChildElements(UiSection uiSection);
    List<UiSection> getAllUiSectionsOrderedByParentAndUiOrderIncludingMlcs();
    List<UiGroup> getAllUiGroupsOrderedByName();
    List<UiElement> getAllUiElementsOrderedByParentAndUiOrderIncludingMlcsAndValidationsAndValidationMlcs();
    void saveValidation(Validation elementValidation);
    /**
     * The call id is passed separately from the Mlc list.
     */
    void saveSectionMlcs(List<UiSectionMlc> sectionMlcs, Integer callId);
    /**
     * Saves element Mlcs, one Validation and its ValidationMlc list together; saveValidation and
     * saveValidationMlc store the parts one by one.
     */
    void saveElementMlcsAndValidationIncludingMlcs(List<UiElementMlc> elementMlcs, Validation elementValidation, List<ValidationMlc> validationMlcs);
    List<Validation> getAllValidationsIncludinghMlcsAndElement();
    /**
     * Elements and sections are found by a String uiKey, groups by name.
     */
    UiElement findUiElementByUiKey(String uiKey);
    UiSection findUiSectionByUiKey(String uiKey);
    void deleteUiGroup(UiGroup uiGroup);
    void deleteUiSection(UiSection uiSection);
    void deleteUiElement(UiElement uiElement);
    /**
     * Takes the call id as an Integer, as saveSectionMlcs does.
     */
    void createUiMlcReferenceIfNeeded(Integer callId);
    List<Applicationcall> getAllApplicationcalls();
    void saveUiElementHasApplicationcall(UiElementHasApplicationcall uiElementHasApplicationcall);
    List<UiElementHasApplicationcall> getAllUiElementHasApplicationcallsIncludingUiElement();
    List<UiSection> getAllGlobalEnabledAdditionalTIFs();
    List<UiElement> getAllUiElementsIncludingMlcsAndValidations();
    void saveValidationMlc(ValidationMlc validationMlc);
    UiSection initializeSectionMlcs(UiSection uiSection);
    UiElement initializeElementMlcs(UiElement uiElement);
    void saveUiSectionHasApplicationcall(UiSectionHasApplicationcall uiSectionHasApplicationcall);
    /**
     * Link removal is offered only for section links; element links have a save but no delete
     * here.
     */
    void deleteUiSectionHasApplicationcall(UiSectionHasApplicationcall uiSectionHasApplicationcall);
    List<UiSection> getAllCallspecificEnabledAdditionalTIFs();
    List<UiSection> getAllTifSectionsIncludingQuestions();
    List<UiSectionHasApplicationcall> getAllUiSectionHasApplicationcallsIncludingUiSection();
}
