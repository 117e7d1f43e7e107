package at.plot.eMS.commons.exception;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Parent exception implementation for PLOT exceptions
 *
 */
public class PlotException extends Exception {
  private static final long serialVersionUID = 1L;
	
  // Error mapping
  private IErrorCodes errorCode;
  private List<String> params = new ArrayList<String>();
  
  /**
   * Exception with an error code
   * 
   * @param errorCode the corresponding error code to the exception
   */
  public PlotException (IErrorCodes errorCode) {
    // errorCode must not be null. Its raw description becomes the exception message, so getMessage
    // shows unfilled placeholders and getDescription gives the filled text.
    super(errorCode.getDescription());
    this.errorCode = errorCode;
  }

  /**
   * Exception with an error code and parameters
   * 
   * @param errorCode the corresponding error code to the exception
   * @param params the parameters for the description placeholders
   */
  public PlotException (IErrorCodes errorCode, ArrayList<String> params) {
    super(errorCode.getDescription());
    this.errorCode = errorCode;
    setParams(params);
  }

  /**
   * Exception with an error code and parameters
   * 
   * @param errorCode the corresponding error code to the exception
   * @param params the parameters for the description placeholders
   */
  public PlotException (IErrorCodes errorCode, String... params) {
    super(errorCode.getDescription());
    this.errorCode = errorCode;
    // Copied into an ArrayList because Arrays.asList is fixed-size and appendParam must be able to
    // add to it.
    setParams(new ArrayList<String>(Arrays.asList(params)));
  }
  
  /**
   * Nested Exception with an error code
   * 
   * @param errorCode the corresponding error code to the nested exception and this exception
   * @param cause the nested cause of the exception
   */
  public PlotException(IErrorCodes errorCode, Throwable cause) {
    super(errorCode.getDescription(), cause);
    this.errorCode = errorCode;
  }
  
  /**
   * Nested Exception with an error code and parameters
   * 
   * @param errorCode the corresponding error code to the nested exception and this exception
   * @param params the parameters for the description placeholders
   * @param cause the nested cause of the exception
   */
  public PlotException(IErrorCodes errorCode, ArrayList<String> params, Throwable cause) {
    super(errorCode.getDescription(), cause);
    this.errorCode = errorCode;
    setParams(params);
  }

  /**
   * Replaces the placeholders %1, %2, ... with the parameters, starting with the highest index
   * 
   * @return the description of the error code
   */
  public String getDescription() {
    String msg = errorCode.getDescription();
    // Counting down keeps %1 from rewriting the start of %10. For example, "%1 of %10" with ten
    // params a to j gives "a of j". A param value containing a lower placeholder such as %1 is
    // itself replaced by a later pass.
    for (int i = params.size(); i > 0; i--) {
      String wildcard = "%" + i;
      msg = msg.replace(wildcard, params.get(i - 1));
    }
    return msg;
  }

  /**
   * @return the code of the error code
   */
  public String getCode() {
    return errorCode.getCode();
  }

  /**
   * @return the owner of the error code
   */
  public String getOwner() {
    return errorCode.getOwner();
  }

  /**
   * @param params the params to set
   */
  public void setParams(List<String> params) {
    if (params == null) {
      this.params = new ArrayList<String>();
    }
    else {
      // The caller's list is stored as is, so appendParam adds to that same list and needs it to
      // be modifiable.
      this.params = params;
    }
  }

  /**
   * @return the list of parameters
   */
  public List<String> getParams() {
    return params;
  }

  /**
   * @param params the parameters to append
   * @return this with appended params
   */
  public PlotException appendParam(String... params) {
    for (String param : params) {
      this.params.add(param);
    }
    return this;
  }
  
  /**
   * Very basic to string conversion
   */
  @Override
  public String toString() {
    // Gives, for example, "Exception 4@Utility: " followed by the filled description.
    return "Exception " + this.getCode() + "@" + this.getOwner() + ": " + this.getDescription();
  }
}
