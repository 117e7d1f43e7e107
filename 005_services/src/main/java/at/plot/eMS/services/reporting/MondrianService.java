/*
 * Spring bean registered as mondrianService that returns the result string from the injected data
 * access object unchanged.
 */
package at.plot.eMS.services.reporting;

import at.plot.eMS.db.mondrian.IMondrianDAO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("mondrianService")
public class MondrianService implements IMondrianService {

  /**
   * Spring sets this field after construction, so it cannot be used inside a constructor.
   */
  @Autowired
  IMondrianDAO mondrianDAO;

  @Override
  public String getResult() {
    return mondrianDAO.getMondrianResult();
  }
}
