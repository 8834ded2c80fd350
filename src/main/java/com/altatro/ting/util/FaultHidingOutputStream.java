/*
 * Wraps an Editor's file stream so that no write, flush or close ever throws. Each IOException is
 * caught and only sets editor.hasErrors, which Editor.commit() later reads to discard the edit and
 * remove the entry instead of publishing it.
 */
package com.altatro.ting.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Output stream wrapper that handles IOException.
 */
final class FaultHidingOutputStream extends FilterOutputStream {
	
    final Editor editor;

    FaultHidingOutputStream(Editor editor, OutputStream out) {
        super(out);
        this.editor = editor;
    }

    @Override
    public void write(int oneByte) {
        try {
            out.write(oneByte);
        } catch (IOException e) {
            // The failed bytes are dropped. Later writes are still attempted on the same stream.
            editor.hasErrors = true;
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int length) {
        try {
            out.write(buffer, offset, length);
        } catch (IOException e) {
            editor.hasErrors = true;
        }
    }

    @Override
    public void close() {
        try {
            out.close();
        } catch (IOException e) {
            editor.hasErrors = true;
        }
    }

    @Override
    public void flush() {
        try {
            out.flush();
        } catch (IOException e) {
            editor.hasErrors = true;
        }
    }
}
