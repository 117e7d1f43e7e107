package com.gallabex.util;

import com.gallabex.time.DateTimeTypeHelper;
import com.gallabex.time.I18NDate;
import com.gallabex.time.I18NDateMinute;
import com.gallabex.time.I18NDateSecond;
import com.gallabex.time.I18NMinute;
import com.gallabex.time.I18NMonth;
import com.gallabex.time.I18NTemporal;
import com.gallabex.time.I18NTimestamp;
import com.gallabex.time.TimeFormatter;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.sql.Time;
import java.text.ParseException;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.StringJoiner;
import java.util.StringTokenizer;
import java.util.UUID;

/**
 * Class with functions for dealing with the conversion and formatting of specific standard types,
 * e.g. for dates with controlled time zones and java.math.BigDecimal.
 */
public class TypeHelper {
  private static final TypeHelper INSTANCE = new TypeHelper();

  public static TypeHelper getInstance() {
    return INSTANCE;
  }

  /**
   * Values that can occur for true, of regular cases. This is also the result when boolean is exported via string.
   * See also {@link #toBoolean(Object)}.
   */
  public static final String DEFAULT_STRING_TRUE = "1";
  /**
   * Values that can occur for false, of regular cases. This is also the result when boolean is exported via string.
   * See also {@link #toBoolean(Object)}.
   */
  public static final String DEFAULT_STRING_FALSE = "0";

  // ----------------------------------------------------------------------
  // Methods for dates
  // ----------------------------------------------------------------------

  public static TemporalAccessor toTemporalAccessor(Object value) throws ParseException {
    return DateTimeTypeHelper.toTemporalAccessor(value);
  }

  public static ZonedDateTime toZonedDateTime(Object value) throws ParseException, DateTimeException {
    return DateTimeTypeHelper.toZonedDateTime(value);
  }

  public static ZonedDateTime toZonedDateTime(TemporalAccessor temporalAccessor) throws DateTimeException {
    return DateTimeTypeHelper.toZonedDateTime(temporalAccessor);
  }

  public static ZonedDateTime toZonedDateTime(Date date) {
    return DateTimeTypeHelper.toZonedDateTime(date);
  }

  public static OffsetDateTime toOffsetDateTime(Object value) throws ParseException, DateTimeException {
    return DateTimeTypeHelper.toOffsetDateTime(value);
  }

  public static OffsetDateTime toOffsetDateTime(TemporalAccessor temporalAccessor) throws DateTimeException {
    return DateTimeTypeHelper.toOffsetDateTime(temporalAccessor);
  }

  public static OffsetDateTime toOffsetDateTime(Date date) {
    return DateTimeTypeHelper.toOffsetDateTime(date);
  }

  public static LocalDateTime toLocalDateTime(Object value) throws ParseException, DateTimeException {
    return DateTimeTypeHelper.toLocalDateTime(value);
  }

  public static LocalDateTime toLocalDateTime(TemporalAccessor temporalAccessor) throws DateTimeException {
    return DateTimeTypeHelper.toLocalDateTime(temporalAccessor);
  }

  public static LocalDateTime toLocalDateTime(Date date) {
    return DateTimeTypeHelper.toLocalDateTime(date);
  }

  public static LocalDate toLocalDate(Object value) throws ParseException, DateTimeException {
    return DateTimeTypeHelper.toLocalDate(value);
  }

  public static LocalDate toLocalDate(TemporalAccessor temporalAccessor) throws DateTimeException {
    return DateTimeTypeHelper.toLocalDate(temporalAccessor);
  }

  public static LocalDate toLocalDate(Date value) {
    return DateTimeTypeHelper.toLocalDate(value);
  }

  public static LocalTime toLocalTime(Object value) throws ParseException, DateTimeException {
    return DateTimeTypeHelper.toLocalTime(value);
  }

  public static LocalTime toLocalTime(TemporalAccessor temporalAccessor) throws DateTimeException {
    return DateTimeTypeHelper.toLocalTime(temporalAccessor);
  }

  public static LocalTime toLocalTime(Date value) {
    return DateTimeTypeHelper.toLocalTime(value);
  }

  /**
   * Does not do the full parsing, but only tries to determine an object of type I18NTemporal from the given object.
   *
   * @throws DateTimeException
   */
  public static I18NTemporal toI18NTemporal(Object value) throws DateTimeException {
    return DateTimeTypeHelper.toI18NTemporal(value);
  }

  public static I18NTimestamp toI18NTimestamp(Object value) throws ParseException, DateTimeException {
    return DateTimeTypeHelper.toI18NTimestamp(value);
  }

  public static I18NTimestamp toI18NTimestamp(TemporalAccessor temporalAccessor) throws DateTimeException {
    return DateTimeTypeHelper.toI18NTimestamp(temporalAccessor);
  }

  public static I18NTimestamp toI18NTimestamp(Date value) {
    return DateTimeTypeHelper.toI18NTimestamp(value);
  }

  public static I18NDateSecond toI18NDateSecond(Object value) throws ParseException, DateTimeException {
    return DateTimeTypeHelper.toI18NDateSecond(value);
  }

  public static I18NDateSecond toI18NDateSecond(TemporalAccessor temporalAccessor) throws DateTimeException {
    return DateTimeTypeHelper.toI18NDateSecond(temporalAccessor);
  }

  public static I18NDateSecond toI18NDateSecond(Date value) {
    return DateTimeTypeHelper.toI18NDateSecond(value);
  }

  public static I18NDateMinute toI18NDateMinute(Object value) throws ParseException, DateTimeException {
    return DateTimeTypeHelper.toI18NDateMinute(value);
  }

  public static I18NDateMinute toI18NDateMinute(TemporalAccessor temporalAccessor) throws DateTimeException {
    return DateTimeTypeHelper.toI18NDateMinute(temporalAccessor);
  }

  public static I18NDateMinute toI18NDateMinute(Date value) {
    return DateTimeTypeHelper.toI18NDateMinute(value);
  }

  public static I18NDate toI18NDate(Object value) throws ParseException, DateTimeException {
    return DateTimeTypeHelper.toI18NDate(value);
  }

  public static I18NDate toI18NDate(TemporalAccessor temporalAccessor) throws DateTimeException {
    return DateTimeTypeHelper.toI18NDate(temporalAccessor);
  }

  public static I18NDate toI18NDate(Date value) {
    return DateTimeTypeHelper.toI18NDate(value);
  }

  public static I18NMonth toI18NMonth(Object value) throws ParseException, DateTimeException {
    return DateTimeTypeHelper.toI18NMonth(value);
  }

  public static I18NMonth toI18NMonth(TemporalAccessor temporalAccessor) throws DateTimeException {
    return DateTimeTypeHelper.toI18NMonth(temporalAccessor);
  }

