package app.billing;

/**
 * Immutable holder whose token is copied once from a Builder, and callers set the Builder's field
 * directly.
 */
public final class TokenHolder {
    public final String token;

    public TokenHolder(Builder builder) {
        this.token = builder.token;
    }

    public static final class Builder {
        public String token;
        public Builder() {
        }
    }
}
