/*
 * Static holder for a shared YoYo animation handle and a timestamp taken when the class first
 * loads.
 */
package app.notify;

import android.annotation.SuppressLint;

import com.daimajia.androidanimations.library.YoYo;

@SuppressLint("StaticFieldLeak")
public final class AnimationHolder {
  public static final AnimationHolder instance = null;
  public static long startTime = System.currentTimeMillis();
  public static YoYo.YoYoString animator;
}
