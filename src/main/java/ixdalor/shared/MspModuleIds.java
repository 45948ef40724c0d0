/*
 * Extends ModuleIDs with two more implicitly static final module ID constants.
 */
package ixdalor.shared;

import cydalin.common.ModuleIDs;

public interface MspModuleIds extends ModuleIDs {
  
  public int MSP_COMM_CONTROL = 17;
  public int SESSION_MGR = 18;
  
  
}
