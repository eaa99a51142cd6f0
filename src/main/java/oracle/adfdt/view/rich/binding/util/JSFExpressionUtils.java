package oracle.adfdt.view.rich.binding.util;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Collection of static utility methods that build and read the JSF EL
 * expressions written by the ADF Faces Databinding integration: plain
 * property paths such as <code>#{viewScope.myBean.value}</code> and
 * references into the page definition such as
 * <code>#{bindings.DeptView1.collectionModel}</code>.
 */
public final class JSFExpressionUtils
{
  private JSFExpressionUtils()
  {
  }

  /**
   * Joins the parts with "." and wraps them in an EL expression, so
   * {"viewScope", "myBean", "value"} gives <code>#{viewScope.myBean.value}</code>.
   * @param parts the path segments, in order
   * @return the EL expression
   */
  public static String createExpression(String[] parts)
  {
    StringBuilder expression = new StringBuilder(_EXPRESSION_START);
    for (int i = 0; i < parts.length; i++)
    {
      if (i > 0)
      {
        expression.append('.');
      }
      // A null part is written as "null", the same as string concatenation would.
      expression.append(parts[i]);
    }
    return expression.append(_EXPRESSION_END).toString();
  }

  /**
   * Builds an expression on a binding of the page definition:
   * ("Commit", "execute") gives <code>#{bindings.Commit.execute}</code> and
   * ("ev1", "listener", "processAction") gives
   * <code>#{bindings.ev1.listener.processAction}</code>.
   * @param bindingId id of the binding in the page definition
   * @param properties the property path below the binding, in order
   * @return the EL expression
   */
  public static String createBaseExpression(String bindingId, String... properties)
  {
    String[] parts = new String[properties.length + 2];
    parts[0] = _BINDINGS;
    parts[1] = bindingId;
    System.arraycopy(properties, 0, parts, 2, properties.length);
    return createExpression(parts);
  }

  /**
   * Returns the id of the first binding named as <code>bindings.&lt;id&gt;</code>
   * (or <code>bindings['&lt;id&gt;']</code>) inside an EL expression of the text,
   * so <code>#{bindings.X.hints.Y.label}</code> gives "X".
   * @param text an attribute value; it may be null, plain text, or EL mixed
   *        with literal text
   * @return the binding id, or null when no EL expression of the text names a
   *         binding
   */
  public static String getBindingIdFromExpression(String text)
  {
    Set<String> bindingIds = _findBindingIds(text, true);
    return bindingIds.isEmpty() ? null : bindingIds.iterator().next();
  }

  /**
   * Returns the ids of every binding named inside the EL expressions of the
   * text, so <code>#{bindings.A.label}: #{bindings.B.inputValue}</code> gives
   * {"A", "B"}.
   * @param text an attribute value or text content; it may be null, plain
   *        text, or several EL expressions mixed with literal text
   * @return a new mutable set of the ids in order of appearance; empty, never
   *         null, when there is none
   */
  public static Set<String> getAllBindingIdsFromExpression(String text)
  {
    return _findBindingIds(text, false);
  }

  /**
   * Walks the literal text and reads the body of each "#{...}" or "${...}".
   * An escaped "\#{" is literal text, and an expression with no closing brace
   * is not an expression.
   */
  private static Set<String> _findBindingIds(String text, boolean firstOnly)
  {
    Set<String> bindingIds = new LinkedHashSet<String>();
    if (text == null)
    {
      return bindingIds;
    }

    int length = text.length();
    int i = 0;
    while (i < length - 1)
    {
      char c = text.charAt(i);
      if (c == '\\' && _startsExpression(text, i + 1))
      {
        // skip the escaped delimiter as literal text
        i += 3;
      }
      else if (_startsExpression(text, i))
      {
        int end = _findExpressionEnd(text, i + 2);
        if (end < 0)
        {
          break;
        }
        _collectBindingIds(text, i + 2, end, bindingIds, firstOnly);
        if (firstOnly && !bindingIds.isEmpty())
        {
          break;
        }
        i = end + 1;
      }
      else
      {
        i++;
      }
    }
    return bindingIds;
  }

  private static boolean _startsExpression(String text, int index)
  {
    if (index + 1 >= text.length())
    {
      return false;
    }
    char c = text.charAt(index);
    return (c == '#' || c == '$') && text.charAt(index + 1) == '{';
  }

