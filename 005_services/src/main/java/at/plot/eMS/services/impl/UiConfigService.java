/*
 * Spring service over the DAOs for UI configuration: groups, sections and elements, their Mlc
 * rows, validations, and the links between elements or sections and application calls. Reads run
 * in read-only transactions, and some force a lazy collection to load before the transaction ends.
 * Writes roll back on any exception, checked ones included. The initialize methods take a detached
 * entity, merge it into the current session and load one collection, so callers must keep using
 * the returned instance. New sections and elements are saved only when no row with the same UI key
 * exists, and the existing row is returned otherwise.
 */
package at.plot.eMS.services.impl;

import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.db.dao.interfaces.IApplicationcallDAO;
import at.plot.eMS.db.dao.interfaces.IUiElementDAO;
import at.plot.eMS.db.dao.interfaces.IUiElementHasApplicationcallDAO;
import at.plot.eMS.db.dao.interfaces.IUiElementMlcDAO;
import at.plot.eMS.db.dao.interfaces.IUiGroupDAO;
import at.plot.eMS.db.dao.interfaces.IUiMlcreferenceDAO;
import at.plot.eMS.db.dao.interfaces.IUiSectionDAO;
import at.plot.eMS.db.dao.interfaces.IUiSectionHasApplicationcallDAO;
import at.plot.eMS.db.dao.interfaces.IUiSectionMlcDAO;
import at.plot.eMS.db.dao.interfaces.IValidationDAO;
import at.plot.eMS.db.dao.interfaces.IValidationMlcDAO;
import at.plot.eMS.db.entity.Applicationcall;
import at.plot.eMS.db.entity.UiElement;
import at.plot.eMS.db.entity.UiElementHasApplicationcall;
import at.plot.eMS.db.entity.UiElementMlc;
import at.plot.eMS.db.entity.UiGroup;
import at.plot.eMS.db.entity.UiMlcreference;
import at.plot.eMS.db.entity.UiSection;
import at.plot.eMS.db.entity.UiSectionHasApplicationcall;
import at.plot.eMS.db.entity.UiSectionMlc;
import at.plot.eMS.db.entity.Validation;
import at.plot.eMS.db.entity.ValidationMlc;
import at.plot.eMS.services.interfaces.IUiConfigService;

import java.util.List;

import org.hibernate.Hibernate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the explicit bean name "uiConfigService", so it can be looked up by that name
 * as well as by its interface.
 */
@Service("uiConfigService")
public class UiConfigService implements IUiConfigService {
	

	@Autowired
	IUiMlcreferenceDAO uiMlcreferenceDAO;
	
	@Autowired
	IUiGroupDAO uiGroupDAO;

	@Autowired
	IUiSectionDAO uiSectionDAO;
	
	@Autowired
	IUiSectionMlcDAO uiSectionMlcDAO;

	@Autowired
	IUiElementDAO uiElementDAO;

	@Autowired
	IUiElementMlcDAO uiElementMlcDAO;

	@Autowired
	IUiElementHasApplicationcallDAO uiElementHasApplicationcallDAO;

	@Autowired
	IUiSectionHasApplicationcallDAO uiSectionHasApplicationcallDAO;

	@Autowired
	IValidationDAO validationDAO;

	@Autowired
	IValidationMlcDAO validationMlcDAO;
	
	@Autowired
	IApplicationcallDAO applicationCallDAO;

	@Autowired
	IUiElementHasApplicationcallDAO uiElementHasApplicationDAO;


	@Override
	@Transactional(readOnly = true)
	public List<UiGroup> getAllUiGroupsOrderedByName() {
		// The DAO loads the groups with their direct sections, elements and Mlcs in one query, so
		// callers can walk them after the read-only transaction has closed.
		return uiGroupDAO.getAllOrderedByNameIncludingDirectSectionsAndElementsAndMlcs();
	}


	
	@Override
	@Transactional(readOnly = true)
	public List<UiSection> getAllUiSectionsOrderedByParentAndUiOrderIncludingMlcs(){
		return uiSectionDAO.getAllOrderedByParentAndUiOrderIncludingMlcs();
	}
	
	@Override
	@Transactional(readOnly = true)
	public List<UiElement> getAllUiElementsOrderedByParentAndUiOrderIncludingMlcsAndValidationsAndValidationMlcs() {
		return uiElementDAO.getAllOrderedByParentAndUiOrderIncludingMlcsAndValidationsAndValidationMlcs();
	}
	
	@Override
	@Transactional(readOnly = true)
	public UiGroup findUiGroupbyName(String groupname){
		// Returns null when no group has this name, and the null check below avoids touching a
		// missing group.
		UiGroup uiGroup = uiGroupDAO.findbyName(groupname);

		if(uiGroup!=null){
			// Loads the lazy section collection while the session is still open, so reading it
			// after return does not hit an uninitialized proxy.
			Hibernate.initialize(uiGroup.getUiSections());
		}

		return uiGroup;
	}
	
	@Override
	@Transactional(readOnly = true)
	public List<UiSection> getAllUiSectionsIncludingMlcs(){
		return uiSectionDAO.getAllIncludingMlcs();
	}
	
