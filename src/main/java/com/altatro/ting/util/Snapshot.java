package com.altatro.ting.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * A snapshot of the values for an entry.
 */
public final class Snapshot implements Closeable {
	
    private final InputStream[] ins;

    Snapshot(InputStream[] ins) {
        this.ins = ins;
    }

    /**
     * Returns the unbuffered input stream of the first value.
     */
    public InputStream getInputStream() {
        // Only the first value is exposed. An empty array throws ArrayIndexOutOfBoundsException.
        return ins[0];
    }

    /**
     * Returns the string value for {@code index}.
     */
    @SuppressWarnings("unused")
    private String getString(int index) throws IOException {
        return DiskCache.readFully(ins[index]);
    }

    @Override
    public void close() {
        // This also closes the stream returned by getInputStream, so finish reading before
        // closing.
        for (InputStream in : ins) {

            DiskCache.closeQuietly(in);
        }
    }
}
