/*
 * Spring component for the file browser flow, whose init always returns the outcome "success" and
 * keeps no state.
 */
package at.plot.eMS.gui.flows.filebrowser;

import java.io.Serializable;

import org.springframework.stereotype.Component;

@Component("filebrowserFlow")
public class FileBrowserFlow implements Serializable
{
  private static final long serialVersionUID = 1L;
  
  public FileBrowserFlow()
	{
	
	}
  
  public String init()
  {
  	String result = "";
  	result = "success";
    
  	return result;
  }
}
