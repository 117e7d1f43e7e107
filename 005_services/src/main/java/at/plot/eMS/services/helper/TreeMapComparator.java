/*
 * Orders values by matching each value directly against the language ids in a LanguageDTO list and
 * comparing the order ids found. The values compared are therefore language ids themselves, unlike
 * DefaultLanguageComparator, which reads the language from each element.
 */
package at.plot.eMS.services.helper;

import at.plot.eMS.commons.dto.basic.LanguageDTO;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

public class TreeMapComparator<T> implements Comparator<T>,Serializable {

    private static final long serialVersionUID = -5416303042454013472L;
    List<LanguageDTO> lanugageList;

    @Override
    public int compare(T o1, T o2) {
        // Unmatched values keep 0, so two unknown ids compare as equal, and a sorted map or set
        // built on this comparator treats them as the same key.
        Integer orderId1 =0;
        Integer orderId2= 0;
        for(LanguageDTO lang :  lanugageList){
            if(lang.getLanguageId().equals(o1)){
                orderId1 = lang.getOrderid();
            }
            if(lang.getLanguageId().equals(o2)){
                orderId2 = lang.getOrderid();
            }
        }
        return orderId1.compareTo(orderId2);
    }
    
    public TreeMapComparator(List<LanguageDTO> list) {
        this.lanugageList= list;
    }

    public List<LanguageDTO> getLanugageList() {
        return lanugageList;
    }

    public void setLanugageList(List<LanguageDTO> lanugageList) {
        this.lanugageList = lanugageList;
    }

}
