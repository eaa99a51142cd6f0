/*
 * Supplies Japanese strings for two keys through ListResourceBundle; getContents returns the
 * static key/value table, and the public constants name those keys.
 */
package oracle.adfdtinternal.view.rich.binding.addin;

import java.util.ListResourceBundle;

public class ExtensionResources_ja extends ListResourceBundle {
  public ExtensionResources_ja() {
  }

  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {
    { "EXTENSION_NAME", "ADF Facesデータバインディング・デザイン・タイム"},
        { "EXTENSION_OWNER", "タロウ・ヤマダ"},
  };

  public static final String EXTENSION_NAME = "EXTENSION_NAME";
  public static final String EXTENSION_OWNER = "EXTENSION_OWNER";
}
