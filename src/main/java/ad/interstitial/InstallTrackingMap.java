/*
 * Maps non-empty string keys to proto messages, mirrored in the "InstallTrackingMap" default pref.
 * On first use, load() parses lines made of a key, a space and a Base64 message. Each Map method
 * calls load() first, and clear, put, putAll and remove then rewrite the whole pref through
 * save(). No size limit applies.
 */
package ad.interstitial;

import android.util.Base64;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import proto.MessageParser;
import proto.ProtoMessage;
import common.AppBrainPrefs;
import common.Preferences;
import common.PreferencesEditor;

/**
 * Map of install tracking events, persisted as a shared pref after every modification.
 */
public final class InstallTrackingMap implements Map<String, ProtoMessage> {
  public final MessageParser protoFactory;
  /**
   * Null until the first load(); afterwards it is the live map that save() serializes.
   */
  public HashMap<String, ProtoMessage> entries;

  public InstallTrackingMap(MessageParser protoFactory) {
    this.protoFactory = protoFactory;
  }

  public void load() {
    if (entries == null) {
      entries = new HashMap<String, ProtoMessage>();
      EventPrefs eventPrefs = ConfigHolder.sharedConfig;
      String value = Preferences.of(AppBrainPrefs.instance.defaultPrefs)
          .getString("InstallTrackingMap", "");
      for (String line : value.split("\n")) {
        // The limit of 2 splits at the first space only, so a key containing a space or newline
        // would not read back as written.
        String[] split = line.split(" ", 2);
        if (split.length == 2) {
          String placement = split[0];
          ProtoMessage event = SyncScheduler.decodeEvent(protoFactory, split[1]);
          // Lines with an empty key or an undecodable message are dropped; for a repeated key, the
          // later line wins.
          if (placement.length() > 0 && event != null) {
            entries.put(split[0], event);
          }
        }
      }
    }
  }

  public void save() {
    StringBuilder builder = new StringBuilder();
    // Follows HashMap iteration order, so the line order in the pref can change between saves;
    // load() does not depend on that order.
    for (Map.Entry<String, ProtoMessage> entry : entries.entrySet()) {
      if (builder.length() > 0) {
        builder.append("\n");
      }
      builder.append(entry.getKey()).append(" ")
          .append(Base64.encodeToString(entry.getValue().toBytes(), Base64.NO_WRAP));
    }
    String value = builder.toString();
    EventPrefs eventPrefs = ConfigHolder.sharedConfig;
    PreferencesEditor prefsEditor =
        new PreferencesEditor(Preferences.of(AppBrainPrefs.instance.defaultPrefs));
    prefsEditor.putString("InstallTrackingMap", value);
    AppBrainPrefs.applyEdits(prefsEditor);
  }

  @Override
  public void clear() {
    load();
    entries.clear();
    save();
  }

  @Override
  public boolean containsKey(Object placement) {
    load();
    return entries.containsKey(placement);
  }

  @Override
  public boolean containsValue(Object value) {
    load();
    return entries.containsValue(value);
  }

  @Override
  public Set<Entry<String, ProtoMessage>> entrySet() {
    load();
    return entries.entrySet();
  }

  @Override
  public ProtoMessage get(Object placement) {
    load();
    return entries.get(placement);
  }

  @Override
  public boolean isEmpty() {
    load();
    return entries.isEmpty();
  }

  @Override
  public Set<String> keySet() {
    load();
    return entries.keySet();
  }

  @Override
  public ProtoMessage put(String placement, ProtoMessage event) {
    load();
    ProtoMessage old = entries.put(placement, event);
    save();
    return old;
  }

  @Override
  public void putAll(Map<? extends String, ? extends ProtoMessage> map) {
    load();
    // Saves even when the given map is empty.
    entries.putAll(map);
    save();
  }

  @Override
  public ProtoMessage remove(Object placement) {
    load();
    // Saves even when the key was absent.
    ProtoMessage old = entries.remove(placement);
    save();
    return old;
  }

  @Override
  public int size() {
    load();
    return entries.size();
  }

  @Override
  public Collection<ProtoMessage> values() {
    load();
    return entries.values();
  }
}
