/*
 * Placeholder analytics result type; each of its methods throws NullPointerException when called.
 */
package app.core.analytics;

import java.util.HashMap;

public class AbstractAnalytics {

   public String getMessage() {
      throw null;
   }

   public int getType() {
      throw null;
   }

   public void setResult(HashMap<String,String> map) {
      throw null;
   }

}
