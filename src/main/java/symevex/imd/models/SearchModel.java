/*
 * The base Swing table model for the message lists. It keeps the full data list and a separately
 * filtered result list, and every row count and row index refers to the filtered list. As a
 * KeyListener on a text field, each key release re-filters by the field's text using
 * AbsData.isGivenValueFound and fires a table refresh. Subclasses set modelName and render rows
 * from searchResultData.
 */
package symevex.imd.models;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

import cydalin.common.container.mf.AbsData;

public abstract class SearchModel extends AbstractTableModel
  implements KeyListener
{
  public static final String MSG_TYPE_LIST = "MSG_TYPE_LIST";
  public static final String MSG_FIELD_LIST = "MSG_FIELD_LIST";
  public static final String MSG_BY_DIRECTION = "MSG_BY_DIRECTION";
  private ArrayList mainDataList = null;
  protected ArrayList searchResultData = null;
  private ArrayList columnNames = null;
  protected String modelName = "";

  /**
   * Copies the element references into a new result list, so later filtering replaces only that
   * list and never alters the caller's main list. A null data list throws NullPointerException.
   */
  public SearchModel(ArrayList aMainDataList, ArrayList theColumnNames)
  {
    this.mainDataList = aMainDataList;
    this.columnNames = theColumnNames;
    this.searchResultData = new ArrayList();

    int rows = this.mainDataList.size();
    for (int i = 0; i < rows; i++)
    {
      this.searchResultData.add(this.mainDataList.get(i));
    }
  }

  public SearchModel()
  {
    this.mainDataList = new ArrayList();
    this.columnNames = new ArrayList();
    this.searchResultData = new ArrayList();
  }

  public abstract Object getObjectAt(int row);

  public String getColumnName(int col)
  {
    return (String)this.columnNames.get(col);
  }

  public int getColumnCount()
  {
    return this.columnNames.size();
  }

  public int getRowCount()
  {
    return this.searchResultData.size();
  }

  public ArrayList getOriginalDataList()
  {
    return this.mainDataList;
  }

  /**
   * The filtered list is not rebuilt here, so the table keeps showing the old rows until the next
   * search.
   */
  public void setOriginalDataList(ArrayList aOrigDataSet)
  {
    this.mainDataList = aOrigDataSet;
  }

  public void addDataRow(Object obj)
  {
  }

  public void insertDataRow(Object obj, int position)
  {
  }

  public void removeDataRow(int position)
  {
  }

  public void setColumnNames(ArrayList theColumnNames)
  {
    this.columnNames = theColumnNames;
  }

  public void keyTyped(KeyEvent e)
  {
  }

  /**
   * Every element must be an AbsData. An empty search text matches all rows; for example, five
   * entries of which two match "ABC" leave getRowCount returning 2.
   */
  protected void searchDataSet(String findMe)
  {
    this.searchResultData = new ArrayList();
    int numRows = this.mainDataList.size();
    for (int i = 0; i < numRows; i++) {
      AbsData entry = (AbsData)this.mainDataList.get(i);
      if (("".equals(findMe)) || (entry.isGivenValueFound(findMe))) {
        this.searchResultData.add(entry);
      }
    }
  }

  public void keyPressed(KeyEvent e)
  {
  }

  /**
   * A source that is not a JTextField searches with empty text, which restores every row, and
   * fireTableDataChanged makes the attached table re-read all cells.
   */
  public void keyReleased(KeyEvent e)
  {
    String findMe = "";

    Object inputSource = e.getSource();
    if (inputSource instanceof JTextField) {
      findMe = ((JTextField)inputSource).getText();
      System.out.println("TextField Key Entry :: " + KeyEvent.getKeyText(e.getKeyCode()));
    }

    searchDataSet(findMe);

    fireTableDataChanged();
  }

  public String getModelName()
  {
    return this.modelName;
  }
}
