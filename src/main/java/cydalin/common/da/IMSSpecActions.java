package cydalin.common.da;

/**
 * PDSA request Message Specification action definitions
 * in the form of public static final integer constants.
 */
public
interface IMSSpecActions
{
    /**
     * IMSSpecPdsa parses these codes from a string. Codes 0-1 are load actions, 10, 11 and 23 are
     * add actions, and 20-22 are special actions.
     */
    public static int LOAD_IMS_SPECIFICATION = 0;
    public static int LOAD_IMS_MSGTYPE_SPEC = 1;
    public static int ADD_MSG_SPECIFICATION_ENTRY = 10;
    public static int ADD_MSG_SPEC_TITLE_ENTRY = 11;
    public static int CREATE_JAVA_INTERFACE = 20;
    public static int CREATE_CPLUS_INTERFACE = 21;
    public static int CREATE_VB_INTERFACE = 22;
    public static int ADD_SPRING_MSG_SPECIFICATION_ENTRY = 23;
}
