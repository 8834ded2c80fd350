/*
 * Holds one disk-cache entry: its key, the byte length of each value, and the read and edit state
 * that Editor and DiskCache use. The lengths array has cache.valueCount slots. Each value lives in
 * a clean file "key.i", while an edit writes to "key.i.tmp".
 */
package com.altatro.ting.util;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * A cache entry: a key and the lengths of its files.
 */
final class Entry {
	
    final DiskCache cache;
    
    /** Lengths of this entry's files. */
    final long[] lengths;
    
    final String key;

    /** 只有完整数据才允许读取,避免了多线程读取一个正在写入的Editor */
    boolean readable;

    /** 若当前有Editor正在写入则不允许读、写或删除实体 */
    Editor currentEditor;

    Entry(DiskCache cache, String key) {
        this.cache = cache;
        this.key = key;
        this.lengths = new long[cache.valueCount];
    }

    /**
     * Each length is preceded by a space, so lengths {10, 20} give " 10 20".
     */
    public String getLengths() {
        StringBuilder result = new StringBuilder();
        for (long size : lengths) {
            result.append(' ').append(size);
        }
        return result.toString();
    }

    /**
     * Set lengths using decimal numbers like "10123".
     */
    void setLengths(String[] strings) throws IOException {
        if (strings.length != cache.valueCount) {
            throw invalidLengths(strings);
        }

        try {
            for (int i = 0; i < strings.length; i++) {
                lengths[i] = Long.parseLong(strings[i]);
            }
        } catch (NumberFormatException e) {
            throw invalidLengths(strings);
        }
    }

    /**
     * Throws the IOException itself, so the throw at each call site never runs; a wrong count and
     * a non-numeric length both end here.
     */
    private static IOException invalidLengths(String[] strings) throws IOException {
        throw new IOException("unexpected journal line: " + Arrays.toString(strings));
    }

    public File getCleanFile(int i) {
        return new File(cache.directory, key + "." + i);
    }

    public File getDirtyFile(int i) {
        return new File(cache.directory, key + "." + i + ".tmp");
    }
}
