// Stand-in for the house-ad library's remote preference update.
package messages;

import java.util.ArrayList;

import proto.ProtoMessage;

public class PrefsResponse extends ProtoMessage {
    public static final PrefsResponse DEFAULT_INSTANCE = new PrefsResponse();

    public int flags;
    public boolean clearEventPrefs;
    public boolean clearInstallPrefs;
    public boolean settingsReloaded;
    public ArrayList<PrefEntry> eventPrefs = new ArrayList<>();
    public ArrayList<PrefEntry> installPrefs = new ArrayList<>();
}
