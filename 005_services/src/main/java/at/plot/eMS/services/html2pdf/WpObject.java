/*
 * Collects everything printed for one work package: single texts already rendered as Strings,
 * lists of SumObject rows for partners, specific objectives, main outputs and the four activity
 * groups, and TargetgroupDTO rows for target groups. The caller fills it through setters and the
 * reader takes the values through getters; the class computes, formats and validates nothing.
 * Every String starts null and every list starts as an empty ArrayList, so a list the caller never
 * touched can still be looped over without a null check.
 */
package at.plot.eMS.services.html2pdf;

import at.plot.eMS.commons.dto.basic.TargetgroupDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A work package as printed in the application form: its texts as prepared for the template and the table rows of its activities, outputs and partners.
 */
public class WpObject implements Serializable {

    /**
     * Serializing a WpObject also writes every SumObject and TargetgroupDTO held in its lists, so
     * those must be serializable for the whole object to serialize.
     */
    private static final long serialVersionUID = 9208697742022154066L;

    private String wpWpNr;
    private String wpTitle;
    private String wpType;
    /**
     * Start and end dates are text, so the caller's format is printed as it stands and nothing
     * here checks that the start comes before the end.
     */
    private String wpStartDate;
    private String wpEndDate;
    /**
     * No arithmetic is possible on this text, so any total has to be computed before it is set.
     */
    private String wpBudget;
    /**
     * A single text for the responsible partner; the full partner table is kept apart in
     * wpPartners.
     */
    private String wpRespPartner;
    private String wpManagStrateg;
    /**
     * Four summary texts are kept apart by the suffixes Pre, Com, Imp and Inv; each is set on its
     * own, and one that is never set stays null.
     */
    private String wpSummaryDescrPre;
    private String wpSummaryDescrCom;
    private String wpSummaryDescrImp;
    private String wpSummaryDescrInv;
    private String wpJustification;
    private String wpLocation;
    private String wpRisks;
    private String wpInvestmentDocu;
    private String wpOwnership;
    private String wpReuse;
    private String wpExternalReuse;
    private String wpTargetgroupInvolve;
    /**
     * The wpUe fields repeat part of the wp set (number, title, dates, budget, responsible
     * partner, the Inv summary) and add main output details; they are separate fields, so setting
     * one set never fills the other.
     */
    private String wpUeWpNr;
    private String wpUeTitle;
    private String wpUeStartDate;
    private String wpUeEndDate;
    private String wpUeBudget;
    private String wpUeRespPartner;
    private String wpUeSummaryDescrInv;
    private String wpUeProjMainOutput;
    private String wpUeMainOutput;
    /**
     * Description, indicator, measure unit, quantity and delivery date of the main output are
     * separate Strings; the quantity is text too and is never joined with its unit here.
     */
    private String wpUeMainOutpDescr;
    private String wpUeMainOutpIndicator;
    private String wpUeMainOutpMeasureUnit;
    private String wpUeMainOutpQuantify;
    private String wpUeMainOutpDeliveryDate;
    /**
     * Rows stay in the order the caller adds them; nothing sorts them or removes duplicates.
     */
    private List<SumObject> wpPartners = new ArrayList<>();
    private List<SumObject> wpProjSpecObj = new ArrayList<>();
    private List<SumObject> wpProjMainOutput = new ArrayList<>();
    /**
     * One list of rows per activity group; a group with no rows is an empty list, not null, unless
     * a setter passed null.
     */
    private List<SumObject> manAct = new ArrayList<>();
    private List<SumObject> comAct = new ArrayList<>();
    private List<SumObject> invAct = new ArrayList<>();
    private List<SumObject> impAct = new ArrayList<>();
    /**
     * Target groups keep their DTO form instead of being turned into SumObject rows.
     */
    private List<TargetgroupDTO> wpTargetgroupUse = new ArrayList<>();

    public String getWpWpNr() {
        return wpWpNr;
    }

    public void setWpWpNr(final String wpWpNr) {
        this.wpWpNr = wpWpNr;
    }

    public String getWpTitle() {
        return wpTitle;
    }

    public void setWpTitle(final String wpTitle) {
        this.wpTitle = wpTitle;
    }

    public String getWpType() {
        return wpType;
    }

    public void setWpType(final String wpType) {
        this.wpType = wpType;
    }

    public String getWpStartDate() {
        return wpStartDate;
    }