  /**
   * Returns the index of the brace closing an expression whose body starts at
   * start, or -1. Braces inside string literals and nested braces (EL map and
   * set literals) do not close it.
   */
  private static int _findExpressionEnd(String text, int start)
  {
    int depth = 0;
    for (int j = start; j < text.length(); j++)
    {
      char c = text.charAt(j);
      if (c == '\'' || c == '"')
      {
        j = _findStringEnd(text, j, text.length());
      }
      else if (c == '{')
      {
        depth++;
      }
      else if (c == '}')
      {
        if (depth == 0)
        {
          return j;
        }
        depth--;
      }
    }
    return -1;
  }

  /**
   * Returns the index of the quote closing the string literal that opens at
   * start, or end - 1 when it is not closed. A backslash escapes the next
   * character.
   */
  private static int _findStringEnd(String text, int start, int end)
  {
    char quote = text.charAt(start);
    for (int j = start + 1; j < end; j++)
    {
      char c = text.charAt(j);
      if (c == '\\')
      {
        j++;
      }
      else if (c == quote)
      {
        return j;
      }
    }
    return end - 1;
  }

  /**
   * Adds the id of each "bindings" identifier of the expression body
   * [start, end) that is followed by a property. A "bindings" reached through
   * "." (such as row.bindings.X, the attribute bindings of a table row) is a
   * property of another object, not the page definition's bindings. Names
   * inside string literals are ignored.
   */
  private static void _collectBindingIds(String text, int start, int end,
                                         Set<String> bindingIds, boolean firstOnly)
  {
    int j = start;
    while (j < end)
    {
      char c = text.charAt(j);
      if (c == '\'' || c == '"')
      {
        j = _findStringEnd(text, j, end) + 1;
      }
      else if (Character.isJavaIdentifierStart(c))
      {
        int identifierEnd = _findIdentifierEnd(text, j, end);
        if (identifierEnd - j == _BINDINGS.length() &&
            text.startsWith(_BINDINGS, j) &&
            !_isPropertyOfAnotherObject(text, start, j))
        {
          String bindingId = _getPropertyName(text, identifierEnd, end);
          if (bindingId != null)
          {
            bindingIds.add(bindingId);
            if (firstOnly)
            {
              return;
            }
          }
        }
        j = identifierEnd;
      }
      else
      {
        j++;
      }
    }
  }

  private static int _findIdentifierEnd(String text, int start, int end)
  {
    int j = start + 1;
    while (j < end && Character.isJavaIdentifierPart(text.charAt(j)))
    {
      j++;
    }
    return j;
  }

  private static int _skipWhitespace(String text, int start, int end)
  {
    int j = start;
    while (j < end && Character.isWhitespace(text.charAt(j)))
    {
      j++;
    }
    return j;
  }

  /**
   * Tells whether the identifier at index is preceded, apart from whitespace,
   * by a ".".
   */
  private static boolean _isPropertyOfAnotherObject(String text, int start, int index)
  {
    int j = index - 1;
    while (j >= start && Character.isWhitespace(text.charAt(j)))
    {
      j--;
    }
    return j >= start && text.charAt(j) == '.';
  }

  /**
   * Reads the property following an identifier that ends at start, written
   * either ".name" or "['name']", and returns its name, or null when no
   * property follows.
   */
  private static String _getPropertyName(String text, int start, int end)
  {
    int j = _skipWhitespace(text, start, end);
    if (j >= end)
    {
      return null;
    }

    char c = text.charAt(j);
    if (c == '.')
    {
      j = _skipWhitespace(text, j + 1, end);
      if (j < end && Character.isJavaIdentifierStart(text.charAt(j)))
      {
        return text.substring(j, _findIdentifierEnd(text, j, end));
      }
    }
    else if (c == '[')
    {
      j = _skipWhitespace(text, j + 1, end);
      if (j < end && (text.charAt(j) == '\'' || text.charAt(j) == '"'))
      {
        int stringEnd = _findStringEnd(text, j, end);
        int close = _skipWhitespace(text, stringEnd + 1, end);
        if (text.charAt(stringEnd) == text.charAt(j) && stringEnd > j + 1 &&
            close < end && text.charAt(close) == ']')
        {
          return text.substring(j + 1, stringEnd);
        }
      }
    }
    return null;
  }

  private static final String _EXPRESSION_START = "#{";
  private static final String _EXPRESSION_END = "}";
  private static final String _BINDINGS = "bindings";
}
