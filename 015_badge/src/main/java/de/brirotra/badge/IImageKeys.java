package de.brirotra.badge;

/**
 * used to encapsulate the names of the images used by the plug-in
 */
public interface IImageKeys {
	
	/*
	 * Images
	 */
	public final static String BADGE = "icons/full/obj16/badge.gif";
}
