/*
 * Extends RequestBuilder with body-building calls for requests that send data: a raw string, bytes
 * or JSON body, one or several files with an optional media type, named form fields, typed params
 * and body parts, plus cacheable and retryable switches. Getters expose the collected fields,
 * parts, file parts, bytes, file name, content type and upload flags.
 */
package com.ss.union.game.sdk.http.request;

import com.ss.union.game.sdk.core.http.client.api.model.MultipartPart;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * R is the concrete builder type, so each setter returns it and a chain keeps that type;
 * PostRequest binds R to itself.
 */
public interface MultipartRequestBuilder<R extends MultipartRequestBuilder> extends RequestBuilder<R> {
    R uploadFile(File file);

    R uploadFileTyped(File file, MultipartPart.MediaType mediaType);

    R setJsonArrayBody(JSONArray jsonArray);

    R setJsonBody(JSONObject jsonObject);

    R setBody(String body);

    R addFile(String key, File file);

    R addFileTyped(String key, File file, MultipartPart.MediaType mediaType);

    R addFiles(String key, List<File> files);

    R addBodyPart(String key, MultipartPart.MediaType mediaType);

    R addParam(String key, boolean value);

    R addParam(String key, double value);

    R addParam(String key, float value);

    R addParam(String key, int value);

    R addParam(String key, long value);

    R setBytes(byte[] bytes);

    R setBytesTyped(byte[] bytes, MultipartPart.MediaType mediaType);

    Map<String, String> getFields();

    R setContent(String content);

    R addField(String key, String val);

    R setCacheable(boolean cacheable);

    R setRetryable(boolean retryable);

    Map<String, List<MultipartPart>> getParts();

    File getFile();

    String getFileName();

    String getContentType();

    boolean isFileUpload();

    Map<String, MultipartPart> getFileParts();

    boolean isStreaming();

    byte[] getBytes();

}
