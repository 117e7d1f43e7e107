/*
 * Holds one deliverable of an activity: number, target value, delivery date and per-language
 * entries in a map ordered by a caller-supplied comparator. Equality and hash code rest only on
 * the number, so a set treats deliverables with the same number as one. The target value getter
 * truncates to two decimals, and the year and month accessors read and change the stored date in
 * place.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DeliverableDTO implements Serializable {

    private static final long serialVersionUID = -6121421270582650693L;

    private int id;
    private int activityID;
    private Integer number;
    private BigDecimal targetvalue;
    private Date deliverydate;
    private Map<String, DeliverableMlcDTO> deliverableMlcs = new TreeMap<>();

    /**
     * Builds an unsaved deliverable with ids -1, number 0, target 0 and the current time, then
     * adds one entry per language keyed by its language id; each entry gets id -1 because the id
     * is set before the loop.
     */
    public DeliverableDTO(Comparator<String> treemapcomparator, List<LanguageDTO> languageList) {
        id = -1;
        activityID = -1;
        number = 0;
        targetvalue = new BigDecimal(0);
        deliverydate = new Date();
        deliverableMlcs = new TreeMap<>(treemapcomparator);
        for (LanguageDTO language : languageList)
            deliverableMlcs.put(language.getLanguageId(), new DeliverableMlcDTO(id, language.getLanguageId()));
    }

    /**
     * Same defaults as the other constructor, but the map stays empty.
     */
    public DeliverableDTO(Comparator<String> treemapcomparator) {
        id = -1;
        activityID = -1;
        number = 0;
        targetvalue = new BigDecimal(0);
        deliverydate = new Date();
        deliverableMlcs = new TreeMap<>(treemapcomparator);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        DeliverableDTO item = (DeliverableDTO) object;

        if (number == null ? item.number != null : !number.equals(item.number)) return false;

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
    public int getActivityID() {
        return activityID;
    }

    public void setActivityID(int activityID) {
        this.activityID = activityID;
    }

    @ObjectDiffProperty(excluded = true)
    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer numbering) {
        this.number = numbering;
    }

    /**
     * Cuts to two decimals toward zero, e.g. 12.349 gives 12.34 and -1.239 gives -1.23; the stored
     * value keeps its full scale.
     */
    public BigDecimal getTargetvalue() {

        return targetvalue.setScale(2, BigDecimal.ROUND_DOWN);
    }

    public void setTargetvalue(BigDecimal targetvalue) {
        this.targetvalue = targetvalue;
    }

    public Date getDeliverydate() {
        return deliverydate;
    }

    public void setDeliverydate(Date deliverydate) {
        this.deliverydate = deliverydate;
    }

    /**
     * Changes the stored Date object in place, so a Date passed to setDeliverydate changes too;
     * the year is stored as its offset from 1900 and getDeliveryYear adds 1900 back.
     */
    public void setDeliveryYear(int delivery) {
        this.deliverydate.setYear(delivery - 1900);
    }

    @ObjectDiffProperty(excluded = true)
    public int getDeliveryYear() {
        return deliverydate.getYear() + 1900;
    }

    @ObjectDiffProperty(excluded = true)
    public int getDeliveryMonth() {
        return deliverydate.getMonth() + 1;
    }

    /**
     * Date months run 0 to 11, so 1 is stored as 0; as with Date.setMonth, a day of month the new
     * month lacks rolls over into the following month.
     */
    public void setDeliveryMonth(int delivery) {
        this.deliverydate.setMonth(delivery - 1);
    }

    public Map<String, DeliverableMlcDTO> getDeliverableMlcsMap() {
        return deliverableMlcs;
    }

    @ObjectDiffProperty(excluded = true)
    public List<DeliverableMlcDTO> getDeliverableMlcs() {
        return new ArrayList<DeliverableMlcDTO>(deliverableMlcs.values());
    }

    public void setDeliverableMlcs(Map<String, DeliverableMlcDTO> deliverableMlcs) {
        this.deliverableMlcs = deliverableMlcs;
    }
}
