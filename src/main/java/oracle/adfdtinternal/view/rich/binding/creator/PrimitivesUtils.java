package oracle.adfdtinternal.view.rich.binding.creator;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Collection of static utility methods about the Java types of the attributes and parameters
 * that primitive components are bound to.
 */
public final class PrimitivesUtils
{
  private PrimitivesUtils()
  {
  }

  /**
   * Tells whether a Java type holds a date or a date and time, so that a calendar start or end
   * can be bound to it.
   * @param javaType fully qualified Java type name, as given by getJavaTypeString
   * @return true for the java.util.Date family, the oracle.jbo.domain date types and the
   *         java.time types that carry a date; false for any other type and for null
   */
  public static boolean isDateType(String javaType)
  {
    return javaType != null && _DATE_TYPES.contains(javaType.trim());
  }

  // Time-of-day types of java.time (LocalTime, OffsetTime) carry no date, so they are left out.
  // java.sql.Time is kept because it is a java.util.Date.
  private static final Set<String> _DATE_TYPES =
    Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(
      "java.util.Date",
      "java.sql.Date",
      "java.sql.Time",
      "java.sql.Timestamp",
      "oracle.jbo.domain.Date",
      "oracle.jbo.domain.Timestamp",
      "oracle.jbo.domain.TimestampTZ",
      "oracle.jbo.domain.TimestampLTZ",
      "java.time.LocalDate",
      "java.time.LocalDateTime",
      "java.time.OffsetDateTime",
      "java.time.ZonedDateTime",
      "java.time.Instant")));
}
