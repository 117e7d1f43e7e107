package at.plot.eMS.services.interfaces;

import at.plot.eMS.commons.exception.InvalidLanguageKeyException;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Lookups combine the base class and the key through buildKeyForLookup, so the same key under two
 * classes is stored as two entries. A missing key makes getValue persist a new row, so reading
 * labels can write to the database. The beautified text covers that first read.
 */
public interface II18n {

    /**
     * This method will return the translated word/sentence for the key; if the key is not in the map, this method will try to
     * beautify the value. E.g. ReportingUsers -> Reporting Users. If the key will not be found, the respective object will be
     * persisted in the database, so that the administrator is able to set the values via GUI.
     *
     * @param baseClass the object which is passed in to this method, important for determination of the localization Table
     * @param key       the key for the respective value (e.g. projectTitle)
     * @param pageId    the projectpageId of the caller of this method
     * @return The beautified value
     */
    String getValue(String baseClass, String key, Integer pageId);

    /**
     * reads all data anew from the database and writes the internal localization hashpmap
     */
    void rebuildLocalization();

    /**
     * creates a unique Key for use as a key in the localization hashmap
     *
     * @param baseClass the class of the current java object or subclass
     * @param key       the value for the key
     * @return The key (also as a row in the database)
     */
    String buildKeyForLookup(String baseClass, String key);

    /**
     * takes a String and replaces / reformats it. e.g. applicationDate to Application Date
     *
     * @param key      the value for the key
     * @param language The shortcode of the current language
     * @return the beautified value
     */
    String beautifyValue(String key, String language);

    /**
     * This method will create a new value in the DB
     *
     * @param key the key for the new value
     * @param value
     * @return
     * @throws InvalidLanguageKeyException
     */
    String createNewAttributeValue(String key, String value) throws InvalidLanguageKeyException;

    /**
     * get the value of an element
     * @param baseClass the class of the current java object or subclass
     * @param language the language
     * @param value the value for the key
     * @return the element value
     */
    String setElementLabel(String baseClass, String language, String value);

    /**
     * Get the label for a key.
     * @param key the key
     * @param cd the language code
     * @return the label for the key
     */
    String getLabel(String key, String cd);

    /**
     * Get the value of a section
     * @param baseClass the class of the current java object or subclass
     * @param language the language
     * @return the section value
     */
    String setSectionLabel(String baseClass, String language, String value);

    /**
     * The outer map is keyed by language id and the inner map by lookup key. The map is passed in
     * so a map other than the live one can be filled. Because it is a ConcurrentHashMap, neither
     * the key nor the value may be null, or the put throws.
     */
    void putKeyValueOnMap(String key, String value, Integer languageId, ConcurrentHashMap<Integer, ConcurrentHashMap<String, String>> localizationHashMap);
}
