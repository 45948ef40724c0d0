/*
 * Element local names the handler matches to tell these elements apart.
 */
package symevex.xml;

public interface MsgFormatElements
{
    String SPECIFICATION = "Specification";
    String MESSAGE_TYPE = "Msg_Type";
    String FIELD = "Field";
}
