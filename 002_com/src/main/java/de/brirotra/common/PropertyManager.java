package de.brirotra.common;

import com.gallabex.util.exception.ErrorMessageException;

import java.util.Collection;
import java.util.List;

/**
 * Manages Properties
 */
public interface PropertyManager {
	
	/**
	 * A key for a special property.
	 * The property has the value being the next number to be used for a badge id.
	 */
	public static final String PROPERTY_KEY_NEXT_BADGE_ID = "nextBadgeId";
	
	/**
	 * Number of digits the badge id must have.
	 * The number will be filled with zeros on the left side, e.g. "04711"
	 */
	public static final int BADGE_ID_LENGTH = 5;

	
    /**
     * A badge id read under PROPERTY_KEY_NEXT_BADGE_ID is left-padded with zeros to
     * BADGE_ID_LENGTH, i.e. 5 digits, so 42 becomes "00042".
     */
    Property create(Property property)
    throws ErrorMessageException;
    
    /**
     * Returns the whole Property; readValue returns only its value.
     */
    Property read(String key);
    
    List<Property> read(Collection<String> keys);
    
    Collection<Property> readAll();
    
    Collection<Property> readAllPublic();
    
    /**
     * Reads the value of a property as a String.
     * @param key  The name that identifies the property, or <code>null</code>.
     * @return The value of the property, <code>null</code> for undefined properties or when the given key was <code>null</code>.
     */
    String readValue(String key);
    
    /**
     * Reads the value of a property.
     * If the value is <code>null</code>, throws an {@link ErrorMessageException}.
     * @param key  The name that identifies the property, or <code>null</code>.
     * @return The value of the property, not <code>null</code> or empty.
     * @throws ErrorMessageException  If value was <code>null</code>.
     */
    String readMandatoryValue(String key) 
    throws ErrorMessageException;
    
    /**
     * create and update declare ErrorMessageException; setProperty and delete do not.
     */
    Property update(Property property)
    throws ErrorMessageException;
    
    List<Property> update(List<Property> propertyList)
    throws ErrorMessageException;
    
    /**
     * Set a property, e.g. in the postProcess Method, if a client has to set it to tell the server
     * to change the behaviour or to perform certain actions.
     * If the property does not exist, it will be created. If the passed value is <code>null</code>, 
     * the property will be deleted.
     * @param key  The name that identifies the property, must not be <code>null</code>.
     * @param value  The value to be set, or <code>null</code> to delete the property.
     * @return The resulting property in the database, or <code>null</code> if it was deleted.
     */
    Property setProperty(String key, String value);
    
	/**
	 * Takes only the key. setProperty with a null value also deletes, per its contract.
	 */
	void delete(String key);

}
