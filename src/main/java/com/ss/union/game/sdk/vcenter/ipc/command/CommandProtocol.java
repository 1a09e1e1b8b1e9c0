/*
 * Defines the JSON wire format for commands sent over IPC: a Request carries req_code, type and
 * params, and a Response carries req_code, status, message, ext and data. Every Response factory
 * goes through build, which copies the request code from the Request, or -1 when the Request is
 * null, so a reply can be matched to its request. ResultCode pairs a status number with a message
 * and turns into a Response. parse on either class reads the JSON back and returns null when the
 * text is not a JSON object.
 */
package com.ss.union.game.sdk.vcenter.ipc.command;

import java.util.Objects;

import org.json.JSONObject;

/**
 * 命令的请求与响应
 */
public class CommandProtocol {
    /**
     * Handler type numbers that a Request's type field is matched against; DEFAULT is the type the
     * fallback handler reports.
     */
    public static class HandlerType {
        public static final int DEFAULT = 999;
        public static final int HANDLER_1000 = 1000;
        public static final int HANDLER_1001 = 1001;
        public static final int HANDLER_1002 = 1002;
        public static final int HANDLER_1003 = 1003;
    }

    public static class Response {
        /**
         * The -1 initializer only survives with the private no-argument constructor; the builder
         * and JSON constructors both assign status.
         */
        private int status = -1;

        // status 返回的错误信息
        private String message;

        // 扩展字段
        private String ext;

        private JSONObject data;

        private static final String REQ_CODE_KEY = "req_code";
        private static final String STATUS_KEY = "status";
        private static final String MESSAGE_KEY = "message";
        private static final String EXT_KEY = "ext";
        private static final String DATA_KEY = "data";

        /**
         * Status 0 with empty message and ext and an empty data object.
         */
        public static Response success(Request request) {
            return build(
                    ErrorCode.SUCCESS,
                    "",
                    "",
                    new JSONObject(),
                    request
            );
        }

        public int getRequestCode() {
            return requestCode;
        }

        public int getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public String getExt() {
            return ext;
        }

        public JSONObject getData() {
            return data;
        }

        public final String toJsonString() {
            JSONObject json = new JSONObject();

            try {
                json.put(REQ_CODE_KEY, requestCode);
                json.put(STATUS_KEY, status);
                json.put(MESSAGE_KEY, message);
                json.put(EXT_KEY, ext);
                json.put(DATA_KEY, data);
            } catch (Exception ignore) {
            }

            return json.toString();
        }

        @Override
        public String toString() {
            return toJsonString();
        }

        private Response(ResponseBuilder builder) {
            this.requestCode = builder.requestCode;
            this.status = builder.status;
            this.message = builder.message;
            this.ext = builder.ext;
            this.data = builder.data;
        }

        /**
         * Like success, but with a caller-supplied message and data; a null message or object
         * makes ResponseBuilder.build throw NullPointerException.
         */
        public static Response successWithData(String message, JSONObject object, Request request) {
            return build(
                    ErrorCode.SUCCESS,
                    message,
                    "",
                    object,
                    request
            );
        }

        /**
         * For a request with req_code 5, failure(10001, "x", request) serializes as
         * {"req_code":5,"status":10001,"message":"x","ext":"","data":{}}.
         */
        public static Response failure(int status, String message, Request request) {
            return build(
                    status,
                    message,
                    "",
                    new JSONObject(),
                    request
            );
        }

        /**
         * Carries over the ResultCode's code, message and ext; data is always a fresh empty
         * object.
         */
        public static Response fromResult(ResultCode result, Request request) {
            return build(
                    result.code,
                    result.message,
                    result.ext,
                    new JSONObject(),
                    request
            );
        }

        /**
         * Single path for all factories. request may be null, as in the parse-error reply, and
         * then req_code becomes Request.DEFAULT_VALUE, which is -1.
         */
        private static Response build(
                int status,
                String message,
                String ext,
                JSONObject data,
                Request request
        ) {
            return new ResponseBuilder()
                    .setStatus(status)
                    .setMessage(message)
                    .setExt(ext)
                    .setData(data)
                    .setRequestCode(request == null ? Request.DEFAULT_VALUE : request.getRequestCode())
                    .build();
        }

        /**
         * Missing fields fall back to req_code -1, status -1, empty strings and an empty data
         * object, so a reply with no status reads as failed under isSuccess.
         */
        private Response(JSONObject json) {
            requestCode = json.optInt(REQ_CODE_KEY, -1);
            status = json.optInt(STATUS_KEY, -1);
            message = json.optString(MESSAGE_KEY, "");
            ext = json.optString(EXT_KEY, "");
            data = JsonHelper.getObjectOrEmpty(json, DATA_KEY);
        }

        private int requestCode;

