package com.gallabex.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.util.Collection;
import java.util.Properties;

/**
 * Implementation of IVersion, which really provides version information.
 * 
 */
public class Version implements IVersion, Serializable {
	private static final long serialVersionUID = 1L;

    protected String artefactName;
    
    /**
     * main, major, minor and build make up the version text; db is loaded and stored but takes
     * part in neither toString, the version numbers nor the compatibility and equality checks.
     */
    protected int main;
    protected int major;
    protected int minor;
    protected int build;
    protected int db;
    
    /**
     * Constructor with artefact name parameter
     */
    public Version (String artefactName) {
    	setArtefactName(artefactName);
    }

    /**
     * A null stream does nothing, so earlier values stay. The stream is read but not closed here;
     * the caller keeps ownership. If load fails, no field has been assigned yet, so all keep their
     * previous values and the error is only printed.
     */
    public void initFromInputStream(InputStream versionFileInputStream) {
        try {
        	if (versionFileInputStream != null) {
        		// create properties object and load property file into it
        		Properties props = new Properties();
        		props.load (versionFileInputStream);
        		
        		// Each key that is missing or not a number sets its field to 0, not to its
        		// previous value. For example, a file holding only main=3 yields 3.0.0.0.
        		this.main = toInt(props.getProperty("main"), 0);
        		this.major = toInt(props.getProperty("major"), 0);
        		this.minor = toInt(props.getProperty("minor"), 0);
        		this.build = toInt(props.getProperty("build"), 0);
        		this.db = toInt(props.getProperty("db"), 0);
        	}
        } catch (IOException e) {
            e.printStackTrace ();
        }
    }
    
    /**
     * Converts a string to integer
     * @param value the string to be converted
     * @param defaultValue the value to return in case of error or null
     * @return integer converted, or default value (in case of error or null)
     */
    @SuppressWarnings("boxing")
	private static int toInt (String value, int defaultValue) {
		// A null result or a ParseException from TypeHelper leaves the default in place.
		int result = defaultValue;

		// convert to integer if it's not null
		try {
			Integer intValue = TypeHelper.toInteger(value);
			if (intValue != null) {
				result = intValue;
			}
		} catch (ParseException e) {
			// keep default
		}

		// return result
		return result;
	}

	@Override
    public String getArtefactName() {
		return this.artefactName;
	}
		
	/**
	 * @param artefactName the name of the artefact to set
	 */
	public void setArtefactName(String artefactName) {
		this.artefactName = artefactName;
	}

    @Override
    public int getMain() {
        return this.main;
    }
    
    /**
     * @param number the main number to set
     */
    public void setMain (int number) {
        this.main = number;
    }
    
    @Override
    public int getMajor() {
        return this.major;
    }
    
	/**
	 * @param number the major number to set
	 */
	public void setMajor (int number) {
		this.major = number;
	}
	
    @Override
    public int getMinor() {
        return this.minor;
    }
    
    /**
     * @param number the minor number to set
     */
    public void setMinor (int number) {
        this.minor = number;
    }

    @Override
    public int getBuild() {
        return this.build;
    }
    
    /**
     * @param number the build number to set
     */
    public void setBuild (int number) {
        this.build = number;
    }
    
    /**
     * @return the db
     */
    public int getDB() {
        return this.db;
    }

	/**
	 * @param number the db to set
	 */
	public void setDB (int number) {
		this.db = number;
	}

	@Override
	public String toString() {
		// db is not part of the text. For example, main=2, major=5, minor=0, build=17 gives
		// 2.5.0.17.
		StringBuilder sb = new StringBuilder();
		
		sb.append (this.main);
		sb.append (".");
		sb.append (this.major);
		sb.append (".");
		sb.append (this.minor);
		sb.append (".");
		sb.append (this.build);
		
		return sb.toString ();
	}
	
	@Override
	public boolean isCompatible (IVersion v) {
		if (getMain() == v.getMain()
		&&  getMajor() == v.getMajor()
		&&  getMinor() == v.getMinor()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isEqual (IVersion v) {
		// db is not compared, so versions that differ only in db count as equal.
		if (getMain() == v.getMain()
		&&  getMajor() == v.getMajor()
		&&  getMinor() == v.getMinor()
		&&  getBuild() == v.getBuild()) {
			return true;
		}
		return false;
	}

        public static boolean isAllCompatible (Collection<IVersion> versions) {
            // Null, empty and single-element collections count as compatible. Comparing every
            // element with the first is enough, because compatibility is equality of three fields
            // and so is transitive.
            if (versions != null && versions.size() > 1) {
                IVersion first = null;

                for (IVersion version : versions) {
                    if (first == null) {
                        first = version;
                    } else if (first.isCompatible (version) == false) {
                        return false;
                    }
                }

                return true;

            } else {
                return true ;
            }
        }
        
        public static boolean isAllEqual (Collection<IVersion> versions) {
            // Null, empty and single-element collections count as equal. Each element is checked
            // only against the first one.
            if (versions != null && versions.size() > 1) {
                IVersion first = null;

                for (IVersion version : versions) {
                    if (first == null) {
                        first = version;
                    } else if (first.isEqual (version) == false) {
                        return false;
                    }
                }

                return true;

            } else {
                return true ;
            }
        }

	@Override
	public String getVersionNumber() {
		StringBuilder sb = new StringBuilder();

		sb.append (this.main);
		sb.append (".");
		sb.append (this.major);
		sb.append (".");
		sb.append (this.minor);
		sb.append (".");
		sb.append (this.build);

		return sb.toString ();
	}

	@Override
	public String getVersionNumberShort() {
	    StringBuilder sb = new StringBuilder();
	    
	    // parts are prepended, so the result reads main.major.minor.build
	    if (this.build != 0) {
	        sb.insert (0, this.build);
	    }
        
	    if (this.minor != 0 || sb.length() > 0) {
	        if (sb.length() > 0) sb.insert (0, ".");
	        sb.insert (0, this.minor);
	    }

        if (this.major != 0 || sb.length() > 0) {
            if (sb.length() > 0) sb.insert (0, ".");
	        sb.insert (0, this.major);
        }

        if (this.main != 0 || sb.length() > 0) {
            if (sb.length() > 0) sb.insert (0, ".");
	        sb.insert (0, this.main);
        }

	    return sb.toString ();
	}
}