  public static I18NMonth toI18NMonth(Date value) {
    return DateTimeTypeHelper.toI18NMonth(value);
  }

  public static I18NMinute toI18NMinute(Object value) throws ParseException, DateTimeException {
    return DateTimeTypeHelper.toI18NMinute(value);
  }

  public static I18NMinute toI18NMinute(TemporalAccessor temporalAccessor) throws DateTimeException {
    return DateTimeTypeHelper.toI18NMinute(temporalAccessor);
  }

  public static I18NMinute toI18NMinute(Date value) {
    return DateTimeTypeHelper.toI18NMinute(value);
  }

  @Deprecated
  public static Date toDate(Object value) throws ParseException {
    return DateTimeTypeHelper.toDate(value);
  }

  @Deprecated
  public static Date toDate(TemporalAccessor value) {
    return DateTimeTypeHelper.toDate(value);
  }

  @Deprecated
  public static Date toDate(ZonedDateTime dateTime) {
    return DateTimeTypeHelper.toDate(dateTime);
  }

  // ----------------------------------------------------------------------
  // Methods for Numbers, BigDecimal, BigInteger
  // ----------------------------------------------------------------------

  /**
   * Converts an object into a number if this is possible. Numbers are returned unchanged. Strings are converted into
   * a BigDecimal; if that fails, whitespace is removed and a comma is replaced by a dot before trying again.
   *
   * @param value An arbitrary object
   * @return null if value is null. If a conversion was not possible, it throws a ParseException.
   */
  public static Number toNumber(Object value) throws ParseException {
    Number numberValue = null;

    // The result type depends on the input: a Number is returned as it is, a Boolean gives Integer
    // 1 or 0, and CurrencyAmount or text gives a BigDecimal. Callers must not assume one subclass.
    if (value != null) {
      if (value instanceof Number) {
        numberValue = (Number) value;
      } else if (value instanceof Boolean) {
        Boolean b = (Boolean) value;
        if (b) {
          numberValue = 1;
        } else {
          numberValue = 0;
        }
      } else if (value instanceof CurrencyAmount) {
        CurrencyAmount currencyAmount = (CurrencyAmount) value;
        numberValue = currencyAmount.getAmount();
      } else {
        String strValue = value.toString();
        if (strValue != null && strValue.length() > 0) {
          try {
            numberValue = new BigDecimal(strValue);
          } catch (Exception e) {
            // this is OK, maybe the string contains a comma
          }
          // if this did not work, try to replace the comma by a dot first
          if (numberValue == null) {
            try {
              strValue = removeWhiteSpaceForDoubleAndFloat(strValue);
              try {
                // This is the second attempt, after whitespace is removed and commas become dots.
                // "1 234,5" gives 1234.5, but "1,234.5" turns into "1.234.5" and fails.
                numberValue = new BigDecimal(strValue);
              } catch (Exception e) {
                // this is OK, we will get a ParseException below
              }
            } catch (Exception e) {
              // this is OK, we will get a ParseException below
            }
          }
          // numberValue is still null here only after both attempts failed. An empty string
          // skipped both attempts and returns null instead.
          if (numberValue == null) {
            throw new ParseException("Value '" + value + "' could not be interpreted as Number.", 0);
          }
        }
      }
    }

    return numberValue;
  }

  /**
   * Converts an object into an integer value if this is possible.
   *
   * @param value some object
   * @return an Integer value or null if value is null.
   */
  public static Integer toInteger(Object value) throws ParseException {
    Integer integerValue = null;

    if (value != null) {
      if (value instanceof Integer) {
        integerValue = (Integer) value;
      } else if (value instanceof BigDecimal) {
        BigDecimal bdValue = (BigDecimal) value;
        // HALF_UP rounds ties away from zero, so 2.5 becomes 3 and -2.5 becomes -3. When the
        // rounded value lies outside the int range, intValueExact throws ArithmeticException, not
        // ParseException. For example, 2147483647.5 rounds to 2147483648 and fails there.
        bdValue = bdValue.setScale(0, RoundingMode.HALF_UP);
        integerValue = bdValue.intValueExact();
      } else if (value instanceof Long) {
        // A Long outside the int range, such as 2147483648L, makes intValueExact throw
        // ArithmeticException.
        BigDecimal bdValue = BigDecimal.valueOf((Long) value);
        // no rounding necessary
        integerValue = bdValue.intValueExact();
      } else if (value instanceof Double) {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 stays 0.1 before rounding. NaN
        // and the infinities make it throw NumberFormatException, which reaches the caller
        // unchanged.
        BigDecimal bdValue = BigDecimal.valueOf((Double) value);
        bdValue = bdValue.setScale(0, RoundingMode.HALF_UP);
        integerValue = bdValue.intValueExact();
      } else if (value instanceof Float) {
        BigDecimal bdValue = BigDecimal.valueOf((Float) value);
        bdValue = bdValue.setScale(0, RoundingMode.HALF_UP);
        integerValue = bdValue.intValueExact();
      } else if (value instanceof BigInteger) {
        BigDecimal bdValue = new BigDecimal((BigInteger) value);
        // no rounding necessary
        integerValue = bdValue.intValueExact();
      } else if (value instanceof Boolean) {
        Boolean b = (Boolean) value;
        if (b) {
          integerValue = 1;
        } else {
          integerValue = 0;
        }
      } else if (value instanceof CurrencyAmount) {
        CurrencyAmount currencyAmount = (CurrencyAmount) value;
        BigDecimal amount = currencyAmount.getAmount();
        // The amount is rounded by the same rule, so 12.50 gives 13.
        amount = amount.setScale(0, RoundingMode.HALF_UP);
        integerValue = amount.intValueExact();
      } else {
        // Number subclasses not listed above, such as Short, Byte or AtomicInteger, arrive here
        // and are parsed from their toString text.
        String strValue = value.toString();
        // An empty string returns null rather than throwing. A string of blanks only fails both
        // attempts and throws a ParseException.
        if (strValue != null && strValue.length() > 0) {
          try {
            integerValue = Integer.valueOf(strValue);
          } catch (Exception e) {
            // this is OK, maybe the string contains whitespace
          }
          // if this did not work, try again without whitespace
          if (integerValue == null) {
            // The second attempt drops all whitespace, so "1 000" gives 1000. Text is never
            // rounded: "1.5" still ends in a ParseException.
            strValue = removeWhiteSpace(strValue);
            try {
              integerValue = Integer.valueOf(strValue);
            } catch (Exception e) {
              // this is OK
            }
          }
          if (integerValue == null) {
            throw new ParseException("Value '" + value + "' could not be interpreted as Integer.", 0);
          }
        }
      }
    }

    return integerValue;
  }

