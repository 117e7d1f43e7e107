/*
 * Serializable licence holder with no fields of its own; only its type and serialVersionUID appear
 * here.
 */
package com.gallabex.util;

import java.io.Serializable;

/**
 * The licence the server reports (IKernelManager.getCurrentLicence). The server owns its
 * content and its checks; no client code reads members of it.
 */
public class Licence implements Serializable {

	private static final long serialVersionUID = 1L;
}
