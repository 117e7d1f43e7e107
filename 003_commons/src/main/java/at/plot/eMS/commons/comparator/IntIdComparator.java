/*
 * Orders objects by ascending id, with null objects and null ids last. Implementing Serializable
 * lets collections that hold this comparator be serialized too.
 */
package at.plot.eMS.commons.comparator;

import at.plot.eMS.commons.dto.interfaces.IIntIdComparable;

import java.io.Serializable;
import java.util.Comparator;

public class IntIdComparator<T extends IIntIdComparable> implements Comparator<T>, Serializable {

    private static final long serialVersionUID = -5416303042454013472L;

    public IntIdComparator() {
        super();
    }

    @Override
    public int compare(T o1, T o2) {
        /* entries without an id are sorted after entries with an id */
        if (o1 == null || o1.getId() == null) {
            // Two entries without ids tie at 0, so a stable sort keeps their input order.
            if (o2 == null || o2.getId() == null) {
                return 0;
            }
            return 1;
        }
        if (o2 == null || o2.getId() == null) {
            return -1;
        }
        return o1.getId().compareTo(o2.getId());
    }


}
