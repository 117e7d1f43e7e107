/*
 * Adds nothing; it inherits only the name lookup by primary key.
 */
package com.gallabex.messeinfo.contact.interfaces;

public interface IPersonManager extends IAbstractPersonManager {

}
