/*
 * Immutable result of an installation registration holding a uri, an fid, a refresh token, an auth
 * token and a response code. Each getter returns its field unchanged. equals and hashCode compare
 * and mix all five fields, and a null field is allowed throughout.
 */
package installations;

public final class InstallationResponse extends RegistrationResponse {

  public final String uri;

  public final String fid;

  public final String refreshToken;

  public final TokenResponse authToken;

  public final RegistrationResponse.ResponseCode responseCode;

  public InstallationResponse(
      String uri, String fid, String refreshToken, TokenResponse authToken, RegistrationResponse.ResponseCode responseCode) {
    this.uri = uri;
    this.fid = fid;
    this.refreshToken = refreshToken;
    this.authToken = authToken;
    this.responseCode = responseCode;
  }

  @Override
  public final String getUri() {
    return uri;
  }

  @Override
  public final String getFid() {
    return fid;
  }

  @Override
  public final String getRefreshToken() {
    return refreshToken;
  }

  @Override
  public final TokenResponse getAuthToken() {
    return authToken;
  }

  @Override
  public final RegistrationResponse.ResponseCode getResponseCode() {
    return responseCode;
  }

  @Override
  public final String toString() {
    return "InstallationResponse{"
        + "uri="
        + uri
        + ", fid="
        + fid
        + ", refreshToken="
        + refreshToken
        + ", authToken="
        + authToken
        + ", responseCode="
        + responseCode
        + "}";
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any RegistrationResponse and compares through its getters, so this can equal a
    // different subclass that holds the same values; a null field matches only null.
    if (o instanceof RegistrationResponse) {
      RegistrationResponse that = (RegistrationResponse) o;
      return (this.uri == null
              ? that.getUri() == null
              : this.uri.equals(that.getUri()))
          && (this.fid == null
              ? that.getFid() == null
              : this.fid.equals(that.getFid()))
          && (this.refreshToken == null
              ? that.getRefreshToken() == null
              : this.refreshToken.equals(that.getRefreshToken()))
          && (this.authToken == null
              ? that.getAuthToken() == null
              : this.authToken.equals(that.getAuthToken()))
          && (this.responseCode == null
              ? that.getResponseCode() == null
              : this.responseCode.equals(that.getResponseCode()));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Starts at 1, then for each field multiplies by 1000003 and XORs in the field's hash, with
    // null adding 0. With all fields null the result is 1000003 to the fifth power, wrapped to
    // int.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (uri == null) ? 0 : uri.hashCode();
    h$ *= 1000003;
    h$ ^= (fid == null) ? 0 : fid.hashCode();
    h$ *= 1000003;
    h$ ^= (refreshToken == null) ? 0 : refreshToken.hashCode();
    h$ *= 1000003;
    h$ ^= (authToken == null) ? 0 : authToken.hashCode();
    h$ *= 1000003;
    h$ ^= (responseCode == null) ? 0 : responseCode.hashCode();
    return h$;
  }

}
