/*
 * Builds Retrofit services whose HTTP client wraps every response body so that reading it reports
 * progress. Each read through ProgressResponseBody passes the running byte count and the total to
 * whichever listener setDownloadListener last stored; that one static listener serves every
 * service, so it has to be set before the body is read.
 */
package com.pritenia.autoupdate.model.repository;

import com.pritenia.autoupdate.AutoUpdateManager;
import com.pritenia.autoupdate.listener.DownloadStateListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 创建Retrofit服务，下载时通过DownloadStateListener报告进度
 */
public class ServiceGenerator {
    private static DownloadStateListener sDownloadListener;

    public static void setDownloadListener(DownloadStateListener listener) {
        sDownloadListener = listener;
    }

    public static <S> S createService(Class<S> serviceClass) {
        // A new client per call means services made by separate calls share no connection pool or
        // interceptor state, only the static listener.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        return response.newBuilder().body(new ProgressResponseBody(response.body())).build();
                    }
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AutoUpdateManager.API_BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }

    /**
     * 读取响应体时把已读字节数和总长度报告给当前的下载监听
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody mBody;
        private BufferedSource mSource;

        ProgressResponseBody(ResponseBody body) {
            mBody = body;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() {
            return mBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The buffered source is made once and kept, so repeated source() calls continue the
            // same count instead of stacking a second wrapper over the same stream.
            if (mSource == null) {
                mSource = Okio.buffer(new ForwardingSource(mBody.source()) {
                    long bytesRead = 0;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        // Read into a local so the null check and the call use one and the same
                        // listener.
                        DownloadStateListener listener = sDownloadListener;
                        // -1 marks the end of the stream and is not added. Example: reads of 4096,
                        // 4096 and 1808 bytes report 4096, 8192 and 10000 against a total of
                        // 10000; contentLength() is -1 when the server sends no length.
                        if (read != -1 && listener != null) {
                            bytesRead += read;
                            listener.onUpdateProgress(bytesRead, contentLength());
                        }
                        return read;
                    }
                });
            }
            return mSource;
        }
    }
}
