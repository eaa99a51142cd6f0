/*
 * Enables loading resources from the class loader for a project only when
 * JarResourceTechnologyAdapter reports the ADF page provider as registered.
 */
package oracle.adfdtinternal.view.rich.binding.addin;

import oracle.ide.model.Project;
import oracle.jdeveloper.webapp.design.LoadResourcesFromClassLoaderFeatureEnabler;

public class ResourceFromClassLoaderFeatureEnabler implements LoadResourcesFromClassLoaderFeatureEnabler {
  public ResourceFromClassLoaderFeatureEnabler() {
  }

  public boolean isFeatureEnabled(Project project) {
    return JarResourceTechnologyAdapter.isADFProviderRegistered(project);
  }
}
