// Stand-in for Play services' Task: an outcome that is already known (Tasks.forResult or
// Tasks.forException); a listener added to it is called at once.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
  public abstract boolean isComplete();

  public abstract boolean isSuccessful();

  public abstract TResult getResult();

  public abstract Exception getException();

  public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);

  public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);
}
