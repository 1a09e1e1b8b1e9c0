/*
 * Collects a POST request's settings on one OkPostBuilder and runs it in two ways: the parseX
 * methods take the builder's NetResponse back directly and wrap it with HttpRequestAdapter's
 * static helpers, while the requestX methods pass the builder a Post...Callback bound to this
 * wrapper. Most setters forward to the builder and return this, and most getters read the value
 * back from it. Each body setter calls one builder method (content, bytes, file or part); parts
 * added through addPart are also recorded in two local maps, so getParts, getFileParts,
 * isFileUpload and isStreaming can answer from here.
 */
package com.ss.union.game.sdk.http;

import com.bytedance.sdk.adnet.game.http.req.OkPostBuilder;
import com.ss.union.game.sdk.core.http.client.api.model.HttpResponse;
import com.ss.union.game.sdk.core.http.client.api.model.MultipartPart;
import com.ss.union.game.sdk.core.http.client.api.model.ResponseResult;
import com.ss.union.game.sdk.http.request.PostRequest;
import com.ss.union.game.sdk.http.request.RequestCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wraps an OkPostBuilder behind the PostRequest interface. The body setters hand the body to the
 * builder; the multipart parts are also kept here, as the SDK's MultipartPart, for the getters.
 */
class PostRequestBuilder extends PostRequest {
    /**
     * The adapter that created this wrapper; the parse methods hand it to HttpRequestAdapter's
     * wrap helpers.
     */
    final HttpRequestAdapter adapter;
    /**
     * Holds the real request state; the getters below read URL, headers, fields, tag, file, bytes
     * and content type back from it.
     */
    final OkPostBuilder builder;
    /**
     * Every part added through addPart, grouped by key in insertion order; a key used twice keeps
     * both parts in its list.
     */
    private final Map<String, List<MultipartPart>> parts = new LinkedHashMap<>();
    /**
     * Only parts that carry a file, one per key: a second file under the same key replaces the
     * first entry here, while parts keeps both.
     */
    private final Map<String, MultipartPart> fileParts = new LinkedHashMap<>();

    PostRequestBuilder(HttpRequestAdapter adapter, OkPostBuilder builder) {
        this.adapter = adapter;
        this.builder = builder;
    }

    @Override
    public PostRequest addHeader(String key, String value) {
        builder.header(key, value);
        return this;
    }

    @Override
    public PostRequest enableCommonHeader(boolean enabled) {
        builder.enableCommonHeader(enabled);
        return this;
    }

    @Override
    public PostRequest enableCommonParam(boolean enabled) {
        builder.enableCommonParam(enabled);
        return this;
    }

    @Override
    public PostRequest allowResponseNull(boolean allow) {
        builder.allowResponseNull(allow);
        return this;
    }

    @Override
    public PostRequest connectTimeout(int timeoutSeconds) {
        builder.timeoutConnSecond(timeoutSeconds);
        return this;
    }

    @Override
    public PostRequest readTimeout(int timeoutSeconds) {
        builder.timeoutReadSecond(timeoutSeconds);
        return this;
    }

    @Override
    public PostRequest writeTimeout(int timeoutSeconds) {
        builder.timeoutWriteSecond(timeoutSeconds);
        return this;
    }

    @Override
    public PostRequest setUrl(String url) {
        builder.url(url);
        return this;
    }

    @Override
    public PostRequest addUrlParam(String key, String value) {
        builder.urlParam(key, value);
        return this;
    }

    @Override
    public PostRequest setTag(Object tag) {
        builder.tag(tag);
        return this;
    }

    @Override
    public String getUrl() {
        return builder.url();
    }

    @Override
    public Map<String, String> getHeaders() {
        return builder.headers();
    }

    @Override
    public Map<String, String> getUrlParams() {
        return builder.urlParam();
    }

    @Override
    public Object getTag() {
        return builder.tag();
    }

    @Override
    public boolean isCommonHeaderEnabled() {
        return builder.enableCommonHeader();
    }

    @Override
    public boolean isCommonParamEnabled() {
        return builder.enableCommonParam();
    }

    @Override
    public ResponseResult<String, PostRequest> parseString() {
        // Without a callback the builder's string() hands back its NetResponse directly, which is
        // wrapped into a ResponseResult here.
        return HttpRequestAdapter.wrapResult(adapter, this, builder.string());
    }

    @Override
    public ResponseResult<JSONObject, PostRequest> parseJson() {
        return HttpRequestAdapter.wrapResult(adapter, this, builder.json());
    }

    @Override
    public ResponseResult<JSONArray, PostRequest> parseJsonArray() {
        return HttpRequestAdapter.wrapResult(adapter, this, builder.jsonArray());
    }

    @Override
    public ResponseResult<HttpResponse, PostRequest> parseResponse() {
        // Uses wrapHttpResult, so the data is the HttpResponse copy even when the status is an
        // error.
        return HttpRequestAdapter.wrapHttpResult(adapter, this, builder.response());
    }

    @Override
    public void requestString(RequestCallback<String, PostRequest> callback) {
        // This wrapper is passed to the callback so results are reported against the PostRequest
        // the caller built, not the library builder.
        builder.string(new PostStringCallback(this, callback));
    }

    @Override
    public void requestJsonObject(RequestCallback<JSONObject, PostRequest> callback) {
        builder.json(new PostJsonObjectCallback(this, callback));
    }

    @Override
    public void requestJson(RequestCallback<JSONObject, PostRequest> callback) {
        // Both this method and requestJsonObject call builder.json; they differ only in the
        // callback class wrapped around the caller's callback.
        builder.json(new PostJsonDelegateCallback(this, callback));
    }

    @Override
    public void requestJsonArray(RequestCallback<JSONArray, PostRequest> callback) {
        builder.jsonArray(new PostJsonArrayCallback(this, callback));
    }

