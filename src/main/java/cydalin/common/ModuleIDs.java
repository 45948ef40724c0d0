/*
 * Integer identifiers for the program's modules and configuration managers, declared as constants
 * on an interface so a class can implement it and use the names unqualified. Every value is
 * distinct. Values run from 0 to 26, and no constant takes 1 or 19.
 */
package cydalin.common;

public interface ModuleIDs {

    public static final int AUTH_MODULE = 2;	
    
    public static final int VALIDATION_PLAN_CONFIG_MGR = 3;	
    public static final int LOCATION_CONFIG_MGR = 4;
    public static final int RESPONSE_TRANSLATION_CONFIG_MGR = 5;
    public static final int MERCH_ID_CONFIG_MGR = 6;
    public static final int MESSAGE_FORMAT_MGR = 7;
    public static final int PKG_PARAM_CONFIG_MGR = 8;
    public static final int DFT_RESPONSE_CONFIG_MGR = 9;
    public static final int CLIENT_CONFIG_MGR = 10;		
    public static final int SESSION_DESC_CONFIG_MGR = 11;
    public static final int AUTH_CONFIG_MGR = 12;
    public static final int AUTH_CONNECTION_CONFIG_MGR = 13;
    /**
     * MESSAGESENTRY_DB_MGR takes 0, which is out of step with the rising numbers of the constants
     * around it.
     */
    public static final int MESSAGESENTRY_DB_MGR = 0;
    
    public static final int TOR_DB_MGR = 14;
    public static final int TOR_MODULE = 15;
    public static final int TEST_DB_MGR = 16;
    public static final int DATA_EXTRATOR = 17;
    public static final int RESOLVER_MGR = 18;
    public static final int BANK_MGR = 20;
    public static final int SETTLE_FORMATTER = 21;	
    
    public static final int REMOTE_CLIENT_MGR = 22;		
    public static final int REMOTE_CLIENT = 23;
    public static final int REMOTE_CLIENT_PING = 24;
    public static final int DEMAND_CONNECTION_MGR = 25;
    
    public static final int SESSIONMGR = 26;
    
}
