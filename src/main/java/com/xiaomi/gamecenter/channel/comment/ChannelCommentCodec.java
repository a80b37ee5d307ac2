/*
 * Reads, writes and removes a channel block kept at the very end of a zip file's comment: the
 * block holds the encrypted channel text, then its length as a 2-byte little-endian value, then
 * six magic bytes. writeChannel finds the end-of-central-directory record, grows the record's
 * comment length field and appends the block after any existing comment. readChannel and
 * computeDigest locate the block backwards from the file end using the magic and the length field.
 * removeChannel and clearChannel subtract the block from the comment length and truncate the file.
 * The encrypt and decrypt methods use the same 16-byte key form, so a block written here can be
 * read back here.
 */
package com.xiaomi.gamecenter.channel.comment;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.comment.encoding.HexEncoder;
import com.xiaomi.gamecenter.channel.comment.zip.ByteBufferSlices;
import com.xiaomi.gamecenter.channel.comment.zip.ZipEndUtils;
import com.xiaomi.gamecenter.channel.comment.zip.ZipFormatException;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stores an encrypted channel string in the zip comment, laid out as
 * [encrypted data][data length, 2 bytes LE][6 magic bytes] at the end of the file.
 */
public class ChannelCommentCodec {

    /**
     * The four section fields are read only by toString in this class; none of the static methods
     * set or read them.
     */
    public BufferWithOffset contentSection;

    public BufferWithOffset signingBlockSection;

    public BufferWithOffset centralDirSection;

    public BufferWithOffset eocdSection;

