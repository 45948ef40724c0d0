/*
 * Checks the shared format processors: fixed-width encoding and decoding against a five-field
 * layout, the error flag on a short fixed message, name-value pairs, and XML whose field order and
 * content follow the definition registered in IMSMessageMgr. The definition helper is public so
 * the toolkit's processor tests reuse the same layout.
 */
package cydalin.common.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import cydalin.common.container.RawMsgValue;
import cydalin.common.container.mf.FieldFormatDfn;
import cydalin.common.container.mf.IMSMessageMgr;
import cydalin.common.container.mf.IMSMsgFormatDfn;

public class FormatProcessorsTest
{
    /**
     * Builds one field definition from a name, a length, a format id (C, N or B here), a
     * justification and a fill character.
     */
    static FieldFormatDfn field(String name, int length, String format, String justify, String fill)
    {
        FieldFormatDfn dfn = new FieldFormatDfn();
        dfn.setName(name);
        dfn.setLength(length);
        dfn.setFormatId(format);
        dfn.setJustify(justify);
        dfn.setFill(fill);
        return dfn;
    }

    /** Header field, then MESS_ID (C, left), TEND_AMOU (N, right, zero fill), RAW (B). */
    public static IMSMsgFormatDfn definition(String id, String direction)
    {
        IMSMsgFormatDfn dfn = new IMSMsgFormatDfn();
        dfn.setId(id);
        dfn.setDirection(direction);
        // LENGTH comes first and is four digits; for this layout it carries 4 + 2 + 6 + 6 + 3 =
        // 21.
        dfn.addFieldFormatElement(field("LENGTH", 4, "N", "R", "0"));
        dfn.addFieldFormatElement(field("MESS_ID", 2, "C", "L", " "));
        dfn.addFieldFormatElement(field("USER_DATA", 6, "C", "L", "_"));
        dfn.addFieldFormatElement(field("TEND_AMOU", 6, "N", "R", "_"));
        dfn.addFieldFormatElement(field("RAW", 3, "B", "L", "0"));
        return dfn;
    }

    @Test
    public void fixedFieldsArePaddedJustifiedCutAndFramedByTheirLength() throws Exception
    {
        HashMap msg = new HashMap();
        msg.put("MESS_ID", "CC");
        msg.put("USER_DATA", "Hello World");
        msg.put("TEND_AMOU", "42");
        // RAW is given as a RawMsgValue holding one byte, unlike the plain strings.
        msg.put("RAW", new RawMsgValue("RAW", new byte[] {7}, "B"));

        byte[] encoded = new ISDFixedFormatProcessor().encodeMessage(msg, definition("CC", "Q"));

        // "Hello World" is cut to its first six characters, and 42 is right-justified to 000042.
        assertEquals("0021CCHello 000042", new String(encoded, 0, 18));
        assertEquals(0, encoded[18]);
        assertEquals(0, encoded[19]);
        // The single byte lands at the end of the three-byte field, after two zero bytes.
        assertEquals(7, encoded[20]);

        HashMap decoded = new HashMap();
        // Decoded with the response-direction definition, which has the same layout.
        new ISDFixedFormatProcessor().decodeMessage(encoded, decoded, definition("CC", "S"));
        assertEquals("Hello ", decoded.get("USER_DATA"));
        assertEquals("000042", decoded.get("TEND_AMOU"));
        // RAW decodes as a RawMsgValue holding all three bytes.
        assertEquals(3, ((RawMsgValue)decoded.get("RAW")).getDataValue().length);
        assertEquals(null, decoded.get("ERROR_FLAG"));
    }

    @Test
    public void aShortFixedMessageFlagsAnError()
    {
        HashMap decoded = new HashMap();
        // "0010CCHell" is ten bytes, stopping four characters into USER_DATA; the decoder sets
        // ERROR_FLAG to "Y" but keeps MESS_ID, which was decoded before the shortfall.
        new ISDFixedFormatProcessor().decodeMessage("0010CCHell".getBytes(), decoded, definition("CC", "S"));
        assertEquals("Y", decoded.get("ERROR_FLAG"));
        assertEquals("CC", decoded.get("MESS_ID"));
    }

    @Test
    public void nvpRoundTripKeepsValuesAndWritesBytesAsText()
    {
        MspNvpProcessor nvp = new MspNvpProcessor();
        HashMap msg = new HashMap();
        msg.put("MESS_ID", "CC");
        msg.put("USER_DATA", "a=b");
        msg.put("ENCRYPTED_STRING", "123".getBytes());

        // The byte array value is written as its text, and the equals sign inside USER_DATA must
        // not split the pair.
        String text = nvp.createNVP_Message(msg);
        assertTrue(text, text.contains("ENCRYPTED_STRING=123"));

        Map parsed = nvp.parseNVP_Message(text);
        // Exactly the three pairs come back, with the embedded equals sign restored.
        assertEquals(3, parsed.size());
        assertEquals("a=b", parsed.get("USER_DATA"));
        assertEquals("123", parsed.get("ENCRYPTED_STRING"));
    }

    @Test
    public void xmlRoundTripEscapesValuesAndFollowsTheDefinition()
    {
        // Registers XT for direction Q only, so the XML encoder finds a definition for Q and none
        // for S.
        IMSMessageMgr.getInstance().addMessageDfn("XT", "Q", definition("XT", "Q"));
        HashMap msg = new HashMap();
        msg.put("MESS_ID", "XT");
        msg.put("TEND_AMOU", "5");
        msg.put("USER_DATA", "<a & \"b\">");
        msg.put("NOT_DEFINED", "x");

        XMLProcessor xml = new XMLProcessor();
        String text = xml.createISDXMLFormatMessage(msg, "Q");
        // The field order follows the definition (MESS_ID, then USER_DATA, then TEND_AMOU), not
        // the HashMap's order.
        assertTrue(text, text.indexOf("MESS_ID") < text.indexOf("USER_DATA"));
        assertTrue(text, text.indexOf("USER_DATA") < text.indexOf("TEND_AMOU"));

        Map decoded = xml.decodeMessage(text.getBytes(), null);
        assertEquals("<a & \"b\">", decoded.get("USER_DATA"));
        assertEquals("5", decoded.get("TEND_AMOU"));
        // NOT_DEFINED is not in the definition and does not come back.
        assertEquals(null, decoded.get("NOT_DEFINED"));
        assertEquals(null, xml.createISDXMLFormatMessage(msg, "S"));
        // A truncated document still decodes to a map, with ERROR_FLAG set to "Y".
        assertEquals("Y", xml.decodeMessage("<Message><Field".getBytes(), null).get("ERROR_FLAG"));
    }
}
