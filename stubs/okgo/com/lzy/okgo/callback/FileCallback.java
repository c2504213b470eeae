/*
 * Stand-in for OkGo's FileCallback (see OkGo.java): writes the body to destDir/fileName,
 * reporting progress, success and failure on the main thread.
 */
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Non-2xx statuses become an IOException passed to onError, and when the body length is unknown
 * the running byte count stands in as the total, so progress reads 1 throughout.
 */
public abstract class FileCallback implements Callback {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final String destDir;
    private final String fileName;

    public FileCallback(String destDir, String fileName) {
        this.destDir = destDir;
        this.fileName = fileName;
    }

    public abstract void onSuccess(File file, Call call, Response response);

    /** progress runs from 0 to 1; networkSpeed is in bytes per second. */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    public void onError(Call call, Response response, Exception e) {
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onError(call, null, e);
            }
        });
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            new File(destDir).mkdirs();
            final File file = new File(destDir, fileName);
            long total = response.body().contentLength();
            long current = 0;
            long start = System.currentTimeMillis();
            byte[] buffer = new byte[8192];
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(file);
            try {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    current += n;
                    final long currentSize = current;
                    final long totalSize = total < 0 ? current : total;
                    final long speed = current * 1000 / Math.max(1, System.currentTimeMillis() - start);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadProgress(currentSize, totalSize, (float) currentSize / Math.max(1, totalSize), speed);
                        }
                    });
                }
            } finally {
                out.close();
                in.close();
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(file, call, response);
                }
            });
        } catch (final IOException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onError(call, response, e);
                }
            });
        }
    }
}
