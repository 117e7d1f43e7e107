/*
 * Orders maps by the values stored under a list of keys, comparing key by key with a
 * language-bound ObjectComparator until one differs.
 */
package com.gallabex.messeinfo.kernel;

import com.gallabex.util.ObjectComparator;

import java.util.Comparator;
import java.util.Map;

public class MapComparator implements Comparator<Map<?, ?>> {


	private ObjectComparator objectComparator;
	private Object[] orderKeys;


	public MapComparator(Object[] orderKeys, String language) {
		super();
		this.orderKeys = orderKeys;
		objectComparator = ObjectComparator.getInstance(language);
	}


	@Override
	public int compare(Map<?, ?> map1, Map<?, ?> map2) {
		int result = 0;
		int i = 0;
		// Later keys only break ties, and with no keys every pair compares equal.
		while (result == 0 && i<orderKeys.length) {
			Object value1 = map1.get(orderKeys[i]);
			Object value2 = map2.get(orderKeys[i]);
			result = objectComparator.compare(value1, value2);

			i++;
		}

		return result;
	}

}
