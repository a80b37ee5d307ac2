package app.core.analytics;

import java.util.HashMap;

/**
 * Every method throws NullPointerException, so subclasses must override all three.
 */
public class AbstractAnalytics {

   public String getEventName() {
      throw null;
   }

   public int getType() {
      throw null;
   }

   public void report(HashMap<String,String> map) {
      throw null;
   }

}
