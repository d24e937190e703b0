// Stand-in for Play services' OnFailureListener (the Tasks library is not in the build).
package com.google.android.gms.tasks;

public interface OnFailureListener {
  void onFailure(Exception e);
}
