package oracle.adfdtinternal.view.rich.binding.provider.calendar;

import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.OperationDefinition;

/**
 * Collection of static utility methods for the calendar binding's data-control definitions.
 */
public final class CalendarModelProviderUtils
{
  private CalendarModelProviderUtils()
  {
  }

  /**
   * @param accessor an accessor, typically the return of a method
   * @return the method whose return the accessor is, or null when its parent is no operation
   */
  public static OperationDefinition getParentOperationDefinition(AccessorDefinition accessor)
  {
    NamedDefinition parent = accessor.getDefinitionParent();
    return parent instanceof OperationDefinition ? (OperationDefinition)parent : null;
  }
}
