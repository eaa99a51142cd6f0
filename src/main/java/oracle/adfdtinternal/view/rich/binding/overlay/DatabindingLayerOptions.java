package oracle.adfdtinternal.view.rich.binding.overlay;

import oracle.ide.config.ChangeEventSource;
import oracle.ide.config.ClientSetting;
import oracle.javatools.util.Copyable;

/**	
 * Wrapper for preferences to enable or disable the Binding overlay layer and 
 * the options with which it is shown, i.e. show bound components and/or show 
 * unbound components.
 */
public class DatabindingLayerOptions 
  extends ChangeEventSource 
  implements Copyable {
  
  // the key to store the settings
  public static final String KEY_SETTINGS = "DatabindingLayerOptions";

  /**
   * Get the shared instance of this settings object.
   */
  public static DatabindingLayerOptions getOptions() {
    // One instance is kept per client setting. The first call creates it with both flags off.
    ClientSetting cs = ClientSetting.findOrCreate("oracle.adf-faces-databinding-dt");
    if (!cs.hasData(KEY_SETTINGS)) {
      cs.putData(KEY_SETTINGS, new DatabindingLayerOptions());
    }     
    Object obj = cs.getData(KEY_SETTINGS);
    // If stored data of another type is found, a fresh unshared instance is returned, and changes
    // made to it are not kept.
    if (obj instanceof DatabindingLayerOptions) {
      return (DatabindingLayerOptions)obj;
    } else {
      return new DatabindingLayerOptions(); // just in case
    }
  }

  public DatabindingLayerOptions() {
    super();
  }
  
  /**
   * A null target gets a new instance. A non-null target must be a DatabindingLayerOptions, or the
   * cast throws.
   */
  public Object copyTo(Object target) {
    DatabindingLayerOptions copy =
      (target != null) ? (DatabindingLayerOptions)target :
                         new DatabindingLayerOptions();
    
    copyToImpl(copy);

    return copy;
  }


  /**
   * Fires on the copy, and only when a flag actually differs, so listeners of the copy hear real
   * changes only.
   */
  protected final void copyToImpl(DatabindingLayerOptions copy) {
    boolean same = ((copy.showBoundComponents == this.showBoundComponents)
        && (copy.showUnboundComponents == this.showUnboundComponents));
    if (same) {
      return;
    }
    copy.showBoundComponents = this.showBoundComponents;
    copy.showUnboundComponents = this.showUnboundComponents;
    copy.fireChangeEvent(); // Note: copy is being edited
  }



  public boolean getShowBoundComponents() {
    return showBoundComponents;
  }
  
  /**
   * The setters do not fire change events. Callers call fireChangeEvent afterwards.
   */
  public void setShowBoundComponents(boolean showBoundComponents) {
    this.showBoundComponents = showBoundComponents;
  }
  
  public boolean getShowUnboundComponents() {
    return showUnboundComponents;
  }
  
  public void setShowUnboundComponents(boolean showUnboundComponents) {
    this.showUnboundComponents = showUnboundComponents;
  }
  
  private boolean showBoundComponents = false;
  private boolean showUnboundComponents = false;
}
