/*
 * Loads the message definitions from xml/ims_spec.xml, then writes them out through
 * IMSSpecificationPdsa with different action codes. The tests check what lands in the file:
 * specification XML that parses back to the same definitions, Spring bean entries with field
 * positions, and Java, C and VB source for a message type. Each export opens a fresh temporary
 * file, feeds every entry to performService, shuts the pdsa down and returns the text. Unknown
 * codes must throw ISDException.
 */
package symevex.imsxml.da;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

import cydalin.common.ISDException;
import cydalin.common.container.mf.FieldFormatDfn;
import cydalin.common.container.mf.IMSMessageMgr;
import cydalin.common.container.mf.IMSMsgFormatDfn;
import cydalin.common.container.mf.MsgFieldSpecDfn;
import cydalin.common.container.mf.MsgType;
import cydalin.common.container.mf.MsgTypeSpecDfn;
import cydalin.common.da.FileAccessHelper;
import cydalin.common.da.PdsaAction;
import cydalin.msglog.Logger;
import cydalin.msglog.LoggingProperties;

import symevex.xml.MsgSpecificationHandler;
import symevex.xml.SpecificationParser;

public class IMSSpecificationPdsaTest
{
    /**
     * Built once in loadDefinitions and given to every parser and pdsa in the class.
     */
    static Logger errLog;

    @BeforeClass
    public static void loadDefinitions() throws Exception
    {
        File logDir = Files.createTempDirectory("speclog").toFile();
        LoggingProperties.getInstance().setLogDirectoryPath(logDir.getPath(), 4000);
        errLog = Logger.getLogger(Logger.ERRLOG, "spec_test");
        // destroy clears the IMSMessageMgr singleton, so definitions registered by other tests in
        // the same JVM do not mix with the ones parsed here.
        IMSMessageMgr.destroy();
        new SpecificationParser(new MsgSpecificationHandler(errLog))
                .parse(IMSSpecificationPdsaTest.class.getClassLoader().getResourceAsStream("xml/ims_spec.xml"));
    }

    /** Runs each (entry, action code) pair through performService and returns what was written. */
    static String export(int pdsaAction, Object[][] entries) throws Exception
    {
        File out = File.createTempFile("export", ".txt");
        IMSSpecificationPdsa pdsa = new IMSSpecificationPdsa();
        pdsa.setErrorLogger(errLog);
        // The pdsa writes through a write handle on the temporary file, which is read back only
        // after shutDown.
        pdsa.resetPdsaConnection(FileAccessHelper.openToWritePDS(out.getPath()));
        for (Object[] entry : entries) {
            pdsa.performService(pdsaAction, entry);
        }
        pdsa.shutDown();
        String text = new String(Files.readAllBytes(out.toPath()));
        out.delete();
        return text;
    }

    /**
     * Lists each field as name:length in definition order, so two definitions compare equal only
     * if their layouts match.
     */
    static String names(IMSMsgFormatDfn dfn)
    {
        StringBuffer names = new StringBuffer();
        for (Object field : dfn.getFieldFormatList()) {
            names.append(((FieldFormatDfn)field).getName()).append(':').append(((FieldFormatDfn)field).getLength()).append(' ');
        }
        return names.toString();
    }

    @Test
    public void exportedSpecificationXmlReadsBackAsTheSameDefinitions() throws Exception
    {
        ArrayList entries = new ArrayList();
        // The opening and closing tags go in with code 11 and each definition with code 10,
        // together forming one specification document.
        entries.add(new Object[] {"<Specification name=\"Export\">", "11"});
        for (Object dfn : IMSMessageMgr.getInstance().getMsgDfnList()) {
            entries.add(new Object[] {dfn, "10"});
        }
        entries.add(new Object[] {"</Specification>", "11"});
        String expected = names(IMSMessageMgr.getInstance().getMessageDfn("CC", "Q"));

        File exported = File.createTempFile("spec", ".xml");
        Files.write(exported.toPath(), export(PdsaAction.ADD, (Object[][])entries.toArray(new Object[0][])).getBytes());
        // Clearing the singleton first means the definitions checked below can only have come from
        // the exported file.
        IMSMessageMgr.destroy();
        new SpecificationParser(new MsgSpecificationHandler(errLog)).parse(new FileInputStream(exported));

        assertEquals(expected, names(IMSMessageMgr.getInstance().getMessageDfn("CC", "Q")));
        assertEquals(6, IMSMessageMgr.getInstance().getMsgDfnList().length);
        exported.delete();
    }