    public void setWpStartDate(final String wpStartDate) {
        this.wpStartDate = wpStartDate;
    }

    public String getWpEndDate() {
        return wpEndDate;
    }

    public void setWpEndDate(final String wpEndDate) {
        this.wpEndDate = wpEndDate;
    }

    public String getWpBudget() {
        return wpBudget;
    }

    public void setWpBudget(final String wpBudget) {
        this.wpBudget = wpBudget;
    }

    public String getWpRespPartner() {
        return wpRespPartner;
    }

    public void setWpRespPartner(final String wpRespPartner) {
        this.wpRespPartner = wpRespPartner;
    }

    public String getWpManagStrateg() {
        return wpManagStrateg;
    }

    public void setWpManagStrateg(final String wpManagStrateg) {
        this.wpManagStrateg = wpManagStrateg;
    }

    public String getWpSummaryDescrPre() {
        return wpSummaryDescrPre;
    }

    public void setWpSummaryDescrPre(final String wpSummaryDescrPre) {
        this.wpSummaryDescrPre = wpSummaryDescrPre;
    }

    public String getWpSummaryDescrCom() {
        return wpSummaryDescrCom;
    }

    public void setWpSummaryDescrCom(final String wpSummaryDescrCom) {
        this.wpSummaryDescrCom = wpSummaryDescrCom;
    }

    public String getWpSummaryDescrImp() {
        return wpSummaryDescrImp;
    }

    public void setWpSummaryDescrImp(final String wpSummaryDescrImp) {
        this.wpSummaryDescrImp = wpSummaryDescrImp;
    }

    public String getWpSummaryDescrInv() {
        return wpSummaryDescrInv;
    }

    public void setWpSummaryDescrInv(final String wpSummaryDescrInv) {
        this.wpSummaryDescrInv = wpSummaryDescrInv;
    }

    public String getWpJustification() {
        return wpJustification;
    }

    public void setWpJustification(final String wpJustification) {
        this.wpJustification = wpJustification;
    }

    public String getWpLocation() {
        return wpLocation;
    }

    public void setWpLocation(final String wpLocation) {
        this.wpLocation = wpLocation;
    }

    public String getWpRisks() {
        return wpRisks;
    }

    public void setWpRisks(final String wpRisks) {
        this.wpRisks = wpRisks;
    }

    public String getWpInvestmentDocu() {
        return wpInvestmentDocu;
    }

    public void setWpInvestmentDocu(final String wpInvestmentDocu) {
        this.wpInvestmentDocu = wpInvestmentDocu;
    }

    public String getWpOwnership() {
        return wpOwnership;
    }

    public void setWpOwnership(final String wpOwnership) {
        this.wpOwnership = wpOwnership;
    }

    public String getWpReuse() {
        return wpReuse;
    }

    public void setWpReuse(final String wpReuse) {
        this.wpReuse = wpReuse;
    }

    public String getWpExternalReuse() {
        return wpExternalReuse;
    }

    public void setWpExternalReuse(final String wpExternalReuse) {
        this.wpExternalReuse = wpExternalReuse;
    }

    public String getWpTargetgroupInvolve() {
        return wpTargetgroupInvolve;
    }

    public void setWpTargetgroupInvolve(final String wpTargetgroupInvolve) {
        this.wpTargetgroupInvolve = wpTargetgroupInvolve;
    }

    public String getWpUeWpNr() {
        return wpUeWpNr;
    }

    public void setWpUeWpNr(final String wpUeWpNr) {
        this.wpUeWpNr = wpUeWpNr;
    }

    public String getWpUeTitle() {
        return wpUeTitle;
    }

    public void setWpUeTitle(final String wpUeTitle) {
        this.wpUeTitle = wpUeTitle;
    }

    public String getWpUeStartDate() {
        return wpUeStartDate;
    }

    public void setWpUeStartDate(final String wpUeStartDate) {
        this.wpUeStartDate = wpUeStartDate;
    }

    public String getWpUeEndDate() {
        return wpUeEndDate;
    }

    public void setWpUeEndDate(final String wpUeEndDate) {
        this.wpUeEndDate = wpUeEndDate;
    }

    public String getWpUeBudget() {
        return wpUeBudget;
    }

    public void setWpUeBudget(final String wpUeBudget) {
        this.wpUeBudget = wpUeBudget;
    }

    public String getWpUeRespPartner() {
        return wpUeRespPartner;
    }

