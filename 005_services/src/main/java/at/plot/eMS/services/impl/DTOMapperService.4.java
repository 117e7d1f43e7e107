package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.CofinancingsourceDTO;
import at.plot.eMS.commons.dto.basic.LanguageDTO;
import at.plot.eMS.commons.dto.basic.LegalstatusDTO;
import at.plot.eMS.commons.dto.basic.LegalstatusMlcDTO;
import at.plot.eMS.commons.dto.basic.McdatesDTO;
import at.plot.eMS.commons.dto.basic.PartnerMlcDTO;
import at.plot.eMS.commons.dto.basic.RecovervatDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorQualitativeDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorQuantitativeDTO;
import at.plot.eMS.commons.dto.basic.SubtypeofpartnerDTO;
import at.plot.eMS.commons.dto.basic.SubtypeofpartnerMlcDTO;
import at.plot.eMS.commons.dto.basic.TypeofpartnerDTO;
import at.plot.eMS.commons.dto.basic.TypeofpartnerMlcDTO;
import at.plot.eMS.db.entity.Cofinancingsource;
import at.plot.eMS.db.entity.Language;
import at.plot.eMS.db.entity.Legalstatus;
import at.plot.eMS.db.entity.LegalstatusMlc;
import at.plot.eMS.db.entity.Mcdates;
import at.plot.eMS.db.entity.PartnerMlc;
import at.plot.eMS.db.entity.Recovervat;
import at.plot.eMS.db.entity.ResultIndicator;
import at.plot.eMS.db.entity.ResultIndicatorQualitative;
import at.plot.eMS.db.entity.ResultIndicatorQuantitative;
import at.plot.eMS.db.entity.Subtypeofpartner;
import at.plot.eMS.db.entity.SubtypeofpartnerMlc;
import at.plot.eMS.db.entity.Typeofpartner;
import at.plot.eMS.db.entity.TypeofpartnerMlc;
import at.plot.eMS.services.interfaces.IDTOMapperService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.springframework.stereotype.Service;

/**
 * The type Dto mapper service.
 */
@Service(value = "dTOMapperService")
public class DTOMapperService implements IDTOMapperService, Serializable {

  /**
   * @param subtypeofpartner subtypeofpartner
   * @return SubtypeofpartnerDTO subtypeofpartnerDTO
   */
  @Override
  public SubtypeofpartnerDTO createSubtypeofpartnerDTO(Subtypeofpartner subtypeofpartner) {
    SubtypeofpartnerDTO subtypeofpartnerDTO = new SubtypeofpartnerDTO();
    subtypeofpartnerDTO.setId(subtypeofpartner.getId());
    subtypeofpartnerDTO.setLabel(subtypeofpartner.getLabel());
    // The subtype must be linked to a type of partner. A null link throws a NullPointerException
    // here. Only the id of that type is copied, not the type itself.
    subtypeofpartnerDTO.setTypeofpartnerId(subtypeofpartner.getTypeofpartner().getId());
    subtypeofpartnerDTO.setFixedlegalstatusid(subtypeofpartner.getFixedlegalstatusid());
    for (SubtypeofpartnerMlc item : subtypeofpartner.getSubtypeofpartnerMlcs()) {
      // Entries are keyed by language, so a second translation with the same language replaces the
      // earlier one, and the last in iteration order wins. An empty translation collection leaves
      // the map as the DTO created it. Every translation must have a non-null composite id, or
      // this line throws.
      subtypeofpartnerDTO.getSubtypeofpartnerMlcs().put(item.getId().getLanguage(), createSubtypeofpartnerMlcDTO(item));
    }
    return subtypeofpartnerDTO;
  }

  /**
   * @param subtypeofpartnerMlc subtypeofpartnerMlc
   * @return SubtypeofpartnerMlcDTO subtypeofpartnerMlcDTO
   */
  public SubtypeofpartnerMlcDTO createSubtypeofpartnerMlcDTO(SubtypeofpartnerMlc subtypeofpartnerMlc) {
    SubtypeofpartnerMlcDTO subtypeofpartnerMlcDTO = new SubtypeofpartnerMlcDTO();
    subtypeofpartnerMlcDTO.setLabel(subtypeofpartnerMlc.getLabel());
    // Both the language and the subtype id come from the composite id, which must not be null.
    subtypeofpartnerMlcDTO.setLanguage(subtypeofpartnerMlc.getId().getLanguage());
    subtypeofpartnerMlcDTO.setSubtypeofpartnerId(subtypeofpartnerMlc.getId().getSubtypeofpartnerId());
    return subtypeofpartnerMlcDTO;
  }

