/*
 * Represents one node of a diff tree. It holds the original and working objects with their text
 * forms, counts of changed, added and removed items, old and new file paths and names, and three
 * lists of DiffTreeAttribute. The two constructors leave different starting states, as noted at
 * each. The lists are returned by reference, so callers add attributes to them directly. The
 * original and working objects have getters but no setters, so they can only be set through the
 * full constructor.
 */
package at.plot.eMS.commons.dto.helper;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class DiffTreeEntry implements Serializable{
	
	private static final long serialVersionUID = 8489281774574968879L;
	String name;
	String type;
	String path;
	/**
	 * These are the two objects being compared. They default to null and stay null under the
	 * no-argument constructor.
	 */
	Object original = null;
	String originalText;
	Object working = null;
	String workingText;
	String language;
	Class<?> classType;
	/**
	 * The three counters are Integer objects set to zero by their initializers. Incrementing one
	 * means reading it, adding, and calling the setter. A null passed to a setter would throw on
	 * unboxing wherever the count is used as an int.
	 */
	Integer nrChanged = 0;
	Integer nrAdded = 0;
	Integer nrRemoved = 0;
	/**
	 * Has no initializer. Only the no-argument constructor sets it to 0, so after the full
	 * constructor getNrChangesWhole returns null until setNrChangesWhole is called.
	 */
	Integer nrChangesWhole;
	String filepath;
	String filename;
	String filepathNew;
	String filenameNew;
	boolean showChange;
	/**
	 * The same naming applies as in DiffTreeAttribute: the isString field yields isString() and
	 * setString(), a bean property called string.
	 */
	boolean isString;
	
	/**
	 * Attributes are split across three separate lists. Each constructor creates all three as
	 * empty LinkedLists, so they are non-null unless a setter replaces one with null.
	 */
	List<DiffTreeAttribute> nodeAttributes;
	List<DiffTreeAttribute> attributes;
	List<DiffTreeAttribute> textAttributes;
	
	/**
	 * Creates empty attribute lists and sets nrChangesWhole to 0. The paths start null while the
	 * two file names start as empty strings, so the path fields and the name fields need different
	 * null handling.
	 */
	public DiffTreeEntry(){
		nrChangesWhole = 0;
		nodeAttributes = new LinkedList<DiffTreeAttribute>();
		attributes = new LinkedList<DiffTreeAttribute>();
		textAttributes = new LinkedList<DiffTreeAttribute>();
		filepath = null;
		filename = "";
		filepathNew = null;
		filenameNew = "";
	}
	
	/**
	 * Stores all fifteen arguments as given, resets the three counters to zero and creates fresh
	 * empty attribute lists. Unlike the no-argument constructor, it leaves nrChangesWhole null.
	 * The file names are also null here if null is passed, instead of empty strings.
	 */
	public DiffTreeEntry(String name, String type, String path, Object original, String originalText, Object working, String workingText,
			String language, Class<?> classType,	boolean showChange, boolean isString, String filepath, String filename, String filepathNew, String filenameNew) {
		super();
		this.name = name;
		this.type = type;
		this.path = path;
		this.original = original;
		this.originalText = originalText;
		this.working = working;
		this.workingText = workingText;
		this.language = language;
		this.classType = classType;
		this.nrChanged = 0;
		this.nrAdded = 0;
		this.nrRemoved = 0;
		this.showChange = showChange;
		this.isString = isString;
		this.filepath = filepath;
		this.filename = filename;
		this.filepathNew = filepathNew;
		this.filenameNew = filenameNew;
		
		nodeAttributes = new LinkedList<DiffTreeAttribute>();
		attributes = new LinkedList<DiffTreeAttribute>();
		textAttributes = new LinkedList<DiffTreeAttribute>();
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public Object getOriginal() {
		return original;
	}
	public String getOriginalText() {
		return originalText;
	}
	public void setOriginalText(String originalText) {
		this.originalText = originalText;
	}
	public Object getWorking() {
		return working;
	}
	public String getWorkingText() {
		return workingText;
	}
	public void setWorkingText(String workingText) {
		this.workingText = workingText;
	}
	public Class<?> getClassType() {
		return classType;
	}
	public void setClassType(Class<?> classType) {
		this.classType = classType;
	}
	public Integer getNrChanged() {
		return nrChanged;
	}
	public void setNrChanged(Integer nrChanged) {
		this.nrChanged = nrChanged;
	}
	public Integer getNrAdded() {
		return nrAdded;
	}
	public void setNrAdded(Integer nrAdded) {
		this.nrAdded = nrAdded;
	}
	public Integer getNrRemoved() {
		return nrRemoved;
	}
	public void setNrRemoved(Integer nrRemoved) {
		this.nrRemoved = nrRemoved;
	}
	public Integer getNrChangesWhole() {
		return nrChangesWhole;
	}
	public void setNrChangesWhole(Integer nrChangesWhole) {
		this.nrChangesWhole = nrChangesWhole;
	}
	public boolean isShowChange() {
		return showChange;
	}
	public void setShowChange(boolean showChange) {
		this.showChange = showChange;
	}
	public boolean isString() {
		return isString;
	}
	public void setString(boolean isString) {
		this.isString = isString;
	}

	public List<DiffTreeAttribute> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<DiffTreeAttribute> attributes) {
		this.attributes = attributes;
	}

	public List<DiffTreeAttribute> getTextAttributes() {
		return textAttributes;
	}

	public void setTextAttributes(List<DiffTreeAttribute> textAttributes) {
		this.textAttributes = textAttributes;
	}

	public List<DiffTreeAttribute> getNodeAttributes() {
		return nodeAttributes;
	}

	public void setNodeAttributes(List<DiffTreeAttribute> nodeAttributes) {
		this.nodeAttributes = nodeAttributes;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getFilepathNew() {
		return filepathNew;
	}

	public void setFilepathNew(String filepathNew) {
		this.filepathNew = filepathNew;
	}

	public String getFilenameNew() {
		return filenameNew;
	}

	public void setFilenameNew(String filenameNew) {
		this.filenameNew = filenameNew;
	}
	
}
