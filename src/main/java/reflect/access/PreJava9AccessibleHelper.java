package reflect.access;

import java.lang.reflect.AccessibleObject;

/**
 * Before Java 9, setAccessible is enough to open any member.
 */
public class PreJava9AccessibleHelper extends AccessibleHelper {

  public PreJava9AccessibleHelper() {}

  @Override
  public void makeAccessible(AccessibleObject ao) {
    ao.setAccessible(true);
  }
}