        /**
         * Returns null, not a failure Response, when stringResult is not a JSON object, so callers
         * must check for null.
         */
        public static final Response parse(String stringResult) {
            try {
                JSONObject json = new JSONObject(stringResult);
                return new Response(json);

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Success is exactly status 0, the value ErrorCode.SUCCESS uses; every other code,
         * including the -1 parse default, counts as failure.
         */
        public boolean isSuccess() {
            return status == 0;
        }

        private Response() {
        }

        public static class ResponseBuilder {
            private int requestCode;
            private int status;

            // status 返回的错误信息
            private String message;

            // 扩展字段
            private String ext;

            private JSONObject data;

            public ResponseBuilder setRequestCode(int requestCode) {
                this.requestCode = requestCode;
                return this;
            }

            public ResponseBuilder setStatus(int status) {
                this.status = status;
                return this;
            }

            public ResponseBuilder setMessage(String message) {
                this.message = message;
                return this;
            }

            public ResponseBuilder setExt(String ext) {
                this.ext = ext;
                return this;
            }

            public ResponseBuilder setData(JSONObject data) {
                this.data = data;
                return this;
            }

            /**
             * requestCode and status default to 0, so a builder that never calls setStatus yields
             * a success status. message, ext and data must be set non-null, or build throws
             * NullPointerException.
             */
            public Response build() {
                Objects.requireNonNull(message, "message 信息不能为null");
                Objects.requireNonNull(ext, "ext 信息不能为null");
                Objects.requireNonNull(data, "data 信息不能为null");
                return new Response(this);
            }
        }
    }

    public static class Request {
        private int requestCode;
        private JSONObject params;
        private int type;

        public static final int DEFAULT_VALUE = -1;

        private static final String REQ_CODE_KEY = "req_code";
        private static final String TYPE_KEY = "type";
        private static final String PARAMS_KEY = "params";

        /**
         * Returns null when stringResult is not a JSON object.
         */
        public static Request parse(String stringResult) {
            try {
                JSONObject json = new JSONObject(stringResult);

                return new Request(json);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public final JSONObject getParams() {
            return params;
        }

        public final int getType() {
            return type;
        }

        /**
         * params can be null after parse. JSONObject.put with a null value drops the key, so
         * params is then absent from the output.
         */
        public final String toJsonString() {
            JSONObject json = new JSONObject();

            try {
                json.put(REQ_CODE_KEY, requestCode);
                json.put(PARAMS_KEY, params);
                json.put(TYPE_KEY, type);
            } catch (Exception ignore) {
            }

            return json.toString();
        }

        @Override
        public String toString() {
            return toJsonString();
        }

        private Request(RequestBuilder builder) {
            this.requestCode = builder.requestCode;
            this.params = builder.params;
            this.type = builder.type;
        }

        public final int getRequestCode() {
            return requestCode;
        }

        /**
         * Unlike the builder, this path accepts a missing or non-object params and stores null. A
         * missing type reads as -1, which UniversalCommandStub matches only if a handler was
         * registered for -1.
         */
        private Request(JSONObject json) {
            requestCode = json.optInt(REQ_CODE_KEY, -1);
            params = json.optJSONObject(PARAMS_KEY);
            type = json.optInt(TYPE_KEY, -1);
        }

        private Request() {

        }

        public static class RequestBuilder {
            private int requestCode;
            private int type;
            private JSONObject params;

            public RequestBuilder setRequestCode(int requestCode) {
                this.requestCode = requestCode;
                return this;
            }

            public RequestBuilder setType(int type) {
                this.type = type;
                return this;
            }

            public RequestBuilder setParams(JSONObject params) {
                this.params = params;
                return this;
            }

            /**
             * Only params is checked; requestCode and type default to 0 when not set.
             */
            public Request build() {
                Objects.requireNonNull(params, "params 信息不能为null");
                return new Request(this);
            }

        }
    }

    /**
     * A status code with its message and ext. ext starts as an empty string, so fromResult does
     * not hand a null ext to the builder unless setExt(null) was called.
     */
    public static class ResultCode {
        public static ResultCode SUCCESS = new ResultCode(
                ErrorCode.SUCCESS, "调用成功");

        public static ResultCode API_NOT_SUPPORTED = new ResultCode(
                ErrorCode.API_NOT_SUPPORTED, "调用的api不支持");

        public static ResultCode REQUEST_PARSE_FAILED = new ResultCode(
                ErrorCode.REQUEST_PARSE_FAILED, "解析请求失败,request == null");

        public static ResultCode BINDER_NOT_FOUND = new ResultCode(
                ErrorCode.BINDER_NOT_FOUND, "找不到对应的IPC Binder");

        public static ResultCode IPC_EXCEPTION = new ResultCode(
                ErrorCode.IPC_EXCEPTION, "IPC调用执行过程中发生了错误");

        public static ResultCode IPC_RESULT_NULL = new ResultCode(
                ErrorCode.IPC_EXCEPTION, "IPC的结果是null");


        private int code;
        private String message;
        private String ext;

        public ResultCode(int code, String message) {
            this.code = code;
            this.message = message;
            this.ext = "";
        }

        public ResultCode setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Concatenates onto the current message, so "a" followed by appendMessage("b") gives "ab";
         * returns this for chaining.
         */
        public ResultCode appendMessage(String appendMsg) {
            this.message += appendMsg;
            return this;
        }

        public ResultCode setExt(String ext) {
            this.ext = ext;
            return this;
        }

        public Response toResponse(Request request) {
            return Response.fromResult(this, request);
        }
    }

    /**
     * Private, so these numbers reach other code only through ResultCode and the Response
     * factories in this file.
     */
    private static class ErrorCode {
        public static final int SUCCESS = 0;
        public static final int API_NOT_SUPPORTED = 9999;
        public static final int REQUEST_PARSE_FAILED = 10000;
        public static final int BINDER_NOT_FOUND = 10001;
        public static final int IPC_ERROR = 10002;
        public static final int IPC_EXCEPTION = 10003;
    }

    private static class JsonHelper {

        /**
         * Returns an empty object when the key is absent or holds something other than a JSON
         * object; for example "data":"x" gives {}.
         */
        private static JSONObject getObjectOrEmpty(JSONObject json, String key) {
            JSONObject value = json.optJSONObject(key);
            return value == null ? new JSONObject() : value;
        }

    }
}
