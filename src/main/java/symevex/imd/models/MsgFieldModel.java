/*
 * A table model that shows MsgField rows from SearchModel's filtered list, mapping columns 0 to 7
 * to id, name, key, value, length, type, format and short description. The model name
 * MSG_FIELD_LIST identifies this model.
 */
package symevex.imd.models;

import java.util.ArrayList;

import cydalin.common.container.mf.MsgField;

public class MsgFieldModel extends SearchModel
{
  public MsgFieldModel(ArrayList OriginalData, ArrayList theColumnNames)
  {
    super(OriginalData, theColumnNames);
    this.modelName = "MSG_FIELD_LIST";
  }

  public MsgFieldModel()
  {
    this.modelName = "MSG_FIELD_LIST";
  }

  public Object getObjectAt(int row)
  {
    // The row index refers to the filtered result list, so after a search it may differ from the
    // object's position in the original data.
    return (MsgField)this.searchResultData.get(row);
  }

  /**
   * Text comes from concatenation, so null properties show as "null", and a null row or a column
   * above 7 gives an empty cell.
   */
  public Object getValueAt(int row, int col)
  {
    String value = "";
    MsgField sourceObj = (MsgField)this.searchResultData.get(row);
    if (sourceObj != null)
    {
      switch (col) {
      case 0:
        value = sourceObj.getId() + "";
        break;
      case 1:
        value = sourceObj.getFieldName() + "";
        break;
      case 2:
        value = sourceObj.getFieldKey() + "";
        break;
      case 3:
        value = sourceObj.getFieldValue() + "";
        break;
      case 4:
        value = sourceObj.getFieldLength() + "";
        break;
      case 5:
        value = sourceObj.getFieldType() + "";
        break;
      case 6:
        value = sourceObj.getFieldFormat() + "";
        break;
      case 7:
        value = sourceObj.getShortDescription() + "";
        break;
      }
    }

    return value;
  }
}
