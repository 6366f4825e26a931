package puff.upload;

public final class ParsedToken {
    /**
     * Callers compare against EMPTY by reference to detect an invalid token.
     */
    public static ParsedToken EMPTY = new ParsedToken("", "", "");

    public final String token;

    public ParsedToken(String returnUrl, String token, String algorithm) {
        this.token = token;
    }

    @Override
    public String toString() {
        return token;
    }
}