    public void setWpUeRespPartner(final String wpUeRespPartner) {
        this.wpUeRespPartner = wpUeRespPartner;
    }

    public String getWpUeSummaryDescrInv() {
        return wpUeSummaryDescrInv;
    }

    public void setWpUeSummaryDescrInv(final String wpUeSummaryDescrInv) {
        this.wpUeSummaryDescrInv = wpUeSummaryDescrInv;
    }

    public String getWpUeProjMainOutput() {
        return wpUeProjMainOutput;
    }

    public void setWpUeProjMainOutput(final String wpUeProjMainOutput) {
        this.wpUeProjMainOutput = wpUeProjMainOutput;
    }

    public String getWpUeMainOutput() {
        return wpUeMainOutput;
    }

    public void setWpUeMainOutput(final String wpUeMainOutput) {
        this.wpUeMainOutput = wpUeMainOutput;
    }

    public String getWpUeMainOutpDescr() {
        return wpUeMainOutpDescr;
    }

    public void setWpUeMainOutpDescr(final String wpUeMainOutpDescr) {
        this.wpUeMainOutpDescr = wpUeMainOutpDescr;
    }

    public String getWpUeMainOutpIndicator() {
        return wpUeMainOutpIndicator;
    }

    public void setWpUeMainOutpIndicator(final String wpUeMainOutpIndicator) {
        this.wpUeMainOutpIndicator = wpUeMainOutpIndicator;
    }

    public String getWpUeMainOutpMeasureUnit() {
        return wpUeMainOutpMeasureUnit;
    }

    public void setWpUeMainOutpMeasureUnit(final String wpUeMainOutpMeasureUnit) {
        this.wpUeMainOutpMeasureUnit = wpUeMainOutpMeasureUnit;
    }

    public String getWpUeMainOutpQuantify() {
        return wpUeMainOutpQuantify;
    }

    public void setWpUeMainOutpQuantify(final String wpUeMainOutpQuantify) {
        this.wpUeMainOutpQuantify = wpUeMainOutpQuantify;
    }

    public String getWpUeMainOutpDeliveryDate() {
        return wpUeMainOutpDeliveryDate;
    }

    public void setWpUeMainOutpDeliveryDate(final String wpUeMainOutpDeliveryDate) {
        this.wpUeMainOutpDeliveryDate = wpUeMainOutpDeliveryDate;
    }

    /**
     * Returns the list itself, not a copy, so rows added to the result become part of this object;
     * all the other list getters behave the same way.
     */
    public List<SumObject> getWpPartners() {
        return wpPartners;
    }

    /**
     * Replaces the reference: rows of the previous list are dropped, not merged, and passing null
     * makes the getter return null.
     */
    public void setWpPartners(final List<SumObject> wpPartners) {
        this.wpPartners = wpPartners;
    }

    public List<SumObject> getWpProjSpecObj() {
        return wpProjSpecObj;
    }

    public void setWpProjSpecObj(final List<SumObject> wpProjSpecObj) {
        this.wpProjSpecObj = wpProjSpecObj;
    }

    public List<SumObject> getWpProjMainOutput() {
        return wpProjMainOutput;
    }

    public void setWpProjMainOutput(final List<SumObject> wpProjMainOutput) {
        this.wpProjMainOutput = wpProjMainOutput;
    }

    public List<SumObject> getManAct() {
        return manAct;
    }

    public void setManAct(final List<SumObject> manAct) {
        this.manAct = manAct;
    }

    public List<SumObject> getComAct() {
        return comAct;
    }

    public void setComAct(final List<SumObject> comAct) {
        this.comAct = comAct;
    }

    public List<SumObject> getInvAct() {
        return invAct;
    }

    public void setInvAct(final List<SumObject> invAct) {
        this.invAct = invAct;
    }

    public List<SumObject> getImpAct() {
        return impAct;
    }

    public void setImpAct(final List<SumObject> impAct) {
        this.impAct = impAct;
    }

    /**
     * The live list as well, so DTOs changed through the result change here too.
     */
    public List<TargetgroupDTO> getWpTargetgroupUse() {
        return wpTargetgroupUse;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list also show up
     * here.
     */
    public void setWpTargetgroupUse(final List<TargetgroupDTO> wpTargetgroupUse) {
        this.wpTargetgroupUse = wpTargetgroupUse;
    }
}
