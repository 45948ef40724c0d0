/*
 * A table model that shows MsgType rows from SearchModel's filtered list, mapping columns 0 to 4
 * to id, name, package, description and main package. The model name MSG_TYPE_LIST identifies this
 * model.
 */
package symevex.imd.models;

import java.util.ArrayList;

import cydalin.common.container.mf.MsgType;

public class MsgTypeModel extends SearchModel
{
  public MsgTypeModel(ArrayList OriginalData, ArrayList theColumnNames)
  {
    super(OriginalData, theColumnNames);
    this.modelName = "MSG_TYPE_LIST";
  }

  public MsgTypeModel()
  {
    this.modelName = "MSG_TYPE_LIST";
  }

  public Object getObjectAt(int row)
  {
    return (MsgType)this.searchResultData.get(row);
  }

  /**
   * A column above 4 or a null row yields an empty string, and a null property yields "null".
   */
  public Object getValueAt(int row, int col)
  {
    String value = "";
    MsgType sourceObj = (MsgType)this.searchResultData.get(row);
    if (sourceObj != null)
    {
      switch (col) {
      case 0:
        value = sourceObj.getMsgId() + "";
        break;
      case 1:
        value = sourceObj.getMsgName() + "";
        break;
      case 2:
        value = sourceObj.getMsgPackage() + "";
        break;
      case 3:
        value = sourceObj.getDescription() + "";
        break;
      case 4:
        value = sourceObj.getMainPackage() + "";
      }
    }

    return value;
  }
}
