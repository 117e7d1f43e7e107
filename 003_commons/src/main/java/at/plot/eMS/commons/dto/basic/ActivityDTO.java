/*
 * Holds an activity's start and end dates, budget, regional impact text, a linked communication
 * activity, per-language entries keyed by language id and a list of deliverables, as a
 * serializable data object. Both constructors set start and end to the current time and the budget
 * to zero, and the second also adds one language entry per given language. addDeliverable derives
 * the next deliverable number from the current list and takes the activity's end date as the
 * delivery date. Equality and hash code rest on the number alone, and getters marked
 * ObjectDiffProperty(excluded = true) are skipped when object-diff compares two instances.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Activity.
 */
public class ActivityDTO implements Serializable {

    private static final long                   serialVersionUID = -8888509455181834719L;
    /**
     * The id, work package id and number all start at -1 and keep that value until a setter
     * changes them.
     */
    private int                                 id               = -1;
    private Integer                             workpackageID    = -1;
    private Integer                             number           = -1;
    private Date                                start;
    private Date                                end;
    private BigDecimal                          budget;
    /**
     * The regional impact starts as "" and setRegionalImpact turns null into "", so this field is
     * never null.
     */
    private String                              regionalImpact   = "";

    private CommactivityDTO                     commactivity;
    private Map<String, ActivityMlcDTO>         activityMlcs;
    private List<DeliverableDTO>                deliverables;

    /**
     * Creates an empty activity: start and end are two separate Date objects set to now, and the
     * language map is ordered by the given comparator rather than by natural string order.
     */
    public ActivityDTO(Comparator<String> treemapcomparator) {
        this.start = new Date();
        this.end = new Date();
        this.budget = new BigDecimal(0);
        commactivity = new CommactivityDTO();
        activityMlcs = new TreeMap<String, ActivityMlcDTO>(treemapcomparator);
        deliverables = new ArrayList<DeliverableDTO>();
    }

    /**
     * For each language this puts a new entry under its language id, and a repeated id replaces
     * the earlier entry. Every entry gets activity id -1, because id still holds its field default
     * when the constructor runs.
     */
    public ActivityDTO(Comparator<String> treemapcomparator, List<LanguageDTO> languageList) {
        this.start = new Date();
        this.end = new Date();
        this.budget = new BigDecimal(0);
        commactivity = new CommactivityDTO();

        activityMlcs = new TreeMap<String, ActivityMlcDTO>(treemapcomparator);

        for (LanguageDTO language : languageList) {
            activityMlcs.put(language.getLanguageId(), new ActivityMlcDTO(this.id, language.getLanguageId()));
        }

        deliverables = new ArrayList<DeliverableDTO>();
    }

    /**
     * Each existing deliverable must have a non-null number, because intValue() is called on it.
     * The new number is one more than the largest existing number, or 1 if none is 1 or higher.
     * For example, numbers 1 and 3 give 4, an empty list gives 1, and a list holding only 0 gives
     * 1. The activity id copied here is the one set at call time.
     */
    public void addDeliverable(Comparator<String> treemapcomparator, List<LanguageDTO> languageList) {
        DeliverableDTO del = new DeliverableDTO(treemapcomparator, languageList);
        del.setActivityID(this.id);

        int maxID = 1;
        for (DeliverableDTO deliverableDTO : deliverables) {
            if (deliverableDTO.getNumber().intValue() >= maxID) {
                maxID = deliverableDTO.getNumber().intValue() + 1;
            }
        }

        del.setNumber(maxID);

        // Going through a Calendar gives the deliverable its own Date with the same time as end.
        // Without this, the deliverable would share end, and setEndYear or setEndMonth, which
        // change end in place, would also move the delivery date.
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(end);
        del.setDeliverydate(calendar.getTime());

        del.setTargetvalue(new BigDecimal(0));
        deliverables.add(del);
    }

    /**
     * A negative index or one at or past the list size is silently ignored, so nothing is thrown.
     */
    public void removeDeliverable(int index) {
        if (index >= 0) {
            if (this.deliverables.size() > index) {
                deliverables.remove(index);
            }
        }
    }

