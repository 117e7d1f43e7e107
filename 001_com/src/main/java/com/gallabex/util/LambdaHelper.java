/*
 * Builds new lists from a collection by mapping each element or keeping those a predicate accepts.
 * Each method returns null for a null collection, an empty list for an empty one, and keeps the
 * source's iteration order.
 */
package com.gallabex.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Provides some helper functions to work with lambda expressions.
 */
public class LambdaHelper
{

	public static <T, R> List<R> map(Collection<? extends T> list, Function<? super T, ? extends R> func)
	{
		List<R> resultList = null;

		if (list != null)
		{
			resultList = new ArrayList<>(list.size());
			for (T t : list)
			{
				resultList.add(func.apply(t));
			}
		}

		return resultList;
	}

	public static <T, R> List<R> mapOmitNulls(Collection<? extends T> list, Function<? super T, ? extends R> func)
	{
		List<R> resultList = null;

		if (list != null)
		{
			// Sized to the input, since the result never has more elements than the source.
			resultList = new ArrayList<>(list.size());
			for (T t : list)
			{
				// For example, mapping [a, b] where b maps to null yields a one-element list.
				R r = func.apply(t);
				// ignore null results
				if (r != null)
				{
					resultList.add(r);
				}
			}
		}

		return resultList;
	}

	public static <T> List<T> sublist(Collection<? extends T> list, Predicate<? super T> pred)
	{
		List<T> resultList = null;

		if (list != null)
		{
			resultList = new ArrayList<>(list.size());
			for (T t : list)
			{
				if (pred.test(t))
				{
					resultList.add(t);
				}
			}
		}

		return resultList;

	}

}
