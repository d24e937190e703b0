// Stand-in for React Native's uimanager Event: a view event for JS, sent by dispatch.
package com.facebook.react.uimanager.events;

public abstract class Event<T extends Event> {
  private final int mViewTag;

  protected Event(int viewTag) {
    mViewTag = viewTag;
  }

  public final int getViewTag() {
    return mViewTag;
  }

  public abstract String getEventName();

  public void dispatch(RCTEventEmitter rctEventEmitter) {}
}
