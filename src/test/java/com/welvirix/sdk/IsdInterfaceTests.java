/*
 * JUnit 3 tests that drive IsdInterface against an endpoint on the local machine at port 4002.
 * Each test configures logging and a destination, starts the interface and submits one
 * authorization request map. It then polls for about ten seconds for a reply, checks that the
 * journal key comes back, and stops the interface. The start/stop test's name begins with "x", so
 * JUnit's discovery of methods named "test..." skips it.
 */
package com.welvirix.sdk;

import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.Properties;

import junit.framework.TestCase;

import cydalin.common.ISDException;

public class IsdInterfaceTests extends TestCase
{

	/*
	 * @see TestCase#setUp()
	 */
	protected void setUp() throws Exception
	{
		super.setUp();
		
	}


	/*
	 * @see TestCase#tearDown()
	 */
	protected void tearDown() throws Exception
	{
		super.tearDown();
	}


	
	public IsdInterfaceTests( String arg0 )
	{
		super(arg0);
		
	}


	/**
	 * Only starts and stops, with a 10-second transaction timeout; a stop failure is printed and
	 * does not fail the test.
	 */
	public void xtestIsdInterfaceStartStop()
	{
		IsdInterface ii = new IsdInterface();
		
		ii.setLogFilePath("C:\\isd\\logs");
		ii.setLogLevel(1000);
		ii.setRemoteIp("127.0.0.1");
		ii.setRemoteIpPort(4002);
		ii.setTimeOutSeconds(10);
		
		try
		{
			System.out.println(this + ": Starting Server" );
			ii.start();
		} 
		catch (ISDException e)
		{
			fail(e.getLocalizedMessage());
		}

		System.out.println(this + ": Stopping Server" );

		try
		{
			ii.stop();
		}
		catch (ISDException e)
		{
			e.printStackTrace();
		}

	}

