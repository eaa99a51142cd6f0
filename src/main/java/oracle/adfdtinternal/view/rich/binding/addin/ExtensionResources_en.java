/*
 * English-locale resources that inherit every entry of ExtensionResources unchanged.
 */
package oracle.adfdtinternal.view.rich.binding.addin;

public class ExtensionResources_en extends ExtensionResources
{
  public ExtensionResources_en()
  {
    super();
  }
}
