package cydalin.common.da;

import cydalin.common.ISDException;
import cydalin.msglog.Logger;

/**
 * An interface which defines the methods
 * required for a PDSA.
 */

public
interface PdsaInterface
{
    /**
     * pdsaCriteria holds the criteria at index 0 and the action subtype at index 1.
     */
    public Object performService(int pdsaActionType, Object[] pdsaCriteria) throws ISDException;
    public void shutDown();
    public Object releasePdsaConnection();
    public void resetPdsaConnection(Object connection);
    public void setErrorLogger(Logger errLog);
}
