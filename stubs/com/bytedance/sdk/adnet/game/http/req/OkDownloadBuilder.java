/*
 * Stand-in for the HTTP library's download builder (the library cannot be had here).
 */
package com.bytedance.sdk.adnet.game.http.req;

import com.bytedance.sdk.adnet.game.http.NetClient;
import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;

/**
 * A GET whose body, for download(), is written to a file with progress reports.
 */
public class OkDownloadBuilder extends NetBuilder<OkDownloadBuilder> {
    private File target;

    public OkDownloadBuilder(NetClient client) {
        super(client);
    }

    @Override
    protected void method(Request.Builder request) {
        request.get();
    }

    private Parser<File> toFile(final File file) {
        target = file;
        return new Parser<File>() {
            @Override
            public File parse(Response response) {
                return file;
            }
        };
    }

    public NetResponse<File, OkDownloadBuilder> download(File file) {
        return run(toFile(file), null);
    }

    public void download(File file, NetCallback callback) {
        enqueue(toFile(file), callback);
    }

    @Override
    protected boolean isFile() {
        return target != null;
    }

    @Override
    protected byte[] readBody(okhttp3.Response raw, ProgressListener progress) throws IOException {
        if (target == null) {
            return super.readBody(raw, progress);
        }
        long total = raw.body().contentLength();
        InputStream in = raw.body().byteStream();
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            long current = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                if (progress != null) {
                    progress.onProgress(current, total, total > 0 ? (float) current / total : 0f);
                }
            }
        } finally {
            out.close();
        }
        return new byte[0];
    }
}
