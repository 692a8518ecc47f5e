/*
 * Retrofit endpoint that streams a file from a full URL given per call, without buffering the
 * whole body in memory.
 */
package com.pritenia.autoupdate.model.repository;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface IApiService {

    /**
     * 下载APK
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadApk(@Url String url);


}
