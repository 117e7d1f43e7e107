package com.gallabex.messeinfo.participant.interfaces;

import com.gallabex.messeinfo.participant.data.FormProgrammePointTypeConfigVO;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.AuthorizationException;

import java.util.List;

/**
 * Manages the programme point type configuration of forms: create, update one or many, read, copy
 * between forms and delete by form. deleteFormProgrammePointTypeConfigByFormId declares no checked
 * exception, unlike the create, update and copy methods.
 */
public interface IFormProgrammePointTypeConfigManager {


	// ********************************************************************************************************
	//
	// *** Methods for FormProgrammePointTypeConfigVO
	//
	// ********************************************************************************************************


	/**
	 * Creates a new FormProgrammePointTypeConfig in the database.
	 *
	 * @param formProgrammePointTypeConfigVO FormProgrammePointTypeConfigVO hull of the object to be created
	 * @return the new object in the database
	 * @throws ErrorMessageException
	 */
	FormProgrammePointTypeConfigVO createFormProgrammePointTypeConfig(FormProgrammePointTypeConfigVO formProgrammePointTypeConfigVO) throws ErrorMessageException;

	/**
	 * Update this object in the database and return a new version of this object.
	 * @param formProgrammePointTypeConfig New version of the data which will be used for updating.
	 * @return Updated version of this object
	 * 
	 * @throws ErrorMessageException
	 */
	FormProgrammePointTypeConfigVO updateFormProgrammePointTypeConfig(FormProgrammePointTypeConfigVO formProgrammePointTypeConfig) throws ErrorMessageException;

	
  /**
   * Updates the specified FormProgrammePointTypeConfigVOs in the database and returns them.
   * @param formProgrammePointTypeConfigVOList List of FormProgrammePointTypeConfigVOs to be updated.
   * @return the List of FormProgrammePointTypeConfigVOs with their new values from the database.
   * @throws ErrorMessageException
   */
  List<FormProgrammePointTypeConfigVO> updateFormProgrammePointTypeConfigList(List<FormProgrammePointTypeConfigVO> formProgrammePointTypeConfigVOList) 
  	throws ErrorMessageException;

  
	/**
	 * Reads a single config by PK. Only AuthorizationException is declared here, unlike the write
	 * methods.
	 */
	FormProgrammePointTypeConfigVO getFormProgrammePointTypeConfig(Long pk) throws AuthorizationException;

	
	/**
	 * Returns all configs of one form, as deleted together by
	 * deleteFormProgrammePointTypeConfigByFormId.
	 */
	List<FormProgrammePointTypeConfigVO> getFormProgrammePointTypeConfigVOsByForm(Long formPK) throws AuthorizationException;

	
	/**
	 * Deletes all FormProgrammePointTypeConfigs of a Form
	 * 
	 * @param formPK
	 */
	void deleteFormProgrammePointTypeConfigByFormId(Long formPK);
	
	
	/**
	 * Creates missing FormProgrammePointTypeConfigVOs for a programmePointType in a form
	 * 
	 * @param formPK
	 * @param programmePointTypePK ProgrammePointTypePK
	 * @throws ErrorMessageException
	 */
	void createMissingFormProgrammePointTypeConfigVOs(Long formPK, Long programmePointTypePK) throws ErrorMessageException;

	
	/**
	 * New FormProgrammePointTypeConfigVOs will be copied from <i>sourceFormPK</i> to form with <i>formPK</i> 
	 * 
	 * @param formPK
	 * @param sourceFormPK
	 * @param programmePointTypePK ProgrammePointTypePK
	 * @throws ErrorMessageException
	 */
	void copySuitableProgrammePointTypeConfigVOs(Long formPK, Long sourceFormPK, Long programmePointTypePK) throws ErrorMessageException;
	
}
