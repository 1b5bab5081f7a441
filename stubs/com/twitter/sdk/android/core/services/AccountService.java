// Stand-in for Twitter Kit's com.twitter.sdk.android.core.services.AccountService (Twitter Kit is not
// served here). With no Twitter API to ask, verifyCredentials answers from the signed-in session:
// the account's id and name, no email; without a session it fails as the API does (401).
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountService {
    private final TwitterSession session;

    public AccountService(TwitterSession session) {
        this.session = session;
    }

    /**
     * All three flags are ignored, so the answer depends only on the session.
     */
    public Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail) {
        return new SessionCall(session);
    }

    private static final class SessionCall implements Call<User> {
        private final TwitterSession session;
        private boolean executed;
        private boolean canceled;

        SessionCall(TwitterSession session) {
            this.session = session;
        }

        @Override
        public Response<User> execute() throws IOException {
            synchronized (this) {
                if (executed) throw new IllegalStateException("Already executed.");
                executed = true;
            }
            if (canceled) throw new IOException("Canceled");
            if (session == null) {
                return Response.error(401, ResponseBody.create(MediaType.get("application/json"),
                        "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}"));
            }
            return Response.success(new User(session.getUserId(), session.getUserName(),
                    session.getUserName(), null, null, null, null, null));
        }

        @Override
        public void enqueue(Callback<User> callback) {
            // Runs on the calling thread and calls back before returning, unlike Retrofit, which
            // runs the call later and on Android delivers the callback on the main thread.
            Response<User> response;
            try {
                response = execute();
            } catch (IOException e) {
                callback.onFailure(this, e);
                return;
            }
            callback.onResponse(this, response);
        }

        @Override
        public synchronized boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<User> clone() {
            return new SessionCall(session);
        }

        @Override
        public Request request() {
            return new Request.Builder()
                    .url("https://api.twitter.com/1.1/account/verify_credentials.json").build();
        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }
    }
}
