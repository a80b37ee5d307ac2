/*
 * Hands out one query object per thread, built by the subclass's createQuery and keyed by thread
 * id in a SparseArray of weak references. getQuery reuses a live query for the calling thread and
 * restores its parameters from the pool's initial array, or builds a new one once the old one has
 * been collected. All cache access is synchronized on queryCache, and evictCleared drops entries
 * whose queries are gone. copyParameters resets a query in place when the caller owns it and
 * otherwise fetches the caller's own.
 */
package device.info.query.base;

import android.util.SparseArray;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.greendao.AbstractDao;

import java.lang.ref.WeakReference;

public abstract 
class QueryPool<T, Q extends AbstractQuery<T>> 
{
  public final 
  String sql;

  /**
   * Initial values copied into each reused query; the copy uses this array's length, so every
   * query's array must be at least as long.
   */
  public final 
  String[] parameters;

  /**
   * Weak references let an unused query be garbage collected; its entry then holds an empty
   * reference until evictCleared removes it or a new put replaces it.
   */
  public final 
  SparseArray<WeakReference<Q>> queryCache;

  public final 
  AbstractDao<T, ?> dao;

  public 
  QueryPool(final 
  AbstractDao<T, ?> dao, final 
  String sql, final 
  String[] initialValues) 
  {
    this.dao = dao;
    this.sql = sql;
    parameters = initialValues;
    queryCache = new 
    SparseArray<>();
  }

  public abstract 
  Q createQuery();

  public 
  Q getQuery() 
  {
    
    int currentThreadId;

    {
      // myTid gives the kernel thread id; if it is 0 the Java thread id is used instead, and a
      // value outside the int range throws RuntimeException.
      currentThreadId = android.os.Process.myTid();
      
      if (currentThreadId == 0) 
      {
        
        final 
        long tid = Thread.currentThread().getId();

        if (tid < 0 || tid > Integer.MAX_VALUE) 
        {
          throw new 
          RuntimeException(HexDecryptUtils.decrypt(new byte[]{}, 248) + tid);
        }

        currentThreadId = (int) tid;
      }
    }

    synchronized (queryCache) 
    {

      final 
      WeakReference<Q> queryRef = queryCache.get(currentThreadId);
      Q query = queryRef != null ? queryRef.get() : null;
      if (query == null) 
      {

        // Evicting before inserting keeps cleared references from piling up as threads come and
        // go.
        evictCleared();
        query = createQuery();
        queryCache.put(currentThreadId, new 
        WeakReference<Q>(query));
      } 
      
      else // not garbage collected
      {
        // Reset values
        System.arraycopy(parameters, 0, query.parameters, 0, parameters.length);
      }
      
      return query;
    }
  }

  public 
  Q copyParameters(Q query) 
  {
    if (Thread.currentThread() == query.ownerThread) 
    {
      // Same thread: reuse the query with the initial parameter values
      System.arraycopy(parameters, 0, query.parameters, 0, parameters.length);
      return query;
    }

    else 
    {
      return getQuery();
    }
  }

  public 
  void evictCleared() 
  {
    synchronized (queryCache) 
    {
      // Walking from the end means removing entry i does not shift the entries still to be
      // visited.
      for (int i = queryCache.size() - 1; i >= 0; i--) 
      {

        final 
        WeakReference<Q> queryRef = queryCache.valueAt(i);
        if (queryRef.get() == null) 
        {

          queryCache.remove(queryCache.keyAt(i));
        }
      }
    }
  }

}