    public static String readChannel(File file) throws Exception {
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, HexDecryptUtils.decrypt(new byte[]{}, 147));
            long length = randomAccessFile.length();
            byte[] magicBuf = new byte[6];
            // Assumes the file is at least 6 bytes long; a shorter file gives a negative seek
            // position, which makes seek throw.
            long seekPos = length - 6;
            randomAccessFile.seek(seekPos);
            randomAccessFile.readFully(magicBuf);
            if (matchesMagic(magicBuf)) {
                // The 2-byte block length sits just before the magic bytes, and the encrypted data
                // sits just before that.
                long scanOffset = seekPos - 2;
                randomAccessFile.seek(scanOffset);
                short start = readShortLE(randomAccessFile);
                // A signed short holds at most 32767, so a stored length above that reads back
                // negative and is rejected here along with zero.
                if (start <= 0) {
                    throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 69));
                }
                // Example: a 1000-byte file has its magic at 994..999 and the length field at
                // 992..993; a stored length of 32 puts the encrypted data at 960..991.
                long startOffset = scanOffset - start;
                randomAccessFile.seek(startOffset);
                byte[] buffer = new byte[start];
                randomAccessFile.readFully(buffer);
                byte[] decodedData = decrypt(buffer);
                return new String(decodedData, Base64DecryptUtils.decrypt(new byte[]{}, 189));
            }
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 26));
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
    }

    /**
     * Digests the file without the channel block and the comment length field,
     * hashing a zero comment length in their place.
     */
    public static String computeDigest(String filePath, String scheme) throws IOException, NoSuchAlgorithmException {
        RandomAccessFile randomAccessFile = new RandomAccessFile(filePath, HexDecryptUtils.decrypt(new byte[]{}, 60));
        try {
            long fileSize = randomAccessFile.length();
            byte[] buffer = new byte[6];
            long start = fileSize - 6;
            randomAccessFile.seek(start);
            randomAccessFile.readFully(buffer);
            if (matchesMagic(buffer)) {
                randomAccessFile.seek(start - 2);
                short bufferSize = readShortLE(randomAccessFile);
                if (bufferSize > 0) {
                    long pos = 0;
                    randomAccessFile.seek(0);
                    MessageDigest messageDigest = MessageDigest.getInstance(scheme);
                    byte[] bufData = new byte[8192];
                    // The 4 covers the block's own 2-byte length field plus the record's 2-byte
                    // comment length field. Example: file length 1000 and block length 32 give
                    // stop 958, so bytes 0..957 are hashed; when the comment holds only the block,
                    // byte 958 is the start of the comment length field.
                    long stop = randomAccessFile.length() - ((bufferSize + 6) + 4);
                    while (pos < stop) {
                        long chunk = stop - pos;
                        if (chunk > 8192) {
                            chunk = 8192;
                        }
                        // Reads at most 8192 bytes per pass and stops early on end of file, so a
                        // file shrinking during the loop cannot make it spin.
                        int read = randomAccessFile.read(bufData, 0, (int) chunk);
                        if (read == -1) {
                            break;
                        }
                        pos += read;
                        messageDigest.update(bufData, 0, read);
                    }
                    // These two zero bytes take the place of the skipped comment length field, so
                    // the digest matches a file with an empty comment.
                    messageDigest.update((byte) 0);
                    messageDigest.update((byte) 0);
                    randomAccessFile.close();
                    return HexEncoder.encode(messageDigest.digest());
                }
            }
            // Reached when the magic is missing or the stored length is not positive; callers get
            // null, not an exception.
            randomAccessFile.close();
            return null;
        } finally {
            randomAccessFile.close();
        }
    }

    private static short readShortLE(DataInput dataInput) throws IOException {
        byte[] bytes = new byte[2];
        dataInput.readFully(bytes);
        // Interprets the two bytes as a signed little-endian value, so bytes 0x20 0x00 give 32 and
        // 0xFF 0xFF give -1.
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    private static void writeShortLE(int buffer, DataOutput dataOutput) throws IOException {
        ByteBuffer shortBuffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
        // Only the low 16 bits of the int are kept; larger values wrap.
        shortBuffer.putShort((short) buffer);
        dataOutput.write(shortBuffer.array());
    }

    public static void writeChannel(File file, String channel) throws Exception {
        BufferWithOffset eocdRange;
        if (file == null || !file.exists() || !file.isFile() || channel == null || channel.isEmpty()) {
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 121) + file + HexDecryptUtils.decrypt(new byte[]{}, 0) + channel);
        }
        // Encrypting before opening the file means a key or cipher failure throws while the file
        // is still unchanged.
        byte[] encrypt = encrypt(channel);
        if (file == null || !file.exists() || !file.isFile()) {
            eocdRange = null;
        } else {
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, HexDecryptUtils.decrypt(new byte[]{}, 220));
            try {
                eocdRange = ByteBufferSlices.findEocd(randomAccessFile);
                // The record's offset is passed in so that data placed after the record can be
                // detected; such a file is refused rather than written to.
                if (ZipEndUtils.hasExtraData(randomAccessFile, ((Long) eocdRange.offset()).longValue())) {
                    throw new ZipFormatException(Base64DecryptUtils.decrypt(new byte[]{}, 64));
                }
            } finally {
                randomAccessFile.close();
            }
        }
        // 22 bytes means the end record carries no comment yet
        if (((ByteBuffer) eocdRange.buffer()).remaining() == 22) {
            byte[] magicBytes = MagicBytes.MAGIC;
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, Base64DecryptUtils.decrypt(new byte[]{}, 171));
            // With no comment, the comment length field is the last 2 bytes of the file, so the
            // new length goes there and the block is written straight after it. Example: 32
            // encrypted bytes give a comment length of 32 + 2 + 6 = 40.
            randomAccessFile.seek(file.length() - 2);
            writeShortLE(encrypt.length + 2 + 6, randomAccessFile);
            randomAccessFile.write(encrypt);
            writeShortLE(encrypt.length, randomAccessFile);
            randomAccessFile.write(magicBytes);
            randomAccessFile.close();
            return;
        }
        // When the magic is already present, the file is left as it is and the method returns
        // without error.
        if (!hasMagicSuffix(file)) {
            // The comment length is read at byte 20 of the record, the same place where the new
            // total is written below.
            int commentLength = ZipEndUtils.readCommentLength((ByteBuffer) eocdRange.buffer(), 20);
            byte[] magicBytes2 = MagicBytes.MAGIC;
            // The new comment length keeps the existing comment and adds the block. Example: an
            // old comment of 10 bytes and 32 encrypted bytes give 10 + 32 + 8 = 50.
            int length = commentLength + encrypt.length + 2 + 6;
            RandomAccessFile randomAccessFile2 = new RandomAccessFile(file, Base64DecryptUtils.decrypt(new byte[]{}, 122));
            randomAccessFile2.seek((((Long) eocdRange.offset()).longValue() + 22) - 2);
            writeShortLE(length, randomAccessFile2);
            // The block starts right after the existing comment, at the record offset plus its 22
            // fixed bytes plus the old comment length.
            randomAccessFile2.seek(((Long) eocdRange.offset()).longValue() + 22 + commentLength);
            randomAccessFile2.write(encrypt);
            writeShortLE(encrypt.length, randomAccessFile2);
            randomAccessFile2.write(magicBytes2);
            randomAccessFile2.close();
        }
    }

    public static byte[] encrypt(String text) throws Exception {
        try {
            // hexToBytes returns null for an odd-length string, which is handled by the null check
            // below.
            byte[] keyBytes = hexToBytes(HexDecryptUtils.decrypt(new byte[]{}, 169));
            if (keyBytes == null) {
                System.out.print(Base64DecryptUtils.decrypt(new byte[]{}, 172));
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 27));
            }
            // The key must decode to exactly 16 bytes, that is, 32 hex characters.
            if (keyBytes.length != 16) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 187));
            }
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, Base64DecryptUtils.decrypt(new byte[]{}, 128));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 227));
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            return cipher.doFinal(text.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 250)));
        } catch (Exception e) {
            System.out.println(Base64DecryptUtils.decrypt(new byte[]{}, 236));
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 113), e);
        }
    }

    /**
     * Mirrors encrypt with the same key checks; the data must be the exact bytes that encrypt
     * produced, or doFinal fails and the failure is wrapped.
     */
    public static byte[] decrypt(byte[] data) throws Exception {
        try {
            byte[] keyBytes = hexToBytes(Base64DecryptUtils.decrypt(new byte[]{}, 21));
            if (keyBytes == null) {
                System.out.print(HexDecryptUtils.decrypt(new byte[]{}, 168));
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 129));
            }
            if (keyBytes.length != 16) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 155));
            }
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, HexDecryptUtils.decrypt(new byte[]{}, 198));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 145));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            System.out.println(HexDecryptUtils.decrypt(new byte[]{}, 77));
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 224), e);
        }
    }

    public static boolean removeChannel(File file) throws Exception {
        if (file == null || !file.exists() || !file.isFile()) {
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 193) + file);
        }
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, Base64DecryptUtils.decrypt(new byte[]{}, 205));
            long fileSize = randomAccessFile.length();
            byte[] magicBuf = new byte[6];
            long pos = fileSize - 6;
            randomAccessFile.seek(pos);
            randomAccessFile.readFully(magicBuf);
            if (!matchesMagic(magicBuf)) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 245));
            }
            randomAccessFile.seek(pos - 2);
            // The value read here is the encrypted data length alone; the full block is that
            // length plus 2 + 6 bytes.
            short start = readShortLE(randomAccessFile);
            if (start > 0) {
                // restore the zip comment length from before the channel block, then cut off the block
                BufferWithOffset eocd = ByteBufferSlices.findEocd(randomAccessFile);
                // The comment length field sits at byte 20 of the record; it is rewritten before
                // truncating so the record matches the shorter comment.
                randomAccessFile.seek(((Long) eocd.offset()).longValue() + 20);
                // Example: a comment length of 40 with a 32-byte block gives 40 - (32 + 8) = 0,
                // the length of a file with no comment.
                writeShortLE(ZipEndUtils.readCommentLength((ByteBuffer) eocd.buffer(), 20) - (start + 6 + 2), randomAccessFile);
                // Truncating removes the length field, the magic and the encrypted data in one
                // step, which works because the block is always last in the file.
                randomAccessFile.setLength(file.length() - ((start + 6) + 2));
                return true;
            }
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 175));
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
    }

    private static boolean matchesMagic(byte[] bytes) {
        byte[] magicBytes = MagicBytes.MAGIC;
        // Any array that is not exactly 6 bytes long is rejected before the byte-by-byte
        // comparison.
        if (bytes.length != 6) {
            return false;
        }
        for (int i = 0; i < 6; i++) {
            if (bytes[i] != magicBytes[i]) {
                return false;
            }
        }
        return true;
    }

    public static byte[] hexToBytes(String hex) {
        int length = hex.length();
        // An odd number of characters cannot form whole bytes, so null is returned instead of
        // throwing.
        if (length % 2 == 1) {
            return null;
        }
        byte[] bytes = new byte[length / 2];
        for (int index = 0; index != bytes.length; index++) {
            // Each pair of characters is parsed as base 16 and cast to a byte, so "ff" becomes -1;
            // a non-hex pair throws NumberFormatException.
            bytes[index] = (byte) Integer.parseInt(hex.substring(index << 1, (index << 1) + 2), 16);
        }
        return bytes;
    }

    public static boolean clearChannel(File file) throws Exception {
        if (file == null || !file.exists() || !file.isFile()) {
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 59) + file);
        }
        // The result is discarded; the call makes sure the block can be found and decrypted, and
        // throws otherwise, before anything in the file is changed.
        readChannel(file);
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, Base64DecryptUtils.decrypt(new byte[]{}, 170));
            long fileSize = randomAccessFile.length();
            byte[] magicBuf = new byte[6];
            long pos = fileSize - 6;
            randomAccessFile.seek(pos);
            randomAccessFile.readFully(magicBuf);
            if (matchesMagic(magicBuf)) {
                randomAccessFile.seek(pos - 2);
                short start = readShortLE(randomAccessFile);
                if (start > 0) {
                    // From here on the steps are the same as in removeChannel: rewrite the comment
                    // length, then truncate off the block.
                    BufferWithOffset eocd = ByteBufferSlices.findEocd(randomAccessFile);
                    randomAccessFile.seek(((Long) eocd.offset()).longValue() + 20);
                    writeShortLE(ZipEndUtils.readCommentLength((ByteBuffer) eocd.buffer(), 20) - (start + 6 + 2), randomAccessFile);
                    randomAccessFile.setLength(file.length() - ((start + 6) + 2));
                    return true;
                }
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 44));
            }
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 74));
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
    }

    public static boolean isJarValid(File file) {
        JarEntry matchedEntry;
        try (JarFile jarFile = new JarFile(file)) {
            // Two conditions are checked: one entry looked up by exact name, and the first entry
            // whose name matches a pattern.
            JarEntry jarEntry = jarFile.getJarEntry(HexDecryptUtils.decrypt(new byte[]{}, 140));
            Enumeration<JarEntry> entries = jarFile.entries();
            while (true) {
                if (!entries.hasMoreElements()) {
                    matchedEntry = null;
                    break;
                }
                JarEntry nextEntry = entries.nextElement();
                if (nextEntry.getName().matches(HexDecryptUtils.decrypt(new byte[]{}, 149))) {
                    matchedEntry = jarFile.getJarEntry(nextEntry.getName());
                    break;
                }
            }
            // Returns true only when both entries are found.
            if (jarEntry != null && matchedEntry != null) {
                return true;
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean hasMagicSuffix(File file) throws IOException {
        boolean matches;
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, HexDecryptUtils.decrypt(new byte[]{}, 40));
            long length = randomAccessFile.length();
            byte[] suffix = new byte[6];
            // Like readChannel, this relies on the file being at least 6 bytes long; a shorter
            // file makes seek throw an IOException.
            randomAccessFile.seek(length - 6);
            randomAccessFile.readFully(suffix);
            matches = matchesMagic(suffix);
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
        return matches;
    }

    @Override
    public String toString() {
        // Joins a label and the value of each of the four section fields, in their declared order.
        return Base64DecryptUtils.decrypt(new byte[]{}, 28) + this.contentSection + Base64DecryptUtils.decrypt(new byte[]{}, 37) + this.signingBlockSection + HexDecryptUtils.decrypt(new byte[]{}, 81) + this.centralDirSection + Base64DecryptUtils.decrypt(new byte[]{}, 51) + this.eocdSection;
    }
}
