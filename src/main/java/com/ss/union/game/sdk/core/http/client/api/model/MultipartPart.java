/*
 * Describes one piece of a multipart upload by field name, file and media type. All three are
 * fixed at construction and read only through getters.
 */
package com.ss.union.game.sdk.core.http.client.api.model;

import java.io.File;

/**
 * One part of a multipart body: its name, its file (null for an empty part) and its type.
 */
public class MultipartPart {

    /**
     * Each constant carries the Content-Type text that value() returns. TEXT and JSON state UTF-8
     * explicitly, while the binary types carry no charset.
     */
    public enum MediaType {
        TEXT("text/plain; charset=utf-8"),
        JSON("application/json; charset=utf-8"),
        STREAM("application/octet-stream"),
        PNG("image/png"),
        JPEG("image/jpeg");

        private final String value;

        MediaType(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }
    }

    private final String name;
    private final File file;
    private final MediaType mediaType;

    public MultipartPart(String name, File file, MediaType mediaType) {
        this.name = name;
        this.file = file;
        this.mediaType = mediaType;
    }

    public String getName() {
        return name;
    }

    public File getFile() {
        return file;
    }

    public MediaType getMediaType() {
        return mediaType;
    }
}
