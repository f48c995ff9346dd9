// Stand-in for the analytics runtime's flag value holder (a number and an on/off switch).
package model;

public final class ValueHolder {
    public int value;
    public boolean enabled;
}
