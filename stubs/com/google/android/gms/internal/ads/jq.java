// Stand-in for com.google.android.gms.internal.ads.jq, an obfuscated Google Mobile Ads SDK internal
// (the SDK is not served under this name). Only the members the first commit's gms files use;
// nothing here reaches a network.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class jq {

    private jq() {
    }

    public static <V> vq<V> J0(V value) {
        vq<V> future = new vq<>();
        future.complete(value);
        return future;
    }

    public static <A, B> vq<B> DW(vq<A> input, Function<A, B> function, Executor executor) {
        vq<B> result = new vq<>();
        input.whenCompleteAsync((value, error) -> {
            if (error != null) {
                result.completeExceptionally(error);
                return;
            }
            try {
                result.complete(function.j6(value));
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        }, executor);
        return result;
    }

    public interface Function<A, B> {

        B j6(A value) throws Exception;
    }
}
