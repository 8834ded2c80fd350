/*
 * Keeps a bounded set of entries on disk, each a fixed number of files, and tracks their total
 * byte size. open rebuilds the entry map from the directory, and get hands out streams over an
 * entry's clean files. edit hands out one Editor per entry, and finishing it goes through
 * completeEdit, which swaps the written files in, corrects the size and trims least recently used
 * entries. The cache's own lock guards the entry state.
 */
package com.altatro.ting.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A size-bounded cache of files in one directory, each entry holding valueCount files named
 * "key.index". Least recently used entries go first once the size passes maxSize. On open, the
 * files already in the directory become the entries, oldest first.
 */
public final class DiskCache implements Closeable {
    static final Charset UTF_8 = Charset.forName("UTF-8");

    final File directory;
    final int valueCount;
    private final long maxSize;
    private long size;
    private boolean closed;
    /**
     * Access order (third argument true) makes iteration run from least to most recently used, and
     * each get or put moves an entry to the end, which trimToSize depends on.
     */
    private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<String, Entry>(0, 0.75f, true);

    private DiskCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskCache open(File directory, int valueCount, long maxSize) {
        directory.mkdirs();
        DiskCache cache = new DiskCache(directory, valueCount, maxSize);
        File[] files = directory.listFiles();
        if (files != null) {
            // Sorting by modification time before inserting makes the oldest files the first to be
            // evicted.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(a.lastModified(), b.lastModified());
                }
            });
            for (File file : files) {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                // Names ending in .tmp, or with no text before the last dot, are deleted instead
                // of loaded; "abc.0" gives key "abc" and index 0.
                if (name.endsWith(".tmp") || dot <= 0) {
                    file.delete();
                    continue;
                }
                int index = Integer.parseInt(name.substring(dot + 1));
                String key = name.substring(0, dot);
                Entry entry = cache.entries.get(key);
                if (entry == null) {
                    entry = new Entry(cache, key);
                    cache.entries.put(key, entry);
                }
                entry.lengths[index] = file.length();
                cache.size += file.length();
            }
            // An entry is readable only if all valueCount clean files exist, so a partly present
            // entry still counts toward size while get returns null for it.
            for (Entry entry : cache.entries.values()) {
                entry.readable = true;
                for (int i = 0; i < valueCount; i++) {
                    entry.readable &= entry.getCleanFile(i).exists();
                }
            }
        }
        return cache;
    }

    /** The entry's streams, or null when it is missing or not yet written. */
    public synchronized Snapshot get(String key) throws IOException {
        Entry entry = entries.get(key);
        if (closed || entry == null || !entry.readable) {
            return null;
        }
        InputStream[] ins = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                ins[i] = new FileInputStream(entry.getCleanFile(i));
            }
        } catch (IOException e) {
            for (InputStream in : ins) {
                closeQuietly(in);
            }
            return null;
        }
        return new Snapshot(ins);
    }

    /** An editor for the entry, or null while another edit of it is in progress. */
    public synchronized Editor edit(String key) {
        if (closed) {
            return null;
        }
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry(this, key);
            entries.put(key, entry);
        } else if (entry.currentEditor != null) {
            return null;
        }
        Editor editor = new Editor(this, entry);
        entry.currentEditor = editor;
        return editor;
    }

    static void completeEdit(DiskCache cache, Editor editor, boolean success) {
        synchronized (cache) {
            Entry entry = editor.entry;
            for (int i = 0; i < cache.valueCount; i++) {
                File dirty = entry.getDirtyFile(i);
                // On success each written file replaces the clean one and the size is corrected by
                // the length difference. An index that was not written keeps its old clean file,
                // and on failure the written files are deleted.
                if (success && dirty.exists()) {
                    File clean = entry.getCleanFile(i);
                    cache.size -= entry.lengths[i];
                    clean.delete();
                    dirty.renameTo(clean);
                    entry.lengths[i] = clean.length();
                    cache.size += entry.lengths[i];
                } else {
                    dirty.delete();
                }
            }
            entry.currentEditor = null;
            // An entry that was never readable and whose edit failed is dropped from the map.
            entry.readable |= success;
            if (!entry.readable) {
                cache.entries.remove(entry.key);
            }
            cache.trimToSize();
        }
    }

    synchronized boolean removeEntry(String key) {
        Entry entry = entries.get(key);
        // Entries under edit are refused, so trimming can leave the size above maxSize until those
        // edits finish.
        if (entry == null || entry.currentEditor != null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            entry.getCleanFile(i).delete();
            size -= entry.lengths[i];
        }
        entries.remove(key);
        return true;
    }

    private void trimToSize() {
        // Iterates over a copy because removeEntry changes the map; the copy keeps least recently
        // used first.
        Iterator<Map.Entry<String, Entry>> it = new ArrayList<Map.Entry<String, Entry>>(entries.entrySet()).iterator();
        while (size > maxSize && it.hasNext()) {
            removeEntry(it.next().getKey());
        }
    }

    @Override
    public synchronized void close() {
        // Only makes get and edit return null; editors already handed out can still complete.
        closed = true;
    }

    static String readFully(InputStream in) throws IOException {
        Reader reader = new InputStreamReader(in, UTF_8);
        try {
            StringWriter writer = new StringWriter();
            char[] buffer = new char[1024];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, count);
            }
            return writer.toString();
        } finally {
            reader.close();
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
