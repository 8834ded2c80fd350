/*
 * An output filter that Base64-encodes (options bit 1) or decodes bytes written to it before
 * passing them to the wrapped stream. Bytes collect in a block buffer of three raw bytes or four
 * characters, and each full block is converted by Base64Encoder and written out. close flushes a
 * partial encoding block before closing the wrapped stream. While suspended, bytes pass through
 * without conversion.
 */
package com.altatro.ting.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Base64OutputStream extends FilterOutputStream {
    private boolean encode;
    private int bufferPosition;
    private int lineLength;
    private boolean breakLines;
    private byte[] buffer;
    private int blockSize;
    private boolean suspended;
    private byte[] outputBuffer;
    private int options;
    private byte[] alphabet;

    private Base64OutputStream(OutputStream out) {
        this(out, 1);
    }

    public Base64OutputStream(OutputStream out, int options) {
        super(out);
        this.breakLines = (options & 8) != 0;
        this.encode = (options & 1) != 0;
        // Input block size: 3 bytes when encoding, 4 characters when decoding. outputBuffer holds
        // one converted block.
        this.blockSize = encode ? 3 : 4;
        this.buffer = new byte[this.blockSize];
        this.bufferPosition = 0;
        this.lineLength = 0;
        this.suspended = false;
        this.outputBuffer = new byte[4];
        this.options = options;
        this.alphabet = Base64Encoder.getAlphabet(options);
    }

    @Override
    public void write(int d) throws IOException {
        if (suspended) {
            this.out.write(d);
        } else if (encode) {
            buffer[bufferPosition++] = (byte) d;
            if (bufferPosition >= blockSize) {
                out.write(Base64Encoder.encode3to4(outputBuffer, buffer, blockSize, options));
                // Nineteen 4-character blocks make 76 characters, which triggers a newline when
                // line breaking is on.
                lineLength += 4;
                if (breakLines && lineLength >= 76) {
                    out.write('\n');
                    lineLength = 0;
                }
                bufferPosition = 0;
            }
        } else {
            // Characters with an alphabet entry above -5 are collected. Entries of exactly -5 are
            // silently dropped, and lower entries throw.
            if (alphabet[d & 0x7F] > -5) {
                buffer[bufferPosition++] = (byte) d;
                if (bufferPosition >= blockSize) {
                    int len = Base64Encoder.decode4to3(buffer, outputBuffer, options);
                    out.write(outputBuffer, 0, len);
                    bufferPosition = 0;
                }
            } else if (alphabet[d & 0x7F] != -5) {
                throw new IOException("Invalid character in Base64 data.");
            }
        }
    }

    @Override
    public void write(byte[] dest, int off, int len) throws IOException {
        if (suspended) {
            this.out.write(dest, off, len);
        } else {
            for (int i = 0; i < len; i++) {
                // Each byte goes through write(int), so the block buffer and line count carry over
                // between calls.
                write(dest[off + i]);
            }
        }
    }

    private void flushBuffer() throws IOException {
        // When encoding, 1 or 2 leftover bytes are written as a final 4-character group; when
        // decoding, any leftover characters are an error.
        if (bufferPosition > 0) {
            if (encode) {
                out.write(Base64Encoder.encode3to4(outputBuffer, buffer, bufferPosition, options));
                bufferPosition = 0;
            } else {
                throw new IOException("Base64 input not properly padded.");
            }
        }
    }

    @Override
    public void close() throws IOException {
        flushBuffer();
        super.close();
        // The buffer and the wrapped stream are dropped, so the stream cannot be reused after
        // close.
        buffer = null;
        out = null;
    }

    private void suspendEncoding() throws IOException {
        // Pending encoded bytes are flushed first so they come out before any raw pass-through
        // bytes.
        flushBuffer();
        this.suspended = true;
    }

    private void resumeEncoding() {
        this.suspended = false;
    }
}