	public void testIsdInterfaceSendMessage( )
	{
		HashMap test = new HashMap();
		IsdInterface ii = new IsdInterface();


		// The override properties name localhost port 4002 for the primary, secondary and tertiary
		// addresses, matching the IP and port set below.
		ii.setOverrideConfigProp(createDefaultProperties());
		ii.setLogFilePath("C:\\isd\\logs");
		ii.setLogLevel(1000);
		ii.setRemoteIp("127.0.0.1");
		ii.setRemoteIpPort(4002);

		try
		{
			ii.start();
		} 
		catch (ISDException e1)
		{
			fail(e1.getLocalizedMessage());
		}

		
		String  MESS_ID 	= "CC";
		// Current time in milliseconds as decimal text; the first ten characters become the key,
		// so 1234567890123 gives 1234567890.
		String JOUR_KEY    	= System.currentTimeMillis()+"";
		String EXPI_DATE    = "0909";
		String CURR_CODE    = "840";
		String FINAL_JOUR_KEY = new String (JOUR_KEY.substring(0,10));

		test.put("MESS_ID", MESS_ID);
		test.put("JOUR_KEY", FINAL_JOUR_KEY);
		test.put("MESS_TYPE", "0");
		test.put("TEND_TYPE", "03");
		test.put("ACCO_NUMB", "5523125448568");
		test.put("TEND_AMOU", "10000");
		test.put("LOCATION", "1");
		test.put("TERM_NUMB", "7120");
		test.put("MESS_SEQU", "20");
		test.put("USER_DATA", "Hello World");
		test.put("EXPI_DATE", EXPI_DATE);
		test.put("CURR_CODE", CURR_CODE);

		// The request is added to the queue on a separate thread, so the reply may lag behind this
		// call; the loop below waits for it.
		ii.requestAuth(test);
		
		int x = 0;
		
		System.out.println(this + ": Wait for Response..." );
		// Sleeps one second per attempt and gives up after ten attempts. If nothing has arrived by
		// then, getResponse below is expected to throw NoSuchElementException, and the catch turns
		// that into a failure.
		while (ii.getResponseQueueSize() < 1)
		{
			if (x >= 10)
				break;
			try
			{
				Thread.sleep(1000);
				System.out.println(this + ": Attempt " + ++x + " - There are " + ii.getResponseQueueSize() + " responses on the queue" );
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}

		HashMap returnHash = new HashMap();
		try
    	{
			returnHash = ii.getResponse();
    	}
    	catch (NoSuchElementException e)
    	{
    		System.out.println(this + ": " + e.getLocalizedMessage());
    		fail();
    	}
    	
		// The finally block stops the interface even when an assertion fails.
		try
		{
    	// trim() lets a returned key with surrounding whitespace still match the ten-character key
    	// that was sent.
    	assertTrue("Journal Key Same",FINAL_JOUR_KEY.equals(returnHash.get("JOUR_KEY").toString().trim()));
    	// Expects the exact approval text from the endpoint for this request.
    	assertTrue("Reponse Message", returnHash.get("RESP_MESS").equals("T44556APPROVED"));
		}
		finally
		{
		try
		{
			ii.stop();
		}
		catch (ISDException e)
		{
			e.printStackTrace();
		}
		}

	}


	/**
	 * Builds the configuration handed to setOverrideConfigProp; every port string is 4002, the
	 * same port the tests set directly.
	 */
	private static Properties createDefaultProperties()
	{
		Properties prop = new Properties();
		
		prop.setProperty("fixedFormat.ipAddress", "localhost");
		prop.setProperty("fixedFormat.port", "4002");
		prop.setProperty("fixedFormat.format", "fixed");
		prop.setProperty("fixedFormat.secondaryIpAddress", "localhost");
		prop.setProperty("fixedFormat.secondaryPort", "4002");
		prop.setProperty("fixedFormat.tertiaryIpAddress", "localhost");
		prop.setProperty("fixedFormat.tertiaryPort", "4002");
		
		return prop;
	}


	/**
	 * No remote IP or port is set, so the adapter passes null and 0 to the controller, and this
	 * test depends on the override properties for its destination.
	 */
	public void testIsdInterfaceSendOverrideMessage( )
	{
		HashMap test = new HashMap();
		IsdInterface ii = new IsdInterface();

		ii.setOverrideConfigProp(createDefaultProperties());
		ii.setLogFilePath("C:\\isd\\logs");
		ii.setLogLevel(1000);

		try
		{
			ii.start();
		} 
		catch (ISDException e1)
		{
			fail(e1.getLocalizedMessage());
		}

		
		String  MESS_ID 	= "CC";
		String JOUR_KEY    	= System.currentTimeMillis()+"";
		String EXPI_DATE    = "0909";
		String CURR_CODE    = "840";
		String FINAL_JOUR_KEY = new String (JOUR_KEY.substring(0,10));

		test.put("MESS_ID", MESS_ID);
		test.put("JOUR_KEY", FINAL_JOUR_KEY);
		test.put("MESS_TYPE", "0");
		test.put("TEND_TYPE", "03");
		test.put("ACCO_NUMB", "5523125448568");
		test.put("TEND_AMOU", "10000");
		test.put("LOCATION", "1");
		test.put("TERM_NUMB", "7120");
		test.put("MESS_SEQU", "20");
		test.put("USER_DATA", "Hello World");
		test.put("EXPI_DATE", EXPI_DATE);
		test.put("CURR_CODE", CURR_CODE);

		ii.requestAuth(test);
		
		int x = 0;
		
		System.out.println(this + ": Wait for Response..." );
		while (ii.getResponseQueueSize() < 1)
		{
			if (x >= 10)
				break;
			try
			{
				Thread.sleep(1000);
				System.out.println(this + ": Attempt " + ++x + " - There are " + ii.getResponseQueueSize() + " responses on the queue" );
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}

		HashMap returnHash = new HashMap();
		try
    	{
			returnHash = ii.getResponse();
    	}
    	catch (NoSuchElementException e)
    	{
    		System.out.println(this + ": " + e.getLocalizedMessage());
    		fail();
    	}
    	
    	assertTrue("Journal Key Same",FINAL_JOUR_KEY.equals(returnHash.get("JOUR_KEY").toString().trim()));

		try
		{
			ii.stop();
		}
		catch (ISDException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Adds a byte-array field next to the string fields, so the request map mixes value types. No
	 * override properties are set, so the adapter passes a null configuration to the controller.
	 */
	public void testIsdInterfaceEncryptedField( )
	{
		HashMap test = new HashMap();
		IsdInterface ii = new IsdInterface();


		ii.setLogFilePath("C:\\isd\\logs");
		ii.setLogLevel(1000);
		ii.setRemoteIp("127.0.0.1");
		ii.setRemoteIpPort(4002);

		try
		{
			ii.start();
		} 
		catch (ISDException e1)
		{
			fail(e1.getLocalizedMessage());
		}

		
		String  MESS_ID 	= "CC";
		String JOUR_KEY    	= System.currentTimeMillis()+"";
		String EXPI_DATE    = "0909";
		String CURR_CODE    = "840";
		String FINAL_JOUR_KEY = new String (JOUR_KEY.substring(0,10));
		// Uses the full, untruncated key; each digit character is cast to one byte, so the bytes
		// equal its ASCII codes.
		byte [] TEST_BYTE_ARRAY = new byte[JOUR_KEY.length()];
		for (int i = 0; i<JOUR_KEY.length(); ++i)
		{
			TEST_BYTE_ARRAY[i] = (byte)JOUR_KEY.charAt(i);
		}

		test.put("MESS_ID", MESS_ID);
		test.put("JOUR_KEY", FINAL_JOUR_KEY);
		test.put("MESS_TYPE", "0");
		test.put("TEND_TYPE", "03");
		test.put("ACCO_NUMB", "5523125448568");
		test.put("TEND_AMOU", "10000");
		test.put("LOCATION", "1");
		test.put("TERM_NUMB", "7120");
		test.put("MESS_SEQU", "20");
		test.put("USER_DATA", "Hello World");
		test.put("EXPI_DATE", EXPI_DATE);
		test.put("CURR_CODE", CURR_CODE);
		test.put("ENCRYPTED_STRING", TEST_BYTE_ARRAY);

		ii.requestAuth(test);
		
		int x = 0;
		
		System.out.println(this + ": Wait for Response..." );
		while (ii.getResponseQueueSize() < 1)
		{
			if (x >= 10)
				break;
			try
			{
				Thread.sleep(1000);
				System.out.println(this + ": Attempt " + ++x + " - There are " + ii.getResponseQueueSize() + " responses on the queue" );
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}

		HashMap returnHash = new HashMap();
		try
    	{
			returnHash = ii.getResponse();
    	}
    	catch (NoSuchElementException e)
    	{
    		System.out.println(this + ": " + e.getLocalizedMessage());
    		fail();
    	}
    	
    	// Only the journal key is checked here; the response message is not compared.
    	assertTrue("Journal Key Same",FINAL_JOUR_KEY.equals(returnHash.get("JOUR_KEY").toString().trim()));

		try
		{
			ii.stop();
		}
		catch (ISDException e)
		{
			e.printStackTrace();
		}

	}

}
