/*
 * Keeps an ordered list of proto messages that is loaded lazily from the "SendAppEvents" default
 * pref and written back after each change. On first access, load() splits the stored string on
 * newlines and decodes each Base64 line through SyncScheduler.decodeEvent, skipping lines that
 * fail. Each List method calls load() first. Each mutating method then calls save(), which
 * rewrites the whole list. The adding methods call trimToLimit before saving, so the stored list
 * holds at most 32 events. Reads are served from the in-memory list.
 */
package ad.interstitial;

import android.util.Base64;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import proto.MessageParser;
import proto.ProtoMessage;
import common.AppBrainPrefs;
import common.Logger;
import common.Preferences;
import common.PreferencesEditor;

/**
 * List of events that gets persisted as a shared pref after every modification.
 */
public final class EventList implements List<ProtoMessage> {
  /**
   * Null until the first load(); after that it is the in-memory copy that the pref mirrors.
   */
  public ArrayList<ProtoMessage> events;
  /**
   * Decodes each stored Base64 line back into a message.
   */
  public final MessageParser protoFactory;

  public EventList(MessageParser protoFactory) {
    this.protoFactory = protoFactory;
  }

  /**
   * Only the first call reads the pref; once events is non-null, later calls return at once, so
   * the pref is not read again.
   */
  public void load() {
    if (events == null) {
      events = new ArrayList<ProtoMessage>();
      EventPrefs eventPrefs = ConfigHolder.sharedConfig;
      String preflist = Preferences.of(AppBrainPrefs.instance.defaultPrefs)
          .getString("SendAppEvents", "");
      // An empty pref splits into one empty string, for which decodeEvent returns null, so an
      // empty list loads.
      for (String appEvent : preflist.split("\n")) {
        ProtoMessage event = SyncScheduler.decodeEvent(protoFactory, appEvent);
        if (event != null) {
          events.add(event);
        }
      }
      // Stored data is trimmed too: 40 stored lines load as the last 32.
      trimToLimit("init");
    }
  }

  @Override
  public void add(int index, ProtoMessage object) {
    load();
    // trimToLimit removes from index 0 after the insert, so on a full list add(0, x) gives 33
    // events and then drops x itself.
    events.add(index, object);
    trimToLimit("add_index");
    save();
  }

  @Override
  public boolean addAll(int index, Collection<? extends ProtoMessage> collection) {
    load();
    // ArrayList.addAll returns false for an empty collection, and then nothing is trimmed or
    // saved.
    if (events.addAll(index, collection)) {
      trimToLimit("addAll");
      save();
      return true;
    }
    return false;
  }

  /**
   * Acts only above 32 events, logs the size with the caller's tag and drops the oldest events
   * until 32 are left.
   */
  public void trimToLimit(String tag) {
    // Example: at 35 events the size is logged and index 0 is removed three times, keeping the
    // newest 32 by position.
    if (events.size() > 32) {
      Logger.warn("Collection size was " + events.size() + ", > 32 @" + tag);
      while (events.size() > 32) {
        events.remove(0);
      }
    }
  }

  @Override
  public boolean add(ProtoMessage object) {
    load();
    // ArrayList.add returns true, so this result is true unless add throws.
    boolean result = events.add(object);
    trimToLimit("add");
    save();
    return result;
  }

  @Override
  public boolean addAll(Collection<? extends ProtoMessage> collection) {
    load();
    if (events.addAll(collection)) {
      trimToLimit("addAll");
      save();
      return true;
    }
    return false;
  }

  @Override
  public void clear() {
    load();
    events.clear();
    save();
  }

  @Override
  public boolean contains(Object object) {
    load();
    return events.contains(object);
  }

  @Override
  public boolean containsAll(Collection<?> collection) {
    load();
    return events.containsAll(collection);
  }

  public void save() {
    StringBuilder builder = new StringBuilder();
    // NO_WRAP keeps each Base64 string free of line breaks, so the newline separator stays
    // unambiguous when load() splits.
    for (ProtoMessage event : events) {
      if (builder.length() > 0) {
        builder.append("\n");
      }
      builder.append(Base64.encodeToString(event.toBytes(), Base64.NO_WRAP));
    }
    // An empty list stores "", which load() reads back as an empty list.
    String value = builder.toString();
    EventPrefs eventPrefs = ConfigHolder.sharedConfig;
    PreferencesEditor prefsEditor =
        new PreferencesEditor(Preferences.of(AppBrainPrefs.instance.defaultPrefs));
    prefsEditor.putString("SendAppEvents", value);
    AppBrainPrefs.applyEdits(prefsEditor);
  }

  @Override
  public ProtoMessage get(int index) {
    load();
    return events.get(index);
  }

  @Override
  public int indexOf(Object object) {
    load();
    return events.indexOf(object);
  }

  @Override
  public boolean isEmpty() {
    load();
    return events.isEmpty();
  }

  @Override
  public Iterator<ProtoMessage> iterator() {
    load();
    return events.iterator();
  }

  @Override
  public int lastIndexOf(Object object) {
    load();
    return events.lastIndexOf(object);
  }

  @Override
  public ListIterator<ProtoMessage> listIterator() {
    load();
    return events.listIterator();
  }

  @Override
  public ListIterator<ProtoMessage> listIterator(int index) {
    load();
    return events.listIterator(index);
  }

  @Override
  public ProtoMessage remove(int location) {
    load();
    // An out-of-range index throws before save(), so the pref is left unchanged.
    ProtoMessage result = events.remove(location);
    save();
    return result;
  }

  @Override
  public boolean remove(Object object) {
    load();
    // Saves only when an element was actually removed.
    if (events.remove(object)) {
      save();
      return true;
    }
    return false;
  }

  @Override
  public boolean removeAll(Collection<?> collection) {
    load();
    if (events.removeAll(collection)) {
      save();
      return true;
    }
    return false;
  }

  @Override
  public boolean retainAll(Collection<?> collection) {
    load();
    if (events.retainAll(collection)) {
      save();
      return true;
    }
    return false;
  }

  @Override
  public ProtoMessage set(int location, ProtoMessage object) {
    load();
    // No trim is needed here because set keeps the size the same.
    ProtoMessage result = events.set(location, object);
    save();
    return result;
  }

  @Override
  public int size() {
    load();
    return events.size();
  }

  @Override
  public List<ProtoMessage> subList(int start, int end) {
    load();
    return events.subList(start, end);
  }

  @Override
  public Object[] toArray() {
    load();
    return events.toArray();
  }

  @Override
  public <T> T[] toArray(T[] array) {
    load();
    return events.toArray(array);
  }
}
