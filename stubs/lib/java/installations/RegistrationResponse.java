package installations;

import com.google.firebase.installations.remote.InstallationResponse;

/**
 * Stand-in for Firebase Installations' abstract
 * com.google.firebase.installations.remote.InstallationResponse under the shrunk build's name.
 * toBuilder, which the build dropped from the copy, is the library's builder filled from the
 * getters.
 */
public abstract class RegistrationResponse extends InstallationResponse {

    @Override
    public InstallationResponse.Builder toBuilder() {
        return InstallationResponse.builder()
                .setUri(getUri())
                .setFid(getFid())
                .setRefreshToken(getRefreshToken())
                .setAuthToken(getAuthToken())
                .setResponseCode(getResponseCode());
    }
}