  /**
   * Converts a string with Integer values separated by a separator into a filled list (in the respective sequence).
   *
   * @param separatedNumbers The numbers separated by the separator.
   * @return List with corresponding size in the respective sequence. Note: The list needs not to be modifiable.
   * @throws NumberFormatException if one of the substrings cannot be converted into an Integer.
   */
  public static List<Integer> toIntegerList(String separatedNumbers, String separator)
      throws NumberFormatException {
    List<Integer> resultList = null;
    if (separatedNumbers != null) {
      // check for enclosing parentheses
      separatedNumbers = removeEnclosingBrackets(separatedNumbers);
      // String.split treats the separator as a regular expression, so "." or "|" must be escaped,
      // and trailing empty tokens are dropped. Blank tokens trim to empty and are skipped, so "[1,
      // ,2]" gives [1, 2].
      try {
        // Convert to Integer list and return
        String[] split = separatedNumbers.split(separator);
        resultList = new ArrayList<>(split.length);
        for (String numberStr : split) {
          numberStr = numberStr.trim();
          if (StringHelper.isNotEmpty(numberStr)) {
            // toInteger does not round text, so "1.5", or a value beyond the int range, ends in a
            // ParseException. It is rethrown below as NumberFormatException with the same message.
            Integer numberValue = toInteger(numberStr);
            resultList.add(numberValue);
          }
        }
        return resultList;
      } catch (ParseException e) {
        throw new NumberFormatException(e.getMessage());
      }
    } else {
      // A null input gives an empty ArrayList, whereas toList(int[]) returns null for null.
      resultList = new ArrayList<>();
    }
    return resultList;
  }

  /**
   * Converts a collection of Integers into an int array in the same sequence as the collection
   *
   * @param coll
   * @return <code>null</code> if the argument is null
   */
  public static int[] toIntArrayFromIntegerColl(Collection<Integer> coll) {
    int[] result = null;
    if (coll != null) {
      // since there can be null values in coll, we determine the count of non-null values and will use
      // it for the size of our new array
      int size = 0;
      // The collection is walked twice, once to count and once to copy, so it must not change
      // between the passes. An added element overflows the array and a removed one leaves trailing
      // zeros. Nulls are dropped, so positions shift: [1, null, 3] gives {1, 3}.
      for (Integer value : coll) {
        if (value != null) {
          ++size;
        }
      }
      result = new int[size];
      int idx = 0;
      for (Integer value : coll) {
        if (value != null) {
          result[idx++] = value;
        }
      }
    }
    return result;
  }

  /**
   * Converts an int-array into a list while maintaining the sequence
   *
   * @param intArray
   * @return <code>null</code> if the argument is null
   */
  public static List<Integer> toList(int[] intArray) {
    List<Integer> list = null;
    if (intArray != null) {
      list = new ArrayList<>(intArray.length);
      for (int intValue : intArray) {
        list.add(intValue);
      }
    }
    return list;
  }

  /**
   * Converts an object into a long value if this is possible. Fractional numbers are rounded half up; the result
   * must be representable as a long value.
   *
   * @param value some object
   * @return a long value or null (if value is null).
   */
  public static Long toLong(Object value) throws ParseException {
    Long longValue = null;

    if (value != null) {
      if (value instanceof Long) {
        longValue = (Long) value;
      } else if (value instanceof BigDecimal) {
        BigDecimal bdValue = (BigDecimal) value;
        // The same rounding rule as in toInteger applies: ties go away from zero. If the rounded
        // value leaves the long range, longValueExact throws ArithmeticException.
        bdValue = bdValue.setScale(0, RoundingMode.HALF_UP);
        longValue = bdValue.longValueExact();
      } else if (value instanceof Integer) {
        // we can take the int value without loss of information to long
        longValue = Long.valueOf(((Integer) value).longValue());
      } else if (value instanceof Double) {
        // NaN or an infinite Double makes BigDecimal.valueOf throw NumberFormatException. 1e19
        // converts but then fails longValueExact.
        BigDecimal bdValue = BigDecimal.valueOf((Double) value);
        bdValue = bdValue.setScale(0, RoundingMode.HALF_UP);
        longValue = bdValue.longValueExact();
      } else if (value instanceof Float) {
        BigDecimal bdValue = BigDecimal.valueOf((Float) value);
        bdValue = bdValue.setScale(0, RoundingMode.HALF_UP);
        longValue = bdValue.longValueExact();
      } else if (value instanceof BigInteger) {
        BigDecimal bdValue = new BigDecimal((BigInteger) value);
        // no rounding necessary
        longValue = bdValue.longValueExact();
      } else if (value instanceof CurrencyAmount) {
        CurrencyAmount currencyAmount = (CurrencyAmount) value;
        BigDecimal amount = currencyAmount.getAmount();
        amount = amount.setScale(0, RoundingMode.HALF_UP);
        longValue = amount.longValueExact();
      } else if (value instanceof Boolean) {
        Boolean b = (Boolean) value;
        if (b) {
          longValue = 1L;
        } else {
          longValue = 0L;
        }
      } else {
        // Short, Byte and other Number types not listed above are parsed from their text here. An
        // empty string gives null; "1.5" is not rounded and throws a ParseException.
        String strValue = value.toString();
        if (strValue != null && strValue.length() > 0) {
          try {
            longValue = Long.valueOf(strValue);
          } catch (Exception e) {
            // this is OK, maybe the string contains whitespace
          }
          // if this did not work, try again without whitespace
          if (longValue == null) {
            strValue = removeWhiteSpace(strValue);
            try {
              longValue = Long.valueOf(strValue);
            } catch (Exception e) {
              // this is OK
            }
          }
          if (longValue == null) {
            throw new ParseException("Value '" + value + "' could not be interpreted as Long.", 0);
          }
        }
      }
    }

    return longValue;
  }

  /**
   * Converts a string into a long value using {@link Long#valueOf(String)}.
   *
   * @param strValue some string value representing a numeric
   * @return a long value or null (if value is null)
   * @throws NumberFormatException if the string does not represent a long value
   */
  public static Long toLongStrict(String strValue) {
    Long longValue = null;

    if (strValue != null) {
      // There is no trimming or comma handling here. " 5" throws NumberFormatException, whereas
      // toLong(Object) would accept it.
      longValue = Long.valueOf(strValue);
    }

    return longValue;
  }

  /**
   * Converts a string with longs separated by a comma into a List.
   * <p/>
   * If the string contains parenthesis at its beginning and end (see {@link #removeEnclosingBrackets(String)}, then
   * those are removed.
   *
   * @param separatedLongValues The long values separated by a comma.
   * @return List with Longs. Note: The list does not need to be modifiable.
   * @throws NumberFormatException The NumberFormatException is thrown if one of the substrings between the comma does
   * not represent a long.
   */
  public static List<Long> toLongList(String separatedLongValues) throws NumberFormatException {
    // Whitespace around tokens is trimmed, so "(1, 2, 3)" gives [1, 2, 3].
    return toLongList(separatedLongValues, ",");
  }

