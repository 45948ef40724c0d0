/*
 * Finds a message format definition in IMSMessageMgr using the "MESS_ID" entry of a specification
 * map plus a direction string, and can return just that definition's format.
 */
package symevex.imd;

import java.util.Map;

import cydalin.common.container.mf.IMSMessageMgr;
import cydalin.common.container.mf.IMSMsgFormatDfn;

public class SpecMapInspector
{
  public IMSMsgFormatDfn getMsgFormatDefByMapAndDirection(Map msgSpecMap, String msgDirection)
  {
    // The map value is cast to String, so a non-String value throws ClassCastException.
    String msg = (String)msgSpecMap.get("MESS_ID");
    return IMSMessageMgr.getInstance().getMessageDfn(msg, msgDirection);
  }

  public String getMsgFormatByMapAndDirection(Map msgSpecMap, String msgDirection)
  {
    return getMsgFormatDefByMapAndDirection(msgSpecMap, msgDirection).getFormat();
  }
}
