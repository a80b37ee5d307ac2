/*
 * Extends the base query with two reserved parameter slots, limitIndex and offsetIndex, which only
 * setLimit and setOffset may write. Every bind path goes through bindParameter, which rejects
 * either reserved index and then defers to the base bind with its thread check. A slot index of -1
 * marks that slot as absent.
 */
package device.info.query.base;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.greendao.AbstractDao;

import java.util.Date;

public abstract 
class IndexedQuery<T> extends 
AbstractQuery<T> 
{
  public final 
  int offsetIndex;

  public final 
  int limitIndex;

  public 
  IndexedQuery(final 
  AbstractDao<T, ?> dao, final 
  String sql, final 
  String[] initialValues, final 
  int limitIndex, final 
  int offsetIndex) 
  {
    super(dao, sql, initialValues);

    this.offsetIndex = offsetIndex;
    this.limitIndex = limitIndex;
  }

  @Override
  public 
  AbstractQuery bind(final 
  int parameterIndex, final 
  Object parameter) 
  {
    return bindParameter(parameterIndex, parameter);
  }

  public 
  IndexedQuery<T> bindBoolean(final 
  int parameterIndex, final 
  Boolean parameter) 
  {
    // true becomes Integer 1 and is stored as "1", false as "0", and null stays null.
    return bindParameter(parameterIndex, parameter == null ? null : (parameter ? 1 : 0));
  }

  public 
  IndexedQuery<T> bindDate(final 
  int parameterIndex, final 
  Date parameter) 
  {
    // getTime gives milliseconds since the epoch, so a Date is stored as a decimal long string.
    return bindParameter(parameterIndex, parameter == null ? null : parameter.getTime());
  }

  public 
  void setOffset(final 
  int offset) 
  {
    checkThread();
    // -1 means the SQL has no offset slot; the call then throws IllegalStateException instead of
    // writing anywhere.
    if (offsetIndex != -1) 
    {
      parameters[offsetIndex] = Integer.toString(offset);
    }

    else 
    {
      throw new 
      IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 101));
    }
  }

  public 
  IndexedQuery<T> bindParameter(final 
  int parameterIndex, final 
  Object parameter) 
  {
    // Negative indices skip the reserved-slot test, so a slot of -1 never blocks a bind; with
    // limitIndex 2, bindParameter(2, x) throws IllegalArgumentException.
    if (parameterIndex >= 0 && (parameterIndex == limitIndex || parameterIndex == offsetIndex)) 
    {
      throw new 
      IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 189) + parameterIndex);
    }

    // super.bind returns this, so the cast yields this same IndexedQuery.
    return (IndexedQuery) super.bind(parameterIndex, parameter);
  }

  /**
   * Sets the value at the limit position; throws if the query has no limit position.
   */
  public 
  void setLimit(final 
  int limit) 
  {
    checkThread();
    if (limitIndex != -1) 
    {
      // The limit is stored as a decimal string, so 10 becomes "10".
      parameters[limitIndex] = Integer.toString(limit);
    }

    else 
    {
      throw new 
      IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 28));
    }
  }

}
