/*
 * Holds one row of budget and reporting figures: an id, a cofin id, a title, many BigDecimal
 * amounts, and a map of amounts keyed by Integer. A row is filled either all at once from a
 * string-keyed map, where each value is cast to its field type, or piece by piece through the
 * no-arg constructor and setters. No value is computed or checked here; every figure is exactly
 * what the caller stored. The map constructor never sets the workpackages map, so setWorkpackages
 * must be called before getWorkpackageKeysAsSet or getWorkpackagesAsList, because both dereference
 * that field. getComparisonPercentTxt turns the stored percentage into display text, with a
 * fallback chosen by the caller.
 */
package at.plot.eMS.commons.dto.composite;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A mutable holder with no validation: setters store any value as given, including null and
 * BigDecimal values of any scale or sign.
 */
public class LivingtablesDTO {

    private String title;
    private Integer budgetlineId;
    private String cofinId;
    private BigDecimal projectTotalEligibleBudget;
    private BigDecimal previouslyReported;
    private BigDecimal currentReport;
    /**
     * Stored on its own, not derived: nothing here checks that it equals previouslyReported plus
     * currentReport, or that remainingBudget matches it.
     */
    private BigDecimal totalReported;
    /**
     * No range or scale is enforced, so a value such as 0.455 or 45.5 is kept as supplied, and the
     * meaning of the scale is up to the producer.
     */
    private BigDecimal totalReportedPercent;
    private BigDecimal remainingBudget;
    private BigDecimal totalAmountDeclaredByPartners;
    private BigDecimal totalAmountFlcCertified;
    

	private BigDecimal totalAmountLpApproved;
	
    private BigDecimal totalAmountJsApproved;
	private BigDecimal totalAmountMaApproved;	
	private BigDecimal totalAmountCaApproved;
	
	
    private BigDecimal totalDeclaredButFoundIneligible;
    private BigDecimal totalAmountInPipeline;
    private BigDecimal remainingBudgetIncludingPipeline;
    private BigDecimal budgetline1;
    private BigDecimal budgetline2;
    private BigDecimal budgetline3;
    private BigDecimal budgetline4;
    private BigDecimal budgetline5;
    private BigDecimal budgetline6;
    private BigDecimal totalExpenditure;
    private BigDecimal budgetline7;
    private BigDecimal totalEligibleExpenditure;
    
    /**
     * Integer-keyed amounts that the map constructor does not fill; the field stays null until
     * setWorkpackages is called.
     */
    private Map<Integer, BigDecimal> workpackages;
    
    /**
     * These target and forecast figures, like the fields above, are only read and returned, never
     * calculated here.
     */
    private BigDecimal periodTargetCurrentReport;
    private BigDecimal currentReportForecast;
    private BigDecimal cumulativeTarget;
    private BigDecimal comparison;
    private BigDecimal comparisonPercent;
    private BigDecimal nextReportForecast;

