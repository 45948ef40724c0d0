/*
 * Checks IsdEncryptionClient's encryption, token and hex helpers through their results. Encryption
 * must depend only on the key and the input. A null key and null text fail with different
 * exception types. A token is a padded key id followed by encrypted account and expiry. Each bad
 * token argument is refused on its own.
 */
package com.welvirix.jec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welvirix.jec.crypto.CryptoException;
import com.welvirix.jec.crypto.StandInKeyIssuer;

import java.util.Arrays;

import org.junit.Test;

public class IsdEncryptionClientTest
{
    @Test
    public void encryptionDependsOnlyOnKeyAndInput() throws Exception
    {
        // The key comes from StandInKeyIssuer as the bytes of its text.
        byte[] key = StandInKeyIssuer.newKey().getBytes();
        byte[] encrypted = IsdEncryptionClient.isdencrypt(key, "4111111111111111".getBytes());

        assertArrayEquals(encrypted, IsdEncryptionClient.isdencrypt(key, "4111111111111111".getBytes()));
        // A change in the last digit alone must change the output.
        assertFalse(Arrays.equals(encrypted, IsdEncryptionClient.isdencrypt(key, "4111111111111112".getBytes())));
        // A second newKey call is expected to give a different key, and so different output.
        assertFalse(Arrays.equals(encrypted, IsdEncryptionClient.isdencrypt(StandInKeyIssuer.newKey().getBytes(), "4111111111111111".getBytes())));
        // The hex form must equal hexencode applied to the raw encrypted bytes.
        assertEquals(IsdEncryptionClient.hexencode(encrypted), IsdEncryptionClient.isdencrypttohex(key, "4111111111111111".getBytes()));
    }

    @Test
    public void missingKeyOrTextIsRefused() throws Exception
    {
        // A null key is refused with CryptoException, while null text below is refused with
        // IllegalArgumentException.
        try {
            IsdEncryptionClient.isdencrypt(null, "1".getBytes());
            fail("null key");
        } catch (CryptoException expected) {
        }
        try {
            IsdEncryptionClient.isdencrypttohex(StandInKeyIssuer.newKey().getBytes(), null);
            fail("null text");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void tokenIsKeyIdThenEncryptedPaddedAccountAndExpiry() throws Exception
    {
        byte[] key = StandInKeyIssuer.newKey().getBytes();

        String token = IsdEncryptionClient.createisdtoken(key, "123", "5523125448568", "0909");

        // The key id "123" is padded to nine digits. The 13-digit account gets six leading zeros
        // to make 19 digits, and "0909" follows, so the encrypted text is 23 characters.
        assertEquals("000000123" + IsdEncryptionClient.isdencrypttohex(key, "00000055231254485680909".getBytes()), token);
    }

    @Test
    public void tokenArgumentsAreEachChecked() throws Exception
    {
        String key = StandInKeyIssuer.newKey();
        // Each row spoils one argument. The key is null, three characters, or has non-hex letters.
        // The key id is null, empty, not all digits, or ten digits. The account is null, empty,
        // not all digits, or 20 digits. The expiry is null, empty, not all digits, or three
        // digits.
        String[][] bad = {
            {null, "1", "4111", "0909"}, {"ABC", "1", "4111", "0909"}, {key.replace('0', 'G').replace('1', 'G'), "1", "4111", "0909"},
            {key, null, "4111", "0909"}, {key, "", "4111", "0909"}, {key, "1a", "4111", "0909"}, {key, "1234567890", "4111", "0909"},
            {key, "1", null, "0909"}, {key, "1", "", "0909"}, {key, "1", "41x1", "0909"}, {key, "1", "41111111111111111111", "0909"},
            {key, "1", "4111", null}, {key, "1", "4111", ""}, {key, "1", "4111", "09a9"}, {key, "1", "4111", "909"},
        };
        for (String[] args : bad) {
            try {
                // A null key entry is passed as a null byte array, not as the bytes of a string.
                IsdEncryptionClient.createisdtoken(args[0] == null ? null : args[0].getBytes(), args[1], args[2], args[3]);
                fail(Arrays.toString(args));
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void hexencodeAndVersion()
    {
        // Each byte becomes two uppercase hex digits, and an empty array gives "".
        assertEquals("1FA0", IsdEncryptionClient.hexencode(new byte[] {0x1F, (byte)0xA0}));
        assertEquals("", IsdEncryptionClient.hexencode(new byte[0]));
        try {
            IsdEncryptionClient.hexencode(null);
            fail("null data");
        } catch (IllegalArgumentException expected) {
        }
        // The version must begin with three dot-separated numbers, and it is shown as the failure
        // message.
        assertTrue(IsdEncryptionClient.getVersion(), IsdEncryptionClient.getVersion().matches("[0-9]+\\.[0-9]+\\.[0-9]+.*"));
    }
}
