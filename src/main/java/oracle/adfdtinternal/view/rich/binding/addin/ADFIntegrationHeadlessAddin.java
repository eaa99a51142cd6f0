/*
 * Registers the design-time pieces that need no editor UI when the addin initializes. It adds
 * .jspx and .jsff as file types for MDS archive packaging and for customization, attaches five
 * deployer listeners each paired with a deployment condition and a numeric value, and registers an
 * OJSP build enabler by class name.
 */
package oracle.adfdtinternal.view.rich.binding.addin;

import javax.ide.util.MetaClass;

import oracle.adfdt.view.rich.deploy.GenericWarDeployCondition;
import oracle.adfdt.view.rich.deploy.JBossDeployCondition;
import oracle.adfdt.view.rich.deploy.WLSDeployCondition;
import oracle.adfdt.view.rich.deploy.WebsphereDeployCondition;
import oracle.adfdtinternal.view.rich.binding.deploy.JBossOracleJspLibraryDeployer;
import oracle.adfdtinternal.view.rich.binding.deploy.OracleJspDeployer;
import oracle.adfdtinternal.view.rich.binding.deploy.OracleJspLibraryDeployer;
import oracle.adfdtinternal.view.rich.binding.deploy.WebsphereOracleJspLibraryDeployer;
import oracle.adfdtinternal.view.rich.binding.deploy.WebsphereOracleJspRemovePropertyGroupDeployer;
import oracle.ide.Addin;
import oracle.jdeveloper.deploy.DeploymentManager;
import oracle.jdeveloper.webapp.build.BuildFeatureManager;
import oracle.mds.dt.MDSDesignTime;
import oracle.mds.dt.cust.CustomizationRegistry;
import oracle.mds.dt.packaging.MarPackagingRegistry;

public class ADFIntegrationHeadlessAddin implements Addin
{
  public void initialize()
  {
    MDSDesignTime mdsdt = MDSDesignTime.getInstance();
    MarPackagingRegistry marRegistry =  mdsdt.getMarPackagingRegistry();
    CustomizationRegistry custRegistry  =  mdsdt.getCustomizationRegistry();
    
    // Each extension goes into both registries, so the two lists hold the same file types.
    marRegistry.registerFileType( ".jspx" );
    custRegistry.registerFileType( ".jspx" );
    marRegistry.registerFileType( ".jsff" );
    custRegistry.registerFileType( ".jsff" );
    
    // register the deploy listeners here.
    DeploymentManager.addDeployerListener(
      new GenericWarDeployCondition(),
      new OracleJspDeployer(),
      0.6);

    // EAR deployment to WebLogic pairs with the library deployer at the same 0.6 as the generic
    // WAR deployer.
    DeploymentManager.addDeployerListener(
      new WLSDeployCondition.EarWLSDeployCondition(),
      new OracleJspLibraryDeployer(),
      0.6);
    
    // The WebSphere EAR case also uses 0.6.
    DeploymentManager.addDeployerListener(
      new WebsphereDeployCondition.EarWASDeployCondition(),
      new WebsphereOracleJspLibraryDeployer(),
      0.6);

    // JBoss EAR uses 0.5, the lowest value of the five.
    DeploymentManager.addDeployerListener(
                   new JBossDeployCondition.EarDeployCondition(), 
                             new JBossOracleJspLibraryDeployer(), 
                                                              0.5);
    
    // WebSphere WAR uses 0.7, the highest value, and removes a property group.
    DeploymentManager.addDeployerListener(
      new WebsphereDeployCondition.WarWASDeployCondition(),
      new WebsphereOracleJspRemovePropertyGroupDeployer(),
      0.7);

    // the enabler class is loaded lazily by name
    BuildFeatureManager.getBuildFeatureManager().registerOJSPNextEnabler(
      new MetaClass( Thread.currentThread().getContextClassLoader(),
                     "oracle.adfdtinternal.view.rich.binding.addin.OJSPFeatureEnabler" ) );
  }
}
