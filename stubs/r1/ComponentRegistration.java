// Stand-in for the Firebase component type collected as a set (heartbeat consumers).
package r1;

public interface ComponentRegistration {
}
