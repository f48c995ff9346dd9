// Stand-in for the measurement service's flag table.
package app.banner;

public final class Flags {
    public static final FlagValue RECORD_BEFORE_CANCEL = new FlagValue("record_before_cancel", Boolean.FALSE, new AdFrequencyPolicy(0));
    public static final FlagValue TRIGGER_REGISTRATION = new FlagValue("trigger_registration", Boolean.TRUE, new BannerAdapter(0));
    public static final FlagValue TRIGGER_URI_TTL = new FlagValue("trigger_uri_ttl", Long.valueOf(86400000L), null);
    public static final FlagValue QUEUE_TTL = new FlagValue("queue_ttl", Long.valueOf(28L * 86400000L), null);
    public static final FlagValue UPLOAD_DELAY = new FlagValue("upload_delay", Long.valueOf(3600000L), null);
}
