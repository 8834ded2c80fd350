package com.altatro.ting.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Edits the values for an entry.
 */
public final class Editor {
    final Entry entry;
    boolean hasErrors;
    final DiskCache cache;

    Editor(DiskCache cache, Entry entry) {
        this.cache = cache;
        this.entry = entry;
    }

    /**
     * Returns an unbuffered input stream to read the last committed value, or
     * null if no value has been committed.
     */
    private InputStream newInputStream(int index) throws FileNotFoundException {
        // Both checks run under the cache lock, so the owner and readable state are read together.
        // Only the editor currently attached to the entry may read; any other editor throws.
        synchronized (cache) {
            if (entry.currentEditor != this) {
                throw new IllegalStateException();
            }
            // Not readable means no value has been committed yet, so there is nothing to read.
            if (!entry.readable) {
                return null;
            }
            return new FileInputStream(entry.getCleanFile(index));
        }
    }
    
    /**
     * Returns the last committed value as a string, or null if no value
     * has been committed.
     */
    @SuppressWarnings("unused")
    private String getString(int index) throws IOException {
        InputStream in = newInputStream(index);
        return in != null ? DiskCache.readFully(in) : null;
    }

    /**
     * Returns a new unbuffered output stream to write the value at
     * {@code index}. If the underlying output stream encounters errors
     * when writing to the filesystem, this edit will be aborted when
     * {@link #commit} is called. The returned output stream does not throw
     * IOExceptions.
     */
    public OutputStream newOutputStream(int index) throws FileNotFoundException {
        synchronized (cache) {
            if (entry.currentEditor != this) {
                throw new IllegalStateException();
            }
            // Writes go to the ".tmp" file, not the clean file that readers open. Write failures
            // set hasErrors instead of throwing.
            return new FaultHidingOutputStream(this, new FileOutputStream(entry.getDirtyFile(index)));
        }
    }

    /**
     * Sets the value at {@code index} to {@code value}.
     */
    @SuppressWarnings("unused")
    private void set(int index, String value) throws IOException {
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(newOutputStream(index), DiskCache.UTF_8);
            writer.write(value);
        } finally {
            // Closing the writer also closes the fault-hiding stream, so a failed close is
            // recorded in hasErrors rather than thrown.
            DiskCache.closeQuietly(writer);
        }
    }

    /**
     * Commits this edit so it is visible to readers.  This releases the
     * edit lock so another edit may be started on the same key.
     */
    public void commit() throws IOException {
        // hasErrors is set by FaultHidingOutputStream whenever a write, flush or close fails.
        if (hasErrors) {
            // The file is inconsistent; don't know which part is new
            DiskCache.completeEdit(cache, this, false);
            cache.removeEntry(entry.key); // The previous entry is stale.
        } else {
            DiskCache.completeEdit(cache, this, true);
        }
    }

    /**
     * Aborts this edit. This releases the edit lock so another edit may be
     * started on the same key.
     */
    public void abort() throws IOException {
        // Always completes as unsuccessful, whatever was written.
        DiskCache.completeEdit(cache, this, false);
    }
}
