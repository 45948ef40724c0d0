/*
 * Narrows the generic PDSA dispatch to message specification work. The load, add and special hooks
 * each turn the string sub-action passed through performService into an IMSSpecActions code, then
 * call one abstract operation that a subclass supplies. Search, update and delete do nothing and
 * return null. Only the load of message type specs, code 1, hands data back; every other operation
 * returns null or throws ISDException.
 */
package cydalin.common.da;

import cydalin.common.ISDException;

/**
 * Project Data Service Access (PDSA) object meant to preform
 * various table maintenance operations on the system's
 * critical IMS Message Specification tables.
 */

public
abstract
class IMSSpecPdsa
    extends AbsPdsa
{
    public IMSSpecPdsa()
        {
            super();
        }

    //------------------------------------------- Abstract Methods
    protected abstract Object loadMsgTypeSpecs() throws ISDException;
    protected abstract void loadMessageSpecification() throws ISDException;
    protected abstract void addMsgSpecificationEntry(Object newEntry) throws ISDException;
    protected abstract void addMsgSpringSpecificationEntry(Object newEntry) throws ISDException;
    protected abstract void addMsgSpecTitleEntry(Object newEntry) throws ISDException;
    protected abstract void createJavaInterfaceFile(Object msgSpec) throws ISDException;
    protected abstract void createCplusplusFile(Object msgSpec) throws ISDException;
    protected abstract void createVBFile(Object msgSpec) throws ISDException;

    //------------------------------------------ Base Abstract Methods

    protected Object performSearch(Object pdsaCriteria, Object pdsaActionType)
        throws ISDException
    {
        return null;
    }

    protected Object performLoad(Object pdsaCriteria, Object pdsaActionType)
        throws ISDException
    {
        Object msgTypeList = null;
        int action = -1;
        try
        {
             // The sub-action arrives as a String of digits, so "1" becomes LOAD_IMS_MSGTYPE_SPEC.
             // A non-numeric value is logged here and leaves action at -1. That value then falls
             // to the default branch, so the caller still gets an ISDException.
             action = Integer.parseInt((String)pdsaActionType);
        }
        catch (NumberFormatException nfe)
        {
             errLog.error("Could not parse the action type for the Perform Load method.",nfe);
        }

        switch(action)
        {
            // Loading the full specification returns nothing to the caller, because msgTypeList
            // stays null for this case.
            case IMSSpecActions.LOAD_IMS_SPECIFICATION:
                this.loadMessageSpecification();
                break;
            case IMSSpecActions.LOAD_IMS_MSGTYPE_SPEC:
                msgTypeList = loadMsgTypeSpecs();
                break;
            default:
            {
                String msg = "Error completing the Perform Load method.";
                // Both this log call and the one in the parse catch need errLog to have been set
                // through setErrorLogger beforehand.
                errLog.error(msg,null);
                throw new ISDException(msg);
            }

        }
        return msgTypeList;
    }


    protected Object performUpdate(Object pdsaCriteria, Object pdsaActionType)
        throws ISDException
    {
        return null;
    }

    protected Object performAdd(Object newEntry, Object pdsaActionType)
        throws ISDException
    {
        Object obj = null;
        int action = -1;
        try
        {
             // Accepts codes 10, 11 and 23. For example, "23" reaches
             // addMsgSpringSpecificationEntry even though that constant is numbered among the
             // interface-creation codes. Any other code, including -1 from a failed parse, throws
             // ISDException.
             action = Integer.parseInt((String)pdsaActionType);
        }
        catch (NumberFormatException nfe)
        {
            errLog.error("Could not parse the action type for the Perform Add method.",nfe);
        }
        switch(action)
        {
            case IMSSpecActions.ADD_MSG_SPECIFICATION_ENTRY:
                addMsgSpecificationEntry(newEntry);
                break;
            case IMSSpecActions.ADD_SPRING_MSG_SPECIFICATION_ENTRY:
                addMsgSpringSpecificationEntry(newEntry);
                break;
            case IMSSpecActions.ADD_MSG_SPEC_TITLE_ENTRY:
                addMsgSpecTitleEntry(newEntry);
                break;
            default:
            {
                String msg = "Error completing the Perform Add method.";
                errLog.error(msg,null);
                throw new ISDException(msg);
            }

        }
        // obj is never assigned, so a successful add always returns null.
        return obj;
    }

    protected Object performDelete(Object pdsaCriteria, Object pdsaActionType)
        throws ISDException
    {
        return null;
    }

    protected Object performSpecial(Object msgSpec, Object pdsaActionType)
        throws ISDException
    {
        Object obj = null;
        int action = -1;
        try
        {
             // Only codes 20, 21 and 22 are accepted. Each one passes the first criteria element
             // through as msgSpec to the matching file-creation hook, and the method then returns
             // null.
             action = Integer.parseInt((String)pdsaActionType);
        }
        catch (NumberFormatException nfe)
        {
             errLog.error("Could not parse the action type for the Perform Special method.",nfe);
        }

        switch(action)
        {
            case IMSSpecActions.CREATE_JAVA_INTERFACE:
                createJavaInterfaceFile(msgSpec);
                break;
            case IMSSpecActions.CREATE_CPLUS_INTERFACE:
                createCplusplusFile(msgSpec);
                break;
            case IMSSpecActions.CREATE_VB_INTERFACE:
                createVBFile(msgSpec);
                break;
            default:
            {
                String msg = "Error completing the Perform Special method.";
                errLog.error(msg,null);
                throw new ISDException(msg);
            }

        }
        return obj;
    }

}
