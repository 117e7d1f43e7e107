package com.gallabex.util;

import com.gallabex.util.exception.ErrorMessageException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * General paginator to iterate over any kind of values identified by a primary
 * key, which implements {@code hashCode()} and {@code equals()}.
 * 
 * The primary keys of the values are kept in working memory.
 * 
 * @param <PK>
 *            data type of the (unique) primary key
 * @param <Type>
 *            the data type of the values to iterate over
 */
public abstract class AbstractPaginator<PK, Type> {
	/**
	 * Null until refresh() is called. While it is null there are no pages, and getPKsOfPage throws
	 * for any index.
	 */
	private List<PK> pkList;
	private int pageSize = 10;

	protected AbstractPaginator() {
	}

	protected abstract List<PK> readPKs() throws ErrorMessageException;

	protected abstract PK getPK(Type value);

	protected abstract Collection<Type> readValues(Collection<PK> pks) throws ErrorMessageException;

	public void refresh() throws ErrorMessageException {
		pkList = readPKs();
	}

	/**
	 * Reverses only the loaded keys. The next refresh() restores the order readPKs() returns.
	 */
	public void reverse() {
		if (pkList != null) {
			CollectionsHelper.reverse(pkList);
		}
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		if (pageSize <= 0) {
			throw new IllegalArgumentException("pageSize must be grater than 0");
		}
		this.pageSize = pageSize;
	}

	public int getItemCount() {
		int result = 0;
		if (pkList != null) {
			result = pkList.size();
		}
		return result;
	}

	public int getPageCount() {
		int pageCount = 0;
		if (pkList != null) {
			// Rounds up: 25 items with page size 10 give 3 pages.
			pageCount = getItemCount() / pageSize;
			if (getItemCount() % pageSize > 0) {
				pageCount++;
			}
		}
		return pageCount;
	}

	/**
	 * @param pageIndex
	 *            Zero-based index of the page to retrieve
	 * @return the items of the page with the given index
	 */
	public List<PK> getPKsOfPage(int pageIndex) {
		if (pageIndex + 1 > getPageCount()) {
			throw new IllegalArgumentException("pageIndex too big");
		}

		List<PK> result = new ArrayList<>(pageSize);
		// Page 2 of 25 items at size 10: begin 20, end 29 clipped to 24, so the last page holds 5
		// keys.
		int beginIndex = pageSize * pageIndex;
		int endIndex = beginIndex + pageSize - 1;
		if (endIndex > getItemCount() - 1) {
			endIndex = getItemCount() - 1;
		}
		for (int i = beginIndex; i <= endIndex; i++) {
			result.add(pkList.get(i));
		}
		return result;
	}

	public List<Type> getValuesOfPage(int pageIndex) throws ErrorMessageException {
		List<PK> pkList = getPKsOfPage(pageIndex);

		// readValues may return values in any order; they are put back into key order below.
		Collection<Type> valueList = readValues(pkList);

		List<Type> orderedValueList = new ArrayList<>(valueList.size());

		for (PK pk : pkList) {
			// A key with no value read back yields null at its position, so the list always has
			// one entry per key.
			Type value = findValueByPK(pk, valueList);
			orderedValueList.add(value);
		}

		return orderedValueList;
	}

	/**
	 * Linear scan, so each page costs up to pageSize times the number of values in comparisons.
	 */
	private Type findValueByPK(PK pk, Collection<Type> valueList) {
		Objects.requireNonNull(pk);
		Objects.requireNonNull(valueList);

		Iterator<Type> iterator = valueList.iterator();
		Type result = null;
		while (iterator.hasNext()) {
			Type value = iterator.next();
			if (getPK(value).equals(pk)) {
				result = value;
				break;
			}
		}

		return result;
	}
}
