package com.renvozo.library.account.open;

/**
 * What a third-party sign-in hands back: its token, refresh token, expiry (seconds) and, for YY,
 * the user id. Platforms that pack more into the token override getAccessToken.
 */
public class PlatformToken {
    private String accessToken;
    private String refreshToken;
    private String expiresIn;
    private String yyUid;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getYyUid() {
        return yyUid;
    }

    public void setYyUid(String yyUid) {
        this.yyUid = yyUid;
    }
}
