/*
 * Shared integer codes for error conditions, each optionally paired with a _DESC text for display,
 * plus three codes naming the kind of error. Every int value is distinct, running from NO_ERROR at
 * -1 through 0 to 51, so a code alone identifies its condition. As interface constants they are
 * public static final and can be used unqualified in any class that implements this interface.
 */
package cydalin.common;

/**
 * Error condition codes and their descriptions.
 */
public interface ErrorConditionKeys 
{
  /**
   * Equals the default errorConditionId of ISDException, so an exception built without a code
   * reads as no error.
   */
  public final static int NO_ERROR                        =-1;

  /**
   * Codes 0 to 48 name specific conditions; where a code has text, the String shares its name with
   * a _DESC suffix.
   */
  public final static int DB_CONNECTION_ERROR             = 0;
  public final static int CONFIG_LOAD_ERROR               = 1;
  public final static int DB_SHUTDOWN_ERROR               = 2;
  public final static int TOR_MODULE_STARTUP_ERROR        = 3;
  public final static int TOR_MODULE_SHUTDOWN_ERROR       = 4;
  public final static int MSP_COMM_MODULE_STARTUP_ERROR   = 5;
  public final static int MSP_COMM_MODULE_SHUTDOWN_ERROR  = 6;
  public final static int MSP_INVALID_HOST_LOCATION       = 7;
  public final static int MSP_UNABLE_TO_CREATE_WORKER     = 8;
  public final static int MSP_UNKNOWN_ERROR               = 9;
  public final static int CONFIG_DATA_ERROR               =10;
    /**
     * Nothing but the shared name links a code to its description; the text is a plain constant,
     * not looked up from the number.
     */
    public final static String CONFIG_DATA_ERROR_DESC=
      "FIELD CONFIGURATION ERROR :: Actual configuration data is in "+
      "error or incorrect.";
      
  public final static int CLASS_CREATION_ERROR            =11;

  public final static int TOR_INSERT_ERROR                =12;
  public final static int TOR_DB_PING_ERROR               =13;

  /**
   * General start and stop failures, alongside the module-specific codes above.
   */
  public final static int STARTUP_ERROR                   =14;
  public final static int SHUTDOWN_ERROR                  =15;

  public final static int NO_MATCHING_RECORD_FOUND        =16;
  public final static String NO_MATCHING_RECORD_FOUND_DESC= "NO Matching Journal Record Found";

  public final static int SQL_ERROR                       =17;
  public final static int UNABLE_TO_INSERT_SETTLEMENT_RECORD=18;
  public final static int DUPLICATE_JOURNAL_KEY           =19;
  public final static int UNABLE_TO_ACCESS_VALIDATION_PLAN=20;
  public final static String UNABLE_TO_ACCESS_VALIDATION_PLAN_DESC= "Unable to Access Validation Plan.";
  
  /**
   * A String value, not a code, kept in the same namespace as the codes.
   */
  public final static String UNKNOWN_FIELD_NAME           = "UNKNOWN";
  
  /**
   * This pair reports both loss and return of the link, so not every code here marks a failure.
   */
  public final static int MSP_TCP_IP_TO_HOST_DOWN         =21;
  public final static int MSP_TCP_IP_TO_HOST_UP           =22;

  public final static int UNABLE_TO_UPDATE_SETTLEMENT_RECORD=23;
  public final static String UNABLE_TO_UPDATE_SETTLEMENT_RECORD_DESC= "Unable to UPDATE Settlement Record.";

  public final static int UNABLE_TO_UPDATE_SCREDIT_RECORD=24;
  public final static int UNABLE_TO_INSERT_L2_RECORD      =25;
  public final static int UNABLE_TO_INSERT_L3_RECORD      =26;
  public final static int UNABLE_TO_INSERT_LD_RECORD      =27;
  public final static int FORMAT_FOR_DEPOSIT_FAILURE      =28;
  public final static int UNKNOWN_SETTLEMENT_ERROR        =29;

  public final static int UNABLE_TO_CONVERT_TO_STRING     =30;
  public final static String UNABLE_TO_CONVERT_TO_STRING_DESC= "Unable to Convert byte[] to Native String.";

  public final static int UNABLE_TO_PARSE_NUMERIC         =31;
  public final static String UNABLE_TO_PARSE_NUMERIC_DESC = "Unable to Validate Number.";

  public final static int OVER_COLUMN_SIZE                =32;
  public final static String OVER_COLUMN_SIZE_DESC = "Data to large for field column size.";

  public final static int IMPROPER_DATE_FORMAT            =33;
  public final static String IMPROPER_DATE_FORMAT_DESC= "Unable to Validate Date.";

  public final static int IMPROPER_TIME_FORMAT            =34;
  public final static String IMPROPER_TIME_FORMAT_DESC    = "Unable to Validate Time.";

