// Stand-in for the analytics component type asked for by class (provider lookup key).
package z1;

public interface ContentCommitCallback {
}
