/*
 * Immutable token result holding the token, its expiration timestamp and a response code. equals
 * accepts any TokenResponse and compares through its getters, and hashCode mixes all three fields.
 * The nested Builder collects values and checks them before it constructs the result.
 */
package installations;

public final class TokenResult extends TokenResponse {

  public final String token;

  public final long tokenExpirationTimestamp;

  public final TokenResponse.ResponseCode responseCode;

  public TokenResult(String token, long tokenExpirationTimestamp, TokenResponse.ResponseCode responseCode) {
    this.token = token;
    this.tokenExpirationTimestamp = tokenExpirationTimestamp;
    this.responseCode = responseCode;
  }

  @Override
  public final String getToken() {
    return token;
  }

  @Override
  public final long getTokenExpirationTimestamp() {
    return tokenExpirationTimestamp;
  }

  @Override
  public final TokenResponse.ResponseCode getResponseCode() {
    return responseCode;
  }

  @Override
  public final String toString() {
    return "TokenResult{"
        + "token="
        + token
        + ", tokenExpirationTimestamp="
        + tokenExpirationTimestamp
        + ", responseCode="
        + responseCode
        + "}";
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TokenResponse) {
      TokenResponse that = (TokenResponse) o;
      return (this.token == null
              ? that.getToken() == null
              : this.token.equals(that.getToken()))
          && this.tokenExpirationTimestamp == that.getTokenExpirationTimestamp()
          && (this.responseCode == null
              ? that.getResponseCode() == null
              : this.responseCode.equals(that.getResponseCode()));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (token == null) ? 0 : token.hashCode();
    h$ *= 1000003;
    // Folds the 64-bit timestamp into 32 bits by XOR of its high and low halves, as Long.hashCode
    // does.
    h$ ^= (int) ((tokenExpirationTimestamp >>> 32) ^ tokenExpirationTimestamp);
    h$ *= 1000003;
    h$ ^= (responseCode == null) ? 0 : responseCode.hashCode();
    return h$;
  }

  public static final class Builder extends TokenResponse.Builder {

    public String token;
    /**
     * Boxed so that null can mark a timestamp that was never set.
     */
    public Long tokenExpirationTimestamp;
    public TokenResponse.ResponseCode responseCode;

    @Override
    public final TokenResult build() {
      // Only the timestamp is required, so token and responseCode may stay null. For example, a
      // builder with only a token set throws "Missing required properties:
      // tokenExpirationTimestamp".
      String missing = "";
      if (this.tokenExpirationTimestamp == null) {
        missing += " tokenExpirationTimestamp";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new TokenResult(this.token, this.tokenExpirationTimestamp, this.responseCode);
    }

  }

}
