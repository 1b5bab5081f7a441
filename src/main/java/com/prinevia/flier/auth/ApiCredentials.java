package com.prinevia.flier.auth;

/** An API key and its secret, sent with every request. */
public interface ApiCredentials {
    String getKey();

    String getSecret();
}
