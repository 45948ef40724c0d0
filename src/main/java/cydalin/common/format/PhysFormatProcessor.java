package cydalin.common.format;

import cydalin.common.container.RawMsgValue;
import cydalin.common.container.mf.FieldFormatDfn;
import cydalin.msglog.Logger;

/**
 * Base of the physical message format processors: holds the error log and checks each field
 * value against its format definition before it is encoded or stored.
 */
public abstract
class PhysFormatProcessor
{
    /**
     * Until setErrLog is called this logger has no writer: errors go to stderr and the lower
     * levels are dropped, so a bare processor still encodes and decodes.
     */
    protected Logger errLog = new Logger() {};

    public void setErrLog(Logger errLog)
    {
        this.errLog = errLog;
    }

    /**
     * Returns the value to encode or store for the field; null becomes "". A numeric (N) field
     * holding anything but digits and spaces is reported to the error log and kept as given.
     */
    protected String validateString(String value, FieldFormatDfn dfn)
    {
        if(value == null)
            return "";
        if("N".equals(dfn.getFormatId()) && !value.matches("[0-9 ]*"))
        {
            errLog.error("Value for numeric field KEY = " + dfn.getName() + " is not numeric.");
        }
        return value;
    }

    /**
     * Returns whether the binary value fits its field. A missing value (null, or one without
     * bytes) is filled by the caller; a longer one is reported and cut to the field length.
     */
    protected boolean validateBinary(RawMsgValue value, FieldFormatDfn dfn)
    {
        if(value == null || value.getDataValue() == null)
        {
            errLog.debug("No binary value for KEY = " + dfn.getName() + "; the field is filled.", null);
            return false;
        }
        if(value.getDataValue().length > dfn.getLength())
        {
            errLog.error("Binary value for KEY = " + dfn.getName() + " is longer than " + dfn.getLength() + " bytes.");
            return false;
        }
        return true;
    }
}
