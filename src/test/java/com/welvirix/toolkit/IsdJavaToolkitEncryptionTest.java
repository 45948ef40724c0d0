/*
 * Runs the toolkit with automatic encryption against the host on localhost:4002, with tests
 * ordered by name because they share state. That state is the toolkit's one-time initialize, the
 * key manager singleton, the key file and the host's RECEIVED list. initialize starts without a
 * key file so a key must be fetched. Later tests send encrypted authorizations, force a key update
 * and load another key file. keyFileLines polls until the file holds four lines: version,
 * "CLIENT_KEY", key id and key value.
 */
package com.welvirix.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.welvirix.jec.IsdEncryptionClient;
import com.welvirix.jec.crypto.IsdJavaToolkitKeyManager;
import com.welvirix.jec.crypto.KeyStoreEntry;

import isdhost.IsdHostStandIn;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Automatic encryption in a JVM of its own: initialize fetches a key with a KM message into the
 * key file, and later authorizations go out encrypted with it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class IsdJavaToolkitEncryptionTest
{
    /**
     * The name is reserved, but the file is deleted before initialize, so no key exists yet.
     */
    static File keyFile;

    /** Waits for the key file to hold the given key id (or any, for null) and returns its lines. */
    static List<String> keyFileLines(String keyId) throws Exception
    {
        // Up to 200 tries 50 ms apart, about ten seconds in all.
        for (int i = 0; i < 200; i++) {
            // The name is fetched on every pass because setKeyFile can change it.
            String current = IsdJavaToolkitKeyManager.getInstance().getKeyFileName();
            // An empty file counts as not yet written.
            List<String> lines = new File(current).length() > 0 ? Files.readAllLines(new File(current).toPath()) : null;
            if (lines != null && lines.size() == 4 && (keyId == null || keyId.equals(lines.get(2)))) {
                Thread.sleep(200); // the updater hands the key on just after writing the file
                return lines;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no key " + keyId + " in the key file");
    }

    @BeforeClass
    public static void initialize() throws Exception
    {
        // createTempFile followed by delete yields a unique path with no file behind it.
        keyFile = File.createTempFile("isdkey", ".txt");
        keyFile.delete();
        // All three connections point at the same host, so any failover still reaches it.
        IsdJavaToolkit.setPrimaryConnection("localhost", 4002);
        IsdJavaToolkit.setSecondaryConnection("localhost", 4002);
        IsdJavaToolkit.setTertiaryConnection("localhost", 4002);
        // Encryption and the key file are set before initialize, which fetches the key into that
        // file.
        IsdJavaToolkit.setAutomaticEncryption(true);
        IsdJavaToolkit.setKeyFile(keyFile.getPath());
        IsdJavaToolkit.initialize();
    }

    static Map send(String journalKey) throws Exception
    {
        IsdMessageContainer container = IsdJavaToolkitTest.authorization(journalKey, "10");
        // This plain card number is what the format processor encrypts, because automatic
        // encryption is on.
        container.setValue("ENCRYPTED_STRING", "4111111111111111");
        IsdJavaToolkit.processTransaction(container, 30);
        // The host's newest received request is what the assertions inspect.
        return IsdHostStandIn.RECEIVED.get(IsdHostStandIn.RECEIVED.size() - 1);
    }

    @Test
    public void a_authorizationGoesOutEncryptedWithTheFetchedKey() throws Exception
    {
        List<String> lines = keyFileLines(null);
        assertEquals("CLIENT_KEY", lines.get(1));

        Map received = send("TKENCRYPT1");

        // The host must see the hex encryption of the card number under the key on line four,
        // trimmed of field padding, and KEY_ID must equal line three.
        assertEquals(IsdEncryptionClient.isdencrypttohex(lines.get(3).getBytes(), "4111111111111111".getBytes()),
                String.valueOf(received.get("ENCRYPTED_STRING")).trim());
        assertEquals(lines.get(2), received.get("KEY_ID"));
    }

    @Test
    public void b_replyWithActiveKeyUpdateStartsAnotherUpdate() throws Exception
    {
        String oldKeyId = keyFileLines(null).get(2);
        // A KM message from a second container makes the host hand out a newer key, so this
        // client's key is no longer the active one.
        IsdMessageContainer otherClient = new IsdMessageContainer();
        otherClient.setValue("MESS_ID", "KM");
        IsdJavaToolkit.processTransaction(otherClient, 30);

        // The reply to this authorization is expected to start the client's own key update.
        send("TKUPDATE01");

        // The expected id is the other client's plus one. "000000005" parses to 5, and 6 formats
        // with "%09d" to "000000006".
        List<String> lines = keyFileLines(String.format("%09d", Integer.parseInt(otherClient.getValue("KEY_ID")) + 1));
        assertNotEquals(oldKeyId, lines.get(2));
    }

    @Test
    public void c_laterSetKeyFileLoadsThatKey() throws Exception
    {
        File other = File.createTempFile("isdkey", ".txt");
        String key = keyFileLines(null).get(3);
        // Writes a four-line file in the key file layout with id 000000777 and the current key
        // value.
        Files.write(other.toPath(), ("1.0\nCLIENT_KEY\n000000777\n" + key + "\n").getBytes());

        IsdJavaToolkit.setKeyFile(other.getPath());

        // setKeyFile alone must load the new key into the key manager, with no further call.
        KeyStoreEntry entry = IsdJavaToolkitKeyManager.getInstance().getKeyStoreEntry();
        assertEquals("000000777", entry.getId());
        assertEquals(key, entry.getKeyValue());
        other.delete();
        keyFile.delete();
    }

    static int keyRequests()
    {
        int count = 0;
        // The list is locked while it is read because the host's threads add to it.
        synchronized (IsdHostStandIn.RECEIVED) {
            for (Map request : IsdHostStandIn.RECEIVED) {
                // MESS_ID is trimmed because a fixed-format field may carry padding.
                if ("KM".equals(String.valueOf(request.get("MESS_ID")).trim())) count++;
            }
        }
        return count;
    }

    @Test
    public void d_concurrentStartsRunOneUpdate() throws Exception
    {
        int before = keyRequests();
        // Reflection reaches the private static lock so the test can hold it while both callers
        // arrive.
        Field updateSynch = AutomaticKeyUpdator.class.getDeclaredField("updateSynch");
        updateSynch.setAccessible(true);
        Thread[] callers = { new Thread(AutomaticKeyUpdator::startKeyUpdate), new Thread(AutomaticKeyUpdator::startKeyUpdate) };
        // both callers pass the first check while no update runs, then meet at the lock
        synchronized (updateSynch.get(null)) {
            for (Thread caller : callers) {
                // Waiting for BLOCKED ensures each caller has passed the first check and is queued
                // on the held lock before the next one starts.
                caller.start();
                while (caller.getState() != Thread.State.BLOCKED) Thread.sleep(10);
            }
        }
        for (Thread caller : callers) caller.join();
        // Waits up to five seconds for the first KM request, then one more second for any second
        // request.
        for (int i = 0; i < 100 && keyRequests() == before; i++) Thread.sleep(50);
        Thread.sleep(1000);

        // Exactly one KM request must result from the two concurrent starts.
        assertEquals(1, keyRequests() - before);
        new File(IsdJavaToolkitKeyManager.getInstance().getKeyFileName()).delete();
    }
}
