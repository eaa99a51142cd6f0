/*
 * English-locale bundle that inherits every base string unchanged.
 */
package oracle.adfdtinternal.view.rich.binding.resource;

public class AdfFacesDatabindingResources_en extends AdfFacesDatabindingResources {
}