	@Override
	@Transactional(readOnly = true)
	public List<UiElement> getAllUiElementsIncludingMlcs(){
		return uiElementDAO.getAllIncludingMlcs();
	}
	
	@Override
	@Transactional(readOnly = true)
	public List<UiElement> getAllUiElementsIncludingMlcsAndValidations(){
		return uiElementDAO.getAllIncludingMlcsAndValidations();
	}
	
	@Override
	@Transactional(readOnly = true)
	public List<Validation> getAllValidationsIncludinghMlcsAndElement(){
		return validationDAO.getAllIncludingMlcsAndElement();
	}
	
	/**
	 * Not read-only because merge copies the argument's state onto a managed instance, and that
	 * state is flushed at commit.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public UiSection initializeChildSections(UiSection uiSection){
		// merge returns a managed copy and leaves the argument detached, so only result has a
		// session that can load uiSections.
		UiSection result = uiSectionDAO.merge(uiSection);
		Hibernate.initialize(result.getUiSections());
		return result;
	}
	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public UiSection initializeChildElements(UiSection uiSection){
		UiSection result = uiSectionDAO.merge(uiSection);
		// Same merge-then-load pattern as initializeChildSections, but for the child element
		// collection.
		Hibernate.initialize(result.getUiElements());
		return result;
	}
	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public UiElement initializeElementMlcs(UiElement uiElement){
		UiElement result = uiElementDAO.merge(uiElement);
		Hibernate.initialize(result.getUiElementMlcs());
		return result;
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public UiSection initializeSectionMlcs(UiSection uiSection){
		UiSection result = uiSectionDAO.merge(uiSection);
		Hibernate.initialize(result.getUiSectionMlcs());
		return result;
	}	
	
	@Override
	@Transactional(readOnly = true)
	public UiSection findUiSectionByUiKey(String key){
		return uiSectionDAO.findByUiKey(key);
	}
	
	@Override
	@Transactional(readOnly = true)
	public UiElement findUiElementByUiKey(String key){
		return uiElementDAO.findByUiKey(key);
	}
	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public UiGroup saveUiGroup(UiGroup uiGroup){
		uiGroupDAO.save(uiGroup);
		return uiGroup;
	}
	
	/**
	 * Returns the instance the caller should keep, which is not always the argument. Example: two
	 * new sections with key "a" are passed in turn; the first is saved and returned, and for the
	 * second the first is returned while the second stays unsaved.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public UiSection saveUiSection(UiSection uiSection){
		// A null id marks a section not yet persisted, so only then is the UI key checked for
		// duplicates.
		if(uiSection.getId() == null){
			// Called on this rather than through the Spring proxy, so it runs inside the current
			// write transaction and its own annotation has no effect.
			UiSection tempSection = findUiSectionByUiKey(uiSection.getUiKey());
			if(tempSection == null){
				uiSectionDAO.save(uiSection);
			}
			else{
				uiSection = tempSection;
				LogUtil.informationLog(LogUtil.WARN,5,"",this.getClass().getName(),"saveUiSection(UiSection uiSection)",
						"UiSection with key " + uiSection.getUiKey() + " not saved, because an UiSection with that key exists already.",null);

			}
		}
		else{
			// Sections that already have an id are saved without a key check.
			uiSectionDAO.save(uiSection);
		}
		return uiSection;
	}
	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveUiSectionMlc(UiSectionMlc uiSectionMlc){
		uiSectionMlcDAO.save(uiSectionMlc);
	}
	
	/**
	 * Follows the same duplicate-key rule as saveUiSection: callers must use the returned element,
	 * which may be an existing row found by UI key.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public UiElement saveUiElement(UiElement uiElement){
		if(uiElement.getId() == null){
			UiElement tempElement = findUiElementByUiKey(uiElement.getUiKey());
			if(tempElement == null){
				uiElementDAO.save(uiElement);
			}
			else{
				uiElement = tempElement;
				LogUtil.informationLog(LogUtil.WARN,5,"",this.getClass().getName(),"saveUiElement(UiElement uiElement)",
						"UiElement with key " + uiElement.getUiKey() + " not saved, because an UiElement with that key exists already.",null);
			}
		}
		else{
			uiElementDAO.save(uiElement);
		}


		return uiElement;
	}
	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveUiElementMlc(UiElementMlc uiElementMlc){
		uiElementMlcDAO.save(uiElementMlc);
	}
	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveUiElementHasApplicationcall(UiElementHasApplicationcall uha) {
		// A null argument is logged as a warning instead of throwing, so the transaction commits
		// with nothing written.
		if(uha != null)
			uiElementHasApplicationcallDAO.save(uha);
		else
			LogUtil.informationLog(LogUtil.WARN,5,"",this.getClass().getName(),"saveUiElementHasApplicationcall(UiElementHasApplicationcall uha)",
			"UiElementHasApplicationcall cannot be saved, because it is null.",null);
	}
	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveUiSectionHasApplicationcall(UiSectionHasApplicationcall uha) {
		if(uha != null)
			uiSectionHasApplicationcallDAO.save(uha);
		else
			LogUtil.informationLog(LogUtil.WARN,5,"",this.getClass().getName(),"saveUiSectionHasApplicationcall(UiSectionHasApplicationcall uha)",
			"UiSectionHasApplicationcall cannot be saved, because it is null.",null);
	}
	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void deleteUiSectionHasApplicationcall(UiSectionHasApplicationcall uha) {
		// Same null handling as the saves: a warning is logged and nothing is deleted.
		if(uha != null)
			uiSectionHasApplicationcallDAO.delete(uha);
		else
			LogUtil.informationLog(LogUtil.WARN,5,"",this.getClass().getName(),"deleteUiSectionHasApplicationcall(UiSectionHasApplicationcall uha)",
			"UiSectionHasApplicationcall cannot be deleted, because it is null.",null);
	}
	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveValidation(Validation validation){
		validationDAO.save(validation);
	}
	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveValidationMlc(ValidationMlc validationMlc){
		validationMlcDAO.save(validationMlc);
	}
	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveSectionMlcs(List<UiSectionMlc> sectionMlcs, Integer callId){
		// Saves run in list order inside one transaction, so a failure on any entry rolls back the
		// earlier ones as well; an empty list writes nothing.
		for(UiSectionMlc mlc : sectionMlcs){
			uiSectionMlcDAO.save(mlc);
		}
	}
	
	/**
	 * Ensures a reference row exists whose id equals the call id, or 0 when callId is null.
	 * Example: callId 7 with no row 7 creates a reference with id 7 linked to application call 7,
	 * while a second call with 7 finds it and writes nothing.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void createUiMlcReferenceIfNeeded(Integer callId){
		if(callId == null){
			// Id 0 is the reference used when no application call is given, and it gets no
			// Applicationcall link.
			UiMlcreference uiRef = uiMlcreferenceDAO.findByID(UiMlcreference.class,0);
			if(uiRef == null){
				uiRef = new UiMlcreference();
				uiRef.setId(0);
				uiMlcreferenceDAO.save(uiRef);
			}
		}
		else{
			UiMlcreference uiRef = uiMlcreferenceDAO.findByID(UiMlcreference.class,callId);
			if(uiRef == null){
				uiRef = new UiMlcreference();
				uiRef.setId(callId);
				
				// Only the id is set on this Applicationcall, so it serves to link the new
				// reference to the call with that id.
				Applicationcall ac = new Applicationcall();
				ac.setId(callId);
				uiRef.setApplicationcall(ac);
				
				uiMlcreferenceDAO.save(uiRef);
			}
		}
	}
	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveElementMlcsAndValidationIncludingMlcs(List<UiElementMlc> elementMlcs, Validation validation, List<ValidationMlc> validationMlcs){

		// The whole batch shares one transaction; an exception in any save rolls back the element
		// Mlcs, the validation and the validation Mlcs together.
		for(UiElementMlc mlc : elementMlcs){
			uiElementMlcDAO.save(mlc);
		}
		
		// Saved between the two loops, so the validation is stored before any ValidationMlc row is
		// written.
		validationDAO.save(validation);
		
		for(ValidationMlc mlc : validationMlcs){
			validationMlcDAO.save(mlc);
		}
	}
	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void deleteUiGroup(UiGroup group){
		// The entity is handed to the DAO as given; rollbackFor undoes the delete if anything
		// fails before commit.
		uiGroupDAO.delete(group);
	}
	

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void deleteUiSection(UiSection section) {
		uiSectionDAO.delete(section);
	}
	

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void deleteUiElement(UiElement element) {
		uiElementDAO.delete(element);
	}
	
	@Override
	@Transactional(readOnly = true)
	public List<Applicationcall> getAllApplicationcalls(){
		// Loads every application call via the generic findAll with the entity class as type
		// token.
		return applicationCallDAO.findAll(Applicationcall.class);
	}
	
	@Override
	@Transactional(readOnly = true)
	public List<UiElementHasApplicationcall> getAllUiElementHasApplicationcallsIncludingUiElement(){
		// The DAO fetches each link together with its UiElement, so the element can be read after
		// the read-only transaction ends.
		return uiElementHasApplicationcallDAO.getAllIncludingUiElement();
	}
	
	@Override
	@Transactional(readOnly = true)
	public List<UiSectionHasApplicationcall> getAllUiSectionHasApplicationcallsIncludingUiSection(){
		return uiSectionHasApplicationcallDAO.getAllIncludingUiSection();
		
	}

	@Override
	@Transactional(readOnly = true)
	public List<UiSection> getAllGlobalEnabledAdditionalTIFs() {
		// Read-only pass-through; which sections qualify is decided by the DAO query.
		return uiSectionDAO.getAllGlobalEnabledAdditionalTIFs();
	}

	@Override
	@Transactional(readOnly = true)
	public List<UiSection> getAllCallspecificEnabledAdditionalTIFs() {
		return uiSectionDAO.getAllCallspecificEnabledAdditionalTIFs();
	}

	@Override
	@Transactional(readOnly = true)
	public List<UiSection> getAllTifSectionsIncludingQuestions(){
		return uiSectionDAO.getAllTifSectionsIncludingQuestions();
	}
}
