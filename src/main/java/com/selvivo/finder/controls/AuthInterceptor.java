/*
 * Passes every outgoing directions request on unchanged: intercept rebuilds the request from its
 * own builder, alters nothing, and hands it on down the chain.
 */
package com.selvivo.finder.controls;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

class AuthInterceptor implements Interceptor {
    final DirectionsControl owner;

    AuthInterceptor(DirectionsControl owner) {
        this.owner = owner;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request.newBuilder().build()); //You can return here a processed chain if you need
    }
}
