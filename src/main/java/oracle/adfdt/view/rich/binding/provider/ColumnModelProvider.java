package oracle.adfdt.view.rich.binding.provider;

import oracle.binding.meta.NamedDefinition;

/**
 * The model behind one column of a bound table: the data control attribute
 * the column shows.
 */
public interface ColumnModelProvider
{
  /**
   * @return the attribute definition the column is bound to
   */
  public NamedDefinition getAttributeDefinition();

  /**
   * @return the EL expression of the column's header text, never null
   */
  public String getColumnHeaderExpression();
}
