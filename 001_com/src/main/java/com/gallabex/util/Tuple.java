/*
 * Holds two values, any of them null, with equality and hashing by content, so a tuple can serve
 * as a composite map or set key.
 */
package com.gallabex.util;

import java.io.Serializable;
import java.util.Objects;

/**
 * A pair of two values.
 */
public class Tuple<A, B> implements Serializable {

	private static final long serialVersionUID = 1L;

	private A a;
	private B b;

	public Tuple(A a, B b) {
		this.a = a;
		this.b = b;
	}

	public A getA() {
		return a;
	}

	public B getB() {
		return b;
	}

	@Override
	public boolean equals(Object other) {
		// Only the components count, not the declared type arguments, which are not checked at run
		// time.
		if (other instanceof Tuple<?, ?> tuple) {
			return Objects.equals(a, tuple.a) && Objects.equals(b, tuple.b);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(a, b);
	}

	@Override
	public String toString() {
		return "(" + a + ", " + b + ")";
	}
}
