// Stand-in for Play services' OnSuccessListener (the Tasks library is not in the build).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
  void onSuccess(TResult result);
}