    @Test
    public void springEntriesCarryTheMessageLengthAndFieldPositions() throws Exception
    {
        // Code 23 writes Spring bean entries: both CC and KM get an abstract message bean, and CC
        // also gets request and response field maps.
        String text = export(PdsaAction.ADD, new Object[][] {
            {IMSMessageMgr.getInstance().getMessageDfn("CC", "Q"), "23"},
            {IMSMessageMgr.getInstance().getMessageDfn("CC", "S"), "23"},
            {IMSMessageMgr.getInstance().getMessageDfn("KM", "Q"), "23"}});

        assertTrue(text, text.contains("<bean id=\"CCTestAbstractISDMessage\""));
        assertTrue(text, text.contains("<bean id=\"KMTestAbstractISDMessage\""));
        assertTrue(text, text.contains("<bean id=\"CCRequestFields\""));
        assertTrue(text, text.contains("<bean id=\"CCResponseFields\""));
        assertTrue(text, text.contains("<property name=\"messageLength\">\n\t\t<value>157</value>"));
        String account = text.substring(text.indexOf("<entry key=\"ACCO_NUMB\">"));
        account = account.substring(0, account.indexOf("</entry>"));
        // The first ACCO_NUMB entry has position 26; counted from 1, that is byte index 25.
        assertTrue(account, account.contains("<property name=\"position\"><value>26</value>"));
    }

    @Test
    public void messageTypesBecomeJavaInterfacesCHeadersAndVbModules() throws Exception
    {
        MsgType type = new MsgType();
        type.setMsgId("CC");
        type.setMsgPackage("msg");
        type.setMainPackage("com.example");
        type.setDescription("Authorization");
        MsgTypeSpecDfn spec = new MsgTypeSpecDfn(type);
        MsgFieldSpecDfn field = new MsgFieldSpecDfn();
        field.setFieldName("Account number");
        field.setFieldKey("kACCO_NUMB");
        field.setFieldValue("ACCO_NUMB");
        field.setFieldLength("19");
        field.setFieldType("C");
        // The same field goes on both sides, so the request and response sources declare the same
        // constant.
        spec.addToRequestMsg(field);
        spec.addToResponseMsg(field);

        // Codes 20, 21 and 22 produce the Java interface, C header and VB module checked below,
        // all named CCRequest while the request-done flag is unset.
        String request = export(PdsaAction.SPECIAL, new Object[][] {{spec, "20"}, {spec, "21"}, {spec, "22"}});
        spec.setRequestDoneFlag(true);
        // With the flag set, code 20 writes the response side, CCResponse.
        String response = export(PdsaAction.SPECIAL, new Object[][] {{spec, "20"}});

        // The package joins the main package and the message package; each constant is named by
        // the field key and holds the field value.
        assertTrue(request, request.contains("package com.example.msg;"));
        assertTrue(request, request.contains("public interface CCRequest {"));
        assertTrue(request, request.contains("public static final String kACCO_NUMB = \"ACCO_NUMB\";"));
        assertTrue(request, request.contains("#ifndef CCREQUEST_H"));
        assertTrue(request, request.contains("#define kACCO_NUMB \"ACCO_NUMB\""));
        assertTrue(request, request.contains("Module CCRequest"));
        assertTrue(request, request.contains("Public Const kACCO_NUMB = \"ACCO_NUMB\""));
        assertTrue(response, response.contains("public interface CCResponse {"));
    }

    @Test
    public void unknownActionCodesAreRefused() throws Exception
    {
        // An ADD with code "99" and a SPECIAL with code "x" must each throw ISDException.
        for (Object[] call : new Object[][] {{PdsaAction.ADD, "99"}, {PdsaAction.SPECIAL, "x"}}) {
            try {
                export((Integer)call[0], new Object[][] {{"entry", call[1]}});
                fail("action " + call[1]);
            } catch (ISDException expected) {
            }
        }
    }
}
