/*
 * Routes a numeric PDSA action to one of six abstract hooks that subclasses implement, and holds
 * the connection object and error logger those hooks share. performService picks the hook from the
 * PdsaAction code and hands it the first two criteria elements. The connection field is set by
 * resetPdsaConnection, read by getPdsaConnection and releasePdsaConnection, and cleared by
 * shutDown. Subclass hooks log through errLog, which stays null until setErrorLogger is called.
 */
package cydalin.common.da;

import cydalin.common.ISDException;
import cydalin.msglog.Logger;

/**
 * Abstract class which implements the common
 * delegation functions for a Project Data
 * Service Access (PDSA) object.
 */
public abstract
    class AbsPdsa
    implements PdsaInterface
{
    protected String daoName = "";
    protected Object pdsaConnection = null;
    protected Logger errLog = null;

    protected abstract Object performSearch(Object pdsaCriteria, Object pdsaActionType) throws cydalin.common.ISDException;
    protected abstract Object performLoad(Object pdsaCriteria, Object pdsaActionType) throws cydalin.common.ISDException;
    protected abstract Object performUpdate(Object pdsaCriteria, Object pdsaActionType) throws cydalin.common.ISDException;
    protected abstract Object performAdd(Object pdsaCriteria, Object pdsaActionType) throws cydalin.common.ISDException;
    protected abstract Object performDelete(Object pdsaCriteria, Object pdsaActionType) throws cydalin.common.ISDException;
    protected abstract Object performSpecial(Object pdsaCriteria, Object pdsaActionType) throws cydalin.common.ISDException;

    public AbsPdsa()
    {
        super();
    }

    //--------------------------------------------------------- Public Methods

    public Object performService(int pdsaActionType, Object[] pdsaCriteria)
        throws ISDException
    {
        Object data = null;
        // The criteria array must hold at least two elements: element 0 goes to the hook as its
        // criteria and element 1 as its own sub-action value. For example,
        // performService(PdsaAction.LOAD, {c, "1"}) calls performLoad(c, "1"). An action code
        // outside the six PdsaAction values matches no case, so null is returned.
        switch(pdsaActionType)
        {
          case PdsaAction.SEARCH:
            data = performSearch(pdsaCriteria[0], pdsaCriteria[1]);
            break;
          case PdsaAction.LOAD:
            data = performLoad(pdsaCriteria[0], pdsaCriteria[1]);
            break;
          case PdsaAction.SPECIAL:
            data = performSpecial(pdsaCriteria[0], pdsaCriteria[1]);
            break;
          case PdsaAction.UPDATE:
            data = performUpdate(pdsaCriteria[0], pdsaCriteria[1]);
            break;
          case PdsaAction.ADD:
            data = performAdd(pdsaCriteria[0], pdsaCriteria[1]);
            break;
          case PdsaAction.DELETE:
            data = performDelete(pdsaCriteria[0], pdsaCriteria[1]);
            break;
        }
        return data;
    }

    public void shutDown()
    {
        // Release the connection assigned to this PDSA.
        pdsaConnection = null;
    }

    public Object releasePdsaConnection()
    {
        // Hands back the current connection without clearing the field; only shutDown sets it to
        // null.
        return this.pdsaConnection;
    }

    public void resetPdsaConnection(Object connection)
    {
        this.pdsaConnection = connection;
    }

    public void setErrorLogger(Logger errLog)
    {
        this.errLog = errLog;
    }

    //-------------------------------------------- Getters and Setters Methods
    public Object getPdsaConnection()
    {
        return pdsaConnection;
    }
}
