package com.gallabex.messeinfo.kernel.interfaces;

/**
 * <pre>
 * Allows to generate PKs on the serverside
 * </pre>
 * 
 *
 */
public interface IPKGenerator {

	void initGUID();

	/**
	 * Returns the next generated key. getValue(Long) also keeps the result above a given existing
	 * key.
	 */
	Long getValue();

	/**
	 * If a pk exists and if it is not <b>null</b> and if it is greater than the
	 * actual pk, we must get a value that is greater that this specified pk.
	 * 
	 * @param pk
	 * @return
	 */
	Long getValue(Long pk);

}
