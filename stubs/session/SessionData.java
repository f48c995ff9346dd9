// Stand-in for the house-ad library's stored session data that a Session is built from.
package session;

public final class SessionData {
}
