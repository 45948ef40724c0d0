/*
 * Attribute local names that the handler matches on Msg_Type and Field elements to fill the
 * message and field definitions.
 */
package symevex.xml;

public interface MsgElementAttributes
{
    String SEQUENCE = "sequence";
    String ID = "id";
    String FIELD_NAME = "name";
    String LENGTH = "length";
    String FORMAT_ID = "format_id";
    String JUSTIFY = "justification";
    String FILL_VALUE = "fill_value";
    String DEFAULT_VALUE = "default_value";
    String OVERRIDE = "override";
    String REQUIRED = "required";
    String MSG_ID = "msg_id";
    String DIRECTION = "direction";
    String MESSAGE_FORMAT = "format";
}
