package cydalin.common.ifaces;

/**
 * Marks the types that can stand as a message field value beside a plain String, such as the
 * binary RawMsgValue.
 */
public interface FieldDataTypes
{
}
