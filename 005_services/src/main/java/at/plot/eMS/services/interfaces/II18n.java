package at.plot.eMS.services.interfaces;

import at.plot.eMS.commons.exception.InvalidLanguageKeyException;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Lookups combine the language and the key through buildKeyForLookup, so the same key in two
 * languages is stored as two entries. A missing key makes getValue persist a new row, so reading
 * labels can write to the database. The beautified text covers that first read.
 */
public interface II18n {

    /**
     * This method will return the translated word/sentence for the key; if the key is not in the map, this method will try to
     * beautify the value. E.g. ReportingUsers -> Reporting Users. If the key will not be found, the respective object will be
     * persisted in the database, so that the administrator is able to set the values via GUI.
     *
     * @param key       the key for the respective value (e.g. projectTitle)
     * @param language  the language code
     * @param callId    the id of the call whose texts are preferred over the program-level ones
     * @return The beautified value
     */
    String getValue(String key, String language, Integer callId);

    /**
     * reads all data anew from the database and writes the internal localization hashpmap
     */
    void rebuildLocalization();

    /**
     * creates a unique Key for use as a key in the localization hashmap
     *
     * @param key       the value for the key
     * @param language  the language code
     * @return The key (also as a row in the database)
     */
    String buildKeyForLookup(String key, String language);

    /**
     * takes a String and replaces / reformats it. e.g. applicationDate to Application Date
     *
     * @param value    the value to beautify
     * @param language The shortcode of the current language
     * @return the beautified value
     */
    String beautifyValue(String value, String language);

    /**
     * This method will create a new value in the DB
     *
     * @param key the key for the new value
     * @param language the language code
     * @return
     * @throws InvalidLanguageKeyException
     */
    String createNewAttributeValue(String key, String language) throws InvalidLanguageKeyException;

    /**
     * get the value of an element
     * @param key the key of the element
     * @param language the language
     * @param value the value for the key
     * @return the element value
     */
    String setElementLabel(String key, String language, String value);

    /**
     * Get the label for a key.
     * @param key the key
     * @param language the language code
     * @return the label for the key
     */
    String getLabel(String key, String language);

    /**
     * Get the value of a section
     * @param key the key of the section
     * @param language the language
     * @return the section value
     */
    String setSectionLabel(String key, String language, String value);

    /**
     * The outer map is keyed by call id and the inner map by lookup key. The map is passed in
     * so a map other than the live one can be filled. Because it is a ConcurrentHashMap, neither
     * the key nor the value may be null, or the put throws.
     */
    void putKeyValueOnMap(String key, String content, Integer callId, ConcurrentHashMap<Integer, ConcurrentHashMap<String, String>> localizationHashMap);
}
