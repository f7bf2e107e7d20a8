package reflect.access;

import com.google.gson.internal.JavaVersion;

import java.lang.reflect.AccessibleObject;

/**
 * A helper class to abstract out the Java version-specific functionality for making object as accessible.
 */
public abstract class AccessibleHelper {
  /**
   * Chosen once when the class loads, from a version check against 9. All callers share this one
   * instance.
   */
  public static final AccessibleHelper instance = JavaVersion.getMajorJavaVersion() >= 9 ? new Java9AccessibleHelper() : new PreJava9AccessibleHelper();

  public AccessibleHelper() {}

  public abstract void makeAccessible(AccessibleObject ao);
}
