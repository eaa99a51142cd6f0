/*
 * Binds a parameter form by passing bind unchanged to UserDrivenFormBinder. In postProcessRoot it
 * adds an invoke button for the method iterator's operation model by forwarding to one of three
 * named creators, with the form root as the insertion point. canRebind returns false, so an
 * existing parameter form is never rebound, and supportSubmitButton also returns false.
 */
package oracle.adfdtinternal.view.rich.binding.binder;

import java.util.Map;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.adfdt.view.common.binding.utils.ADFBindingUtils;
import oracle.adfdtinternal.view.rich.binding.provider.ADFMethodIteratorModelProvider;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Binder for performing binding of a parameter form
 */
public class ParameterFormBinder extends UserDrivenFormBinder {
  public ParameterFormBinder() {
    super();
  }

  public void bind(ADFDesignTimeContext dtContext,
                   CreationContext creationContext,
                   ModelProvider modelProvider,
                   Node insertionSubtreeRoot, Element root,
                   Map properties) {
    // Every argument is passed through untouched; this override adds no behaviour of its own.
    super.bind(dtContext, creationContext, modelProvider,
               insertionSubtreeRoot, root, properties);
  }

  public boolean canRebind(Node node, Element element) {
    return false;
  }
  
  protected void postProcessRoot(ADFDesignTimeContext dtContext,
                                 CreationContext creationContext,
                                 ModelProvider modelProvider,
                                 Node insertionSubtreeRoot,
                                 Element root, Map properties) {
    // jsf is tested before tr, so when both properties are present the JSF button spec wins. With
    // neither, the ADF Faces creator is used. For example, properties holding only tr forward to
    // commandbutton_trinidad.
    boolean isJsf = ADFBindingUtils.hasProperty(properties, "jsf");
    boolean isTrinidad = ADFBindingUtils.hasProperty(properties, "tr");
    ADFMethodIteratorModelProvider iterProvider = 
      (ADFMethodIteratorModelProvider) modelProvider;
    
    // Add the invoke method button
    if(isJsf){
      creationContext.forward("commandbutton_jsf_spec", dtContext, creationContext, 
                              iterProvider.getOperationModel(), 
                              root, properties);
    }else if(isTrinidad){
      creationContext.forward("commandbutton_trinidad", dtContext, creationContext, 
                              iterProvider.getOperationModel(), 
                              root, properties);
    }else{
      // ADF Faces (Default)
      creationContext.forward("commandbutton_adf_faces", dtContext, creationContext, 
                              iterProvider.getOperationModel(), 
                              root, properties);
    }
  }
  
  protected boolean supportSubmitButton(){
    return false;
  }
}
