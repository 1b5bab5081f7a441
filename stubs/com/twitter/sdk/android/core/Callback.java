// Stand-in for Twitter Kit's com.twitter.sdk.android.core.Callback (Twitter Kit is not served here).
package com.twitter.sdk.android.core;

public abstract class Callback<T> implements retrofit2.Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);

    @Override
    public final void onResponse(retrofit2.Call<T> call, retrofit2.Response<T> response) {
        if (response.isSuccessful()) {
            success(new Result<>(response.body(), response));
        } else {
            // Error statuses give a plain TwitterException here; Twitter Kit gives a
            // TwitterApiException.
            failure(new TwitterException("HTTP " + response.code()));
        }
    }

    @Override
    public final void onFailure(retrofit2.Call<T> call, Throwable t) {
        failure(new TwitterException("Request failure", t));
    }
}
