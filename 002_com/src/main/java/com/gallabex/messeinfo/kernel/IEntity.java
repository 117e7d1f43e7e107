package com.gallabex.messeinfo.kernel;

import java.io.Serializable;

/**
 * An entity stored by the server, with a primary key of type PK.
 */
public interface IEntity<PK> extends Serializable {
}
