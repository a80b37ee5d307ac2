/*
 * Keeps one instance per subclass in a static map, creating it reflectively on first request under
 * a class-wide lock so later calls return the same object.
 */
package app.core.task.exec.pool.cache;

import java.util.HashMap;
import java.util.Map;

public abstract class Singleton {
   //This is our instance registry.
   public static final class InstanceRegistry {
      public static Map<Class<? extends Singleton>, Singleton> instances = new HashMap<>();

      public static Map getInstances() {
         return instances;
      }
   }

   public static synchronized <E extends Singleton> Singleton getInstance(Class<E> type) {
      if (InstanceRegistry.getInstances().containsKey(type)) {
         return (Singleton) InstanceRegistry.getInstances().get(type);
      } else {
         Singleton singleton = null;
         try {
            // Needs an accessible no-argument constructor; if access or instantiation fails, null
            // is returned and nothing is stored, so the next call tries again.
            singleton = type.newInstance();
            InstanceRegistry.getInstances().put(type, singleton);
         } catch (IllegalAccessException e) {
            e.printStackTrace();
         } catch (InstantiationException e) {
            e.printStackTrace();
         }
         return singleton;
      }
   }

}