    /**
     * Each key is read by its exact name. A missing key leaves its field null, and a value of the
     * wrong runtime type throws ClassCastException at its cast, for example an Integer stored
     * under "currentReport". A null map leaves every field null, including title, so the
     * empty-title fallback applies only when a map is given.
     */
    public LivingtablesDTO(Map<String, Object> map){
        if (map != null) {
        	// fall back to an empty title if the value is null
    		if(map.get("title")!=null){
            	// title alone goes through toString, so any non-null type is accepted: a number 5
            	// under "title" becomes "5", while every other key needs its exact type.
            	setTitle(map.get("title").toString());
            } else {
            	setTitle("");
            }
            // The cast needs a real Integer; a Long or a BigDecimal under "budgetlineId" throws
            // ClassCastException.
            setBudgetlineId((Integer) map.get("budgetlineId"));
            setCofinId((String) map.get("cofinId"));
            setProjectTotalEligibleBudget((BigDecimal) map.get("projectTotalEligibleBudget"));
            setPreviouslyReported((BigDecimal) map.get("previouslyReported"));
            setCurrentReport((BigDecimal) map.get("currentReport"));
            setTotalReported((BigDecimal) map.get("totalReported"));
            setTotalReportedPercent((BigDecimal) map.get("totalReportedPercent"));
            setRemainingBudget((BigDecimal) map.get("remainingBudget"));
            setTotalAmountDeclaredByPartners((BigDecimal) map.get("totalAmountDeclaredByPartners"));
            setTotalAmountFlcCertified((BigDecimal) map.get("totalAmountFlcCertified"));
            
		    setTotalAmountLpApproved((BigDecimal) map.get("totalAmountLpApproved"));	
		    setTotalAmountJsApproved((BigDecimal) map.get("totalAmountJsApproved"));
		    setTotalAmountMaApproved((BigDecimal) map.get("totalAmountMaApproved"));
		    setTotalAmountCaApproved((BigDecimal) map.get("totalAmountCaApproved"));
		    
            setTotalDeclaredButFoundIneligible((BigDecimal) map.get("totalDeclaredButFoundIneligible"));
            setTotalAmountInPipeline((BigDecimal) map.get("totalAmountInPipeline"));
            setRemainingBudgetIncludingPipeline((BigDecimal) map.get("remainingBudgetIncludingPipeline"));
            setBudgetline1((BigDecimal) map.get("budgetline1"));
            setBudgetline2((BigDecimal) map.get("budgetline2"));
            setBudgetline3((BigDecimal) map.get("budgetline3"));
            setBudgetline4((BigDecimal) map.get("budgetline4"));
            setBudgetline5((BigDecimal) map.get("budgetline5"));
            setBudgetline6((BigDecimal) map.get("budgetline6"));
            setTotalExpenditure((BigDecimal) map.get("totalExpenditure"));
            setBudgetline7((BigDecimal) map.get("budgetline7"));
            setTotalEligibleExpenditure((BigDecimal) map.get("totalEligibleExpenditure"));
            // These six forecast and comparison values follow the same rule: absent means null,
            // and a wrong type fails the whole construction.
            setPeriodTargetCurrentReport((BigDecimal) map.get("periodTargetCurrentReport"));
            setCurrentReportForecast((BigDecimal) map.get("currentReportForecast"));
            setCumulativeTarget((BigDecimal) map.get("cumulativeTarget"));
            setComparison((BigDecimal) map.get("comparison"));
            setComparisonPercent((BigDecimal) map.get("comparisonPercent"));
            setNextReportForecast((BigDecimal) map.get("nextReportForecast"));
        }

    }

 

	/**
	 * Leaves every field null, title too, so code that reads rows built this way must handle a
	 * null title as well as null amounts.
	 */
	public LivingtablesDTO() {
		
	}



	public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    
    