  /**
   * Converts a string with longs separated by <code>separator</code> into a List.
   * <p/>
   * If the string contains parenthesis at its beginning and end (see {@link #removeEnclosingBrackets(String)}, then
   * those are removed.
   *
   * @param separatedNumbers The longs separated by the <code>separator</code>
   * @param separator        separator
   * @return List with corresponding longs, with possible empty tokens removed. Note: The list does not need to be
   * modifiable.
   * @throws NumberFormatException if one of the substrings cannot be converted by {@link #toLong(Object)}.
   */
  public static List<Long> toLongList(String separatedNumbers, String separator) throws NumberFormatException {
    List<Long> resultList = null;
    if (separatedNumbers != null) {
      try {
        separatedNumbers = removeEnclosingBrackets(separatedNumbers);
        // Convert to Long list and return
        String[] split = separatedNumbers.split(separator);
        resultList = new ArrayList<>(split.length);
        for (String numberStr : split) {
          numberStr = numberStr.trim();
          if (StringHelper.isNotEmpty(numberStr)) {
            // toLong does not round text, so "2.5" fails and is rethrown as NumberFormatException.
            // The separator is a regular expression for String.split: "," is taken literally, but
            // "|" would need escaping.
            Long numberValue = toLong(numberStr);
            resultList.add(numberValue);
          }
        }
        return resultList;
      } catch (ParseException e) {
        throw new NumberFormatException(e.getMessage());
      }
    } else {
      resultList = new ArrayList<>();
    }
    return resultList;
  }

  /**
   * Removes leading &quot;[&quot;, &quot;{&quot; or &quot;(&quot; respectively and trailing &quot;]&quot;,
   * &quot;}&quot; or &quot;)&quot; if they occur pairwise.
   *
   * @param s
   * @return
   */
  private static String removeEnclosingBrackets(String s) {
    if (s != null) {
      // check for enclosing parentheses
      if (    (s.startsWith("[") && s.endsWith("]"))
          ||  (s.startsWith("{") && s.endsWith("}"))
          ||  (s.startsWith("(") && s.endsWith(")"))
      ){
        // Opener and closer always differ, so a match needs at least two characters and substring
        // stays in bounds; "()" yields "". Only one pair is stripped: "[[1]]" becomes "[1]". A
        // mismatched pair such as "[1)" is left as it is.
        s = s.substring(1, s.length()-1);
      }
    }
    return s;
  }

  /**
   * Converts an object into a double if this is possible.
   *
   * @param value some object
   * @return a double value or null (if value is null).
   */
  public static Double toDouble(Object value) throws ParseException {
    Double doubleValue = null;

    if (value != null) {
      if (value instanceof Double) {
        doubleValue = (Double) value;
      } else if (value instanceof Number) {
        // Other numbers are widened with doubleValue, which can lose digits. A Long of
        // 9007199254740993 becomes 9007199254740992.0.
        doubleValue = ((Number) value).doubleValue();
      } else if (value instanceof Boolean) {
        Boolean b = (Boolean) value;
        if (b) {
          doubleValue = 1.0;
        } else {
          doubleValue = 0.0;
        }
      } else if (value instanceof CurrencyAmount) {
        CurrencyAmount currencyAmount = (CurrencyAmount) value;
        doubleValue = currencyAmount.getAmount().doubleValue();
      } else {
        String strValue = value.toString();
        if (strValue != null && strValue.length() > 0) {
          try {
            // Double.valueOf also accepts "NaN", "Infinity", "1e3" and a trailing "d" or "f", so
            // such input never reaches the comma fallback.
            doubleValue = Double.valueOf(strValue);
          } catch (Exception e) {
            // this is OK, maybe the string contains a comma
          }
          // if this did not work, try to replace comma by a dot
          if (doubleValue == null) {
            try {
              strValue = removeWhiteSpaceForDoubleAndFloat(strValue);
              try {
                doubleValue = Double.valueOf(strValue);
              } catch (Exception e) {
                // this is OK
              }
            } catch (Exception e) {
              // this is OK
            }
          }
          if (doubleValue == null) {
            throw new ParseException("Value '" + value + "' could not be interpreted as Double.", 0);
          }
        }
      }
    }

    return doubleValue;
  }

  public static BigDecimal toBigDecimal(BigDecimal value) {
    return value;
  }

  public static BigDecimal toBigDecimal(BigInteger value) {
    if (value != null) {
      return new BigDecimal(value);
    }
    return null;
  }

  public static BigDecimal toBigDecimal(Long value) {
    if (value != null) {
      return BigDecimal.valueOf(value);
    }
    return null;
  }

  public static BigDecimal toBigDecimal(Integer value) {
    if (value != null) {
      return BigDecimal.valueOf(value);
    }
    return null;
  }

  public static BigDecimal toBigDecimal(Short value) {
    if (value != null) {
      return BigDecimal.valueOf(value);
    }
    return null;
  }

  public static BigDecimal toBigDecimal(Double value) {
    BigDecimal bdValue = null;
    if (value != null) {
      // In order to arrive at the smallest deviation from the double value when rounding, it is important to
      // to create the BigDecimal from the string representation.
      String s = value.toString();
      try {
        bdValue = new BigDecimal(s);
      } catch (NumberFormatException e) {
        // String is not a numeric
        BigDecimal precisionFactor = BigDecimal.valueOf(100000000L); // eight digits -> leaves some space for alpha and omega (before and after comma)
        long l = Math.round(value * precisionFactor.doubleValue());
        bdValue = BigDecimal.valueOf(l);
        bdValue = bdValue.divide(precisionFactor);
      }
    }
    return bdValue;
  }

  public static BigDecimal toBigDecimal(Float value) {
    BigDecimal bdValue = null;
    if (value != null) {
      // In order to arrive at the smallest deviation from the float value when rounding, it is important to
      // to create the BigDecimal from the string representation.
      try {
        // Float.toString keeps the float's own shortest digits: 0.1f becomes 0.1. Widening to
        // double first would give 0.10000000149011612.
        String s = value.toString();
        bdValue = new BigDecimal(s);
      } catch (NumberFormatException e) {
        // This is reached only for NaN and infinite floats, whose text BigDecimal cannot parse.
        BigDecimal precisionFactor = BigDecimal.valueOf(100000000L); // eight digits -> leaves some space for alpha and omega (before and after comma)
        Double d = value.doubleValue();
        long l = Math.round(d * precisionFactor.doubleValue());
        bdValue = BigDecimal.valueOf(l);
        bdValue = bdValue.divide(precisionFactor);
      }
    }
    return bdValue;
  }