  /**
   * @param language language
   * @return LanguageDTO languageDTO
   */
  @Override
  public LanguageDTO createLanguageDTO(Language language) {
    // Every field is copied one to one with no defaults, so null values pass through unchanged.
    LanguageDTO languageDTO = new LanguageDTO();
    languageDTO.setLanguageId(language.getLanguageId());
    languageDTO.setLanguageName(language.getLanguageName());
    languageDTO.setDefault_(language.getDefault_());
    languageDTO.setOrderid(language.getOrderid());
    languageDTO.setGui(language.getGui());
    languageDTO.setContent(language.getContent());
    languageDTO.setDefaultcontent(language.getDefaultcontent());
    return languageDTO;
  }

  /**
   * @param partnerMlc partnerMlc
   * @return PartnerMlcDTO partnerMlcDTO
   */
  @Override
  public PartnerMlcDTO createPartnerMlcDTO(PartnerMlc partnerMlc) {
    PartnerMlcDTO partnerMlcDTO = new PartnerMlcDTO();
    // Both the language and the partner id come from the composite id, which must not be null.
    partnerMlcDTO.setLanguage(partnerMlc.getId().getLanguage());
    partnerMlcDTO.setPartnerId(partnerMlc.getId().getPartnerId());
    partnerMlcDTO.setDepartment(partnerMlc.getDepartment());
    partnerMlcDTO.setOtherpartnertype(partnerMlc.getOtherpartnertype());
    partnerMlcDTO.setExperience(partnerMlc.getExperience());
    partnerMlcDTO.setBenefit(partnerMlc.getBenefit());
    partnerMlcDTO.setProgrammexperience(partnerMlc.getProgrammexperience());
    partnerMlcDTO.setRecovervatPartlycomment(partnerMlc.getRecovervatPartlycomment());
    partnerMlcDTO.setInkindDescription(partnerMlc.getInkindDescription());
    // A missing role becomes an empty string, so the DTO never holds null for it. The other text
    // fields above are copied unchanged and may still be null.
    if (partnerMlc.getRole() == null) {
      partnerMlcDTO.setRole("");
    } else {
      partnerMlcDTO.setRole(partnerMlc.getRole());
    }
    return partnerMlcDTO;
  }

  /**
   * @param legalstatus legalstatus
   * @return LegalstatusDTO legalstatusDTO
   */
  @Override
  public LegalstatusDTO createLegalstatusDTO(Legalstatus legalstatus) {
    LegalstatusDTO legalstatusDTO = new LegalstatusDTO();
    legalstatusDTO.setId(legalstatus.getId());
    legalstatusDTO.setLegalstatus(legalstatus.getLegalstatus());
    legalstatusDTO.setIsautomaticpublic(legalstatus.getIsautomaticpublic());
    legalstatusDTO.setIsprivate(legalstatus.getIsprivate());
    legalstatusDTO.setIspublic(legalstatus.getIspublic());
    for (LegalstatusMlc item : legalstatus.getLegalstatusMlcs()) {
      // Keyed by language like the subtype translations, so a duplicate language keeps only the
      // last entry. Each translation needs a non-null composite id.
      legalstatusDTO.getLegalstatusMlcs().put(item.getId().getLanguage(), createLegalstatusMlcDTO(item));
    }
    return legalstatusDTO;
  }

  /**
   * @param legalstatusMlc legalstatusMlc
   * @return LegalstatusMlcDTO legalstatusMlcDTO
   */
  @Override
  public LegalstatusMlcDTO createLegalstatusMlcDTO(LegalstatusMlc legalstatusMlc) {
    LegalstatusMlcDTO legalstatusMlcDTO = new LegalstatusMlcDTO();
    legalstatusMlcDTO.setLabel(legalstatusMlc.getLabel());
    // Both the language and the legal status id come from the composite id, which must not be
    // null.
    legalstatusMlcDTO.setLanguage(legalstatusMlc.getId().getLanguage());
    legalstatusMlcDTO.setLegalstatusId(legalstatusMlc.getId().getLegalstatusId());
    return legalstatusMlcDTO;
  }

