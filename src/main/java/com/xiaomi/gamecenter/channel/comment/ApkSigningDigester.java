/*
 * Computes a hex-encoded message digest of an APK file as if the signing-block entry with ID
 * 1296648281 had been removed. The signing block sits just before the ZIP central directory.
 * computeDigest first finds the end-of-central-directory record and checks the central directory
 * bounds and the block's footer and size fields. It then parses the block into an ordered map of
 * ID-to-value entries and rebuilds the block without that entry. Finally it streams the file
 * through the digest, putting in the rebuilt block and a matching, smaller central directory
 * offset in the end record, and hashing every other byte unchanged.
 */
package com.xiaomi.gamecenter.channel.comment;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.comment.util.HexEncoder;
import com.xiaomi.gamecenter.channel.comment.zip.ByteBufferSlices;
import com.xiaomi.gamecenter.channel.comment.zip.SignatureVerifyException;
import com.xiaomi.gamecenter.channel.comment.zip.ZipEndRecordFinder;
import com.xiaomi.gamecenter.channel.comment.zip.ZipEndUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApkSigningDigester {
    private final ByteBuffer leadingContent;
    private final long signingBlockOffset;
    private final ByteBuffer centralDirectory;
    private final long centralDirOffset;
    private final long eocdOffset;

    /**
     * Stores the given buffers and offsets as they are, with no check that they agree with each
     * other.
     */
    public ApkSigningDigester(ByteBuffer leadingContent, long signingBlockOffset, long centralDirOffset, long eocdOffset, ByteBuffer centralDirectory) {
        this.leadingContent = leadingContent;
        this.signingBlockOffset = signingBlockOffset;
        this.centralDirOffset = centralDirOffset;
        this.eocdOffset = eocdOffset;
        this.centralDirectory = centralDirectory;
    }

    /**
     * Returns null when the file does not exist or when the block has no entry 1296648281. The
     * algorithm name only reaches MessageDigest.getInstance after all parsing, so an unknown name
     * fails late.
     */
    public static String computeDigest(String apkPath, String algorithm) throws SignatureVerifyException, IOException, NoSuchAlgorithmException {
        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            return null;
        }
        RandomAccessFile randomAccessFile = new RandomAccessFile(apkFile, Base64DecryptUtils.decrypt(new byte[]{}, 210));
        RandomAccessFile input = null;
        try {
            BufferWithOffset zipEnd = ZipEndRecordFinder.find(randomAccessFile);
            ByteBuffer zipEndBuffer = (ByteBuffer) zipEnd.getBuffer();
            long zipEndOffset = ((Long) zipEnd.getOffset()).longValue();
            // Any bytes after the end record are rejected.
            if (ZipEndUtils.hasExtraData(randomAccessFile, zipEndOffset)) {
                throw new SignatureVerifyException(HexDecryptUtils.decrypt(new byte[]{}, 35));
            }
            long centralDirOffset = ZipEndUtils.centralDirOffset(zipEndBuffer);
            // The central directory must end exactly where the end record begins. It must also
            // start at least 32 bytes into the file, leaving room for the 24-byte footer plus the
            // block's leading 8-byte size.
            if (centralDirOffset > zipEndOffset) {
                throw new SignatureVerifyException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 82)).append(centralDirOffset).append(HexDecryptUtils.decrypt(new byte[]{}, 26)).append(zipEndOffset).toString());
            } else if (ZipEndUtils.centralDirSize(zipEndBuffer) + centralDirOffset != zipEndOffset) {
                throw new SignatureVerifyException(HexDecryptUtils.decrypt(new byte[]{}, 11));
            } else if (centralDirOffset < 32) {
                throw new SignatureVerifyException(new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 233)).append(centralDirOffset).toString());
            } else {
                // The last 24 bytes before the central directory form the block footer: an 8-byte
                // size, then two fixed 8-byte constants at offsets 8 and 16, all little-endian.
                ByteBuffer footer = ByteBuffer.allocate(24);
                footer.order(ByteOrder.LITTLE_ENDIAN);
                randomAccessFile.seek(centralDirOffset - footer.capacity());
                randomAccessFile.readFully(footer.array(), footer.arrayOffset(), footer.capacity());
                if (footer.getLong(8) == 2334950737559900225L && footer.getLong(16) == 3617552046287187010L) {
                    long blockSize = footer.getLong(0);
                    // The size counts everything after the leading size field, so it must at least
                    // cover the footer. The upper bound keeps 8 + blockSize within the int range
                    // (2147483639 + 8 = Integer.MAX_VALUE).
                    if (blockSize < footer.capacity() || blockSize > 2147483639) {
                        throw new SignatureVerifyException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 221)).append(blockSize).toString());
                    }
                    // Example: blockSize 4096 gives totalSize 4104, so with the central directory
                    // at 50000 the block starts at 45896.
                    int totalSize = (int) (8 + blockSize);
                    long blockOffset = centralDirOffset - totalSize;
                    if (blockOffset < 0) {
                        throw new SignatureVerifyException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 14)).append(blockOffset).toString());
                    }
                    ByteBuffer signingBlock = ByteBuffer.allocate(totalSize);
                    signingBlock.order(ByteOrder.LITTLE_ENDIAN);
                    randomAccessFile.seek(blockOffset);
                    randomAccessFile.readFully(signingBlock.array(), signingBlock.arrayOffset(), signingBlock.capacity());
                    // The size stored at the start of the block must equal the copy in the footer.
                    long headerSize = signingBlock.getLong(0);
                    if (headerSize != blockSize) {
                        throw new SignatureVerifyException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 187)).append(headerSize).append(HexDecryptUtils.decrypt(new byte[]{}, 63)).append(blockSize).toString());
                    }
                    BufferWithOffset signingBlockEntry = BufferWithOffset.of(signingBlock, Long.valueOf(blockOffset));
                    // The central directory runs up to the end record, and the content region runs
                    // from byte 0 up to the block start.
                    BufferWithOffset centralDirEntry = BufferWithOffset.of(readRegion(randomAccessFile, centralDirOffset, (int) (zipEndOffset - centralDirOffset)), Long.valueOf(centralDirOffset));
                    BufferWithOffset contentEntry = BufferWithOffset.of(readRegion(randomAccessFile, 0L, (int) ((Long) signingBlockEntry.getOffset()).longValue()), Long.valueOf(0L));
                    // The codec groups the four file sections; the hashing code below reads their
                    // lengths and offsets back from it.
                    ChannelCommentCodec codec = new ChannelCommentCodec();
                    codec.contentSection = contentEntry;
                    codec.signingBlockSection = signingBlockEntry;
                    codec.centralDirSection = centralDirEntry;
                    codec.eocdSection = zipEnd;
                    Map<Integer, ByteBuffer> signingEntries = parseSigningBlock((ByteBuffer) signingBlockEntry.getBuffer());
                    // Entry -262969152 is required, while a missing 1296648281 yields null because
                    // there is nothing to strip.
                    if (!signingEntries.containsKey(-262969152)) {
                        throw new SignatureVerifyException(HexDecryptUtils.decrypt(new byte[]{}, 146));
                    } else if (!signingEntries.containsKey(1296648281)) {
                        return null;
                    } else {
                        signingEntries.remove(1296648281);
                        ByteBuffer strippedBlock = buildSigningBlock(signingEntries);
                        byte[] strippedBytes = strippedBlock.array();
                        // contentLength equals the block's file offset, the number of bytes hashed
                        // unchanged before the substitution.
                        int contentLength = ((ByteBuffer) codec.contentSection.getBuffer()).remaining();
                        long signingBlockLength = ((ByteBuffer) codec.signingBlockSection.getBuffer()).remaining();
                        long centralDirStart = ((Long) codec.centralDirSection.getOffset()).longValue();
                        // The end record's central directory offset field sits 16 bytes into the
                        // record under the ZIP format; this is its absolute file position.
                        int cdOffsetFieldPosition = ((int) ((Long) codec.eocdSection.getOffset()).longValue()) + 16;
                        input = new RandomAccessFile(apkPath, HexDecryptUtils.decrypt(new byte[]{}, 95));
                        // position tracks the offset in the original file, not the number of bytes
                        // hashed. The flags make each step happen once, in file order: content,
                        // rebuilt block, central directory up to the offset field, patched field,
                        // then the rest.
                        byte[] chunk = new byte[8192];
                        long length = input.length();
                        MessageDigest digest = MessageDigest.getInstance(algorithm);
                        int position = 0;
                        boolean contentDone = false;
                        boolean blockReplaced = false;
                        boolean offsetPatched = false;
                        boolean offsetFieldReached = false;
                        // Hash the file with the stripped signing block in place of the original one
                        // and the central directory offset in the end record adjusted to match.
                        while (position < length) {
                            // Once the content is hashed, the rebuilt block is hashed instead of
                            // the original. Reading then jumps to the central directory, and
                            // position advances past the original block.
                            if (contentDone && !blockReplaced) {
                                digest.update(strippedBytes);
                                input.seek(centralDirStart);
                                position = (int) (position + signingBlockLength);
                                blockReplaced = true;
                            }
                            if (offsetFieldReached && !offsetPatched) {
                                // Example: central directory at 50000, original block 4104 bytes,
                                // rebuilt block 3000 bytes gives 50000 - 1104 = 48896, hashed as 4
                                // little-endian bytes in place of the stored field.
                                int patchedOffset = (int) ((Long) codec.centralDirSection.getOffset() - (signingBlockLength - strippedBlock.remaining()));
                                digest.update(new byte[]{(byte) patchedOffset, (byte) (patchedOffset >> 8), (byte) (patchedOffset >> 16), (byte) (patchedOffset >>> 24)});
                                input.skipBytes(4);
                                position += 4;
                                offsetPatched = true;
                            }
                            int toRead;
                            // Chunks are clipped so a read ends exactly at the block start or at
                            // the offset field. The clipped read sets the flag that triggers the
                            // substitution at the top of the next pass.
                            if (contentDone || position + 8192 <= contentLength) {
                                if (offsetFieldReached || position + 8192 <= cdOffsetFieldPosition) {
                                    // After both boundaries, full 8192-byte chunks are read, or
                                    // whatever is left of the file.
                                    toRead = (int) Math.min(length - position, 8192);
                                } else {
                                    toRead = cdOffsetFieldPosition - position;
                                    offsetFieldReached = true;
                                }
                            } else {
                                toRead = contentLength - position;
                                contentDone = true;
                            }
                            // A result of -1 at end of file finishes early with the digest built
                            // so far.
                            int read = input.read(chunk, 0, toRead);
                            if (read != -1) {
                                position += read;
                                digest.update(chunk, 0, read);
                            } else {
                                input.close();
                                return HexEncoder.encode(digest.digest());
                            }
                        }
                        input.close();
                        return HexEncoder.encode(digest.digest());
                    }
                } else {
                    throw new SignatureVerifyException(Base64DecryptUtils.decrypt(new byte[]{}, 178));
                }
            }
        } finally {
            // Runs on every return and exception path; input may already have been closed above.
            randomAccessFile.close();
            if (input != null) {
                input.close();
            }
        }
    }

    /**
     * Reads exactly size bytes from offset into a new little-endian, array-backed buffer.
     * readFully throws EOFException if the file ends first.
     */
    private static ByteBuffer readRegion(RandomAccessFile randomAccessFile, long offset, int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        randomAccessFile.seek(offset);
        randomAccessFile.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
        return buffer;
    }

    /**
     * Serialises the entries in map iteration order. blockSize counts each entry as an 8-byte
     * length, a 4-byte ID and the value (hence +12), plus 24 for the trailing size and the two
     * constants, but not the leading size itself. Example: one 100-byte value gives 24 + 112 = 136
     * and a 144-byte buffer. A null or empty map throws.
     */
    private static ByteBuffer buildSigningBlock(Map<Integer, ByteBuffer> map) {
        if (map == null || map.isEmpty()) {
            throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[]{}, 5));
        }
        long blockSize = 24;
        for (Map.Entry<Integer, ByteBuffer> entry : map.entrySet()) {
            blockSize += entry.getValue().remaining() + 12;
        }
        ByteBuffer block = ByteBuffer.allocate((int) (8 + blockSize));
        block.order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(blockSize);
        for (Map.Entry<Integer, ByteBuffer> entry : map.entrySet()) {
            ByteBuffer byteBuffer = entry.getValue();
            // An entry's length field covers its ID plus its value.
            block.putLong(byteBuffer.remaining() + 4);
            block.putInt(entry.getKey());
            block.put(byteBuffer.array(), byteBuffer.arrayOffset() + byteBuffer.position(), byteBuffer.remaining());
        }
        block.putLong(blockSize);
        block.putLong(2334950737559900225L);
        block.putLong(3617552046287187010L);
        // The buffer must be filled exactly to the computed size.
        if (block.remaining() > 0) {
            throw new RuntimeException(HexDecryptUtils.decrypt(new byte[]{}, 227));
        }
        ((Buffer) block).flip();
        return block;
    }

    /**
     * Requires little-endian order. Skips the 8-byte leading size and the 24-byte footer, then
     * reads entries: each is an 8-byte length (4 to Integer.MAX_VALUE) covering a 4-byte ID and
     * its value. The map keeps file order; a repeated ID replaces the value but keeps its first
     * position. A truncated block or a block with no entries throws, and i is the 1-based entry
     * number quoted in messages.
     */
    private static Map<Integer, ByteBuffer> parseSigningBlock(ByteBuffer byteBuffer) throws SignatureVerifyException {
        if (byteBuffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 245));
        }
        ByteBuffer slice = ByteBufferSlices.slice(byteBuffer, 8, byteBuffer.capacity() - 24);
        Map<Integer, ByteBuffer> entries = new LinkedHashMap<>();
        int i = 0;
        while (slice.hasRemaining()) {
            i++;
            if (slice.remaining() < 8) {
                throw new SignatureVerifyException(new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 124)).append(i).toString());
            }
            int entryLength;
            long declaredLength = slice.getLong();
            if (declaredLength < 4 || declaredLength > Integer.MAX_VALUE) {
                throw new SignatureVerifyException(new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 20)).append(i).append(HexDecryptUtils.decrypt(new byte[]{}, 95)).append(declaredLength).toString());
            }
            entryLength = (int) declaredLength;
            // The next entry's start is computed before getInt moves the cursor and is restored
            // after slicing, so it does not depend on where slicing leaves the cursor.
            int position = slice.position() + entryLength;
            if (entryLength > slice.remaining()) {
                throw new SignatureVerifyException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 182)).append(i).append(HexDecryptUtils.decrypt(new byte[]{}, 145)).append(entryLength).append(Base64DecryptUtils.decrypt(new byte[]{}, 98)).append(slice.remaining()).toString());
            }
            entries.put(Integer.valueOf(slice.getInt()), ByteBufferSlices.slice(slice, entryLength - 4));
            ((Buffer) slice).position(position);
        }
        if (entries.isEmpty()) {
            throw new SignatureVerifyException(new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 18)).append(i).toString());
        }
        return entries;
    }
}
