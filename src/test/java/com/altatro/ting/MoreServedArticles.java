/*
 * Adds 30 extra articles, numbered 10 to 39, to the stub server's served data while the object is
 * open, and puts the data back on close. The constructor keeps the original article table and
 * appends one tab-separated row per extra article, copying an existing article text for each.
 * close writes the kept bytes back and deletes the copies, so callers should use it in
 * try-with-resources around any test that needs a longer list.
 */
package com.altatro.ting;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** 30 more articles on the stub server, "More 10" to "More 39", older than the 6 it serves, until closed. */
public final class MoreServedArticles implements AutoCloseable {
    /**
     * The served data sits under the build's target directory, relative to the JVM's working
     * directory.
     */
    private final File served = new File(System.getProperty("user.dir"), "target/stubserver/data");
    /**
     * The article table exactly as it was before, for close to restore.
     */
    private final byte[] articles;

    public MoreServedArticles() throws IOException {
        articles = Files.readAllBytes(new File(served, "articles.tsv").toPath());
        StringBuilder more = new StringBuilder(new String(articles, StandardCharsets.UTF_8));
        for (int i = 10; i < 40; i++) {
            // The day is built as two digits from i - 9: for i = 10 it gives 0 then 1, so
            // 2014-03-01; for i = 39 it gives 3 then 0, so 2014-03-30.
            more.append("more-" + i + "\tdaily\tMore " + i + "\tAnna Lee\tx\ten\tcity\t0\t2014-03-" + (i - 9) / 10 + (i - 9) % 10 + "T07:00:00+0000\t4000\tx\n");
            // Each extra article reuses daily-001's text; the copy fails if the file already
            // exists, for example after a run that did not close.
            Files.copy(new File(served, "articles/daily-001.txt").toPath(), new File(served, "articles/more-" + i + ".txt").toPath());
        }
        Files.write(new File(served, "articles.tsv").toPath(), more.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void close() throws IOException {
        // Writing the kept bytes back drops every appended row at once.
        Files.write(new File(served, "articles.tsv").toPath(), articles);
        for (int i = 10; i < 40; i++) {
            new File(served, "articles/more-" + i + ".txt").delete();
        }
    }
}