    /**
     * Only the number is compared, so two activities with the same number are equal whatever their
     * other fields hold, and two with null numbers are equal too. hashCode uses the same field,
     * which keeps the two methods consistent.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (object == null || getClass() != object.getClass())
            return false;

        ActivityDTO item = (ActivityDTO) object;

        if (number != null ? !number.equals(item.number) : item.number != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        return number != null ? number.hashCode() : 0;
    }

    @ObjectDiffProperty(excluded = true)
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @ObjectDiffProperty(excluded = true)
    public Integer getWorkpackageID() {
        return workpackageID;
    }

    public void setWorkpackageID(Integer workpackageID) {
        this.workpackageID = workpackageID;
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    /**
     * Changes the shared start Date in place, so a caller still holding that Date passed to
     * setStart sees the change. Date counts years from 1900, so setStartYear(2020) stores 120.
     */
    @SuppressWarnings("deprecation")
    public void setStartYear(int year) {
        start.setYear(year - 1900);
    }

    @ObjectDiffProperty(excluded = true)
    @SuppressWarnings("deprecation")
    public int getStartYear() {
        return (start.getYear() + 1900);
    }

    @ObjectDiffProperty(excluded = true)
    @SuppressWarnings("deprecation")
    public int getStartMonth() {
        return (start.getMonth() + 1);
    }

    /**
     * The month is taken as 1 to 12 and stored 0-based, so 3 means March. Date is lenient, so
     * setting April on a 31 January start rolls the date over to 1 May.
     */
    @SuppressWarnings("deprecation")
    public void setStartMonth(int month) {
        start.setMonth(month - 1);
    }


    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    /**
     * Like the start-date helpers, these change the end Date object in place and use the same year
     * offset of 1900 and the same 1-based month.
     */
    @SuppressWarnings("deprecation")
    public void setEndYear(int year) {
        end.setYear(year - 1900);
    }

    @ObjectDiffProperty(excluded = true)
    @SuppressWarnings("deprecation")
    public int getEndYear() {
        return (end.getYear() + 1900);
    }

    @ObjectDiffProperty(excluded = true)
    @SuppressWarnings("deprecation")
    public int getEndMonth() {
        return (end.getMonth() + 1);
    }

    @SuppressWarnings("deprecation")
    public void setEndMonth(int month) {
        end.setMonth(month - 1);
    }

    /**
     * Returns a copy truncated toward zero at two decimals, and the stored value keeps full
     * precision. For example, 12.349 gives 12.34 and -1.239 gives -1.23. The budget must not be
     * null when this is called.
     */
    public BigDecimal getBudget() {
        return budget.setScale(2, BigDecimal.ROUND_DOWN);
    }

    public void setBudget(BigDecimal budget) {
        this.budget = budget;
    }

    /**
     * Returns the live map, so changes made through it change this activity.
     */
    public Map<String, ActivityMlcDTO> getActivityMlcsMap() {
        return activityMlcs;
    }

    /**
     * Returns a new list of the map's values in comparator order, so changes to the list do not
     * touch the map.
     */
    @ObjectDiffProperty(excluded = true)
    public List<ActivityMlcDTO> getActivityMlcs() {
        return new ArrayList<ActivityMlcDTO>(activityMlcs.values());
    }

    public void setActivityMlcs(Map<String, ActivityMlcDTO> activityMlcs) {
        this.activityMlcs = activityMlcs;
    }

    public List<DeliverableDTO> getDeliverables() {
        return deliverables;
    }

    public void setDeliverables(List<DeliverableDTO> deliverables) {
        this.deliverables = deliverables;
    }

    /**
     * Zugeordnete Communication-Activity.
     */
    public CommactivityDTO getCommactivity() {
        return commactivity;
    }

    public void setCommactivity(CommactivityDTO commactivity) {
        this.commactivity = commactivity;
    }

    /**
     * Activity-Number.
     */
    @ObjectDiffProperty(excluded = true)
    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public String getRegionalImpact() {
        return regionalImpact;
    }

    /**
     * Turns null into "" so that the field keeps its not-null rule.
     */
    public void setRegionalImpact(String regionalImpact) {
        if (regionalImpact != null) {
            this.regionalImpact = regionalImpact;
        } else {
            this.regionalImpact = "";
        }
    }
}