  /**
   * @param recovervat recovervat
   * @return RecovervatDTO recovervatDTO
   */
  @Override
  public RecovervatDTO createRecovervatDTO(Recovervat recovervat) {
    RecovervatDTO recovervatDTO = new RecovervatDTO();
    recovervatDTO.setId(recovervat.getId());
    recovervatDTO.setRecovervat(recovervat.getRecovervat());
    return recovervatDTO;
  }

  /**
   * @param typeofpartner typeofpartner
   * @return TypeofpartnerDTO typeofpartnerDTO
   */
  @Override
  public TypeofpartnerDTO createTypeofpartnerDTO(Typeofpartner typeofpartner) {
    TypeofpartnerDTO typeofpartnerDTO = new TypeofpartnerDTO();
    typeofpartnerDTO.setId(typeofpartner.getId());
    typeofpartnerDTO.setLabel(typeofpartner.getLabel());
    typeofpartnerDTO.setOrderid(typeofpartner.getOrderid());
    typeofpartnerDTO.setNuts(typeofpartner.getNuts());
    for (TypeofpartnerMlc item : typeofpartner.getTypeofpartnerMlcs()) {
      // Keyed by language, so a duplicate language keeps only the last translation. Each
      // translation needs a non-null composite id.
      typeofpartnerDTO.getTypeofpartnerMlcs().put(item.getId().getLanguage(), createTypeofParnterMlcDTO(item));
    }
    return typeofpartnerDTO;
  }

  /**
   * @param typeofpartnerMlc typeofpartnerMlc
   * @return TypeofpartnerMlcDTO typeofpartnerMlcDTO
   */
  @Override
  public TypeofpartnerMlcDTO createTypeofParnterMlcDTO(TypeofpartnerMlc typeofpartnerMlc) {
    TypeofpartnerMlcDTO typeofpartnerMlcDTO = new TypeofpartnerMlcDTO();
    typeofpartnerMlcDTO.setLabel(typeofpartnerMlc.getLabel());
    typeofpartnerMlcDTO.setLanguage(typeofpartnerMlc.getId().getLanguage());
    typeofpartnerMlcDTO.setTypeofpartnerId(typeofpartnerMlc.getId().getTypeofpartnerId());
    return typeofpartnerMlcDTO;
  }

  /**
   * @param cofinancingsource cofinancingsource
   * @return CofinancingsourceDTO cofinancingsourceDTO
   */
  @Override
  public CofinancingsourceDTO createCofinancingsourceDTO(Cofinancingsource cofinancingsource) {
    CofinancingsourceDTO cofinancingsourceDTO = new CofinancingsourceDTO();
    // The id and the label are copied as they are; only the three fields below get defaults.
    cofinancingsourceDTO.setId(cofinancingsource.getId());
    cofinancingsourceDTO.setCofinancingsource(cofinancingsource.getCofinancingsource());
    // Null flags and a null order are replaced by defaults (false, 0 and false). A source with
    // none of these columns set therefore maps to a non-equivalent, non-ERDF source with order 0.
    if (cofinancingsource.getIsEquivalent() != null) {
      cofinancingsourceDTO.setIsEquivalent(cofinancingsource.getIsEquivalent());
    } else {
      cofinancingsourceDTO.setIsEquivalent(false);
    }
    if (cofinancingsource.getOrder() != null) {
      cofinancingsourceDTO.setOrder(cofinancingsource.getOrder());
    } else {
      cofinancingsourceDTO.setOrder(0);
    }
    if (cofinancingsource.getIsErdf() != null) {
      cofinancingsourceDTO.setIsErdf(cofinancingsource.getIsErdf());
    } else {
      cofinancingsourceDTO.setIsErdf(false);
    }
    return cofinancingsourceDTO;
  }

  /**
   * @param resultIndicatorQuantitative resultIndicatorQuantitative
   * @return ResultIndicatorQuantitativeDTO resultIndicatorQuantitativeDTO
   */
  @Override
  public ResultIndicatorQuantitativeDTO createResultIndicatorQuantitativeDTO(
      ResultIndicatorQuantitative resultIndicatorQuantitative) {
    ResultIndicatorQuantitativeDTO resultIndicatorQuantitativeDTO = new ResultIndicatorQuantitativeDTO();
    // A null argument yields an empty DTO instead of null, so callers building lists always get an
    // element. All of that DTO's fields stay at the DTO's own defaults.
    if (resultIndicatorQuantitative != null) {
      resultIndicatorQuantitativeDTO.setId(resultIndicatorQuantitative.getId());
      // A non-null indicator value must reference its result indicator, otherwise this dereference
      // throws.
      resultIndicatorQuantitativeDTO.setResultIndicatorId(resultIndicatorQuantitative.getResultIndicator().getId());
      resultIndicatorQuantitativeDTO.setBaselineValue(resultIndicatorQuantitative.getBaselineValue());
      resultIndicatorQuantitativeDTO.setTargetValue(resultIndicatorQuantitative.getTargetValue());
    }
    return resultIndicatorQuantitativeDTO;
  }