    @Override
    public void requestResponse(RequestCallback<HttpResponse, PostRequest> callback) {
        builder.response(new PostResponseCallback(this, callback));
    }

    @Override
    public PostRequest uploadFile(File file) {
        // A single file with no type given is sent as STREAM.
        return uploadFileTyped(file, MultipartPart.MediaType.STREAM);
    }

    @Override
    public PostRequest uploadFileTyped(File file, MultipartPart.MediaType mediaType) {
        // Sets a single-file body on the builder only; it is not recorded in parts or fileParts,
        // yet getFile, getFileName and isFileUpload see it through builder.file().
        builder.file(file, mediaType.value());
        return this;
    }

    @Override
    public PostRequest setJsonArrayBody(JSONArray jsonArray) {
        // The array is serialised now, so later changes to jsonArray do not reach the body; a null
        // array throws NullPointerException.
        builder.content(jsonArray.toString(), MultipartPart.MediaType.JSON.value());
        return this;
    }

    @Override
    public PostRequest setJsonBody(JSONObject jsonObject) {
        builder.content(jsonObject.toString(), MultipartPart.MediaType.JSON.value());
        return this;
    }

    @Override
    public PostRequest setBody(String body) {
        // Plain string bodies go with the TEXT media type; setContent makes the same call.
        builder.content(body, MultipartPart.MediaType.TEXT.value());
        return this;
    }

    @Override
    public PostRequest setContent(String content) {
        return setBody(content);
    }

    /**
     * Records the part locally, then hands it to the builder. For example, addFile("img", a) then
     * addFile("img", b) leaves parts["img"] = [a, b] and fileParts["img"] = b, while the builder
     * receives both. A null file, as from addBodyPart, goes into parts only.
     */
    private PostRequest addPart(String key, File file, MultipartPart.MediaType mediaType) {
        MultipartPart part = new MultipartPart(key, file, mediaType);
        List<MultipartPart> list = parts.get(key);
        if (list == null) {
            list = new ArrayList<>();
            parts.put(key, list);
        }
        list.add(part);
        if (file != null) {
            fileParts.put(key, part);
        }
        builder.part(key, file, mediaType.value());
        return this;
    }

    @Override
    public PostRequest addFile(String key, File file) {
        return addPart(key, file, MultipartPart.MediaType.STREAM);
    }

    @Override
    public PostRequest addFileTyped(String key, File file, MultipartPart.MediaType mediaType) {
        return addPart(key, file, mediaType);
    }

    @Override
    public PostRequest addFiles(String key, List<File> files) {
        // Each file goes through addFile, so all are typed STREAM; an empty list adds nothing and
        // a null list throws NullPointerException.
        for (File file : files) {
            addFile(key, file);
        }
        return this;
    }

    @Override
    public PostRequest addBodyPart(String key, MultipartPart.MediaType mediaType) {
        // A part with no file: it appears in getParts but not in getFileParts, and alone it does
        // not make isFileUpload true.
        return addPart(key, null, mediaType);
    }

    @Override
    public PostRequest addParam(String key, boolean value) {
        // Numbers and booleans become text through String.valueOf, so 1.5f is sent as "1.5" and
        // true as "true", then go through addField as ordinary fields.
        return addField(key, String.valueOf(value));
    }

    @Override
    public PostRequest addParam(String key, double value) {
        return addField(key, String.valueOf(value));
    }

    @Override
    public PostRequest addParam(String key, float value) {
        return addField(key, String.valueOf(value));
    }

    @Override
    public PostRequest addParam(String key, int value) {
        return addField(key, String.valueOf(value));
    }

    @Override
    public PostRequest addParam(String key, long value) {
        return addField(key, String.valueOf(value));
    }

    @Override
    public PostRequest addField(String key, String val) {
        // Fields live on the builder only; getFields reads them back from there.
        builder.param(key, val);
        return this;
    }

    @Override
    public PostRequest setBytes(byte[] bytes) {
        return setBytesTyped(bytes, MultipartPart.MediaType.STREAM);
    }

    @Override
    public PostRequest setBytesTyped(byte[] bytes, MultipartPart.MediaType mediaType) {
        // The bytes go to the builder with the given media type; getBytes reads them back from the
        // builder.
        builder.bytes(bytes, mediaType.value());
        return this;
    }

    @Override
    public Map<String, String> getFields() {
        return builder.params();
    }

    @Override
    public PostRequest setCacheable(boolean cacheable) {
        builder.cacheable(cacheable);
        return this;
    }

    @Override
    public PostRequest setRetryable(boolean retryable) {
        builder.retryable(retryable);
        return this;
    }

    @Override
    public Map<String, List<MultipartPart>> getParts() {
        // Returns the field map itself, so a caller's changes show in later calls here but never
        // reach the builder, which only receives parts through addPart.
        return parts;
    }

    @Override
    public File getFile() {
        return builder.file();
    }

    @Override
    public String getFileName() {
        // null when no single-file body was set; files added with addFile or addFiles do not count
        // here.
        return builder.file() == null ? null : builder.file().getName();
    }

    @Override
    public String getContentType() {
        return builder.contentType();
    }

    @Override
    public boolean isFileUpload() {
        // True for a single-file body or for any part with a file; parts added only with
        // addBodyPart give false.
        return builder.file() != null || !fileParts.isEmpty();
    }

    @Override
    public Map<String, MultipartPart> getFileParts() {
        return fileParts;
    }

    /**
     * A file body is streamed from disk rather than held in memory.
     */
    @Override
    public boolean isStreaming() {
        return isFileUpload();
    }

    @Override
    public byte[] getBytes() {
        return builder.bytes();
    }
}
