/*
 * Makes reflective members accessible: makeAccessible first writes true into AccessibleObject's
 * override field through the Unsafe instance, and calls setAccessible only when that fails,
 * wrapping a SecurityException in a JsonIOException. Unsafe and the field are looked up once, when
 * the class loads, and if either is null every call goes to setAccessible.
 */
package reflect.access;

import com.google.gson.JsonIOException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * From Java 9 on, sets AccessibleObject's override flag through sun.misc.Unsafe, which the module
 * checks do not stop; where that flag can't be reached, falls back to setAccessible.
 */
public class Java9AccessibleHelper extends AccessibleHelper {
  private static final Object unsafe = findUnsafe();
  private static final Field overrideField = findOverrideField();

  public Java9AccessibleHelper() {}

  @Override
  public void makeAccessible(AccessibleObject ao) {
    if (setOverride(ao)) {
      return;
    }
    try {
      ao.setAccessible(true);
    } catch (SecurityException e) {
      throw new JsonIOException("Could not make " + ao + " accessible", e);
    }
  }

  private static boolean setOverride(AccessibleObject ao) {
    if (unsafe == null || overrideField == null) {
      return false;
    }
    try {
      Class<?> unsafeClass = unsafe.getClass();
      Method offsetOf = unsafeClass.getMethod("objectFieldOffset", Field.class);
      // Both Unsafe methods are reached only through reflection and the offset is looked up again
      // on each call, so any failure here just returns false and lets makeAccessible fall back.
      long offset = (Long) offsetOf.invoke(unsafe, overrideField);
      Method putBoolean = unsafeClass.getMethod("putBoolean", Object.class, long.class, boolean.class);
      putBoolean.invoke(unsafe, ao, offset, true);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  private static Object findUnsafe() {
    try {
      Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
      field.setAccessible(true);
      return field.get(null);
    } catch (Exception e) {
      return null;
    }
  }

  private static Field findOverrideField() {
    try {
      // Null when the running library has no such field, which turns the Unsafe path off.
      return AccessibleObject.class.getDeclaredField("override");
    } catch (NoSuchFieldException e) {
      return null;
    }
  }
}
