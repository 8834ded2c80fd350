/*
 * An input filter that Base64-encodes or decodes bytes read from the wrapped stream: bit 1 of
 * options selects encoding, and bit 8 inserts a newline every 76 encoded characters. Each
 * single-byte read that finds the block buffer empty refills it. Three raw bytes become four
 * characters, or four non-whitespace characters become up to three bytes, through Base64Encoder.
 * The alphabet for the given options also classifies input characters. The array read simply loops
 * over the single-byte read.
 */
package com.altatro.ting.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Base64InputStream extends FilterInputStream {
    private boolean encode;
    /**
     * A bufferPosition of -1 marks the block buffer as empty; bufferLength counts its valid bytes.
     */
    private int bufferPosition;
    private int bufferLength;
    private int lineLength;
    private boolean breakLines;
    private byte[] buffer;
    private int blockSize;
    private int options;
    private byte[] alphabet;

    private Base64InputStream(InputStream in) {
        this(in, 0);
    }

    public Base64InputStream(InputStream in, int options) {
        super(in);
        this.options = options;
        this.breakLines = (options & 8) > 0;
        this.encode = (options & 1) > 0;
        // Output block size: 4 characters when encoding, 3 bytes when decoding.
        this.blockSize = encode ? 4 : 3;
        this.buffer = new byte[this.blockSize];
        this.bufferPosition = -1;
        this.lineLength = 0;
        this.alphabet = Base64Encoder.getAlphabet(options);
    }

    @Override
    public int read() throws IOException {
        if (bufferPosition < 0) {
            if (encode) {
                byte[] b3 = new byte[3];
                int numBinaryBytes = 0;
                for (int i = 0; i < 3; i++) {
                    int b = in.read();
                    if (b >= 0) {
                        b3[i] = (byte) b;
                        numBinaryBytes++;
                    } else {
                        break;
                    }
                }
                // A short final group still fills a 4-character block, for example when only one
                // source byte remains, because encode3to4 is told the real byte count.
                if (numBinaryBytes > 0) {
                    Base64Encoder.encode3to4(b3, numBinaryBytes, buffer, options);
                    bufferPosition = 0;
                    bufferLength = 4;
                } else {
                    return -1;
                }
            } else {
                byte[] b4 = new byte[4];
                int i = 0;
                for (i = 0; i < 4; i++) {
                    int b = 0;
                    // skip whitespace
                    do {
                        b = in.read();
                    } while (b >= 0 && alphabet[b & 0x07f] <= -5);
                    if (b < 0) {
                        break;
                    }
                    b4[i] = (byte) b;
                }

                // Exactly four characters are decoded; zero means clean end of input; one to three
                // means the input was cut off, which throws.
                if (i == 4) {
                    bufferLength = Base64Encoder.decode4to3(b4, buffer, options);
                    bufferPosition = 0;
                } else if (i == 0) {
                    return -1;
                } else {
                    throw new IOException("Improperly padded Base64 input.");
                }
            }
        }

        if (bufferPosition < 0) {
            throw new IOException("Error in Base64 code reading stream.");
        } else if (bufferPosition < bufferLength) {
            // After 76 characters, a newline is returned without consuming a buffered byte, and
            // the line count restarts.
            if (encode && breakLines && lineLength >= 76) {
                lineLength = 0;
                return '\n';
            } else {
                lineLength++;
                int b = buffer[bufferPosition++];
                // Comparing with blockSize rather than bufferLength matters after a padded group.
                // Example: if decoding yields 2 bytes, the position stops at 2 and is never reset,
                // so the next call returns -1 as end of stream.
                if (bufferPosition >= blockSize) {
                    bufferPosition = -1;
                }
                return b & 0xFF;
            }
        } else {
            return -1;
        }
    }

    @Override
    public int read(byte[] dest, int off, int len) throws IOException {
        // Returns how many bytes were stored, and -1 only when nothing could be read.
        int i;
        int b;
        for (i = 0; i < len; i++) {
            b = read();

            if (b >= 0) {
                dest[off + i] = (byte) b;
            } else if (i == 0) {
                return -1;
            } else {
                break;
            }
        }
        return i;
    }
}
