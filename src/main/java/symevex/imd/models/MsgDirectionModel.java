/*
 * A table model that shows MsgFieldEntry rows from SearchModel's filtered list, with one column
 * per entry property in a fixed order, 0 to 16. Column names supplied by the caller must follow
 * that same order for headers to match values. The model name MSG_BY_DIRECTION identifies this
 * model.
 */
package symevex.imd.models;

import java.util.ArrayList;

import cydalin.common.container.mf.MsgFieldEntry;

public class MsgDirectionModel extends SearchModel
{
  public MsgDirectionModel(ArrayList OriginalData, ArrayList theColumnNames)
  {
    super(OriginalData, theColumnNames);
    this.modelName = "MSG_BY_DIRECTION";
  }

  /**
   * Starts with the empty lists from SearchModel's no-arg constructor, so the table has no rows or
   * columns until data is supplied.
   */
  public MsgDirectionModel()
  {
    this.modelName = "MSG_BY_DIRECTION";
  }

  /**
   * The row index refers to the filtered result list, not the original data list.
   */
  public Object getObjectAt(int row)
  {
    return (MsgFieldEntry)this.searchResultData.get(row);
  }

  /**
   * Each value is turned into text by concatenation, so a null property shows as "null", while a
   * null row or a column outside 0 to 16 gives an empty string. For example, column 10 of an entry
   * with length 8 gives "8".
   */
  public Object getValueAt(int row, int col)
  {
    String value = "";
    MsgFieldEntry sourceObj = (MsgFieldEntry)this.searchResultData.get(row);
    if (sourceObj != null)
    {
      switch (col) {
      case 0:
        value = sourceObj.getEntryId() + "";
        break;
      case 1:
        value = sourceObj.getMsg_id() + "";
        break;
      case 2:
        value = sourceObj.getSequence() + "";
        break;
      case 3:
        value = sourceObj.getDirection() + "";
        break;
      case 4:
        value = sourceObj.getFieldId() + "";
        break;
      case 5:
        value = sourceObj.getField_name() + "";
        break;
      case 6:
        value = sourceObj.getField_key() + "";
        break;
      case 7:
        value = sourceObj.getKeyValue() + "";
        break;
      case 8:
        value = sourceObj.getShortdescrip() + "";
        break;
      case 9:
        value = sourceObj.getLongdescrip() + "";
        break;
      case 10:
        value = sourceObj.getLength() + "";
        break;
      case 11:
        value = sourceObj.getFormatId() + "";
        break;
      case 12:
        value = sourceObj.getJustify() + "";
        break;
      case 13:
        value = sourceObj.getFill() + "";
        break;
      case 14:
        value = sourceObj.getDefaultValue() + "";
        break;
      case 15:
        value = sourceObj.getOverride() + "";
        break;
      case 16:
        value = sourceObj.getRequired() + "";
      }
    }

    return value;
  }
}
