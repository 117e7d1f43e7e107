/*
 * Holds a comparator that orders elements by the order id of their language, looked up in a
 * LanguageDTO list given to the constructor or the setter. The comparator reads the list field on
 * every comparison, so replacing the list changes later orderings. Every element must implement
 * IGenericComparator, or the cast throws ClassCastException.
 */
package at.plot.eMS.services.helper;

import at.plot.eMS.commons.dto.basic.LanguageDTO;
import at.plot.eMS.commons.dto.interfaces.IGenericComparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

public class DefaultLanguageComparator <T> implements Serializable {

    private static final long serialVersionUID = -268864530332569253L;

    /**
     * Lets the anonymous comparator below be serialized together with this holder.
     */
    private interface SerializableComparator<E> extends Comparator<E>, Serializable {
    }

    List<LanguageDTO> lanugageList;
    Comparator<T> comparator = new SerializableComparator<T>() {

        @Override
        public int compare(T o1, T o2) {
            // An element whose language matches no entry keeps order id 0, and if several entries
            // match, the last one wins; with en=2 and de=1, compare(en, de) returns a positive
            // number.
            Integer orderId1 = new Integer(0);
            Integer orderId2 = new Integer(0);
            for(LanguageDTO lang : lanugageList) {
                if(lang.getLanguageId().equals(((IGenericComparator)o1).getLanguage())) {
                    orderId1 = lang.getOrderid();
                }
                if(lang.getLanguageId().equals(((IGenericComparator)o2).getLanguage())) {
                    orderId2 = lang.getOrderid();
                }
            }
            return orderId1.compareTo(orderId2);
        }
    };

    public DefaultLanguageComparator(List<LanguageDTO> list) {
        this.lanugageList = list;
    }

    public Comparator<T> getComparator() {
        return this.comparator;
    }

    public void setComparator(Comparator<T> comparator) {
        this.comparator = comparator;
    }

    public List<LanguageDTO> getLanugageList() {
        return lanugageList;
    }

    public void setLanugageList(List<LanguageDTO> lanugageList) {
        this.lanugageList = lanugageList;
    }
}
