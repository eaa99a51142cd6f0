package oracle.adfdt.view.rich.binding.provider;

/**
 * The model behind a bound ADF Faces table or JSF data table: the tree
 * binding and iterator of the page definition that the table's value
 * refers to.
 * @see oracle.adfdt.view.rich.binding.util.ADFDatabindingUtils#getTableModelProvider
 */
public interface TableModelProvider
{
}
