/*
 * Holds three values, any of them null, with equality and hashing by content, so a triple can
 * serve as a composite map or set key.
 */
package com.gallabex.util;

import java.io.Serializable;
import java.util.Objects;

/**
 * Three values.
 */
public class Triple<A, B, C> implements Serializable {

	private static final long serialVersionUID = 1L;

	private A a;
	private B b;
	private C c;

	public Triple(A a, B b, C c) {
		this.a = a;
		this.b = b;
		this.c = c;
	}

	public A getA() {
		return a;
	}

	public B getB() {
		return b;
	}

	public C getC() {
		return c;
	}

	@Override
	public boolean equals(Object other) {
		// Type arguments are not checked at run time, so triples with equal components are equal
		// whatever their declared types.
		if (other instanceof Triple<?, ?, ?> triple) {
			return Objects.equals(a, triple.a) && Objects.equals(b, triple.b) && Objects.equals(c, triple.c);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(a, b, c);
	}

	@Override
	public String toString() {
		return "(" + a + ", " + b + ", " + c + ")";
	}
}
