/*
 * Stand-in for the HTTP library's POST builder (the library cannot be had here).
 */
package com.bytedance.sdk.adnet.game.http.req;

import com.bytedance.sdk.adnet.game.http.NetClient;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST. The body is multipart when parts were added (form params become fields), else the whole
 * file, else the bytes, else the text content, else a form of the params.
 */
public class OkPostBuilder extends NetBuilder<OkPostBuilder> {
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<Object[]> parts = new ArrayList<>();
    private String content;
    private byte[] bytes;
    private File file;
    private String contentType;
    private boolean cacheable = true;
    private boolean retryable = true;

    public OkPostBuilder(NetClient client) {
        super(client);
    }

    public OkPostBuilder param(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Map<String, String> params() {
        return params;
    }

    public OkPostBuilder content(String content, String contentType) {
        this.content = content;
        this.contentType = contentType;
        return this;
    }

    public OkPostBuilder bytes(byte[] bytes, String contentType) {
        this.bytes = bytes;
        this.contentType = contentType;
        return this;
    }

    public byte[] bytes() {
        return bytes;
    }

    public OkPostBuilder file(File file, String contentType) {
        this.file = file;
        this.contentType = contentType;
        return this;
    }

    public File file() {
        return file;
    }

    public String contentType() {
        return contentType;
    }

    /**
     * Adds a multipart part; a null file gives an empty part of that type.
     */
    public OkPostBuilder part(String name, File file, String contentType) {
        parts.add(new Object[]{name, file, contentType});
        return this;
    }

    public OkPostBuilder cacheable(boolean cacheable) {
        this.cacheable = cacheable;
        return this;
    }

    public OkPostBuilder retryable(boolean retryable) {
        this.retryable = retryable;
        return this;
    }

    @Override
    protected void configure(OkHttpClient.Builder okHttp) {
        okHttp.retryOnConnectionFailure(retryable);
    }

    @Override
    protected void method(Request.Builder request) {
        if (!cacheable) {
            request.cacheControl(CacheControl.FORCE_NETWORK);
        }
        MediaType type = contentType == null ? null : MediaType.parse(contentType);
        if (!parts.isEmpty()) {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Object[] part : parts) {
                File partFile = (File) part[1];
                MediaType partType = MediaType.parse((String) part[2]);
                body.addFormDataPart((String) part[0], partFile == null ? null : partFile.getName(),
                        partFile == null ? RequestBody.create(partType, new byte[0]) : RequestBody.create(partType, partFile));
            }
            request.post(body.build());
        } else if (file != null) {
            request.post(RequestBody.create(type, file));
        } else if (bytes != null) {
            request.post(RequestBody.create(type, bytes));
        } else if (content != null) {
            request.post(RequestBody.create(type, content));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            request.post(form.build());
        }
    }
}