  /**
   * @param resultIndicatorQualitative resultIndicatorQualitative
   * @return ResultIndicatorQualitativeDTO resultIndicatorQualitativeDTO
   */
  @Override
  public ResultIndicatorQualitativeDTO createResultIndicatorQualitativeDTO(
      ResultIndicatorQualitative resultIndicatorQualitative) {
    ResultIndicatorQualitativeDTO resultIndicatorQualitativeDTO = new ResultIndicatorQualitativeDTO();
    if (resultIndicatorQualitative != null) {
      resultIndicatorQualitativeDTO.setId(resultIndicatorQualitative.getId());
      // Same rule as for quantitative values: a non-null value needs its result indicator,
      // otherwise this line throws.
      resultIndicatorQualitativeDTO.setResultIndicatorId(resultIndicatorQualitative.getResultIndicator().getId());
      resultIndicatorQualitativeDTO.setBaselineValue(resultIndicatorQualitative.getBaselineValue());
      resultIndicatorQualitativeDTO.setTargetValue(resultIndicatorQualitative.getTargetValue());
    }
    return resultIndicatorQualitativeDTO;
  }

  /**
   * @param resultIndicator resultIndicator
   * @return ResultIndicatorDTO resultIndicatorDTO
   */
  @Override
  public ResultIndicatorDTO createResultIndicatorDTO(ResultIndicator resultIndicator) {
    ResultIndicatorDTO resultIndicatorDTO = new ResultIndicatorDTO();
    resultIndicatorDTO.setId(resultIndicator.getId());
    // The measurement unit and the specific objective are both required. If either is null, the
    // method throws before any list is built.
    resultIndicatorDTO.setMeasurementUnitId(resultIndicator.getMeasurementUnit().getId());
    resultIndicatorDTO.setMeasurementUnitname(resultIndicator.getMeasurementUnit().getName());
    resultIndicatorDTO.setSpecificObjectiveId(resultIndicator.getSpecificObjective().getId());
    resultIndicatorDTO.setSpecificObjectivename(resultIndicator.getSpecificObjective().getName());
    resultIndicatorDTO.setName(resultIndicator.getName());
    resultIndicatorDTO.setBaselineYear(resultIndicator.getBaselineYear());
    resultIndicatorDTO.setSourceOfData(resultIndicator.getSourceOfData());
    resultIndicatorDTO.setFrequencyOfReporting(resultIndicator.getFrequencyOfReporting());

    // The DTO gets fresh lists filled in the entity collections' iteration order, so later changes
    // to these lists do not touch the entity collections. A null element maps to an empty DTO
    // rather than being skipped.
    List<ResultIndicatorQualitativeDTO> resultIndicatorQualitatives = new ArrayList<>();
    for (ResultIndicatorQualitative rqual : resultIndicator.getResultIndicatorQualitatives()) {
      resultIndicatorQualitatives.add(this.createResultIndicatorQualitativeDTO(rqual));
    }

    List<ResultIndicatorQuantitativeDTO> resultIndicatorQuantitatives = new ArrayList<>();
    for (ResultIndicatorQuantitative rquan : resultIndicator.getResultIndicatorQuantitatives()) {
      resultIndicatorQuantitatives.add(this.createResultIndicatorQuantitativeDTO(rquan));
    }
    resultIndicatorDTO.setResultIndicatorQualitatives(resultIndicatorQualitatives);
    resultIndicatorDTO.setResultIndicatorQuantitatives(resultIndicatorQuantitatives);
    return resultIndicatorDTO;
  }

  /**
   * @param mcDates mcDates
   * @return McdatesDTO mcDatesDTO
   */
  @Override
  public McdatesDTO createMcDatesDTO(Mcdates mcDates) {
    McdatesDTO mcDatesDTO = new McdatesDTO();
    mcDatesDTO.setId(mcDates.getId());
    mcDatesDTO.setLabel(mcDates.getLabel());
    mcDatesDTO.setDate(mcDates.getDate());
    return mcDatesDTO;
  }
}
