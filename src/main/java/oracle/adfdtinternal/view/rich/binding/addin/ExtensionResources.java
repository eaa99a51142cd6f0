package oracle.adfdtinternal.view.rich.binding.addin;

import java.util.ListResourceBundle;

/**
 * Base resources of the extension. ExtensionResources_en adds nothing to them, and
 * ExtensionResources_ja replaces both values.
 */
public class ExtensionResources extends ListResourceBundle {
  public ExtensionResources() {
  }

  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each key here must equal one of the key constants below.
   */
  static final Object[][] contents = {
    { "EXTENSION_NAME", "ADF Faces Databinding Design Time"},
    { "EXTENSION_OWNER", "Taro Yamada"},
  };

  public static final String EXTENSION_NAME = "EXTENSION_NAME";
  public static final String EXTENSION_OWNER = "EXTENSION_OWNER";
}