  public static BigDecimal toBigDecimal(Boolean value) {
    BigDecimal bdValue = null;
    if (value != null) {
      if (value.booleanValue()) {
        bdValue = BigDecimal.ONE;
      } else {
        bdValue = BigDecimal.ZERO;
      }
    }
    return bdValue;
  }

  public static BigDecimal toBigDecimal(CurrencyAmount value) {
    BigDecimal bdValue = null;
    if (value != null) {
      bdValue = value.getAmount();
    }
    return bdValue;
  }

  public static BigDecimal toBigDecimal(Object value) throws ParseException {
    BigDecimal bdValue = null;
    if (value != null) {
      if (value instanceof BigDecimal) {
        bdValue = (BigDecimal) value;
      } else if (value instanceof BigInteger) {
        bdValue = toBigDecimal((BigInteger) value);
      } else if (value instanceof Long) {
        bdValue = toBigDecimal((Long) value);
      } else if (value instanceof Integer) {
        bdValue = toBigDecimal((Integer) value);
      } else if (value instanceof Short) {
        bdValue = toBigDecimal((Short) value);
      } else if (value instanceof Double) {
        bdValue = toBigDecimal((Double) value);
      } else if (value instanceof Float) {
        bdValue = toBigDecimal((Float) value);
      } else if (value instanceof Boolean) {
        bdValue = toBigDecimal((Boolean) value);
      } else if (value instanceof CurrencyAmount) {
        bdValue = toBigDecimal((CurrencyAmount) value);
      } else {
        String strValue = value.toString();
        if (strValue != null && strValue.length() > 0) {
          try {
            bdValue = new BigDecimal(strValue);
          } catch (Exception e) {
            // this is OK, maybe the string contains a comma
          }
          // if this did not work, try to replace comma by a dot
          if (bdValue == null) {
            // Whitespace is removed and commas become dots, so "1 234,5" gives 1234.5.
            strValue = removeWhiteSpaceForDoubleAndFloat(strValue);
            try {
              bdValue = new BigDecimal(strValue);
            } catch (Exception e) {
              // this is OK
            }
          }
          if (bdValue == null) {
            throw new ParseException("Value '" + value + "' could not be interpreted as BigDecimal.", 0);
          }
        }
      }
    }
    return bdValue;
  }

  /**
   * Converts an object into an UUID if this is possible. String objects must follow the rules of
   * {@link UUID#fromString(String)}.
   * <p/>
   * Supported types: {@link UUID}, {@link String}
   *
   * @param value some object
   * @return an UUID value or null (if value is null).
   */
  public static UUID toUUID(Object value) throws ParseException {
    UUID uuidValue = null;

    if (value != null) {
      if (value instanceof UUID) {
        uuidValue = (UUID) value;
      }
      // This is a separate if, not else-if. It cannot override the UUID branch because a UUID is
      // never a String. Values of any other type fall through both checks and return null without
      // a ParseException.
      if (value instanceof String) {
        String strValue = (String) value;
        // An empty string yields null; text that UUID.fromString rejects throws a ParseException.
        if (strValue != null && strValue.length() > 0) {
          try {
            uuidValue = UUID.fromString(strValue);
          } catch (Exception e) {
            // this is OK, we will get a ParseException below
          }
          if (uuidValue == null) {
            throw new ParseException("Value '" + value + "' could not be interpreted as UUID.", 0);
          }
        }
      }
    }

    return uuidValue;
  }

  // ----------------------------------------------------------------------
  // Methods for Booleans
  // ----------------------------------------------------------------------

  /**
   * Converts an object into a boolean if this is possible, otherwise it returns the specified default value.
   *
   * @param defaultValue the default value which is returned if the value cannot be converted into a boolean.
   */
  public static boolean  toBoolean(Object value, boolean defaultValue) {
    // Null input and unrecognized text both end up as defaultValue, so callers cannot tell the two
    // cases apart.
    boolean result = defaultValue;
    try {
      Boolean b = toBoolean(value);
      if (b != null) {
        result = b;
      }
    } catch (ParseException e) {
      // ignore
    }
    return result;
  }


  /**
   * Converts an object into a Boolean if this is possible.
   *
   * @param value valid values are: 1, 0, true, false, <li>Numbers (a number unequal to zero means true)
   * @return null when value is null. The converted boolean value otherwise.
   */
  public static Boolean toBoolean(Object value) throws ParseException {
    Boolean booleanValue = null;

    if (value != null) {
      if (value instanceof Boolean) {
        booleanValue = (Boolean) value;
      } else if (value instanceof Number) {
        Number numberValue = (Number) value;
        // Only the int part decides. 0.5 truncates to 0 and gives false, and a Long of 4294967296
        // narrows to 0 and also gives false.
        booleanValue = numberValue.intValue() != 0;
      } else {
        String strValue = value.toString();
        if (StringHelper.isNotEmpty(strValue)) {
          // The exact strings "1" and "0" are matched before trimming and lowercasing. They are
          // the values toString(boolean) produces, so those strings round-trip.
          if (strValue.equals("1")) {
            booleanValue = Boolean.TRUE;
          } else if (strValue.equals("0")) {
            booleanValue = Boolean.FALSE;
          } else {
            // From here on, case and surrounding whitespace are ignored, so " TRUE " gives true.
            // Unknown text throws a ParseException, while text that StringHelper.isNotEmpty
            // rejects returns null.
            strValue = strValue.trim().toLowerCase();
            if (    strValue.equals("1")
                ||  strValue.equals("t")
                ||  strValue.equals("true")
                // German and English always, further languages if you feel like
                ||  strValue.equals("yes")
                ||  strValue.equals("ja")
                ||  strValue.equals("oui")
                ||  strValue.equals("si")
                ||  strValue.equals("y")
                ||  strValue.equals("j")
                // PostgreSql natively supports on (meaning true) and off (meaning false).
                ||  strValue.equals("on")
            ) {
              booleanValue = Boolean.TRUE;
            } else if (strValue.equals("0")
            ||  strValue.equals("f")
            ||  strValue.equals("false")
                // German and English always, further languages if you feel like
            ||  strValue.equals("no")
            ||  strValue.equals("nein")
            ||  strValue.equals("non")
            ||  strValue.equals("n")
                // PostgreSql natively supports on (meaning true) and off (meaning false).
            ||  strValue.equals("off")
            ) {
              booleanValue = Boolean.FALSE;
            } else {
              throw new ParseException("The value '" + value + "' could not be interpreted as Boolean.", 0);
            }
          }
        }
      }
    }
    return booleanValue;
  }

