// Stand-in for the house-ad library's offer settings message (minimum interval and probability).
package proto;

public class AdSettings extends ProtoMessage {
    public static final AdSettings defaultInstance = new AdSettings();

    public int bitField;
    public long minIntervalMillis;
    public double probability;
}
