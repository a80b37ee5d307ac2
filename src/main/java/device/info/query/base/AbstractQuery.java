/*
 * Holds the shared state of a query bound to one DAO: the SQL text, a mutable array of string
 * parameters, and the thread that built it. bind runs checkThread first, so only the creating
 * thread may change the array. Values are stored as their toString form and null stays null;
 * toStringArray converts an object array the same way.
 */
package device.info.query.base;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.greendao.AbstractDao;
import com.xiaomi.greendao.DaoException;
import com.xiaomi.greendao.InternalQueryDaoAccess;

/** Base class for type safe queries. */
public abstract class AbstractQuery<T> 
{
  public final 
  AbstractDao<T, ?> dao;

  public final 
  InternalQueryDaoAccess<T> internalAccess;

  public final 
  String sql;

  public final 
  String[] parameters;

  public final 
  Thread ownerThread;

  public 
  AbstractQuery(final 
  AbstractDao<T, ?> dao, final 
  String sql, final 
  String[] initialValues) 
  {
    this.dao = dao;
    internalAccess = new 
    InternalQueryDaoAccess<>(dao);

    this.sql = sql;
    // The caller's array is stored itself, not a copy, so later binds write into that same array.
    parameters = initialValues;
    
    // Captured at construction, so the query belongs to whichever thread ran the constructor and
    // checkThread compares against it.
    ownerThread = 
    Thread.currentThread();
  }

  public static 
  String[] toStringArray(final 
  Object[] values) 
  {
    final 
    int length = values.length;
    
    final 
    String[] strings = new String[length];
    for (int i = 0; i < length; i++) 
    {
      final 
      Object value = values[i];

      if (value != null) {
        strings[i] = 
        value.toString();
      }

      else 
      {
        strings[i] = null;
      }
    }
    
    return strings;
  }

  public 
  AbstractQuery<T> bind(final 
  int parameterIndex, final 
  Object parameter) 
  {
    checkThread();
    if (parameter != null) {
      // parameterIndex must lie inside the array, or ArrayIndexOutOfBoundsException is thrown; for
      // example bind(1, 5) stores "5".
      parameters[parameterIndex] = parameter.toString();
    }

    else 
    {
      parameters[parameterIndex] = null;
    }
    
    return this;
  }

  public 
  void checkThread() 
  {
    if (Thread.currentThread() != ownerThread) 
    {
      throw new 
      DaoException(Base64DecryptUtils.decrypt(new byte[]{}, 118));
    }
  }

}
