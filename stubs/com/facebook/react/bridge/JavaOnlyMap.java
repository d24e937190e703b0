// Stand-in for React Native's JavaOnlyMap: a ReadableMap/WritableMap held in plain Java (numbers as
// Double, as JS has them), so maps built for or by JS work without the native bridge.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class JavaOnlyMap implements WritableMap {
  private final Map<String, Object> backingMap = new LinkedHashMap<>();

  @Override
  public boolean hasKey(String name) {
    return backingMap.containsKey(name);
  }

  @Override
  public boolean isNull(String name) {
    return backingMap.get(name) == null;
  }

  @Override
  public boolean getBoolean(String name) {
    return (Boolean) backingMap.get(name);
  }

  @Override
  public double getDouble(String name) {
    return ((Number) backingMap.get(name)).doubleValue();
  }

  @Override
  public int getInt(String name) {
    return ((Number) backingMap.get(name)).intValue();
  }

  @Override
  public String getString(String name) {
    return (String) backingMap.get(name);
  }

  @Override
  public ReadableArray getArray(String name) {
    return (ReadableArray) backingMap.get(name);
  }

  @Override
  public ReadableMap getMap(String name) {
    return (ReadableMap) backingMap.get(name);
  }

  @Override
  public ReadableType getType(String name) {
    return JavaOnlyArray.typeOf(backingMap.get(name));
  }

  @Override
  public ReadableMapKeySetIterator keySetIterator() {
    final Iterator<String> keys = backingMap.keySet().iterator();
    return new ReadableMapKeySetIterator() {
      @Override
      public boolean hasNextKey() {
        return keys.hasNext();
      }

      @Override
      public String nextKey() {
        return keys.next();
      }
    };
  }

  /** Nested maps become HashMaps and nested arrays ArrayLists, as the native map gives them. */
  @Override
  public HashMap<String, Object> toHashMap() {
    HashMap<String, Object> map = new HashMap<>();
    for (Map.Entry<String, Object> entry : backingMap.entrySet()) {
      map.put(entry.getKey(), JavaOnlyArray.toPlain(entry.getValue()));
    }
    return map;
  }

  @Override
  public void putNull(String key) {
    backingMap.put(key, null);
  }

  @Override
  public void putBoolean(String key, boolean value) {
    backingMap.put(key, value);
  }

  @Override
  public void putDouble(String key, double value) {
    backingMap.put(key, value);
  }

  @Override
  public void putInt(String key, int value) {
    backingMap.put(key, (double) value);
  }

  @Override
  public void putString(String key, String value) {
    backingMap.put(key, value);
  }

  @Override
  public void putArray(String key, ReadableArray value) {
    backingMap.put(key, value);
  }

  @Override
  public void putMap(String key, ReadableMap value) {
    backingMap.put(key, value);
  }

  @Override
  public void merge(ReadableMap source) {
    ReadableMapKeySetIterator keys = source.keySetIterator();
    while (keys.hasNextKey()) {
      String key = keys.nextKey();
      backingMap.put(key, ((JavaOnlyMap) source).backingMap.get(key));
    }
  }

  @Override
  public WritableMap copy() {
    JavaOnlyMap copy = new JavaOnlyMap();
    copy.merge(this);
    return copy;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof JavaOnlyMap && backingMap.equals(((JavaOnlyMap) o).backingMap);
  }

  @Override
  public int hashCode() {
    return backingMap.hashCode();
  }

  /** JSON text, as JS would see the map. */
  @Override
  public String toString() {
    return JavaOnlyArray.json(this);
  }
}
