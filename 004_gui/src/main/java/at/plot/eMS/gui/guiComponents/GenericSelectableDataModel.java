/*
 * Adapts a list of table entries to PrimeFaces row selection. ListDataModel holds the list, and
 * each row key is the string form of the entry's id, read through IGenericDataTableEntry.
 * getRowKey turns an entry into its key and getRowData maps a key back by scanning the wrapped
 * list, so every element must implement that interface.
 */
package at.plot.eMS.gui.guiComponents;

import at.plot.eMS.commons.dto.interfaces.IGenericDataTableEntry;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.gui.context.IUserSession;

import java.io.Serializable;
import java.util.List;

import javax.faces.model.ListDataModel;

import org.primefaces.model.SelectableDataModel;
import org.springframework.beans.factory.annotation.Autowired;

public class GenericSelectableDataModel<T> extends ListDataModel<T> implements
	SelectableDataModel<T>, Serializable {
    private static final long serialVersionUID = -6691482745531150458L;

    @Autowired
    IUserSession userSession;
    
    public GenericSelectableDataModel() {
	super();
    }

    public GenericSelectableDataModel(List<T> list) {
	super(list);
    }

    @SuppressWarnings("unchecked")
    public List<T> getTableList() {
	return (List<T>) getWrappedData();
    }
    
    @SuppressWarnings("unchecked")
    public T getRowData(String rowKey) {
      List<T> list = (List<T>)getWrappedData();
      
      for(T entry: list) {
    	  if(String.valueOf(((IGenericDataTableEntry)entry).getId()).equals(rowKey)) {
    		  return entry;
    	  }
      }
      
      return null;
    }
    
    public Object getRowKey(T entry) {
        // Without an injected session, the debug line is logged under "NO USER".
        if(userSession != null) {
        	LogUtil.informationLog(LogUtil.DEBUG, 5, userSession.getUser(), this.getClass().getName(), "getRowKey(T entry)", "get Rowkey " + ((IGenericDataTableEntry)entry).getId(), null);
        } else {
        	LogUtil.informationLog(LogUtil.DEBUG, 5, "NO USER", this.getClass().getName(), "getRowKey(T entry)", "get Rowkey " + ((IGenericDataTableEntry)entry).getId(), null);
        }
    	
    	
        return ((IGenericDataTableEntry)entry).getId();    
    }
}
