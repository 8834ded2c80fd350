/*
 * Wraps an HTTP entity so that reading its content unzips a gzip body, while other calls go to the
 * wrapped entity. The length is reported as unknown (-1), because the unzipped size differs from
 * the declared one.
 */
package com.altatro.ting.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

final class GzipHttpEntity extends HttpEntityWrapper {
    public GzipHttpEntity(final HttpEntity wrappedEntity) {
        super(wrappedEntity);
    }

    @Override
    public final InputStream getContent() throws IOException {
        InputStream inputStream = wrappedEntity.getContent();

        // Each call opens a new GZIPInputStream over the wrapped content. The constructor reads
        // the gzip header, so a body that is not gzip throws IOException here.
        return new GZIPInputStream(inputStream);
    }

    @Override
    public final long getContentLength() {
        return -1;
    }
}
