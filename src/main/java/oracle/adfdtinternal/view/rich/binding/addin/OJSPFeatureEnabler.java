/*
 * Reports the OJSP-next feature as enabled for a project when JarResourceTechnologyAdapter finds
 * the ADF page provider registered.
 */
package oracle.adfdtinternal.view.rich.binding.addin;

import oracle.ide.model.Project;
import oracle.jdeveloper.webapp.build.OJSPNextFeatureEnabler;

public class OJSPFeatureEnabler implements OJSPNextFeatureEnabler {
  public OJSPFeatureEnabler() {
  }

  public boolean isOJSPNextEnabled(Project project) {
    return JarResourceTechnologyAdapter.isADFProviderRegistered(project);
  }
}
