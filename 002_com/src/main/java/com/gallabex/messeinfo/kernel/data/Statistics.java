/*
 * Serializable server statistics; it declares no fields of its own.
 */
package com.gallabex.messeinfo.kernel.data;

import java.io.Serializable;

/**
 * Statistics of the server (IKernelManager).
 */
public class Statistics implements Serializable {

	private static final long serialVersionUID = 1L;
}