    public Integer getBudgetlineId() {
        return budgetlineId;
    }
    public void setBudgetlineId(Integer budgetlineId) {
        this.budgetlineId = budgetlineId;
    }
    public String getCofinId() {
        return cofinId;
    }
    public void setCofinId(String cofinId) {
        this.cofinId = cofinId;
    }
    
    
	public BigDecimal getProjectTotalEligibleBudget() {
        return projectTotalEligibleBudget;
    }
    public void setProjectTotalEligibleBudget(BigDecimal projectTotalEligibleBudget) {
        this.projectTotalEligibleBudget = projectTotalEligibleBudget;
    }
    
    
	public BigDecimal getPreviouslyReported() {
        return previouslyReported;
    }
    public void setPreviouslyReported(BigDecimal previouslyReported) {
        this.previouslyReported = previouslyReported;
    }
    
    
	public BigDecimal getCurrentReport() {
        return currentReport;
    }
    public void setCurrentReport(BigDecimal currentReport) {
        this.currentReport = currentReport;
    }
    
    
	public BigDecimal getTotalReported() {
        return totalReported;
    }
    public void setTotalReported(BigDecimal totalReported) {
        this.totalReported = totalReported;
    }
    
    
	public BigDecimal getTotalReportedPercent() {
        return totalReportedPercent;
    }
    public void setTotalReportedPercent(BigDecimal totalReportedPercent) {
        this.totalReportedPercent = totalReportedPercent;
    }
    
    
	public BigDecimal getRemainingBudget() {
        return remainingBudget;
    }
    public void setRemainingBudget(BigDecimal remainingBudget) {
        this.remainingBudget = remainingBudget;
    }
    
    
	public BigDecimal getTotalAmountDeclaredByPartners() {
        return totalAmountDeclaredByPartners;
    }
    public void setTotalAmountDeclaredByPartners(BigDecimal totalAmountDeclaredByPartners) {
        this.totalAmountDeclaredByPartners = totalAmountDeclaredByPartners;
    }
    
    
	public BigDecimal getTotalAmountFlcCertified() {
        return totalAmountFlcCertified;
    }
    public void setTotalAmountFlcCertified(BigDecimal totalAmountFlcCertified) {
        this.totalAmountFlcCertified = totalAmountFlcCertified;
    }
    
   
	public BigDecimal getTotalAmountLpApproved() {
        return totalAmountLpApproved;
    }
    public void setTotalAmountLpApproved(BigDecimal totalAmountLpApproved) {
        this.totalAmountLpApproved = totalAmountLpApproved;
    }
    
    
    	public BigDecimal getTotalAmountJsApproved() {
       		 return totalAmountJsApproved;
    	}
	   	public void setTotalAmountJsApproved(BigDecimal totalAmountJsApproved) {
	        this.totalAmountJsApproved = totalAmountJsApproved;
	    	}
    

    	public BigDecimal getTotalAmountMaApproved() {
        		return totalAmountMaApproved;
	    	}
	   	public void setTotalAmountMaApproved(BigDecimal totalAmountMaApproved) {
	        this.totalAmountMaApproved = totalAmountMaApproved;
	    }
	    	
    
	    	public BigDecimal getTotalAmountCaApproved() {
	        	return totalAmountCaApproved;
		    	}
	  	  	public void setTotalAmountCaApproved(BigDecimal totalAmountCaApproved) {
	  	        this.totalAmountCaApproved = totalAmountCaApproved;
	    }
	    
    
    
