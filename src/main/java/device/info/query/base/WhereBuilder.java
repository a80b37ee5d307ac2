/*
 * Collects WHERE conditions for one DAO and writes them into SQL. addConditions checks each
 * condition and appends it to the list. appendConditions later writes every stored condition into
 * a StringBuilder, with a separator string between them, gathering their bound values in order.
 * combine merges two or more conditions joined by an operator string into one StringCondition that
 * carries the merged SQL and values. Property conditions are checked against the DAO's property
 * array, and a property not found there raises DaoException.
 */
package device.info.query.base;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.greendao.AbstractDao;
import com.xiaomi.greendao.DaoException;
import com.xiaomi.greendao.Property;
import com.xiaomi.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class WhereBuilder<T> 
{

  public final 
  AbstractDao<T, ?> dao;

  public final 
  String tablePrefix;

  public final 
  List<WhereCondition> conditions;

  public 
  WhereBuilder(final 
  AbstractDao<T, ?> dao, final 
  String tablePrefix) 
  {
    this.dao = dao;
    this.tablePrefix = tablePrefix;
    conditions = new 
    ArrayList<>();
  }

  public 
  WhereCondition combine(final
  String op, final 
  WhereCondition cond1, final 
  WhereCondition cond2,
  final 
  WhereCondition... condMore) 
  {
    // The SQL starts from a decoded prefix and is closed with ')' below; the conditions are
    // written using this builder's tablePrefix field.
    final 
    StringBuilder sqlBuilder = new 
    StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 27));

    final 
    List<Object> combinedValues = new 
    ArrayList<>();
    // Each appendCondition both writes SQL and adds that condition's values, so the values follow
    // SQL order: cond1, then cond2, then condMore in turn.
    appendCondition(sqlBuilder, combinedValues, cond1);
    sqlBuilder.append(op);
    appendCondition(sqlBuilder, combinedValues, cond2);
    for (WhereCondition cond : condMore) 
    {
      sqlBuilder.append(op);
      appendCondition(sqlBuilder, combinedValues, cond);
    }
    
    sqlBuilder.append(')');
    return new 
    WhereCondition.StringCondition(sqlBuilder.toString(), combinedValues.toArray());
  }

  public 
  void checkProperty(Property property) 
  {
    // With a null dao no check is made, so any property passes.
    if (dao != null) 
    {
      Property[] properties = dao.getProperties();
      boolean found = false;
      for (Property daoProperty : properties) {
        // The comparison is by identity: the property must be the very object the DAO returns, not
        // merely an equal one.
        if (property == daoProperty) 
        {
          found = true;
          break;
        }
      }
      
      if (!found) 
      {
        throw new 
        DaoException(Base64DecryptUtils.decrypt(new byte[]{}, 18) + property.c + HexDecryptUtils.decrypt(new byte[]{}, 78)
            + dao);
      }
    }
  }

  public 
  void checkCondition(WhereCondition whereCondition) 
  {
    // Only PropertyCondition is checked; other condition types are accepted as they are.
    if (whereCondition instanceof WhereCondition.PropertyCondition) {
      checkProperty(((WhereCondition.PropertyCondition) whereCondition).d);
    }
  }

  public 
  void addConditions(final 
  WhereCondition cond1, final 
  WhereCondition... condMore) 
  {
    // Each condition is checked before it is added, so a bad one throws without being stored, but
    // conditions added earlier in the same call stay in the list.
    checkCondition(cond1);
    conditions.add(cond1);
    for (final 
    WhereCondition cond : condMore) 
    {
      checkCondition(cond);
      conditions.add(cond);
    }
  }

  public 
  void appendConditions(final 
  StringBuilder builder, final 
  String tablePrefix, 
  final 
  List<Object> values) 
  {
    // The tablePrefix argument is used here instead of the field, unlike appendCondition; an empty
    // list writes nothing.
    final 
    ListIterator<WhereCondition> iterator = conditions.listIterator();
    while (iterator.hasNext()) 
    {
      // hasPrevious is false only before the first next, so a separator goes between conditions
      // and never before the first; three conditions give two separators.
      if (iterator.hasPrevious()) 
      {
        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 84));
      }

      
      final 
      WhereCondition condition = iterator.next();
      
      condition.a(builder, tablePrefix);
      condition.a(values);
    }
  }

  public 
  void appendCondition(final 
  StringBuilder builder, final 
  List<Object> values,
  final 
  WhereCondition condition) 
  {
    checkCondition(condition);
    condition.a(builder, tablePrefix);
    condition.a(values);
  }

  public 
  boolean isEmpty() 
  {
    return conditions.isEmpty();
  }

}
