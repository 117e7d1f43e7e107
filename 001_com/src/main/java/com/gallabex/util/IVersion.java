package com.gallabex.util;

/**
 * A version made of four int parts: main, major, minor and build. The short form omits the build
 * number.
 */
public interface IVersion {

	/**
	 * Returns the name of the artifact if exists otherwise
	 * package name.
	 * @return String
	 */
	public String getArtefactName();

	/**
	 * Returns the main version number.
	 * @return int
	 */
	public int getMain();

	/**
	 * Returns the major version number.
	 * @return int
	 */
	public int getMajor();

	/**
	 * Returns the minor version number.
	 * @return int
	 */
	public int getMinor();

	/**
	 * Returns the build version number.
	 * @return int
	 */
	public int getBuild();

	/**
	 * Returns the complete version number consisting of
	 * main, major , minor and build number.
	 * @return String
	 */
	public String getVersionNumber();

	/**
	 * Returns the version number consisting of
	 * main, major and minor number as a string.
	 * @return String
	 */
	public String getVersionNumberShort();

	public boolean isCompatible(IVersion version);

	public boolean isEqual(IVersion version);

}
