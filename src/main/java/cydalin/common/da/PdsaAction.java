package cydalin.common.da;

/**
 * Defines the possible actions which can be performed
 * through a PDSA object.
 */

public
interface PdsaAction
{
    /**
     * These values are the case labels in AbsPdsa.performService; any other value returns null.
     */
    public static int SEARCH = 0;
    public static int SPECIAL = 1;
    public static int UPDATE = 2;
    public static int ADD = 3;
    public static int DELETE = 4;
    public static int LOAD = 5;
}