  /**
   * Removes all whitespace (spaces, tab, linefeed, formfeed, etc.) from the passed String
   *
   * @param value
   * @return null if val was passed as null
   * @see Character#isWhitespace(char)
   */
  static String removeWhiteSpace(String value) {
    if (value == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder(value.length());
    char[] charArray = value.toCharArray();
    for (int i = 0; i < charArray.length; i++) {
      // Character.isWhitespace does not cover the no-break space U+00A0, so that character is kept
      // and a number containing it still fails to parse.
      if (!Character.isWhitespace(charArray[i])) {
        sb.append(charArray[i]);
      }
    }
    return sb.toString();
  }

  /**
   * Removes all whitespace (spaces, tab, linefeed, formfeed, etc.) from the passed String and replaces the comma by a
   * decimal separator.
   *
   * @param value
   * @return null if val was passed as null
   * @see Character#isWhitespace(char)
   */
  static String removeWhiteSpaceForDoubleAndFloat(String value) {
    if (value == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder(value.length());
    char[] charArray = value.toCharArray();
    for (int i = 0; i < charArray.length; i++) {
      // Every comma becomes a dot, so "1,5" gives "1.5". "1.234,5" becomes "1.234.5" and still
      // fails to parse.
      if (charArray[i] == ',') {
        sb.append('.');
      } else if (!Character.isWhitespace(charArray[i])) {
        sb.append(charArray[i]);
      }
    }
    return sb.toString();
  }

  // ----------------------------------------------------------------------
  // Methods for Strings
  // ----------------------------------------------------------------------

  /**
   * Takes a Collection of any objects, where all elements are converted to their string representation using
   * {@link Object#toString()}. Elements that are <code>null</code> are ignored. The separator is added between
   * elements.
   *
   * @param col       The collection to be presented. The collection can be null.
   * @param separator The character that is added as a separator.
   * @return <code>""</code> when the passed collection is null or empty or has only null elements, otherwise the
   * string is returned with the elements of the collection separated by the passed separator.
   */
  public static String getSeparatedString(Collection<?> col, String separator) {

    // StringJoiner throws NullPointerException for a null separator. Null elements are skipped
    // without leaving an empty slot between separators.
    StringJoiner sj = new StringJoiner(separator);
    if (col != null) {
      for (Object o : col) {
        if (o != null) {
          sj.add(o.toString());
        }
      }
    }
    return sj.toString();
  }

  /**
   * Converts a string with an indefinite number of substrings that are separated by some character(s), such as a comma,
   * into a list, with no further conversion.
   *
   * @param separatedStrings The string separated by an arbitrary substring.
   * @return List with corresponding strings, with leading and trailing white spaces removed and empty strings
   * skipped. Note: The list does not need to be modifiable.
   */
  public static List<String> toStringList(String separatedStrings, String separator) throws NumberFormatException {
    List<String> resultList = null;
    if (separatedStrings != null) {
      // Here too the separator is a regular expression. Trailing empty tokens vanish and blank
      // ones are skipped.
      String[] split = separatedStrings.split(separator);
      resultList = new ArrayList<>(split.length);
      for (String subStr : split) {
        subStr = subStr.trim();
        if (StringHelper.isNotEmpty(subStr)) {
          resultList.add(subStr);
        }
      }
      return resultList;
    } else {
      resultList = new ArrayList<String>();
    }
    return resultList;
  }

  /**
   * Converts an optional value into a string.
   *
   * @param opt an Optional containing a value
   * @return the string representation of the contained value, null is the given optional is null or doesn't contain a
   * value.
   */
  public static String toString(Optional<?> opt) {
    if (opt != null && opt.isPresent()) {
      Object value = opt.get();
      // A present Optional never holds null, so this never hits the "" case of toString(Object). A
      // null result therefore means only that the Optional was null or empty.
      return toString(value);
    }
    return null;
  }

  /**
   * Converts a boolean into a string representation: "1" if the argument is <code>true</code>; <code>"0"</code>
   * otherwise.
   *
   * @see #DEFAULT_STRING_TRUE
   * @see #DEFAULT_STRING_FALSE
   */
  public static String toString(boolean b) {
    // These two values are also the strings that toBoolean(Object) matches before any trimming.
    return b ? DEFAULT_STRING_TRUE : DEFAULT_STRING_FALSE;
  }

  /**
   * Converts a char into a string representation.
   */
  public static String toString(char value) {
    return String.valueOf(value);
  }

  /**
   * Converts an int into a string representation.
   */
  public static String toString(int value) {
    return String.valueOf(value);
  }

  /**
   * Converts a long into a string representation.
   */
  public static String toString(long value) {
    return String.valueOf(value);
  }

  /**
   * Converts a float into a string representation.
   */
  public static String toString(float value) {
    return String.valueOf(value);
  }

  /**
   * Converts a double into a string representation.
   */
  public static String toString(double value) {
    return String.valueOf(value);
  }

  /**
   * Converts an object into a string representation. If the passed object is <code>null</code> then the empty string is
   * returned.
   *
   * @param o some object
   * @return an empty string if this is null
   */
  public static String toString(Object o) {
    String s = null;
    if (o == null) {
      s = "";
    } else if (o instanceof String) {
      s = (String) o;
    } else if (o instanceof Boolean) {
      // Booleans print as "1" or "0", not "true" or "false", so the text round-trips through
      // toBoolean(Object).
      s = toString((Boolean) o);
    } else if (o instanceof Long) {
      s = toString((Long) o);
    } else if (o instanceof Number) {
      s = toString((Number) o);
    } else if (o instanceof I18NDateSecond) {
      // An object that matches several of these types takes the first matching branch, so the
      // order of the branches decides the output format.
      s = toDateSecondString((I18NDateSecond) o);
    }  else if (o instanceof I18NMonth) {
      s = toMonthString((I18NMonth) o);
    } else if (o instanceof I18NDate) {
      s = toDateString((I18NDate) o);
    } else if (o instanceof Time) {
      // java.sql.Time extends java.util.Date, so this branch has to stay above the Date branch.
      // Otherwise a time value would be printed as a full date with seconds.
      ZonedDateTime zonedDateTime = toZonedDateTime((Time) o);
      s = toSecondString(zonedDateTime);
    } else if (o instanceof Date) {
      ZonedDateTime zonedDateTime = toZonedDateTime((Date) o);
      s = toDateSecondString(zonedDateTime);
    } else {
      // Only the types listed above are dispatched by runtime type. A LocalDate passed in as
      // Object ends up here and uses LocalDate.toString, not toString(TemporalAccessor).
      s = o.toString();
    }
    return s;
  }

  /**
   * Converts an object to its string representation.
   *
   * @param value            An arbitrary object
   * @param removeLineBreaks States whether line breaks shall be removed.
   * @return Empty string when value is null. The string representation of value otherwise.
   */
  public static String toString(Object value, boolean removeLineBreaks) {

    String s = "";

    if (value != null) {
      // This uses plain toString: unlike toString(Object), a Boolean gives "true" and a Date gives
      // its own default text.
      s = value.toString();
      if (removeLineBreaks) {
        s = StringHelper.removeLineBreaks(s);
      }
    }

    return s;
  }

  /**
   * Converts a Boolean into a string representation. returns the empty string if the argument is <code>null</code>.
   *
   * @see #DEFAULT_STRING_TRUE
   * @see #DEFAULT_STRING_FALSE
   */
  public static String toString(Boolean b) {
    String s = "";
    if (b != null) {
      s = toString(b.booleanValue());
    }
    return s;
  }

  /**
   * Converts an object into a the string representation "1" if the object represents <code>true</code> and "0"
   * otherwise. The method is helpful for example for exports.
   *
   * @see #DEFAULT_STRING_TRUE
   * @see #DEFAULT_STRING_FALSE
   */
  public static String toBooleanString(Object value) throws ParseException {
    String s = "";
    if (value != null) {
      // Text that toBoolean accepts, such as "yes" or "off", is normalized to "1" or "0". Unknown
      // text throws a ParseException, and text for which toBoolean returns null gives "".
      Boolean b = toBoolean(value);
      s = toString(b);
    }
    return s;
  }

  /**
   * Converts an object into a the string representation of a number.
   *
   * @throws ParseException when it cannot be successfully converted.
   */
  public static String toNumberString(Object value) throws ParseException {
    String s = "";
    if (value != null) {
      // The output follows the toString of the returned Number. "1,5" gives "1.5", and "1E3"
      // prints as "1E+3" because BigDecimal keeps the exponent.
      Number number = toNumber(value);
      s = toString(number);
    }
    return s;
  }

  /**
   * Converts an object into a the string representation of a number.
   *
   * @param number
   *
   * @return The empty string if the passed number is <code>null</code>, otherwise its string representation.
   */
  public static String toString(Number number) {
    String s = "";
    if (number != null) {
      s = number.toString();
    }
    return s;
  }

  /**
   * Converts an object into the string representation of a long value.
   *
   * @throws ParseException when it cannot be successfully converted.
   */
  public static String toLongString(Object value) throws ParseException {
    String s = "";
    if (value != null) {
      // Fractional numbers are rounded half up, so Double 2.5 gives "3". The text "2.5" is not
      // rounded and throws a ParseException.
      Long id = toLong(value);
      s = toString(id);
    }
    return s;
  }

  /**
   * Converts a Long value into its string representation.
   *
   * @param id
   *
   * @return The empty string if the given value is <code>null</code>, the string represented otherwise.
   */
  public static String toString(Long id) {
    String s = "";
    if (id != null) {
      s = id.toString();
    }
    return s;
  }

  /**
   * Converts a TemporalAccessor to its string representation using the default date Format.
   */
  public static String toString(TemporalAccessor temporalAccessor) {
    return DateTimeTypeHelper.toDefaultDateTimeString(temporalAccessor);
  }

  public static String toMonthString(TemporalAccessor temporalAccessor) {
    String s = "";
    if (temporalAccessor != null) {
      s = I18NMonth.from(temporalAccessor).formatDefault();
    }
    return s;
  }

  public static String toDateString(TemporalAccessor temporalAccessor) {
    String s = "";
    if (temporalAccessor != null) {
      s = I18NDate.from(temporalAccessor).formatDefault();
    }
    return s;
  }

  public static String toDateMinuteString(TemporalAccessor temporalAccessor) {
    String s = "";
    if (temporalAccessor != null) {
      s = I18NDateMinute.from(temporalAccessor).formatDefault();
    }
    return s;
  }

  public static String toDateSecondString(TemporalAccessor temporalAccessor) {
    String s = "";
    if (temporalAccessor != null) {
      s = I18NDateSecond.from(temporalAccessor).formatDefault();
    }
    return s;
  }

  public static String toSecondString(TemporalAccessor temporalAccessor) {
    String s = "";
    if (temporalAccessor != null) {
      s = TimeFormatter.getInstance("HH:mm:ss").format(temporalAccessor);
    }
    return s;
  }

  /**
   * Converts a byte array into a string represented as the hexadecimal code.
   *
   * @param bytes
   * @return an empty string if the argument is null
   */
  public static String toString(byte[] bytes) {
    String s = "";
    if (bytes != null) {
      s = StringHelper.bytesToHexString(bytes);
    }
    return s;
  }

  /**
   * Converts a collection (Iterable) of Long values to a string, separated by a passed delimiter.
   * <p/>
   * The sort order depends on the type of the parameter.
   * <p/>
   * Example:
   * <p/>
   * The the collection is the list [12, 0, 134, 8, 12]. The following string is generated for the given delimiters (the
   * enclosing characters are meant to represent the string limits, but do not belong to the string itself, e.g.:
   * <p/>
   * <ul> <li> ",": "12,0,134,8,12" <li>", ": "12, 0, 134, 8, 12" <li>"; ": "12; 0; 134; 8; 12" <li> ":): " :"12:) :
   * 0:) : 134:) : 8:) : 12" <li> " ": "12 0 134 8 12" </ul>
   *
   * @param coll      The collection for which the elements shall be printed as string. If the collection is null,
   *                  the empty string is returned.
   * @param delimiter The delimiter used to separate the elements of the collection. The delimiter must not be null.
   * @return The list having been converted into a string with the passed delimiters between the elements.
   */
  public static String toStringFromLongColl(Collection<Long> coll, String delimiter) {
    // the delimiter must not be null
    Objects.requireNonNull(delimiter);

    String s = "";
    if (coll != null) {
      // initial capacity: estimated 17 characters per element
      StringBuilder sb = new StringBuilder(coll.size() * 17);
      for (Long longValue : coll) {
        if (longValue != null) {
          // Every appended number is non-empty text, so a non-empty builder means an element was
          // already written. Nulls therefore leave no doubled delimiter: [1, null, 2] with ","
          // gives "1,2".
          if (sb.length() > 0) {
            sb.append(delimiter);
          }
          sb.append(String.valueOf(longValue));
        }
      }
      s = sb.toString();
    }
    return s;
  }

  /**
   * The same rules as toStringFromLongColl apply: null elements are skipped, and a null delimiter
   * throws NullPointerException.
   */
  public static String toStringFromIntegerColl(Collection<Integer> coll, String delimiter) {
    // the delimiter must not be null
    Objects.requireNonNull(delimiter);

    String s = "";
    if (coll != null) {
      // initial capacity: estimated 17 characters per element
      StringBuilder sb = new StringBuilder(coll.size() * 17);
      for (Integer integerValue : coll) {
        if (integerValue != null) {
          if (sb.length() > 0) {
            sb.append(delimiter);
          }
          sb.append(String.valueOf(integerValue));
        }
      }
      s = sb.toString();
    }
    return s;
  }

  /**
   * Converts a list of Long values to a string, separated by comma (,).
   * <p/>
   * The sort order depends on the type of the parameter.
   *
   * @param col The list for which the elements shall be printed as string.
   * @return The list having been converted into a string with the passed delimiters between the elements.
   */
  public static String toStringFromLongColl(List<Long> col) {
    // Elements are joined by a bare comma with no space.
    return toStringFromLongColl(col, ",");
  }

  /**
   * Converts a collection (Iterable) of Objects to a List of Longs.
   * <p/>
   * The sort order depends on the type of the parameter.
   *
   * @param col The collection for which the elements shall be converted to Java Longs.
   * @return
   * @throws ParseException if an element cannot be converted into a Long.
   */
  public static List<Long> toLongList(Collection<?> col) throws ParseException {
    // Null elements are kept, since toLong(null) returns null. A null collection gives an empty
    // list. The first element that fails throws a ParseException, and no partial list is returned.
    List<Long> longList = new ArrayList<>();
    if (col != null) {
      for (Object o : col) {
        longList.add(TypeHelper.toLong(o));
      }
    }
    return longList;
  }

  /**
   * Converts a collection (Iterable) of Strings to a string, separated by a passed delimiter.
   * <p/>
   * The sort order depends on the type of the parameter.
   * <p/>
   * Example:
   * <p/>
   * This examplerequires that the collection is the list ["AB", "#!", "10"]. The following string is generated for the
   * given delimiters (the enclosing characters are meant to represent the string limits, but do not belong to the
   * string itself), e.g.:
   * <p/>
   * <ul> <li> ",": "AB,#!,10" <li>", ": "AB, #!, 10" <li>" ,": "AB #!,10" <li>";,;": "AB;,;#!;,;10" <li> ":): " :"AB
   * :) : #!:) : 10" <li> " ": "AB #! 10" </ul>
   *
   * @param col       The collection for which the elements shall be printed as string.
   * @param delimiter The delimiter used to separate the elements of the collection.
   * @return The list having been converted into a string with the passed delimiters between the elements.
   * @throws NullPointerException if the delimiter is null.
   */
  public static String toStringFromStringColl(Collection<String> col, String delimiter) {
    // the delimiter must not be null
    Objects.requireNonNull(delimiter);

    String s = "";
    if (col != null) {
      // compute the capacity needed for all non-empty strings and delimiters
      int size = delimiter.length() * col.size();
      for (String str : col) {
        if (StringHelper.isNotEmpty(str)) {
          size += str.length();
        }
      }
      StringBuilder sb = new StringBuilder(size);
      for (String str : col) {
        if (StringHelper.isNotEmpty(str)) {
          // Only non-empty text is appended, so the length check tells whether anything precedes.
          // ["a", "", "b"] with "," gives "a,b".
          if (sb.length() > 0) {
            sb.append(delimiter);
          }
          sb.append(str);
        }
      }
      s = sb.toString();
    }
    return s;
  }

  /**
   * Converts an int array into a space-separated string.
   * <p/>
   * Example:
   * <p/>
   * This examplerequires that the passed array is [0, 1, 2, 3, 4, 5, 6]. Then the resulting string is:
   * <p/>
   * <code>0 1 2 3 4 5 6</code>
   * <p/>
   * Hence, as many elements as the array size are printed with the given separator in between. The space around the
   * elements is just for clarification, not part of the generated string.
   *
   * @param intArray The int array for which the string shall be created.
   * @return The int array as separated string, with white spaces as separator. If the array is null or empty,
   * an empty string is returned.
   * @see #string2intArray
   */
  public static String intArray2String(int[] intArray) {
    StringBuilder sb = new StringBuilder();
    if (intArray != null) {
      // Three characters per element is only a starting size; larger or negative values make the
      // builder grow.
      sb.ensureCapacity(intArray.length * 3);
      for (int i = 0; i < intArray.length; i++) {
        if (i > 0) {
          sb.append(' ');
        }
        sb.append(intArray[i]);
      }
    }
    return sb.toString();
  }

  /**
   * Converts a string of integer values separated by spaces into an integer array.
   *
   * @param s The string with values separated by spaces. The passed string must not be null.
   * @return The string as Integer array.
   * @see #intArray2String
   */
  public static int[] string2intArray(String s) {
    // Only the space character separates tokens. Runs of spaces and leading or trailing spaces
    // produce no empty tokens, so " 1  2 " yields {1, 2}. A tab or comma stays inside a token and
    // makes Integer.parseInt throw NumberFormatException. A null string throws
    // NullPointerException.
    int[] intArray;
    // split with spaces as separator
    StringTokenizer st = new StringTokenizer(s, " ", false);
    // Create array with as many fields as string has values
    intArray = new int[st.countTokens()];
    for (int i = 0; i < intArray.length; i++) {
      String token = st.nextToken();
      int columnIndex = Integer.parseInt(token);
      intArray[i] = columnIndex;
    }
    return intArray;
  }

  // ----------------------------------------------------------------------
  // Methods for Byte Arrays and Integers
  // ----------------------------------------------------------------------

  /**
   * Converts an int value into four bytes.
   */
  public static byte[] toBytes(int x) {
    ByteBuffer buffer = ByteBuffer.allocate(Integer.BYTES);
    // ByteBuffer is big-endian by default, so 258 becomes {0, 0, 1, 2}. toInt(byte[]) reads the
    // same order back.
    buffer.putInt(x);
    return buffer.array();
  }

  /*
   * Converts a byte array into an Java integer value.
   */
  public static int toInt(byte[] bytes) {
    // Only the first four bytes are read. Fewer than four throw BufferUnderflowException, and any
    // extra bytes are ignored.
    ByteBuffer buffer = ByteBuffer.wrap(bytes);
    return buffer.getInt();
  }

  /**
   * Converts a long value into eight bytes.
   */
  public static byte[] toBytes(long x) {
    ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);
    // This is big-endian as well: 1L becomes seven zero bytes followed by 1.
    buffer.putLong(x);
    return buffer.array();
  }

  /**
   * Converts a byte array into a Java long value.
   */
  public static long toLong(byte[] bytes) {
    // Only the first eight bytes are read, and fewer throw BufferUnderflowException. Overloads are
    // chosen at compile time: a byte[] typed as Object goes to toLong(Object) and fails there with
    // a ParseException.
    ByteBuffer buffer = ByteBuffer.wrap(bytes);
    return buffer.getLong();
  }
  
  // ----------------------------------------------------------------------
  // Helper methods
  // ----------------------------------------------------------------------

  public static boolean isHibernateClass(Object object) {
    boolean isHibernate = false;

    if (object != null) {
      String packageName = object.getClass().getPackage().getName();
      // This is a plain prefix test on the package name, so any class whose package starts with
      // "org.hibernate" counts.
      isHibernate = packageName.startsWith("org.hibernate");
    }

    return isHibernate;
  }
}
