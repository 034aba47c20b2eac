/*
 * Keeps one static, mutable timestamp that any code may read or overwrite.
 */
package app.login;

public final class AuthClock {
    public static long lastCheckedAt;
}
