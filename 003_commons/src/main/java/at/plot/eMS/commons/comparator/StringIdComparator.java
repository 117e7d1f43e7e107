/*
 * Orders objects by the natural order of their ids, with null objects and null ids last, mirroring
 * IntIdComparator for another id type.
 */
package at.plot.eMS.commons.comparator;

import at.plot.eMS.commons.dto.interfaces.IStringIdComparable;

import java.io.Serializable;
import java.util.Comparator;

public class StringIdComparator<T extends IStringIdComparable> implements Comparator<T>, Serializable {

    private static final long serialVersionUID = -5416303042454013472L;

    public StringIdComparator() {
        super();
    }

    @Override
    public int compare(T o1, T o2) {
        /* entries without an id are sorted after entries with an id */
        if (o1 == null || o1.getId() == null) {
            if (o2 == null || o2.getId() == null) {
                return 0;
            }
            return 1;
        }
        if (o2 == null || o2.getId() == null) {
            return -1;
        }
        // For String ids this compares character by character, so "10" sorts before "9" and
        // uppercase letters sort before lowercase ones.
        return o1.getId().compareTo(o2.getId());
    }


}