  public final static int NON_NUMERIC_TRANS_AMOUNT        =35;
  public final static String NON_NUMERIC_TRANS_AMOUNT_DESC= "Unable to process Transaction Amount due to Non-Numeric characters.";

  public final static int UNABLE_TO_UPDATE_JOURNAL_RECORD =36;
  public final static String UNABLE_TO_UPDATE_JOURNAL_RECORD_DESC= "Unable to UPDATE Journal Record.";
  
  public final static int REVERSAL_TRANSACTION_ALREADY_PRESENT = 37;
  
  public final static int UNABLE_TO_DELETE_JOURNAL_RECORD =38;
  public final static String UNABLE_TO_DELETE_JOURNAL_RECORD_DESC= "Unable to DELETE Journal Record.";
  
  public final static int UNABLE_TO_UPDATE_JCREDIT_RECORD=39;
  public final static String UNABLE_TO_UPDATE_JCREDIT_RECORD_DESC= "Unable to UPDATE JCredit Record.";
  
  public final static int MODULE_NOT_SET_TO_RUN           =40;
  public final static String MODULE_NOT_SET_TO_RUN_DESC   = "MODULE NOT CONFIGURED to RUN";
  /**
   * These two descriptions have no matching int code.
   */
  public final static String DC_DATA_MGR_STARTUP_ERROR_DESC= "DC_Data_Manager START_UP ERROR"; 
  public final static String DC_BANK_MGR_STARTUP_ERROR_DESC= "DC_Bank_Manager START_UP ERROR"; 
  public final static int REMOTE_CONNECTION_ERROR         =41;
  public final static int UNABLE_TO_INSERT_ERROR_RECORDS  =42;
  
  public final static int UNSUPPORTED_CHARACTER_SET       =43;
  public final static String UNSUPPORTED_CHARACTER_SET_DESC=
     "Configured Character Encoding Scheme NOT SUPPORTED.";
  
  public final static int PARAMETER_VALUE_NULL            =44;
  public final static String PARAMETER_VALUE_NULL_DESC    =
     "NULL VALUES FOUND within given parameters.";
  
  public final static int RECORD_INCOMPLETE	              =45;
  public final static String RECORD_INCOMPLETE_DESC       =
    "INCOMPLETE RECORD - Expected more BYTES.";
    
  public final static int UNDER_COLUMN_SIZE	              =46;
  public final static String UNDER_COLUMN_SIZE_DESC       =
    "INCORRECT FORMAT - Data is not large enough.";

  public final static int UNABLE_TO_PROCESS_ERROR =47;
  public final static String UNABLE_TO_PROCESS_ERROR_DESC=
    "UN-PROCESSED RECORD :: A Mandatory Field was in error. "+
    "This record was not written to the Database, in order "+
    "to allow reprocessing of it at a latter time.";

  /**
   * RECORD_STRUCTURE_ERROR_DESC and UNKNOWN_RECORD_ID_DESC are also text-only; the latter ends
   * with an opening quote, so text appended to it reads as the quoted record id.
   */
  public final static String RECORD_STRUCTURE_ERROR_DESC=
    "UN-PROCESSED RECORD :: An error occurred that affects the "+
    "structure of the data record. Mandatory Fields are "+
    "un-readable due to this error. This record was not written "+
    "to the Database, in order to allow reprocessing of it at a "+
    "latter time.";
  
  public final static String UNKNOWN_RECORD_ID_DESC=
    "UN-PROCESSED RECORD :: The Record ID was not a valid value. "+
    "This record was not written to the Database, in order "+
    "to allow reprocessing of it at a latter time. "+
    "Actual Record ID value is -> '";
    
  public final static int PROCESSING_HALTED       =48;    
  public final static String PROCESSING_HALTED_DESC=
    "RECORD PROCESSING HALTED :: A Record Data Field was in error.";
    
  /**
   * Detail text for PROCESSING_HALTED_DESC: it says fields already read are still written, unlike
   * the UN-PROCESSED texts, which say the record was not written.
   */
  public final static String PROCESSING_HALTED_DETAIL_DESC=
    "Field Processing of this record was halted. The data already "+
    "present within the data container will be written to the "+
    "Settlement table set.";
    
  
  
  public final static String UNREADABLE_RECORD_DETAIL_DESC=
    "Unable to Convert Byte Array into Readable Symbols. "+
    "Please verify that Configuration and your Data Source "+
    "is correct.";
    
  /**
   * These three classify an error by kind instead of naming a condition, and continue the
   * numbering so they never collide with a condition code.
   */
  public final static int STRUCTURE_ERROR_TYPE=49;
  public final static int VALIDATION_ERROR_TYPE=50;
  public final static int GENERAL_ERROR_TYPE   =51;
}
