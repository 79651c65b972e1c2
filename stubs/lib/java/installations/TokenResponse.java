package installations;

import com.google.firebase.installations.remote.TokenResult;

/**
 * Stand-in for Firebase Installations' abstract com.google.firebase.installations.remote.TokenResult
 * under the shrunk build's name. toBuilder, which the build dropped from the copy, is the library's
 * builder filled from the getters. The copy's Builder keeps its values in fields (the build
 * folded the setters into them), so only build() is left of the library's Builder.
 */
public abstract class TokenResponse extends TokenResult {

    @Override
    public TokenResult.Builder toBuilder() {
        return TokenResult.builder()
                .setToken(getToken())
                .setTokenExpirationTimestamp(getTokenExpirationTimestamp())
                .setResponseCode(getResponseCode());
    }

    public abstract static class Builder {

        public abstract TokenResponse build();
    }
}
