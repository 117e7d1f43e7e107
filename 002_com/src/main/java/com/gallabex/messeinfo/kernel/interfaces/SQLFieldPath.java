/*
 * Models where search fields sit in a tree as an immutable chain of nodes. Each node holds a label
 * and a link to its parent, and a null parent marks a root. Paths are compared and hashed
 * structurally over the whole chain, so two separately built paths with the same labels are equal.
 */
package com.gallabex.messeinfo.kernel.interfaces;

import com.gallabex.i18n.I18NString;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * One node in the tree under which search fields are shown. A node knows only its label and its
 * parent, so the fields sharing a path share one chain of nodes.
 */
public class SQLFieldPath implements Serializable {

	private static final long serialVersionUID = 1L;

	private final SQLFieldPath parent;

	private final I18NString label;


	public SQLFieldPath(I18NString label) {
		this.parent = null;
		this.label = label;
	}


	/**
	 * Builds the nodes below parent, one per label; the last label is this node. For example
	 * (event, location, group) gives event / location / group.
	 */
	public SQLFieldPath(SQLFieldPath parent, I18NString... labels) {
		if (labels == null || labels.length == 0) {
			throw new IllegalArgumentException("labels are empty");
		}
		// Each label but the last becomes an intermediate node. Labels (a, b, c) under P build P/a
		// and then P/a/b, and this node is c.
		SQLFieldPath p = parent;
		for (int i = 0; i < labels.length - 1; i++) {
			p = new SQLFieldPath(p, labels[i]);
		}
		this.parent = p;
		this.label = labels[labels.length - 1];
	}


	public SQLFieldPath getParent() {
		return parent;
	}


	public I18NString getLabel() {
		return label;
	}


	/**
	 * The labels from the root down to this node.
	 */
	public List<I18NString> getLabels() {
		// The root starts a fresh list, so every call returns a new mutable list that the caller
		// may change.
		List<I18NString> labels = parent == null ? new java.util.ArrayList<>() : parent.getLabels();
		labels.add(label);
		return labels;
	}


	public static List<SQLFieldPath> buildList(SQLFieldPath... paths) {
		// List.of gives an unmodifiable list and rejects null paths.
		return List.of(paths);
	}


	@Override
	public int hashCode() {
		return Objects.hash(parent, label);
	}


	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof SQLFieldPath)) {
			return false;
		}
		SQLFieldPath other = (SQLFieldPath) obj;
		return Objects.equals(parent, other.parent) && Objects.equals(label, other.label);
	}
}
