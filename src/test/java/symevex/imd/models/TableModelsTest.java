/*
 * Checks three table models: their column counts, which column shows which property, and row
 * filtering as the user types into a search field. Each model gets the filter through a
 * key-release event on a text field, and an empty filter shows every row again.
 */
package symevex.imd.models;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JTextField;

import org.junit.Test;

import cydalin.common.container.mf.FormatModelList;
import cydalin.common.container.mf.MsgField;
import cydalin.common.container.mf.MsgFieldEntry;
import cydalin.common.container.mf.MsgType;

public class TableModelsTest
{
    /**
     * Headless mode lets the Swing text field and key events be built where there is no display.
     */
    static
    {
        System.setProperty("java.awt.headless", "true");
    }

    /** Types the text into a field and releases a key on it, as a user filtering the table. */
    static void type(SearchModel model, String text)
    {
        // The key code is always A, so only the field's text differs between calls.
        JTextField field = new JTextField(text);
        model.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
    }

    /**
     * Copies the rows into a raw ArrayList, the type the model constructors take.
     */
    static ArrayList rows(Object... rows)
    {
        ArrayList list = new ArrayList();
        for (Object row : rows) {
            list.add(row);
        }
        return list;
    }

    @Test
    public void messageTypesShowTheirColumnsAndFilterByPrefix()
    {
        MsgType cc = new MsgType();
        cc.setMsgId("CC");
        cc.setDescription("Authorization");
        MsgType km = new MsgType();
        km.setMsgId("KM");
        km.setMainPackage("keys");
        MsgTypeModel model = new MsgTypeModel(rows(cc, km), FormatModelList.getMsgTypeColumnNames());

        // Five columns: the description is column 3 and the main package is column 4.
        assertEquals(5, model.getColumnCount());
        assertEquals("Description", model.getColumnName(3));
        assertEquals("Authorization", model.getValueAt(0, 3));
        assertEquals("keys", model.getValueAt(1, 4));

        // "ke" leaves only KM, whose main package "keys" starts with it; neither message ID does.
        type(model, "ke");
        assertEquals(1, model.getRowCount());
        assertEquals("KM", model.getValueAt(0, 0));
        type(model, "");
        assertEquals(2, model.getRowCount());
    }

    @Test
    public void messageFieldsShowTheirColumnsAndFilterByPrefix()
    {
        MsgField account = new MsgField();
        account.setFieldName("Account");
        account.setFieldKey("kACCO_NUMB");
        account.setFieldLength("19");
        account.setShortDescription("card number");
        MsgField amount = new MsgField();
        amount.setFieldName("Amount");
        amount.setFieldFormat("N");
        MsgFieldModel model = new MsgFieldModel(rows(account, amount), FormatModelList.getMsgFieldColumnNames());

        // Eight columns: the key is at 2, the length at 4, the format at 6 and the short
        // description at 7.
        assertEquals(8, model.getColumnCount());
        assertEquals("kACCO_NUMB", model.getValueAt(0, 2));
        assertEquals("19", model.getValueAt(0, 4));
        assertEquals("N", model.getValueAt(1, 6));
        assertEquals("card number", model.getValueAt(0, 7));

        // "CARD" matches only "card number", so the prefix test ignores case; "a" then matches
        // both names.
        type(model, "CARD");
        assertEquals(1, model.getRowCount());
        assertEquals("Account", model.getValueAt(0, 1));
        type(model, "a");
        assertEquals(2, model.getRowCount());
    }

    @Test
    public void fieldEntriesShowTheirColumnsAndFilterByPrefix()
    {
        MsgFieldEntry request = new MsgFieldEntry();
        request.setMsg_id("CC");
        request.setDirection("Q");
        request.setLength(19);
        request.setField_name("ACCO_NUMB");
        MsgFieldEntry response = new MsgFieldEntry();
        response.setMsg_id("CC");
        response.setDirection("S");
        response.setRequired("Y");
        MsgDirectionModel model = new MsgDirectionModel(rows(request, response), FormatModelList.getMsgFieldEntryColumnNames());

        // Seventeen columns, and the int length 19 shows as the string "19" in column 10.
        assertEquals(17, model.getColumnCount());
        assertEquals("Q", model.getValueAt(0, 3));
        assertEquals("ACCO_NUMB", model.getValueAt(0, 5));
        assertEquals("19", model.getValueAt(0, 10));
        assertEquals("Y", model.getValueAt(1, 16));

        // "s" keeps only the response entry, whose direction is S.
        type(model, "s");
        assertEquals(1, model.getRowCount());
        assertEquals("S", model.getValueAt(0, 3));
    }
}
