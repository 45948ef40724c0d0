/*
 * Result codes from MgrProperties.checkWorkerRanges, where OKAY means no rule failed and each
 * other code names one failed rule, plus the map keys MgrProperties reads and writes.
 */
package cydalin.common;

/**
* interface MgrPropsIface
*/
public interface MgrPropsIface
{
  public static final int OKAY          =0;
  public static final int ERR_MINTOTAL_LT_ONE     =1;
  public static final int ERR_MAXTOTAL_LT_MINTOTAL=2;
  public static final int ERR_MINFREE_LT_ZERO     =3;
  public static final int ERR_MINFREE_GT_MINTOTAL =4;
  public static final int ERR_BATCH_GT_TOTALDIFF  =5;
  public static final int ERR_BATCH_GT_FREEDIFF   =6;
  public static final int ERR_MAXFREE_GT_MAXTOTAL =7;

  /**
   * Keys must match exactly, since setProperties compares them with equals.
   */
  public static final String KEY_MAXTOTAL   ="KEY.MAXTOTAL";
  public static final String KEY_MINTOTAL    ="KEY.MINTOTAL";
  public static final String KEY_MAXFREE    ="KEY.MAXFREE";
  public static final String KEY_MINFREE    ="KEY.MINFREE";
  public static final String KEY_BATCHSIZE  ="KEY.BATCHSIZE";
  public static final String KEY_POLLTIME   ="KEY.POLLTIME";  
}