	public BigDecimal getTotalDeclaredButFoundIneligible() {
        return totalDeclaredButFoundIneligible;
    }
    public void setTotalDeclaredButFoundIneligible(BigDecimal totalDeclaredButFoundIneligible) {
        this.totalDeclaredButFoundIneligible = totalDeclaredButFoundIneligible;
    }
    
    
	public BigDecimal getTotalAmountInPipeline() {
        return totalAmountInPipeline;
    }
    public void setTotalAmountInPipeline(BigDecimal totalAmountInPipeline) {
        this.totalAmountInPipeline = totalAmountInPipeline;
    }
    
    
	public BigDecimal getRemainingBudgetIncludingPipeline() {
        return remainingBudgetIncludingPipeline;
    }
    public void setRemainingBudgetIncludingPipeline(BigDecimal remainingBudgetIncludingPipeline) {
        this.remainingBudgetIncludingPipeline = remainingBudgetIncludingPipeline;
    }
    
   
	public BigDecimal getBudgetline1() {
        return budgetline1;
    }
    public void setBudgetline1(BigDecimal budgetline1) {
        this.budgetline1 = budgetline1;
    }
    
   
	public BigDecimal getBudgetline2() {
        return budgetline2;
    }
    public void setBudgetline2(BigDecimal budgetline2) {
        this.budgetline2 = budgetline2;
    }
    
    
	public BigDecimal getBudgetline3() {
        return budgetline3;
    }
    public void setBudgetline3(BigDecimal budgetline3) {
        this.budgetline3 = budgetline3;
    }
    
    
	public BigDecimal getBudgetline4() {
        return budgetline4;
    }
    public void setBudgetline4(BigDecimal budgetline4) {
        this.budgetline4 = budgetline4;
    }
    
    
	public BigDecimal getBudgetline5() {
        return budgetline5;
    }
    public void setBudgetline5(BigDecimal budgetline5) {
        this.budgetline5 = budgetline5;
    }
    
    
	public BigDecimal getBudgetline6() {
        return budgetline6;
    }
    public void setBudgetline6(BigDecimal budgetline6) {
        this.budgetline6 = budgetline6;
    }
    
    
	public BigDecimal getTotalExpenditure() {
        return totalExpenditure;
    }
    public void setTotalExpenditure(BigDecimal totalExpenditure) {
        this.totalExpenditure = totalExpenditure;
    }
    
    
	public BigDecimal getBudgetline7() {
        return budgetline7;
    }
    public void setBudgetline7(BigDecimal budgetline7) {
        this.budgetline7 = budgetline7;
    }
    
    
	public BigDecimal getTotalEligibleExpenditure() {
        return totalEligibleExpenditure;
    }
    public void setTotalEligibleExpenditure(BigDecimal totalEligibleExpenditure) {
        this.totalEligibleExpenditure = totalEligibleExpenditure;
    }
    
    
	/**
	 * Returns the stored map itself rather than a copy, so changes made through the result change
	 * this row.
	 */
	public Map<Integer, BigDecimal> getWorkpackages() {
        return workpackages;
    }
    /**
     * Returns the map's live key view, so removing a key from it also removes that entry from the
     * map. Iteration order is the order of whatever map implementation was supplied.
     */
    public Set<Integer> getWorkpackageKeysAsSet() {
    	return workpackages.keySet();
    }
    /**
     * Copies the values into a new list, so changing the list leaves the map untouched. Keys and
     * values iterate the same unmodified map in matching order: a LinkedHashMap {1→10.00, 2→5.50}
     * gives keys [1, 2] and this list [10.00, 5.50].
     */
    public List<BigDecimal> getWorkpackagesAsList() {
    	return new ArrayList<>(workpackages.values());
    }
    public void setWorkpackages(Map<Integer, BigDecimal> workpackages) {
        this.workpackages = workpackages;
    }
    
    
	public BigDecimal getPeriodTargetCurrentReport() {
        return periodTargetCurrentReport;
    }
    public void setPeriodTargetCurrentReport(BigDecimal periodTargetCurrentReport) {
        this.periodTargetCurrentReport = periodTargetCurrentReport;
    }
    
    
	public BigDecimal getCurrentReportForecast() {
        return currentReportForecast;
    }
    public void setCurrentReportForecast(BigDecimal currentReportForecast) {
        this.currentReportForecast = currentReportForecast;
    }
    
    
	public BigDecimal getCumulativeTarget() {
        return cumulativeTarget;
    }
    public void setCumulativeTarget(BigDecimal cumulativeTarget) {
        this.cumulativeTarget = cumulativeTarget;
    }
    
    
	public BigDecimal getComparison() {
        return comparison;
    }
    public void setComparison(BigDecimal comparison) {
        this.comparison = comparison;
    }
    
    
	/**
	 * Returns the raw number; getComparisonPercentTxt below gives the display form.
	 */
	public BigDecimal getComparisonPercent() {
        return comparisonPercent;
    }
	
	/**
	 * A null percentage returns txt unchanged, even if txt is null. Otherwise BigDecimal.toString
	 * is used, which keeps the scale: 12.50 gives "12.50 %". A value with negative scale, such as
	 * unscaled 1 with scale -3, prints in scientific form as "1E+3 %".
	 */
	public String getComparisonPercentTxt(String txt) {
        if(comparisonPercent==null) {
        	return txt;
        }
		return comparisonPercent +" %";
    }
    public void setComparisonPercent(BigDecimal comparisonPercent) {
        this.comparisonPercent = comparisonPercent;
    }
    
    
	/**
	 * Like every other figure, this is only stored and returned.
	 */
	public BigDecimal getNextReportForecast() {
        return nextReportForecast;
    }
    public void setNextReportForecast(BigDecimal nextReportForecast) {
        this.nextReportForecast = nextReportForecast;
    }
    

}
