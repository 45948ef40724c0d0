/*
 * Holds the pool sizes an AbsManager reads, filled from a map of string keys and string values,
 * checked for consistency, and exported back as strings. Every limit starts at -1, so a value
 * never set fails the checks; an unset minTotalConnections, for one, yields ERR_MINTOTAL_LT_ONE.
 */
package cydalin.common;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
* class MgrProperties
*/
public class MgrProperties 
  implements MgrPropsIface
{
  protected int   minTotalConnections=-1;
  protected int   maxTotalConnections=-1;
  protected int   minFreeConnections=-1;
  protected int   maxFreeConnections=-1;
  protected int   newBatchSize=-1;
  protected int   mgrPollWaitTime=-1;
  
  public void setProperties(Map manConfig)
  {
    final Set keys = manConfig.keySet();
    Iterator  iter=null;
    String    k=null, v=null;

    iter = keys.iterator();

    // Keys other than the five handled ones are skipped; each value must be a String holding an
    // integer, or the cast or Integer.parseInt throws.
    while( iter.hasNext() ) 
    {
      k=(String)iter.next();
      v=(String)manConfig.get(k);
      if( KEY_MAXTOTAL.equals(k) ) 
      {
        this.maxTotalConnections=Integer.parseInt(v);
      } 
      else if( KEY_MINTOTAL.equals(k) ) 
      {
        this.minTotalConnections=Integer.parseInt(v);
      } 
      else if( KEY_MAXFREE.equals(k) ) 
      {
        this.maxFreeConnections=Integer.parseInt(v);
      } 
      else if( KEY_MINFREE.equals(k) ) 
      {
        this.minFreeConnections=Integer.parseInt(v);
      } 
      else if( KEY_BATCHSIZE.equals(k) ) 
      {
        this.newBatchSize=Integer.parseInt(v);
      } 
      v=null;
      k=null;      
    }
    iter=null;
  }


  public Integer[] checkWorkerRanges()
  {
    // A set collects every failed rule instead of stopping at the first, so one call reports all
    // problems.
    Collection retVal = new HashSet(2);
    
    /***************1********************/
    if( this.minTotalConnections <1 ) 
    {
      retVal.add(new Integer(ERR_MINTOTAL_LT_ONE));
    }

    /***************2********************/
    // make sure the max is NOT BELOW the min
    //
    if( this.maxTotalConnections < this.minTotalConnections ) 
    {
      retVal.add(new Integer(ERR_MAXTOTAL_LT_MINTOTAL));
    }

    /***************3********************/
    if( this.minFreeConnections < 0 ) 
    {
      retVal.add(new Integer(ERR_MINFREE_LT_ZERO));
    }

    /***************4********************/
    if( this.minFreeConnections > this.maxFreeConnections ) 
    {
      // ERR_MINFREE_GT_MINTOTAL is raised when minFree exceeds maxFree.
      retVal.add(new Integer(ERR_MINFREE_GT_MINTOTAL));
    }

    /***************5********************/
    // the new batch size cannot be more than the spread
    // between the max and min total
    //
    if( this.newBatchSize > 
       (this.maxTotalConnections - this.minTotalConnections) ) 
    {
      retVal.add(new Integer(ERR_BATCH_GT_TOTALDIFF));
    }
  
    /***************6********************/
    if( this.newBatchSize >
       (this.maxFreeConnections - this.minFreeConnections) ) 
    {
      // Example: totals 2 and 10, free 1 and 4, batch 5: rule five passes since 5 is not above 8,
      // but rule six fails since 5 exceeds 3.
      retVal.add(new Integer(ERR_BATCH_GT_FREEDIFF));
    }
  
    /***************7********************/
    // make sure the maxFree is NOT GREATER than the maxTotal
    if( this.maxFreeConnections > this.maxTotalConnections ) 
    {
      retVal.add(new Integer(ERR_MAXFREE_GT_MAXTOTAL));
    }
  
    // OKAY is returned, alone, only when no rule failed, so a caller can test for it as the single
    // element.
    if( retVal.isEmpty() )
    {
      retVal.add(new Integer(MgrPropsIface.OKAY));
    }
    
    // The array follows HashSet order, not the order of the rules.
    final Integer[] retArray=toArray(retVal);
    retVal.clear();
    retVal=null;

    return retArray;
  }

  private Integer[] toArray(Collection coll)
  {
    return (Integer[])coll.toArray(new Integer[coll.size()]);
  }
  

  /**
   * Values come back as decimal strings under the same keys setProperties reads, so the map can be
   * fed back in.
   */
  public HashMap getPropertiesMap()
  {
    final HashMap retVal = new HashMap();
    
    retVal.put( MgrPropsIface.KEY_MAXTOTAL, maxTotalConnections + "" );
    retVal.put( MgrPropsIface.KEY_MINTOTAL, minTotalConnections + "" );
    retVal.put( MgrPropsIface.KEY_MAXFREE, maxFreeConnections + "" );
    retVal.put( MgrPropsIface.KEY_MINFREE, minFreeConnections + "" );
    retVal.put( MgrPropsIface.KEY_BATCHSIZE, newBatchSize + "" );
    
    return retVal;
  }
}
